/*
 * Wraps the order-related HTTP endpoints of two servers, the EC and TP base URLs from UrlConst,
 * behind one class. Each request method builds a RequestParams form, POSTs it through the shared
 * HttpUtil, and hands the outcome to a caller-supplied listener, so results reach the caller only
 * through handler callbacks and never as return values. Each success callback first parses the
 * body as a plain Result to read its code. Only when that code is 1 does it parse the body again
 * into a typed ArrayResult or ObjectResult. Transport failures, non-1 codes, and parse or listener
 * exceptions are turned into listener calls such as onNoData, onResult or onMessage, so nothing is
 * thrown out of either callback.
 */
package cn.zendatra.interacter;

import android.util.Log;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnGoodsOrderReturnListListener;
import cn.zendatra.listener.OnOrderCheckOutGoodsListener;
import cn.zendatra.listener.OnOrderCheckOutInfoListener;
import cn.zendatra.listener.OnOrderDetailsListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.listener.OnOrderReturnDetailsListener;
import cn.zendatra.listener.OnOrderReturnOptionsListener;
import cn.zendatra.listener.OnOrderStoreCouponsListener;
import cn.zendatra.listener.OnSimilarShopListener;
import cn.zendatra.listener.OnUserGroupListListener;
import cn.zendatra.listener.OnUserOrderListListener;
import cn.zendatra.model.GoodsOrderReturnModel;
import cn.zendatra.model.MyGroupGoodsDetailModel;
import cn.zendatra.model.OnUseHongbaoListener;
import cn.zendatra.model.OrderCheckOutInfoModel;
import cn.zendatra.model.OrderCheckOutStoreModel;
import cn.zendatra.model.OrderDetailsResultModel;
import cn.zendatra.model.OrderDoneModel;
import cn.zendatra.model.OrderModel;
import cn.zendatra.model.OrderParamsModel;
import cn.zendatra.model.OrderReturnDetailsResultModel;
import cn.zendatra.model.OrderReturnOptionsResultModel;
import cn.zendatra.model.OrderStoreCouponsModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.UseHongbaoModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONObject;

/**
 * OrderInteractor
 * 订单交互类
 */
public class OrderInteractor {

    /**
     * The single HTTP helper is set in the constructor and reused by every request method. The
     * class keeps no per-request state, so overlapping calls share nothing but this helper.
     */
    private HttpUtil httpUtil;

    /**
     * Takes the helper from HttpUtil.getInstance() rather than building one, so every request from
     * this class goes through whatever instance that factory supplies.
     */
    public OrderInteractor() {
        httpUtil = HttpUtil.getInstance();
    }

    /**
     * 获取我的订单列表
     * @param username
     * @param password
     * @param payStatus
     * @param orderType
     * @param page
     * @param listener
     */
    public void getOrderList(String username, String password, String payStatus, String orderType, int page, final OnUserOrderListListener listener) {

        // Builds the form for user_order.php from the credentials, pay_status, an optional
        // order_type and the page number. searchOrder posts to this same endpoint but sends
        // keyword instead of the filter and page fields.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("pay_status", payStatus);
        // order_type is left out entirely when it is null or empty. For example, passing "" sends
        // no order_type key at all rather than an empty value.
        if (orderType != null && !orderType.isEmpty()) {
            params.put("order_type", orderType);
        }
        // The int page is turned into text by string concatenation, so page 3 becomes "3".
        params.put("page", "" + page);

        // The handler is an anonymous TextHttpResponseHandler, so the body arrives as a raw String
        // and all JSON parsing happens in these callbacks rather than in the HTTP layer.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_order.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure is reported only as the empty state with tag "userOrder",
                // and no code or message reaches the listener. Any exception the listener throws
                // here is printed and swallowed.
                try {
                    listener.onNoData("userOrder");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is parsed twice. This first pass reads only the envelope fields
                    // code and msg, so the typed list parse below runs only when the code is 1.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        // An anonymous TypeReference subclass keeps the generic element type
                        // OrderModel, which a plain Class argument would lose to erasure. This
                        // lets Jackson build a typed list in getData().
                        ArrayResult<OrderModel> resultOrder = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<OrderModel>>() { });
                        // A null list and an empty list are treated the same way: both lead to
                        // onNoData. So the adapter is only ever given a non-empty list, and
                        // showData is called just before it.
                        if (resultOrder.getData() != null && !resultOrder.getData().isEmpty()) {
                            listener.showData("userOrder");
                            listener.setOrderListAdapter(resultOrder.getData());
                        } else {
                            listener.onNoData("userOrder");
                        }
                    } else {
                        // For any code other than 1, the empty state is signalled first, then
                        // onResult passes the server's code and msg on unchanged.
                        listener.onNoData("userOrder");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON and also on any exception thrown by the listener
                    // calls above. A listener that fails inside setOrderListAdapter therefore ends
                    // with onNoData after showData has already run.
                    e.printStackTrace();
                    // The fallback call is wrapped again so that a second listener failure is only
                    // printed and does not escape the HTTP callback.
                    try {
                        listener.onNoData("userOrder");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the user's group orders from the TP server's groupbuy path, sending status instead of
     * pay_status and always including the page. Its success, empty and error paths mirror
     * getOrderList, including the "userOrder" tag. A non-empty list goes to getUserGroupList as
     * MyGroupGoodsDetailModel items.
     */
    public void getGroupList(String username, String password,String status, int page, final OnUserGroupListListener listener) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("status", status);
        params.put("page", "" + page);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"joggle/groupbuy.Grouporder/get_grouporder_info", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("userOrder");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ArrayResult<MyGroupGoodsDetailModel> resultOrder = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<MyGroupGoodsDetailModel>>() { });
                        if (resultOrder.getData() != null && !resultOrder.getData().isEmpty()) {
                            listener.showData("userOrder");
                            listener.getUserGroupList(resultOrder.getData());
                        } else {
                            listener.onNoData("userOrder");
                        }
                    } else {
                        listener.onNoData("userOrder");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("userOrder");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 搜索订单
     * @param username
     * @param password
     * @param keyword
     * @param listener
     */
    public void searchOrder(String username, String password, String keyword, final OnUserOrderListListener listener) {

        // Sends only the credentials and keyword, with no pay_status, order_type or page, to the
        // same user_order.php endpoint as getOrderList. It reuses OnUserOrderListListener, so
        // search results arrive through the same setOrderListAdapter call.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("keyword", keyword);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_order.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("userOrder");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // From here on, handling matches getOrderList exactly. Code 1 with items gives
                    // showData then setOrderListAdapter; every other outcome ends in
                    // onNoData("userOrder").
                    if (result.getCode() == 1) {
                        ArrayResult<OrderModel> resultOrder = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<OrderModel>>() { });
                        if (resultOrder.getData() != null && !resultOrder.getData().isEmpty()) {
                            listener.showData("userOrder");
                            listener.setOrderListAdapter(resultOrder.getData());
                        } else {
                            listener.onNoData("userOrder");
                        }
                    } else {
                        listener.onNoData("userOrder");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("userOrder");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取订单详情
     * @param username
     * @param password
     * @param orderId
     * @param listener
     */
    public void orderDetails(String username, String password, String orderId, final OnOrderDetailsListener listener) {

        // The order id goes out under the key order_id. orderReturnDetails sends its identifier
        // under id, so the two keys are not interchangeable.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);

        // Only the order id is written to the debug log here, not the whole parameter set.
        LogUtil.debug("order_id = "+orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/order/ord_order_detail.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // Details arrive as one object, so ObjectResult is used instead of
                    // ArrayResult. Only a null data field, not emptiness, counts as no data.
                    if (result.getCode() == 1) {
                        ObjectResult<OrderDetailsResultModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDetailsResultModel>>() { });
                        if (objectResult.getData() != null) {
                            listener.showData("order");
                            listener.setOrderDetails(objectResult.getData());
                        } else {
                            listener.onNoData("order");
                        }
                    } else {
                        // Every empty and error path in this method uses the tag "order", unlike
                        // the list methods, which use "userOrder".
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新付款方式
     * @param username
     * @param password
     * @param payId
     * @param listener
     */
    public void updatePayWay(String username, String password, String payId, final OnBreezeListener listener) {

        // Posts the credentials and pay_id and relays the outcome through the generic
        // OnBreezeListener. With no typed data, success and server errors both come back as
        // onResult with the server's code and msg.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("pay_id", payId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Transport failures produce a fixed network-failure text through onMessage
                    // rather than onResult. The listener must handle both callbacks to see every
                    // outcome.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // There is no branch on the code here: code 1 and every other code are
                    // forwarded the same way, leaving interpretation to the listener.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 订单结算，获取商家列表
     * @param username
     * @param password
     * @param selGoods
     * @param listener
     */
    public void orderCheckOut(String username, String password, String selGoods, final OnOrderCheckOutGoodsListener listener) {

        // sel_goods is passed through as a single string exactly as the caller built it. orderInfo
        // and orderStoreCoupons send the same key, so one value can serve all three checkout
        // requests.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("sel_goods", selGoods);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderCheckOut.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // Unlike the order lists, no showData call precedes delivery. A non-1 code
                    // goes only to onResult without onNoData, so server errors give the listener
                    // no empty-state signal.
                    if (result.getCode() == 1) {
                        ArrayResult<OrderCheckOutStoreModel> resultData = JacksonUtil.json2pojo(responseString,  new TypeReference<ArrayResult<OrderCheckOutStoreModel>>() {});
                        if (resultData.getData() != null && !resultData.getData().isEmpty()) {
                            listener.setOrderCheckStoreList(resultData.getData());
                        } else {
                            listener.onNoData("order");
                        }
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 订单结算，获取发票、支付方式等信息
     * @param username
     * @param password
     * @param selGoods
     * @param listener
     */
    public void orderInfo(String username, String password, String selGoods, final OnOrderCheckOutInfoListener listener) {

        // Fetches checkout information for the same sel_goods. The result is split across three
        // listener setters instead of being delivered as one model.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("sel_goods", selGoods);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderInfo.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderCheckOutInfoModel> info = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderCheckOutInfoModel>>() {});
                        // The three setters run in this fixed order. If getData() is null, this
                        // first call throws before any setter runs, and the catch below reports
                        // the network-failure message instead.
                        listener.setOrderCheckType(info.getData().getInv_content());
                        // Only the first entry of inv_type_list is handed on. An empty list makes
                        // get(0) throw IndexOutOfBoundsException, which lands in the catch and
                        // shows the network-failure message after setOrderCheckType has already
                        // fired.
                        listener.setOrderCheckReceipt(info.getData().getInv_type_list().get(0));
                        listener.setOrderCheckPayList(info.getData().getPayment_list());
                    } else {
                        // Server errors bypass all three setters and reach the listener only as a
                        // code and msg.
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 订单结算，获取商家优惠券(红包)
     * @param username
     * @param password
     * @param selGoods
     * @param listener
     */
    public void orderStoreCoupons(String username, String password, String selGoods, final OnOrderStoreCouponsListener listener) {

        // Requests coupon data for the goods in sel_goods. The response shape and listener are
        // shared with orderChangeBonus, so both end in setOrderStoreCoupons with an
        // OrderStoreCouponsModel.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("sel_goods", selGoods);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderStoreCoupons.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderStoreCouponsModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderStoreCouponsModel>>() {});
                        // getData() is passed on without a null check, so a code-1 reply with no
                        // data field reaches the listener as null.
                        listener.setOrderStoreCoupons(data.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 改变优惠券(红包)
     * @param username
     * @param password
     * @param selGoods
     * @param storeId
     * @param sessionOrder
     * @param bonus
     * @param listener
     */
    public void orderChangeBonus(String username, String password, String selGoods, String storeId, String sessionOrder, String bonus, final OnOrderStoreCouponsListener listener) {

        // Extends the orderStoreCoupons form with three more fields: storeId goes out under the
        // key suppid, alongside session_order and bonus.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("sel_goods", selGoods);
        params.put("suppid", storeId);
        params.put("session_order", sessionOrder);
        params.put("bonus", bonus);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderChangeBonus.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderStoreCouponsModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderStoreCouponsModel>>() {});
                        // The reply is read as the same OrderStoreCouponsModel as in
                        // orderStoreCoupons, so a changed bonus is reported through the same
                        // setter rather than a separate callback.
                        listener.setOrderStoreCoupons(data.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 完成订单提交
     * @param username
     * @param password
     * @param order
     * @param listener
     */
    public void orderDone(String username, String password, OrderParamsModel order, final OnOrderDoneListener listener) {

        // Flattens the OrderParamsModel into form fields one getter at a time. order must be
        // non-null: a null order throws NullPointerException here, synchronously in the caller,
        // before any request is sent.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Twenty-one fields are copied from the model: sel_cartgoods, how_oos, inv_type,
        // inv_payee, inv_content, postscript, bonus, need_inv, best_time, six vat_inv_ fields and
        // six inv_consignee_ fields. Each form key matches its getter name, and a model field
        // without a put line here is never sent.
        params.put("sel_cartgoods", order.getSel_cartgoods());
        params.put("how_oos", order.getHow_oos());
        params.put("inv_type", order.getInv_type());
        params.put("inv_payee", order.getInv_payee());
        params.put("inv_content", order.getInv_content());
        params.put("postscript", order.getPostscript());
        params.put("bonus", order.getBonus());
        params.put("need_inv", order.getNeed_inv());
        params.put("best_time", order.getBest_time());
        params.put("vat_inv_company_name", order.getVat_inv_company_name());
        params.put("vat_inv_taxpayer_id", order.getVat_inv_taxpayer_id());
        params.put("vat_inv_registration_address",order.getVat_inv_registration_address());
        params.put("vat_inv_registration_phone", order.getVat_inv_registration_phone());
        params.put("vat_inv_deposit_bank", order.getVat_inv_deposit_bank());
        params.put("vat_inv_bank_account", order.getVat_inv_bank_account());
        params.put("inv_consignee_name", order.getInv_consignee_name());
        params.put("inv_consignee_phone", order.getInv_consignee_phone());
        params.put("inv_consignee_province", order.getInv_consignee_province());
        params.put("inv_consignee_city", order.getInv_consignee_city());
        params.put("inv_consignee_district", order.getInv_consignee_district());
        params.put("inv_consignee_address", order.getInv_consignee_address());

        // parameters are not logged, they contain the password
        LogUtil.debug(UrlConst.getServerUrlEC() + "api/orderDone_bf.php");

        // Posts to orderDone_bf.php on the EC server, the same URL written to the debug log just
        // above.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderDone_bf.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The raw response body is logged before parsing, so it appears in the log
                    // even when parsing then fails.
                    LogUtil.debug(responseString);
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // On code 1, the OrderDoneModel is delivered through orderDone. Its data is
                    // not null-checked, so a missing data field arrives as null.
                    if (result.getCode() == 1) {
                        ObjectResult<OrderDoneModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDoneModel>>() {});
                        listener.orderDone(data.getData());
                    } else {
                        // A non-1 code yields only onResult, while transport failures and
                        // exceptions yield onNoData("order"). The listener therefore sees
                        // different callbacks for a server rejection and for network or parse
                        // trouble.
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 用户取消订单
     * @param username
     * @param password
     * @param orderId
     * @param listener
     */
    public void cancelOrder(String username, String password, String orderId, final OnBreezeListener listener) {

        // Sends the order id under order_id to userCancelOrder.php. cancelGroupOrder uses the same
        // endpoint and differs only by one extra field.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userCancelOrder.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // For code 1, the server's msg is replaced with a fixed local success text
                    // before onResult, so every successful cancellation passes the same text.
                    // Other codes keep the server msg.
                    if (1 == result.getCode()) {
                        result.setMsg("该订单已成功取消");
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 用户取消拼团订单
     * @param username
     * @param password
     * @param orderId
     * @param listener
     */
    public void cancelGroupOrder(String username, String password, String orderId, final OnBreezeListener listener) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        // The act value action_cancel_activity is the only difference from cancelOrder's form;
        // without it the two requests would be identical.
        params.put("act", "action_cancel_activity");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userCancelOrder.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        result.setMsg("该订单已成功取消");
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 确认订单
     * @param username
     * @param password
     * @param orderId
     * @param listener
     */
    public void orderDeal(String username, String password, String orderId, final OnBreezeListener listener) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        // The password goes out under the key pwd here, not password as in the other credentialed
        // methods of this class. Renaming the key changes what orderDeal.php receives.
        params.put("pwd", password);
        params.put("order_id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderDeal.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 gets a fixed confirmation text in place of the server msg, following
                    // the same pattern as cancelOrder; other codes keep the server msg.
                    if (1 == result.getCode()) {
                        result.setMsg("该订单确认成功");
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 退换货列表
     * @param username
     * @param password
     * @param orderType
     * @param page
     * @param listener
     */
    public void getOrderReturnList(String username, String password, String orderType, int page, final OnGoodsOrderReturnListListener listener) {

        // The return list request follows getOrderList's optional order_type rule and string page,
        // but sends no pay_status and targets ord_back_list.php.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        if (orderType != null && !orderType.isEmpty()) {
            params.put("order_type", orderType);
        }
        params.put("page", "" + page);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/order/ord_back_list.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("userOrder");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ArrayResult<GoodsOrderReturnModel> resultOrder = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<GoodsOrderReturnModel>>() { });
                        // Items are GoodsOrderReturnModel. Null or empty lists and server errors
                        // are signalled with the "userOrder" tag, the same tag the order lists
                        // use.
                        if (resultOrder.getData() != null && !resultOrder.getData().isEmpty()) {
                            listener.showData("userOrder");
                            listener.setGoodsOrderReturnListAdapter(resultOrder.getData());
                        } else {
                            listener.onNoData("userOrder");
                        }
                    } else {
                        listener.onNoData("userOrder");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("userOrder");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取退货订单详情
     * @param username
     * @param password
     * @param orderId
     * @param listener
     */
    public void orderReturnDetails(String username, String password, String orderId, final OnOrderReturnDetailsListener listener) {

        // The record is identified by the key id, not order_id, even though the parameter is named
        // orderId.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/order/ord_back_order_detail.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // Follows orderDetails' single-object pattern with
                    // OrderReturnDetailsResultModel, reporting all empty and error states under
                    // "order".
                    if (result.getCode() == 1) {
                        ObjectResult<OrderReturnDetailsResultModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderReturnDetailsResultModel>>() { });
                        if (objectResult.getData() != null) {
                            listener.showData("order");
                            listener.setOrderReturnDetails(objectResult.getData());
                        } else {
                            listener.onNoData("order");
                        }
                    } else {
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取退货选项参数
     * @param listener
     */
    public void orderReturnOptions(final OnOrderReturnOptionsListener listener) {

        // This is the only request sent without RequestParams, using the send overload that takes
        // no form. No credentials or identifiers go to ord_back_order.php.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/order/ord_back_order.php", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Every empty and error path here uses the tag "options", matching the
                    // showData tag on success.
                    listener.onNoData("options");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderReturnOptionsResultModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderReturnOptionsResultModel>>() { });
                        if (objectResult.getData() != null) {
                            listener.showData("options");
                            listener.setOrderReturnOptions(objectResult.getData());
                        } else {
                            listener.onNoData("options");
                        }
                    } else {
                        listener.onNoData("options");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("options");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits a return request, and several arguments are renamed on the wire. goodsNumber becomes
     * tui_goods_number, productId becomes product_id_tui, money becomes tui_goods_price, reason
     * becomes back_reason, pay becomes back_pay and remark becomes postscript.
     */
    public void submitOrderReturn(String username, String password, String recId, String orderId, String goodsId, String goodsNumber, String productId, String money, String backType, String reason, String pay, String remark, final OnBreezeListener listener) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("rec_id", recId);
        params.put("order_id", orderId);
        params.put("goods_id", goodsId);
        params.put("tui_goods_number", goodsNumber);
        params.put("product_id_tui", productId);
        params.put("tui_goods_price", money);
        params.put("back_type", backType);
        params.put("back_reason", reason);
        params.put("back_pay", pay);
        params.put("postscript", remark);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/order/ord_back_order_act.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Transport failure is signalled with onNoData("return") rather than
                    // onMessage, even though the listener is the generic OnBreezeListener.
                    listener.onNoData("return");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        // On code 1, the body is reread with org.json so back_id can be pulled out
                        // of data without a model class.
                        JSONObject object = new JSONObject(responseString);
                        // The success callback carries back_id in the message slot, so a body like
                        // {"code":1,"data":{"back_id":"57"}} gives onResult(1, "57"). If data is
                        // absent, optJSONObject returns null and the chained call throws
                        // NullPointerException, ending in onNoData("return"). A missing back_id
                        // yields an empty string.
                        listener.onResult(result.getCode(), object.optJSONObject("data").optString("back_id"));
                    } else {
                        // Only non-1 codes put the server msg in that second argument, so the
                        // listener must read it according to the code.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("return");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断是否可使用红包
     * @param username
     * @param password
     * @param selGoods
     * @param recId
     * @param isRebate
     * @param listener
     */
    public void useHongbao(String username, String password, String selGoods, String recId, String isRebate, final OnUseHongbaoListener listener) {

        // Unlike the other checkout calls, this one goes to the TP server's is_rebate endpoint,
        // with rec_id, sel_goods and is_rebate sent exactly as given.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("rec_id", recId);
        params.put("sel_goods", selGoods);
        params.put("is_rebate", isRebate);

        // parameters are not logged, they contain the password
        LogUtil.debug(UrlConst.getServerUrlTP() + "interface/order/is_rebate");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/is_rebate", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("hongbao");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The raw body is logged before parsing, as in orderDone.
                    LogUtil.debug(responseString);
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<UseHongbaoModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UseHongbaoModel>>() {});
                        // The null check covers the wrapper, not its data, so a code-1 reply
                        // without data still reaches setUseHongbaoReturn with null. onNoData in
                        // this branch needs the wrapper itself to be null.
                        if (objectResult != null) {
                            listener.setUseHongbaoReturn(objectResult.getData());
                        } else {
                            listener.onNoData("hongbao");
                        }

                    } else {
                        // Server errors go to onResult alone, without an onNoData call.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("hongbao");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 获取相似商家列表
     */
    public void getSimilarShop(String lat, String lon, String regionId, String serviceToptype, String shopName,
                               final OnSimilarShopListener listener) {
        // Searches by latitude, longitude, region, service type and name. The page is fixed to "1"
        // and there is no paging argument, so only the first page is ever requested.
        RequestParams params = new RequestParams();
        params.put("page", "1");
        params.put("lat",lat);
        params.put("lon",lon);
        params.put("region_id",regionId);
        params.put("service_top_type",serviceToptype);
        params.put("key_words", shopName);
        // Unlike the other methods, this request carries no username or password, and its results
        // arrive through OnSimilarShopListener.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"/interface/EntrepreneurshipCenter/get_entrepreneurship_business_search", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("similar_shop");
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<SerivceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() { });
                        // A non-empty list of SerivceModel goes to getSimilarShopList after
                        // showData("list"). The Log.d line writes a fixed tag and text to logcat
                        // on each such success.
                        if (details.getData()!=null && !details.getData().isEmpty()){
                            listener.showData("list");
                            Log.d("erviceInteracter1","ServiceInteracter1");
                            listener.getSimilarShopList(details.getData());

                        }else {
                            // An empty or null list uses a single-space tag, server errors use
                            // "list", and failures or exceptions use "similar_shop". A listener
                            // keyed on tags therefore sees three different values across the
                            // no-data cases.
                            listener.onNoData(" ");
                        }

                    } else {
                        listener.onNoData("list");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        // Exceptions from parsing or from the listener calls above end here and
                        // are reported with the same tag as transport failures.
                        listener.onNoData("similar_shop");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
