/*
 * Wraps the supplier back-office and entrepreneurship endpoints of one backend as callback-style
 * calls for the app's screens. Each method fills a loopj RequestParams from its arguments and, for
 * most endpoints, the logged-in supplier's name and password read from CY4SApp.USER. It then POSTs
 * to a path under UrlConst.getServerUrlTP() through the shared HttpUtil, and an anonymous
 * TextHttpResponseHandler turns the response text into listener calls. Responses are read once as
 * a bare Result for code and msg, where code 1 means success, and successful reads are parsed
 * again into a typed ObjectResult or ArrayResult. The HttpUtil field is the only state the class
 * holds, and CY4SApp.USER must be set before any method that reads it.
 */
package cn.zendatra.interacter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.zendatra.CY4SApp;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.EntrepreneurMainListener;
import cn.zendatra.listener.OnAddGoodsClassifyListener;
import cn.zendatra.listener.OnAppointmentOrderListListener;
import cn.zendatra.listener.OnBackBillDetailListener;
import cn.zendatra.listener.OnBackBillOrderListListener;
import cn.zendatra.listener.OnBackBillPriceListener;
import cn.zendatra.listener.OnBackMainListener;
import cn.zendatra.listener.OnBackOrderDetailListener;
import cn.zendatra.listener.OnBackOrdersListener;
import cn.zendatra.listener.OnBackProductListener;
import cn.zendatra.listener.OnBackProductSaleingListener;
import cn.zendatra.listener.OnBackQuoteDetailListener;
import cn.zendatra.listener.OnBackShopInfoListener;
import cn.zendatra.listener.OnBackShopManageListener;
import cn.zendatra.listener.OnBackShopManageMessageListener;
import cn.zendatra.listener.OnBillListListener;
import cn.zendatra.listener.OnClassifyManageListListener;
import cn.zendatra.listener.OnLogisticsInformationListener;
import cn.zendatra.listener.OnProductClassifyListener;
import cn.zendatra.listener.OnQualitionDetailListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.listener.OnSetShopCoverListener;
import cn.zendatra.listener.OnShipAddressDetailListener;
import cn.zendatra.listener.OnShopSightsListener;
import cn.zendatra.listener.OnsetShopImageListener;
import cn.zendatra.model.AppointmentOrderBackDataBean;
import cn.zendatra.model.BackBillDetailModel;
import cn.zendatra.model.BackBillListModel;
import cn.zendatra.model.BackBillOrderListModel;
import cn.zendatra.model.BackBillPriceModel;
import cn.zendatra.model.BackMainModel;
import cn.zendatra.model.BackOrderDetailModel;
import cn.zendatra.model.BackOrdersModel;
import cn.zendatra.model.BackProductClassifyModel;
import cn.zendatra.model.BackProductDetailModel;
import cn.zendatra.model.BackQuoteDetailModel;
import cn.zendatra.model.BackShipAddressDetailModel;
import cn.zendatra.model.BackShopInfoModel;
import cn.zendatra.model.BackShopManageInfoModel;
import cn.zendatra.model.BackTypeMainModel;
import cn.zendatra.model.EntrepreneurDetailModel;
import cn.zendatra.model.LogisticsInformationModel;
import cn.zendatra.model.QualificationDetailModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ShopImageModel;
import cn.zendatra.model.ShopTypeModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntrepreneurInteracter {
    /**
     * Client taken once from the HttpUtil singleton when the interacter is built. Every method
     * sends through it, and the class keeps nothing else between calls, so one request's
     * parameters or listener never leak into another's.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();


    /**
     * Loads the entrepreneurship-centre summary. It posts the username and password passed in
     * rather than the stored supplier credentials, and uses the interface/ path family instead of
     * joggle/. Every outcome carries the tag "entrepreneur". On success showData runs before
     * setDitailModel, so the screen is already visible when the model arrives. A code other than 1
     * goes only to onResult, with no empty state.
     */
    public void getEntrepreneurDetail(String username, String password, final EntrepreneurMainListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/EntrepreneurshipCenter/entrepreneurship_center_index", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A listener that throws while showing the empty state has its exception printed
                // here instead of passing up into the HTTP response handler.
                try {
                    listener.onNoData("entrepreneur");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The first parse reads only code and msg, which works whatever the payload
                    // looks like. That lets an error reply whose data field does not fit
                    // EntrepreneurDetailModel still reach onResult instead of failing the typed
                    // parse.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The empty anonymous TypeReference subclass keeps the generic argument at
                        // runtime, so Jackson builds an EntrepreneurDetailModel inside
                        // ObjectResult instead of a plain map. Every typed parse below relies on
                        // the same construct.
                        ObjectResult<EntrepreneurDetailModel> detailResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<EntrepreneurDetailModel>>() {
                        });
                        // A success code with a null data field counts as empty, not as an error:
                        // the screen gets onNoData("entrepreneur") and no message.
                        if (detailResult.getData() != null) {
                            listener.showData("entrepreneur");
                            listener.setDitailModel(detailResult.getData());
                            return;
                        }
                        listener.onNoData("entrepreneur");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    // Bad JSON, a mismatched payload or an exception thrown by a listener callback
                    // all end here and fall back to the empty state.
                    e.printStackTrace();
                    listener.onNoData("entrepreneur");
                }
            }
        });
    }

    /**
     * Searches the signed entrepreneurship businesses. Each filter is added only when it is
     * non-empty, so passing null or "" for lat, lon, region, type, radius or keyword leaves that
     * filter out of the request rather than sending a blank value. The keyword is sent under the
     * key "key_words". No stored credentials are attached. All outcomes use the tag "list".
     */
    public void getSignedService(String page, String lat, String lon, String region_id, String service_top_type, String raidus, String keyWord, final OnServiceListListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            params.put("lon", lon);
        }
        if (!TextUtils.isEmpty(region_id)) {
            params.put("region_id", region_id);
        }
        if (!TextUtils.isEmpty(service_top_type)) {
            params.put("service_top_type", service_top_type);
        }
        if (!TextUtils.isEmpty(raidus)) {
            params.put("raidus", raidus);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("key_words", keyWord);
        }
        // The request carries only the optional filters, so calling with every argument empty
        // posts an empty form and leaves the filtering to the server.
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/EntrepreneurshipCenter/get_entrepreneurship_business_list", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<SerivceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() {
                        });
                        // Unlike most loaders here, an empty list also counts as no data: a code-1
                        // reply with data [] ends in onNoData("list") and never reaches the
                        // adapter.
                        if (details.getData() == null || details.getData().isEmpty()) {
                            listener.onNoData("list");
                            return;
                        }
                        listener.showData("list");
                        Log.d("erviceInteracter1", "ServiceInteracter1");
                        listener.setServiceListAdpater(details.getData());
                        // page must be a decimal string here. A null or non-numeric page throws
                        // NumberFormatException after showData and setServiceListAdpater have
                        // already run, and the catch below then also calls onNoData("list"). For
                        // example, page "3" yields setPage(3).
                        listener.setPage(Integer.parseInt(page));
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback call sits in its own try, so an exception thrown by onNoData is
                    // only printed and never escapes the response handler.
                    try {
                        listener.onNoData("list");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the supplier dashboard for supplierId. CY4SApp.USER is dereferenced directly, so
     * calling this before a supplier user is stored throws NullPointerException on the calling
     * thread before any request is sent. All outcomes use the tag "backmain".
     */
    public void getBackMainData(String supplierId, final OnBackMainListener listener) {

        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        // The name and password are added only when non-empty. Nearly every method below repeats
        // this pair, so the server sees missing keys, never blank values, when the stored user
        // lacks them.
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.index218/index", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This failure callback has no try around it, unlike the success path, so an
                // exception from onNoData is not caught inside this method.
                listener.onNoData("backmain");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<BackMainModel> model = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackMainModel>>() {
                        });
                        if (model.getData() != null) {
                            listener.showData("backmain");
                            listener.setBackMain(model.getData());
                            return;
                        }
                        listener.onNoData("backmain");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("backmain");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of reservation orders for a status. It posts to the same orderlist endpoint
     * as getBackOrderLists but parses an object payload holding both the list and a reservation
     * count. page is final because the response handler reads it to report the page back.
     */
    public void getBackAppointmentOrderList(String supplierId, String status, final String page, final OnAppointmentOrderListListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/orderlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("back_appointment_order");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 alone is not enough. The server can answer code 1 with the message
                    // "数据不存在" (data does not exist) for an empty result, and that case has to go
                    // to the empty branch below rather than to the typed parse.
                    if (result.getCode() == 1 && !"数据不存在".equals(result.getMsg())) {
                        ObjectResult<AppointmentOrderBackDataBean> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<AppointmentOrderBackDataBean>>() {
                        });
                        if (details.getData() != null) {
                            // The callbacks run in a fixed order: the list, the page number parsed
                            // from page, the badge from reservation_count, then showData. A
                            // non-numeric page throws after the list has been delivered, and the
                            // catch then reports onNoData.
                            listener.setAppointmentOrderList(details.getData().getList());
                            listener.setPage(Integer.parseInt(page));
                            listener.setBadge(details.getData().getReservation_count());
                            listener.showData("back_appointment_order");
                            return;
                        }
                        listener.onNoData("back_appointment_order");
                        return;
                    } else if ("数据不存在".equals(result.getMsg())) {
                        listener.onNoData("back_appointment_order");
                        listener.setBadge("0");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("back_appointment_order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Confirms a reservation by order id. On code 1 the listener gets only
     * showData("confirm_appointment_order") and no onResult, so the server's message is not passed
     * on. Any other code reaches onResult with the server's code and message.
     */
    public void confirmAppointmentOrder(String orderId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/reservation_confirm", params, new TextHttpResponseHandler() {
            // A transport failure is reported with the same tag as success, so the listener tells
            // them apart by method, showData or onNoData, not by tag.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("confirm_appointment_order");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("confirm_appointment_order");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("confirm_appointment_order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Cancels a reservation through the reservation_cancel endpoint. The request and callbacks
     * mirror confirmAppointmentOrder, differing only in path and in the tag
     * "cancel_appointment_order". An empty orderId sends no order_id at all, leaving the server to
     * reject it.
     */
    public void cancelAppointmentOrder(String orderId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/reservation_cancel", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("cancel_appointment_order");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("cancel_appointment_order");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("cancel_appointment_order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rejects an order through the order_cancel endpoint. On code 1 it calls showData and then
     * onResult with code 1 and the server message, so the screen can both refresh and show a
     * notice. Other codes call only onResult. All outcomes use the tag "reject_order".
     */
    public void rejectAppointmentOrder(String orderId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/order_cancel", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("reject_order");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("reject_order");
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("reject_order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Fetches the quote form for a reservation from reservation_quotes. On success setQuoteDetail
     * runs before showData("quote_details"), so the model is in place when the screen becomes
     * visible. A code other than 1 goes only to onResult.
     */
    public void getQuoteDetails(String orderId, final OnBackQuoteDetailListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/reservation_quotes", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("quote_details");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackQuoteDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackQuoteDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setQuoteDetail(details.getData());
                            listener.showData("quote_details");
                            return;
                        }
                        listener.onNoData("quote_details");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("quote_details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits a quote for orderId. The goods are sent under "items" as the JSON text of goodsList,
     * one string field, and a null goodsList leaves items out entirely. On code 1 both
     * showData("Post_quote") and onResult run; otherwise only onResult.
     */
    public void postQuoteInfo(String orderId, JSONArray goodsList, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (goodsList != null) {
            params.put("items", goodsList.toString());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/reservation_quotes_post", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("Post_quote");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("Post_quote");
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("Post_quote");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of normal orders for a status from the same orderlist endpoint as the
     * reservation list, parsed here as an array of BackOrdersModel. The tag is "back_order" plus
     * status, for example "back_order2" for status "2", so a screen with one tab per status can
     * route each callback. A null status gives "back_ordernull".
     */
    public void getBackOrderLists(String supplierId, final String status, final String page, final OnBackOrdersListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/orderlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("back_order" + status);
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The same data-does-not-exist check as the reservation list applies. Code 1
                    // with that message skips parsing and falls to the empty branch.
                    if (result.getCode() == 1 && !"数据不存在".equals(result.getMsg())) {
                        ArrayResult<BackOrdersModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackOrdersModel>>() {
                        });
                        // A non-null but empty array is still delivered through setBackOrderItems
                        // and showData. Only a null data field yields onNoData here, unlike
                        // getSignedService.
                        if (details.getData() != null) {

                            listener.setBackOrderItems(details.getData());
                            listener.showData("back_order" + status);
                            return;
                        }
                        listener.onNoData("back_order" + status);
                        return;
                    } else if ("数据不存在".equals(result.getMsg())) {
                        listener.onNoData("back_order" + status);
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("back_order" + status);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the price-editing form from order_set_price under service.order rather than order218.
     * It reuses BackQuoteDetailModel and OnBackQuoteDetailListener, so the quote screen and the
     * price screen share setQuoteDetail. The tag "modify_details" distinguishes them.
     */
    public void getBackModifyPriceDetail(String orderId, final OnBackQuoteDetailListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order/order_set_price", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("modify_details");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackQuoteDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackQuoteDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setQuoteDetail(details.getData());
                            listener.showData("modify_details");
                            return;
                        }
                        listener.onNoData("modify_details");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("modify_details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits edited prices. orderPrice is sent as goods_amount and quotePrice as order_amount, so
     * swapping the arguments swaps the two totals on the server. Each price is sent only when
     * non-empty.
     */
    public void postModifyPrice(String orderId, String orderPrice, String quotePrice, JSONArray goodList, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(orderPrice)) {
            params.put("goods_amount", orderPrice);
        }
        if (!TextUtils.isEmpty(quotePrice)) {
            params.put("order_amount", quotePrice);
        }
        if (goodList != null) {
            // Here the JSONArray object itself is handed to RequestParams, whereas postQuoteInfo
            // sends goodsList.toString(). How items reaches the server therefore depends on
            // RequestParams' handling of a generic object, not on JSON text.
            params.put("items", goodList);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order/order_set_price_post", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("Post_ModifyPrice");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("Post_ModifyPrice");
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("Post_ModifyPrice");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Loads the delivery address of an order for editing, keyed by orderId and userId. On success
     * three callbacks run in order: showData, setShipAddressDetail, and onResult with code 1 and
     * the server message. A null payload gives onNoData("Ship_Address_Detail").
     */
    public void getEditShipAddressDetail(String orderId, String userId, final OnShipAddressDetailListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order/get_user_address", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("Ship_Address_Detail");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackShipAddressDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackShipAddressDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("Ship_Address_Detail");
                            listener.setShipAddressDetail(details.getData());
                            listener.onResult(result.getCode(), result.getMsg());
                            return;
                        }
                        listener.onNoData("Ship_Address_Detail");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("Ship_Address_Detail");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Marks an order shipped and saves its delivery address in one request. addressDetailModel
     * must not be null, since its getters are called unconditionally. inticateNumber is sent as
     * invoice_no, companyCode as shipping_id and companyName as shipping_name. Each address field
     * copied from the model is sent only when non-empty, so cleared fields are omitted rather than
     * blanked.
     */
    public void postBackOrderShip(BackShipAddressDetailModel addressDetailModel, String inticateNumber, String companyCode, String companyName, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(inticateNumber)) {
            params.put("invoice_no", inticateNumber);
        }
        if (!TextUtils.isEmpty(companyCode)) {
            params.put("shipping_id", companyCode);
        }
        if (!TextUtils.isEmpty(companyName)) {
            params.put("shipping_name", companyName);
        }

        if (!TextUtils.isEmpty(addressDetailModel.getOrder_id())) {
            params.put("order_id", addressDetailModel.getOrder_id());
        }
        if (!TextUtils.isEmpty(addressDetailModel.getConsignee())) {
            params.put("consignee", addressDetailModel.getConsignee());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getMobile())) {
            params.put("mobile", addressDetailModel.getMobile());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getAddress())) {
            params.put("address", addressDetailModel.getAddress());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getCountry())) {
            params.put("country", addressDetailModel.getCountry());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getProvince())) {
            params.put("province", addressDetailModel.getProvince());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getCity())) {
            params.put("city", addressDetailModel.getCity());
        }

        if (!TextUtils.isEmpty(addressDetailModel.getDistrict())) {
            params.put("district", addressDetailModel.getDistrict());
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order/set_ship_address", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("Ship");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        // On success showData precedes onResult, so the listener refreshes first
                        // and then receives code 1 and the server message.
                        listener.showData("Ship");
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                        // For a refused request the message comes first, then onNoData with the
                        // lower-case tag "ship". Transport and parse failures use "Ship", so a
                        // listener comparing tags exactly sees two spellings.
                        listener.onNoData("ship");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("Ship");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the tracking information of an order. Success delivers showData,
     * setLogisticsInformation and then onResult in that order. A code other than 1 calls onResult
     * and then onNoData, so the screen both shows the server's message and falls back to its empty
     * state.
     */
    public void getLogisticsInformation(String orderId, final OnLogisticsInformationListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order/get_logistics", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("LogisticsInformation");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<LogisticsInformationModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<LogisticsInformationModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("LogisticsInformation");
                            listener.setLogisticsInformation(details.getData());
                            listener.onResult(result.getCode(), result.getMsg());
                            return;
                        }
                        listener.onNoData("LogisticsInformation");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                    listener.onNoData("LogisticsInformation");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("LogisticsInformation");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the supplier's bill totals. The data is handed over through the listener method named
     * getBackBillPrice. Every outcome of this method uses the tag "LogisticsInformation",
     * including the non-1 path, which calls onResult and then onNoData.
     */
    public void getBackBillPrice(String supplierId, final OnBackBillPriceListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.bill/bill_price", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("LogisticsInformation");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackBillPriceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackBillPriceModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("LogisticsInformation");
                            listener.getBackBillPrice(details.getData());
                            return;
                        }
                        listener.onNoData("LogisticsInformation");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                    listener.onNoData("LogisticsInformation");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("LogisticsInformation");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Loads one page of bills, filtered by payment state sent as rebate_ispay. page is an int, so
     * the handler does not need to parse anything back. Successful parses report the tag
     * BackBillList, while transport and parse failures report LogisticsInformation.
     */
    public void getBackBillList(String supplierId, String isPayOk, final int page, final OnBillListListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(isPayOk)) {
            params.put("rebate_ispay", isPayOk);
        }
        // Page 0 means "no page": the field is omitted and the server applies its own default.
        // Page 2 is sent as the string "2".
        if (page != 0) {
            params.put("page", page + "");
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.bill/bill_list", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("LogisticsInformation");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The data-does-not-exist message is checked here as well. A code-1 reply
                    // carrying it goes to onNoData("BackBillList") without parsing, and any other
                    // non-1 reply goes to onResult.
                    if (1 == result.getCode() && !"数据不存在".equals(result.getMsg())) {
                        ArrayResult<BackBillListModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackBillListModel>>() {
                        });
                        if (details.getData() != null) {

                            listener.setBillList(details.getData());
                            listener.showData("BackBillList");
                            return;
                        }
                        listener.onNoData("BackBillList");
                        return;
                    } else if ("数据不存在".equals(result.getMsg())) {
                        listener.onNoData("BackBillList");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("LogisticsInformation");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the full detail of one order from order_detail under order218. Success is showData
     * then setBackOrderDetail. A non-1 code calls onResult and then onNoData("OrderDetails").
     */
    public void getOrderDetails(String orderId, final OnBackOrderDetailListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.order218/order_detail", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("OrderDetails");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackOrderDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackOrderDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("OrderDetails");
                            listener.setBackOrderDetail(details.getData());
                            return;
                        }
                        listener.onNoData("OrderDetails");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                    listener.onNoData("OrderDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("OrderDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists the orders covered by one bill. The seven identifying fields are copied from listItem
     * as they are, with no empty checks, and index is sent as page. A null listItem sends only the
     * page and the credentials. Success and the non-1 path use the tag BackBillOrderList, while
     * transport and parse failures use OrderDetails.
     */
    public void getBackBillOrderList(BackBillListModel listItem, String index, final  OnBackBillOrderListListener listener) {
        RequestParams params = new RequestParams();

        if (listItem != null) {
            params.put("supplier_id", listItem.getSupplier_id());
            params.put("rebate_ispay", listItem.getRebate_ispay());
            params.put("start", listItem.getStart());
            params.put("end", listItem.getEnd());
            params.put("year", listItem.getYear());
            params.put("month", listItem.getMonth());
            params.put("price", listItem.getPrice());

        }

        if (!TextUtils.isEmpty(index)) {
            params.put("page", index);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.bill/bill_order_list", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("OrderDetails");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackBillOrderListModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackBillOrderListModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("BackBillOrderList");
                            listener.setBillOrderList(details.getData());
                            return;
                        }
                        listener.onNoData("BackBillOrderList");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                    listener.onNoData("BackBillOrderList");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("OrderDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one bill's detail. rebate_id is posted under the key order_id, so the server reads the
     * bill id from that field. Tags follow the same split as getBackBillOrderList: BackBillDetail
     * for parsed replies and OrderDetails for failures.
     */
    public void getBackBillDetail(String rebate_id, final OnBackBillDetailListener listener) {

        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(rebate_id)) {
            params.put("order_id", rebate_id);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.bill/bill_detail", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("OrderDetails");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackBillDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackBillDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("BackBillDetail");
                            listener.setBackBillDetails(details.getData());
                            return;
                        }
                        listener.onNoData("BackBillDetail");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                    listener.onNoData("BackBillDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("OrderDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the shop-management summary from the shop/set endpoint into a BackShopManageInfoModel.
     * setBackShopManageInfo runs before showData. A non-1 code goes only to onResult, with no
     * empty state.
     */
    public void getBackShopManageInfo(String supplierId, final OnBackShopManageListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("BackShopManageInfo");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackShopManageInfoModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackShopManageInfoModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setBackShopManageInfo(details.getData());
                            listener.showData("BackShopManageInfo");
                            return;
                        }
                        listener.onNoData("BackShopManageInfo");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("BackShopManageInfo");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads the shop notice. Instead of a model it takes only data.shop_notice from the raw JSON
     * and passes it to setMessage.
     */
    public void getBackShopMessage(String supplierId, final OnBackShopManageMessageListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/message", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getBackShopMessage");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject != null) {
                            // When data is missing or not an object, optJSONObject returns null
                            // and no callback runs at all: no showData, no onNoData, no onResult.
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                // optString returns "" for a missing or null-less key, so a shop
                                // without a notice hands setMessage an empty string rather than
                                // null.
                                String shop_notice = object.optString("shop_notice");
                                listener.setMessage(shop_notice);
                            }
                        }
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getBackShopMessage");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Saves the shop notice. An empty message omits shop_notice, so the request carries no notice
     * text at all. Code 1 triggers showData and then onResult, while any other code triggers
     * onResult alone, so onResult runs for every parsed reply.
     */
    public void setBackShopMessage(String supplierId, String message, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put("shop_notice", message);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/messagePost", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setBackShopMessage");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        listener.showData("setBackShopMessage");
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setBackShopMessage");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the shop's open or closed flag, sent as shop_closed with the caller's string value
     * unchanged. Successful and refused replies alike reach onResult, and showData is never
     * called.
     */
    public void setShopCloseState(String supplierId, String isOpen, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(isOpen)) {
            params.put("shop_closed", isOpen);
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set_shop_closed", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopCloseState");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // When the server replies with "你啥都没改" (nothing was changed), no callback
                    // runs, so resending the current state shows nothing. Every other message,
                    // success or error, goes to onResult.
                    if (!"你啥都没改".equals(result.getMsg())) {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopCloseState");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the editable shop profile into a BackShopInfoModel. setShopInfo runs before
     * showData("BackShopManageInfo"). Transport and parse failures report the tag
     * setShopCloseState, and a code other than 1 goes only to onResult.
     */
    public void getShopInfo(String supplierId, final OnBackShopInfoListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/get_info", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopCloseState");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackShopInfoModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackShopInfoModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setShopInfo(details.getData());
                            listener.showData("BackShopManageInfo");
                            return;
                        }
                        listener.onNoData("BackShopManageInfo");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopCloseState");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Saves the shop profile from shopInfo, which must not be null. Text fields are sent only when
     * non-empty. For the nested type and region objects only their ids are sent, sid or region_id,
     * and a null object leaves its key out. The coordinates go as strings under x and y.
     */
    public void setShopInfo(BackShopInfoModel shopInfo, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(shopInfo.getSupplier_id())) {
            params.put("supplier_id", shopInfo.getSupplier_id());
        }
        if (!TextUtils.isEmpty(shopInfo.getSupplier_name())) {
            params.put("supplier_name", shopInfo.getSupplier_name());
        }
        if (shopInfo.getService_type_top() != null) {
            params.put("service_type_top", shopInfo.getService_type_top().getSid());
        }
        if (shopInfo.getService_type() != null) {
            params.put("service_type", shopInfo.getService_type().getSid());
        }
        if (!TextUtils.isEmpty(shopInfo.getShop_keywords())) {
            params.put("shop_keywords", shopInfo.getShop_keywords());
        }
        if (shopInfo.getProvince() != null) {
            params.put("province", shopInfo.getProvince().getRegion_id());
        }
        if (shopInfo.getCity() != null) {
            params.put("city", shopInfo.getCity().getRegion_id());
        }
        if (shopInfo.getDistrict() != null) {
            params.put("district", shopInfo.getDistrict().getRegion_id());
        }
        if (!TextUtils.isEmpty(shopInfo.getAddress())) {
            params.put("address", shopInfo.getAddress());
        }
        if (!TextUtils.isEmpty(shopInfo.getX())) {
            params.put("x", shopInfo.getX());
        }
        if (!TextUtils.isEmpty(shopInfo.getY())) {
            params.put("y", shopInfo.getY());
        }
        if (!TextUtils.isEmpty(shopInfo.getContacts_phone())) {
            params.put("contacts_phone", shopInfo.getContacts_phone());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set_info", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopCloseState");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Both branches call onResult with the server's code and message, so the
                    // listener alone decides between success and error. showData is not called.
                    if (1 == result.getCode()) {
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopCloseState");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Loads the list of shop service types. Only the stored credentials are sent, with no supplier
     * id. The result goes to backShopTypesList on the same listener type as getShopInfo, so one
     * screen can load the profile and the type choices side by side.
     */
    public void getShopIndustryList(final OnBackShopInfoListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/get_service_type", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopCloseState");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<ShopTypeModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ShopTypeModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.backShopTypesList(details.getData());
                            listener.showData("BackShopManageInfo");
                            return;
                        }
                        listener.onNoData("BackShopManageInfo");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopCloseState");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Loads the supplier's qualification record, company and bank details, into a
     * QualificationDetailModel. setQualition runs before showData("getQualitionDetail"). A non-1
     * code is reported only through onResult.
     */
    public void getQualitionDetail(String supplierId, final OnQualitionDetailListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplier_id", supplierId);
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.qualification/detail", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getQualitionDetail");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<QualificationDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<QualificationDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setQualition(details.getData());
                            listener.showData("getQualitionDetail");
                            return;
                        }
                        listener.onNoData("getQualitionDetail");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getQualitionDetail");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Submits qualification details. The company and bank fields and supplierId are put without
     * empty checks, unlike most methods here. When a licence image path is given, the image is
     * scaled and saved locally before the upload, and any failure to produce the file shows an
     * onMessage text and returns without sending a request.
     */
    public void setQualitionDetail(String supplierId, String CompanyName, String CompanyType, String licenceImagePath, String bankUserName, String bankNumber, String bankName, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        params.put("company_name", CompanyName);
        params.put("company_type", CompanyType);
        params.put("settlement_bank_account_name", bankUserName);
        params.put("settlement_bank_account_number", bankNumber);
        params.put("settlement_bank_name", bankName);

        params.put("supplier_id", supplierId);
        // The saved licence image is expected at this fixed relative path. The name passed to
        // saveMyBitmap, zhizhao_licence, must match the file name here, or the upload points at a
        // file that was never written.
        String zhizhaoPath = "./sdcard/DCIM/CY4S/zhizhao_licence.jpg";
        File zhizhaoFile = null;
        if (!TextUtils.isEmpty(licenceImagePath)) {
            // scaleBitmap runs outside the try, so an exception it throws is not caught by the
            // IOException handler below and propagates out of this method.
            Bitmap zhizhaoBitmap = BitmapUtil.getInstance().scaleBitmap(licenceImagePath);
            try {
                if (BitmapUtil.getInstance().saveMyBitmap(zhizhaoBitmap, "zhizhao_licence")) {
                    zhizhaoFile = new File(zhizhaoPath);
                }
                if (zhizhaoFile != null) {
                    params.put("zhizhao", zhizhaoFile);
                } else {
                    // "图片获取失败" means the image could not be obtained. This return ends the call
                    // before any request is queued, so no HTTP callback follows for this attempt.
                    listener.onMessage("图片获取失败");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onMessage("图片获取失败");
                return;
            }

        } else {
            try {
                params.put("zhizhao", zhizhaoFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.qualification/set_detail", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setQualitionDetail");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.onResult(result.getCode(), result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setQualitionDetail");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads a new shop logo and returns the size that FileUtil.getFileSize reports for the
     * saved, scaled file. The size is measured before the request is handed to httpUtil.send, so
     * it does not reflect whether the upload succeeds. Every path that sends no request returns 0.
     */
    public long setShopLogo(String supplierId, String logoPath, final OnBreezeListener listener) {

        long size = 0;
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        params.put("supplier_id", supplierId);
        // As with the licence image, the name shop_logo given to saveMyBitmap has to match this
        // fixed path for the File to refer to the saved logo.
        String shopLogoPath = "./sdcard/DCIM/CY4S/shop_logo.jpg";
        File logoFile = null;
        // logoPath is not checked for emptiness before scaling. Any exception thrown inside the
        // try is caught below and turned into the same onMessage text with a return value of 0.
        Bitmap logoBitmap = BitmapUtil.getInstance().scaleBitmap(logoPath);
        try {
            if (BitmapUtil.getInstance().saveMyBitmap(logoBitmap, "shop_logo")) {
                logoFile = new File(shopLogoPath);
            }

            if (logoFile != null) {
                params.put("image", logoFile);
                size = FileUtil.getFileSize(logoFile);
            } else {
                listener.onMessage("图片获取失败");
                return size;
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onMessage("图片获取失败");
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMessage("图片获取失败");
            return size;
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set_shop_logo", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("upload_shop_logo");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Every parsed reply, success or not, goes straight to onResult with the
                    // server's code and message. showData is not used for logo uploads.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("upload_shop_logo");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return size;
    }

    /**
     * Loads the shop's gallery images from get_supplier_img into a ShopImageModel. supplierId is
     * put without an empty check. On success setImages runs before showData("get_shop_sights").
     */
    public void getShopSights(String supplierId, final OnShopSightsListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/get_supplier_img", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<ShopImageModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<ShopImageModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setImages(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends exactly the same request to get_supplier_img and drives the same OnShopSightsListener
     * callbacks and tags as getShopSights, so the two methods are interchangeable for a caller.
     */
    public void getProductSaleing(String supplierId, final OnShopSightsListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/get_supplier_img", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<ShopImageModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<ShopImageModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setImages(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the supplier's products, optionally filtered by status and keyword, as
     * BackProductDetailModel items delivered through getBackProductList. The tag get_shop_sights
     * is used for every outcome.
     */
    public void getProductlist(String supplierId, int page, String status, String keyWord, final OnBackProductListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        // Turning an int into a string never yields an empty string, so page is always sent, 0
        // included. This check never skips it.
        if (!TextUtils.isEmpty(page + "")) {
            params.put("page", page + "");
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/productlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Posts the same productlist request as getProductlist but parses the items as
     * BackProductClassifyModel and delivers them to an OnBackProductSaleingListener. The payload
     * model therefore has to fit the fields the product list returns.
     */
    public void getProductSaleingList(String supplierId, int page, String status, String keyWord, final OnBackProductSaleingListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(page + "")) {
            params.put("page", page + "");
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/productlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductClassifyModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductClassifyModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Loads the product category list. The supplier id comes from the stored user rather than an
     * argument, so it always reflects whoever is logged in. Results are parsed as
     * BackProductClassifyModel and go to getProductClassifyList.
     */
    public void getProductClassifyList(final OnProductClassifyListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", CY4SApp.USER.getSupplier_id());
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/categorylist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductClassifyModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductClassifyModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getProductClassifyList(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Changes the shop cover image. curType selects what is sent and is also forwarded as status:
     * "1" uploads upLoadFile, "2" sends serverUrl as key together with the file, and "3" sends
     * only the key. curType must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public void setShopCovers(String supplierId, String curType, File upLoadFile, String serverUrl, final OnSetShopCoverListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        params.put("supplier_id", supplierId);
        // A curType other than "1", "2" or "3" matches no case, so only the credentials,
        // supplier_id and status are sent.
        switch (curType) {
            case "1":
                try {
                    // A missing file is only logged here, and the request then goes out without
                    // the image field.
                    params.put("image", upLoadFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "2":
                params.put("key", serverUrl);
                try {
                    params.put("image", upLoadFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "3":
                params.put("key", serverUrl);
                break;
        }


        params.put("status", curType);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set_cover_image", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopCovers");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("setShopCovers");
                        // On success the value sent is echoed back through setCoverStatus, so the
                        // listener learns which of the three operations completed. curType is
                        // effectively final, which lets the handler read it.
                        listener.setCoverStatus(curType);
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopCovers");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Changes one of the shop's gallery images. It follows the same curType rules as
     * setShopCovers, "1" upload, "2" key plus upload and "3" key only, but posts to
     * set_supplier_image and reports completion through setImageStatus.
     */
    public void setShopImages(String supplierId, String curType, File upLoadFile, String serverUrl, final OnsetShopImageListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        params.put("supplier_id", supplierId);
        switch (curType) {
            case "1":
                try {
                    params.put("image", upLoadFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "2":
                params.put("key", serverUrl);
                try {
                    params.put("image", upLoadFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "3":
                params.put("key", serverUrl);
                break;
        }
        params.put("status", curType);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.shop/set_supplier_image", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("setShopImages");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("setShopImages");
                        listener.setImageStatus(curType);
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("setShopImages");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the supplier's category tree from categorylistarr as BackTypeMainModel items.
     * setClassifyModel runs before showData("getClassifyManageList"). A non-1 code goes only to
     * onResult.
     */
    public void getClassifyManageList(String supplierId, final OnClassifyManageListListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/categorylistarr", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getClassifyManageList");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackTypeMainModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackTypeMainModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.setClassifyModel(details.getData());
                            listener.showData("getClassifyManageList");
                            return;
                        }
                        listener.onNoData("getClassifyManageList");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getClassifyManageList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates a goods category named className. An empty parentId omits parent_id, which makes the
     * new category top level. A non-empty parentId places it under that parent.
     */
    public void addGoodsClassify(String className, String supplierId, String parentId, final OnAddGoodsClassifyListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        params.put("supplier_id", supplierId);
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parent_id", parentId);
        }

        params.put("cat_name", className);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/addcategory", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("addGoodsClassify");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("addGoodsClassify");
                        // The level is reported back from the argument, not from the server reply:
                        // an empty parentId gives setType(0) and a parent id such as "12" gives
                        // setType(1).
                        listener.setType(TextUtils.isEmpty(parentId) ? 0 : 1);
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("addGoodsClassify");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Deletes the category cat_id for supplierId. Both ids are put without empty checks. Code 1
     * calls only showData("deleteGoodsClassify"), with no onResult, while other codes call
     * onResult with the server message.
     */
    public void deleteGoodsClassify(String supplierId, String cat_id, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        params.put("supplier_id", supplierId);

        params.put("cat_id", cat_id);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/categorydelete", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("deleteGoodsClassify");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("deleteGoodsClassify");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("deleteGoodsClassify");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Loads one product's full detail, keyed by goodsId and the stored supplier id, into a
     * BackProductDetailModel passed to getProductDetailInfo. Every outcome uses the tag
     * getClassifyManageList.
     */
    public void getProductInfo(String goodsId, final ProductDetaiListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", CY4SApp.USER.getSupplier_id());
        }

        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goods_id", goodsId);
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/producteleinfo", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getClassifyManageList");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getProductDetailInfo(details.getData());
                            listener.showData("getClassifyManageList");
                            return;
                        }
                        listener.onNoData("getClassifyManageList");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getClassifyManageList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates a product from the form fields and attaches the stored supplier id. Each text field
     * is sent only when non-empty. When imagePath is given, the picture is scaled and saved before
     * the request, and a failed save shows an onMessage text and returns without sending anything.
     * Code 1 gives showData("add_shop_product") only; other codes give onResult.
     */
    public void addProductNew(List<String> catIds, String name, String number, String price, String originalPrice, String stock, String time, String intro, String imagePath, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", CY4SApp.USER.getSupplier_id());
        }

        if (catIds != null) {
            // The whole list of category ids goes under a single cat_id key, so a product can
            // belong to several categories. A null list omits the key.
            params.put("cat_id", catIds);
        }

        if (!TextUtils.isEmpty(name)) {
            params.put("goods_name", name);
        }
        if (!TextUtils.isEmpty(number)) {
            params.put("goods_sn", number);
        }

        if (!TextUtils.isEmpty(price)) {
            params.put("shop_price", price);
        }

        if (!TextUtils.isEmpty(originalPrice)) {
            params.put("market_price", originalPrice);
        }

        if (!TextUtils.isEmpty(stock)) {
            params.put("store_count", stock);
        }

        if (!TextUtils.isEmpty(time)) {
            params.put("valid_date", time);
        }

        if (!TextUtils.isEmpty(intro)) {
            params.put("goods_desc", intro);
        }

        // The product image is saved under the name temp at this fixed path. Each call overwrites
        // the previous temporary image, so a later call reuses the same file name.
        String tempPath = "./sdcard/DCIM/CY4S/temp.jpg";
        File goodsImageFile = null;
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap goodsImageBitmap = BitmapUtil.getInstance().scaleBitmap(imagePath);
            try {
                if (BitmapUtil.getInstance().saveMyBitmap(goodsImageBitmap, "temp")) {
                    goodsImageFile = new File(tempPath);
                }
                if (goodsImageFile != null) {
                    params.put("goods_img", goodsImageFile);
                } else {
                    listener.onMessage("图片获取失败");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onMessage("图片获取失败");
                return;
            }

        } else {
            try {
                params.put("goods_img", goodsImageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/createproduct", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("add_shop_product");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("add_shop_product");
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("add_shop_product");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Updates an existing product from model, which must not be null. Fields are sent only when
     * non-empty, and the stored supplier id is added along with the one held in the model.
     */
    public void updateProductInfo(BackProductDetailModel model, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", CY4SApp.USER.getSupplier_id());
        }
        if (!TextUtils.isEmpty(model.getGoods_id())) {
            params.put("goods_id", model.getGoods_id());
        }
        if (model.getCat_id() != null) {
            params.put("cat_id", model.getCat_id());
        }
        if (!TextUtils.isEmpty(model.getGoods_name())) {
            params.put("goods_name", model.getGoods_name());
        }

        if (!TextUtils.isEmpty(model.getGoods_sn())) {
            params.put("goods_sn", model.getGoods_sn());
        }

        if (!TextUtils.isEmpty(model.getShop_price())) {
            params.put("shop_price", model.getShop_price());
        }

        if (!TextUtils.isEmpty(model.getMarket_price())) {
            params.put("market_price", model.getMarket_price());
        }

        if (!TextUtils.isEmpty(model.getSupplier_id())) {
            params.put("supplier_id", model.getSupplier_id());
        }

        if (!TextUtils.isEmpty(model.getStore_count())) {
            params.put("store_count", model.getStore_count());
        }
        if (!TextUtils.isEmpty(model.getValid_date())) {
            params.put("valid_date", model.getValid_date());
        }
        if (!TextUtils.isEmpty(model.getGoods_desc())) {
            params.put("goods_desc", model.getGoods_desc());
        }


        // A goods_thumb containing "http" is taken to be the image already on the server and is
        // not re-sent. Any other non-empty value is treated as a local file path and uploaded as
        // goods_img.
        if (!TextUtils.isEmpty(model.getGoods_thumb()) && !model.getGoods_thumb().contains("http")) {
            File goodsImageFile = new File(model.getGoods_thumb());
            try {
                params.put("goods_img", goodsImageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/updataproduct", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("add_shop_product");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("add_shop_product");
                        // On success the listener receives code 200 rather than the server's 1, so
                        // a caller checking for success must compare against 200 here.
                        listener.onResult(200, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("add_shop_product");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Withdraws the product goodsId for the stored supplier. On success the listener gets
     * showData("add_shop_product") and then onResult(200, message), matching updateProductInfo's
     * success code, so one listener can handle both. Other codes are passed on unchanged.
     */
    public void cancelProduct(String goodsId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", CY4SApp.USER.getSupplier_id());
        }

        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goods_id", goodsId);
        }

        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/cancelproduct", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("add_shop_product");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        listener.showData("add_shop_product");
                        listener.onResult(200, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("add_shop_product");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of products in category catId and sends a fixed total of "10" with each
     * request.
     */
    public void getSecondTypeProduction(String supplierId, int page, String catId, final OnBackProductListener listener) {

        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        // The check reads the stored supplier id, but the value sent is the supplierId argument.
        // supplier_id is therefore omitted whenever the stored id is empty, whatever is passed in.
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", supplierId);
        }
        if (!TextUtils.isEmpty(page + "")) {
            params.put("page", page + "");
        }
        if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }
        params.put("total", "10");
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/productlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getSecondTypeProduction");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("getSecondTypeProduction");
                            return;
                        }
                        listener.onNoData("getSecondTypeProduction");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getSecondTypeProduction");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists the products already chosen for category catId from selectproducthave, delivered
     * through getBackProductList. As in getSecondTypeProduction, supplier_id is sent only when the
     * stored supplier id is non-empty. All outcomes use the tag getDiyServiceList.
     */
    public void getDiyServiceList(String supplierId, String catId, final OnBackProductListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }

        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/selectproducthave", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getDiyServiceList");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("getDiyServiceList");
                            return;
                        }
                        listener.onNoData("getDiyServiceList");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getDiyServiceList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists the selectable products for catId from selectproduct. Parsed replies use the tag
     * getAllProduction, while transport and parse failures use getSecondTypeProduction, so a
     * listener that routes by tag has to expect both.
     */
    public void getAllProduction(String supplierId, String catId, final OnBackProductListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }

        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/selectproduct", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("getSecondTypeProduction");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("getAllProduction");
                            return;
                        }
                        listener.onNoData("getAllProduction");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getSecondTypeProduction");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Toggles the link between goodsId and category catId through selectedproduct. Every parsed
     * reply goes straight to onResult with the server's code and message, so the caller decides
     * success from the code alone.
     */
    public void addRemoveService(String supplierId, String catId, String goodsId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            params.put("supplier_id", supplierId);
        }

        if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goods_id", goodsId);
        }
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/selectedproduct", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("addRemoveService");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("addRemoveService");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Overload of the product-list request with an extra locationKeyWord parameter. The request it
     * builds matches the shorter getProductlist: page always sent, status and keyword only when
     * non-empty, and supplier_id unconditionally.
     */
    public void getProductlist(String supplierId, int page, String status, String keyWord, final String locationKeyWord, final OnBackProductListener listener) {
        RequestParams params = new RequestParams();


        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_name())) {
            params.put("supplier_user_name", CY4SApp.USER.getSupplier_user_name());
        }

        if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_user_password())) {
            params.put("supplier_user_password", CY4SApp.USER.getSupplier_user_password());
        }
        if (!TextUtils.isEmpty(page + "")) {
            params.put("page", page + "");
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        params.put("supplier_id", supplierId);
        this.httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/service.Product/productlist", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("get_shop_sights");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<BackProductDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<BackProductDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.getBackProductList(details.getData());
                            listener.showData("get_shop_sights");
                            return;
                        }
                        listener.onNoData("get_shop_sights");
                        // Unlike the shorter overload, a null payload also reports code -1 with
                        // "没有更多数据" (no more data) after onNoData, which the listener can use to
                        // stop requesting further pages.
                        listener.onResult(-1, "没有更多数据");
                        return;
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("get_shop_sights");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }
}
