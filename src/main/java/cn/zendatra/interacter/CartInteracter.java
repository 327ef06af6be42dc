/*
 * Sends the logged-in user's cart operations to the EC server as form POSTs and maps each JSON
 * reply onto listener callbacks; every call carries username and password plus its own fields. The
 * two reads, the store-grouped list and the checkout amount, report through showData and a setter,
 * or through onNoData, under the tags "cartList" and "cartCalculate". The changing calls end in
 * onResult, or in onMessage with the network-failure text when the request or the parsing fails.
 * Each reply is first read as a plain Result, and the typed parse runs only after its code is
 * checked. No state is kept between calls.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnCartCalculateListener;
import cn.zendatra.listener.OnCartListListener;
import cn.zendatra.listener.OnInsuranceCartToAddListener;
import cn.zendatra.model.CartCalculateModel;
import cn.zendatra.model.CartStoreModel;
import cn.zendatra.model.InsuranceCartToAddResultModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 购物车
 *
 * Cart of the logged-in user on the EC server. Changes (select, number, rebate, delete) pass the
 * server code on, so the cart screen reloads on 1; the list is tagged "cartList".
 */
public class CartInteracter {

    /**
     * All cart requests share this HttpUtil, fetched once per CartInteracter.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 购物车列表（按店铺分组）
     */
    public void getCartList(final String username, final String password, final OnCartListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The reply is handled asynchronously; this method returns before any listener call.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.CART_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty cart view and passes no message on.
                    listener.onNoData("cartList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Reading a bare Result first lets the code be checked without depending on
                    // the shape of data.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<CartStoreModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CartStoreModel>>() {});
                        // A null or empty store list shows the empty view rather than filling an
                        // empty adapter.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("cartList");
                            listener.setCartListAdpater(arrayResult.getData());
                        } else {
                            listener.onNoData("cartList");
                        }
                    } else {
                        // For other codes the empty view comes first, then onResult with the
                        // server's code and message.
                        listener.onNoData("cartList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures and exceptions thrown by the listener both end in the empty
                    // view.
                    listener.onNoData("cartList");
                }
            }
        });
    }

    /**
     * 加入购物车
     *
     * ids are the chosen property value ids, sent as spec[0], spec[1] …; null sends none.
     * An OnInsuranceCartToAddListener also gets the added row (data) before onResult.
     */
    public void addGoodsToCart(final String username, final String password, final String sessionId, final String goodsId, final String number, final List<String> ids, final String rebateId, final String rebateName, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // session_id goes along with the login fields, taken from the caller as is.
        params.put("session_id", sessionId);
        params.put("goods_id", goodsId);
        params.put("number", number);
        if (ids != null) {
            params.put("spec", ids);
        }
        params.put("goods_rebate_id", rebateId);
        params.put("rebate_name", rebateName);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.ADD_CART, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request reaches the listener only as the retry text; onResult is
                    // not called.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The typed parse runs only on code 1 and only for the insurance listener, so
                    // other listeners and error replies never depend on data fitting
                    // InsuranceCartToAddResultModel.
                    if (result.getCode() == 1 && listener instanceof OnInsuranceCartToAddListener) {
                        ObjectResult<InsuranceCartToAddResultModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<InsuranceCartToAddResultModel>>() {});
                        ((OnInsuranceCartToAddListener) listener).setCartToAddResult(objectResult.getData());
                    }
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the typed parse throws, onResult is skipped and the listener sees only
                    // the retry text, even though the server reported success.
                    listener.onMessage("网络连接失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 选中购物车商品
     *
     * selGoods is the comma-separated rec_id list of the checked rows ("0" for none).
     */
    public void selectCart(final String username, final String password, final String selGoods, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("sel_goods", selGoods);
        // The reply carries no cart data; screens learn the new state by reloading when the code
        // is 1.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SELECT_CART, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // The inner guard keeps an exception thrown by onMessage from leaving this
                    // callback.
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
     * 购物车结算金额
     */
    public void cartCalculate(final String username, final String password, final String selGoods, final OnCartCalculateListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Sends the same sel_goods field that selectCart sends.
        params.put("sel_goods", selGoods);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.CART_CALCULATE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request clears the amount view under the tag "cartCalculate"
                    // without any message.
                    listener.onNoData("cartCalculate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<CartCalculateModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<CartCalculateModel>>() {});
                        // Only null counts as no data here, because the result is one object
                        // rather than a list.
                        if (objectResult.getData() != null) {
                            listener.showData("cartCalculate");
                            listener.setCartCalculate(objectResult.getData());
                        } else {
                            listener.onNoData("cartCalculate");
                        }
                    } else {
                        // A code other than 1 clears the amount view first, then passes the code
                        // and message on.
                        listener.onNoData("cartCalculate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures and exceptions from the listener also end in the empty amount
                    // view.
                    listener.onNoData("cartCalculate");
                }
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    public void updateGoodsNumberOfCart(final String username, final String password, final String recId, final String number, final String goodsId, final String supplierId, final String selGoods, final String goodsRebateId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // rec_id picks the cart row. The other fields are sent as given, and no new amount comes
        // back from this call; cartCalculate is the call that returns totals.
        params.put("rec_id", recId);
        params.put("number", number);
        params.put("goods_id", goodsId);
        params.put("supplier_id", supplierId);
        params.put("sel_goods", selGoods);
        params.put("goods_rebate_id", goodsRebateId);
        // The reply is reduced to its code and message.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.UPDATE_CRAT_GOODS_NUMBER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nested so that a throwing onMessage cannot escape into the HTTP library.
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
     * 修改购物车商品返利
     */
    public void updateGoodsRebateOfCart(final String username, final String password, final String recId, final String goodsRebateId, final String number, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The row is named by rec_id, and its number is sent together with the new rebate id.
        params.put("rec_id", recId);
        params.put("goods_rebate_id", goodsRebateId);
        params.put("number", number);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.UPDATE_CRAT_GOODS_REBATE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Guards the fallback message in the same way as the other changing calls.
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除购物车商品
     */
    public void deleteGoodsFromCart(final String username, final String password, final String recId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Deletion needs only the row's rec_id beside the login fields.
        params.put("rec_id", recId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.DELETE_CRAT_GOODS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Inner guard for the fallback message, as in the other changing calls.
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
