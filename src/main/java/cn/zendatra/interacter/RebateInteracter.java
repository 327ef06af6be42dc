/*
 * Wraps the rebate endpoints. Each public method sends a POST through the shared HttpUtil instance
 * and reports back only through the listener it is given, never through a return value. Success
 * handlers first parse the body as a bare Result to read code and msg. All but the
 * order-submission call then parse it a second time as a typed ObjectResult or ArrayResult. A
 * transport failure, a code other than 1, a missing payload or a parse exception ends in
 * onNoData("rebate"), and a non-1 code also forwards code and msg through onResult. Two methods
 * call the EC server URL and three call the TP one.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnRebateNameListener;
import cn.zendatra.listener.OnRebateOrdersListener;
import cn.zendatra.listener.OnUserRebateDetailsListener;
import cn.zendatra.listener.OnUserRebateListListener;
import cn.zendatra.model.RebateNameDataModel;
import cn.zendatra.model.RebateNameModel;
import cn.zendatra.model.UserRebateDetailsModel;
import cn.zendatra.model.UserRebateResultModel;
import cn.zendatra.model.UsesrRebateNewModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

/**
 * 返利
 */

public class RebateInteracter {

    /**
     * Client from HttpUtil.getInstance(). Every request in this class goes through it, and results
     * reach callers only through the response handlers passed to send.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Requests one page of the user's rebate records, filtered by rebate_status, which is sent
     * exactly as given.
     */
    public void getUserRebateList(String userName, String password, String rebate_status, int page, final OnUserRebateListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("rebate_status", rebate_status);
        // Page is sent as its decimal string, e.g. 2 becomes "2".
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_rebate_list.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request gives only the empty state, with no code or message. An
                // exception from the listener is caught and printed so it cannot escape the HTTP
                // callback.
                try {
                    listener.onNoData("rebate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The first parse reads only the envelope fields code and msg, so the status
                    // can be checked before choosing a payload type.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 counts as success. For example, code 0 takes the else branch,
                    // which shows the empty state and then reports code and msg.
                    if (result.getCode() == 1) {
                        // Second parse of the same string with the full generic type. The
                        // anonymous TypeReference subclass keeps the type argument available to
                        // Jackson at run time.
                        ObjectResult<UserRebateResultModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserRebateResultModel>>() {
                        });
                        if (objectResult.getData() != null) {
                            // A null or empty rebate list shows the empty state, but the totals
                            // below are still applied, so an empty page can still update the
                            // balance figures.
                            if (objectResult.getData().getRebate() != null && !objectResult.getData().getRebate().isEmpty()) {
                                listener.showData("rebate");
                                listener.setUserRebateListAdapter(objectResult.getData().getRebate());
                            } else listener.onNoData("rebate");
                            // Totals are optional. When they are absent, neither total setter is
                            // called.
                            if (null != objectResult.getData().getTotal()) {
                                // b_total_price goes to the balance total and k_total_price to the
                                // K total, passed exactly as the model getters return them.
                                listener.setRebateBalanceTotal(objectResult.getData().getTotal().getB_total_price());
                                listener.setRebateKTotal(objectResult.getData().getTotal().getK_total_price());
                            }
                        } else listener.onNoData("rebate");
                    } else {
                        // onNoData is called before onResult, so the empty state is applied before
                        // the message is delivered.
                        listener.onNoData("rebate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // This catch covers parse errors and any exception thrown by the listener
                    // calls above. The raw body is logged, and onNoData is retried inside its own
                    // try so that a second listener failure is only printed.
                    e.printStackTrace();
                    LogUtil.error("[json error]" + getClass().getName() + ":getUserRebateList():" + responseString);
                    try {
                        listener.onNoData("rebate");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the detail record for one rebate, identified by rec_id. Unlike the list call, there
     * is no showData step, and the only check on the payload is for null.
     */
    public void getUserRebateDetails(String userName, String password, String rec_id, final OnUserRebateDetailsListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("rec_id", rec_id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_rebate_detail.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("rebate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<UserRebateDetailsModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserRebateDetailsModel>>() {
                        });
                        if (objectResult.getData() != null) {
                            // The whole data object is handed over as parsed, with no field-level
                            // checks.
                            listener.setUserRebateDetails(objectResult.getData());
                        } else listener.onNoData("rebate");
                    } else {
                        listener.onNoData("rebate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("[json error]" + getClass().getName() + ":getUserRebateList():" + responseString);
                    try {
                        listener.onNoData("rebate");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the server-configured labels for rebate statuses and names. This is the only call in
     * the class that sends no request parameters, so it uses the send overload without
     * RequestParams.
     */
    public void getRebateName(final OnRebateNameListener listener) {
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Order/get_rebate_keyword", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("rebate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<RebateNameDataModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<RebateNameDataModel>>() {
                        });
                        // An empty array is treated the same as missing data. Otherwise a single
                        // RebateNameModel is filled from the key/value entries.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            RebateNameModel rebateName = new RebateNameModel();
                            // Each entry is matched by exact key, and unknown keys are ignored.
                            // Fields with no matching entry never have their setter called, and a
                            // repeated key overwrites the earlier value. For example, entries
                            // {my_rebate_status1: A, foo: B} set only my_rebate_status1.
                            for (RebateNameDataModel name : arrayResult.getData()) {
                                if ("my_rebate_status0".equals(name.getKey())) {
                                    rebateName.setMy_rebate_status0(name.getValue());
                                } else if ("my_rebate_status1".equals(name.getKey())) {
                                    rebateName.setMy_rebate_status1(name.getValue());
                                } else if ("my_rebate_status2".equals(name.getKey())) {
                                    rebateName.setMy_rebate_status2(name.getValue());
                                } else if ("my_rebate_status3".equals(name.getKey())) {
                                    rebateName.setMy_rebate_status3(name.getValue());
                                } else if ("my_rebate_name".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name(name.getValue());
                                } else if ("my_rebate_name2".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name2(name.getValue());
                                } else if ("my_rebate_name3".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name3(name.getValue());
                                } else if ("my_rebate_name4".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name4(name.getValue());
                                } else if ("my_rebate_name5".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name5(name.getValue());
                                } else if ("my_rebate_name6".equals(name.getKey())) {
                                    rebateName.setMy_rebate_name6(name.getValue());
                                } else if ("my_goods_rebate_img".equals(name.getKey())) {
                                    rebateName.setMy_goods_rebate_img(name.getValue());
                                } else if ("my_goods_rebate_gouwuquan".equals(name.getKey())) {
                                    rebateName.setMy_goods_rebate_gouwuquan(name.getValue());
                                }
                            }

                            // Delivered once, after the whole array is scanned, even if no key
                            // matched. In that case no setter has been called on the model.
                            listener.setRebateName(rebateName);
                        } else listener.onNoData("rebate");
                    } else {
                        listener.onNoData("rebate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("[json error]" + getClass().getName() + ":getRebateName():" + responseString);
                    try {
                        listener.onNoData("rebate");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists the orders returned by no_rebate_orders as UsesrRebateNewModel items.
     */
    public void getNoRebateOrders(String userName, String password, final OnRebateOrdersListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/no_rebate_orders", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("rebate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<UsesrRebateNewModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UsesrRebateNewModel>>() {
                        });
                        // Only null counts as missing here. A non-null but empty array is still
                        // passed to setRebateOrdersReslut instead of triggering onNoData.
                        if (objectResult.getData() != null) {
                            listener.setRebateOrdersReslut(objectResult.getData());
                        } else listener.onNoData("rebate");
                    } else {
                        listener.onNoData("rebate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("[json error]" + getClass().getName() + ":getUserRebateList():" + responseString);
                    try {
                        listener.onNoData("rebate");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts a rebate order built from the given fields. All amounts and day counts are strings and
     * are sent exactly as passed, with no validation or formatting in this method.
     */
    public void submitSelectRebateOrders(String userName, String password, String order_id, String rebate_id, String rebate_name, String interval_day, String total_price, String each_price, String closing_day, String rebate_type, final OnUserRebateDetailsListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("order_id", order_id);
        params.put("rebate_id", rebate_id);
        params.put("rebate_name", rebate_name);
        params.put("interval_day", interval_day);
        params.put("total_price", total_price);
        params.put("each_price", each_price);
        params.put("closing_day", closing_day);
        params.put("rebate_type", rebate_type);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/insert_rebate_order", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("rebate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // A successful submission carries no payload. Only the server's msg is
                    // forwarded through onMessage, and no second parse is done.
                    if (result.getCode() == 1) {
                        listener.onMessage(result.getMsg());
                    } else {
                        // Reuses the details listener, so a rejected submission shows the empty
                        // state as well as reporting the code and message.
                        listener.onNoData("rebate");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("[json error]" + getClass().getName() + ":getUserRebateList():" + responseString);
                    try {
                        listener.onNoData("rebate");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

}
