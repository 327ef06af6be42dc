/*
 * Wraps a set of POST calls to the service backend. Each public method packs its arguments into
 * RequestParams, sends them through the shared HttpUtil to a path under UrlConst.getServerUrlTP(),
 * and answers through the listener it was given. A reply is first read as a plain Result for code
 * and msg; only when code is 1 is the same text read again as a typed ArrayResult or ObjectResult
 * and passed on. Failures end in onNoData with a per-call key such as banner, class, list or
 * details. The two upload methods first scale and save images to files, sharing compressImages.
 */
package cn.zendatra.interacter;

import android.graphics.Bitmap;
import android.util.Log;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnMerchantsSettledServerChilderListance;
import cn.zendatra.listener.OnMerchantsSettledSeverDistanceListance;
import cn.zendatra.listener.OnServiceBuyBillListener;
import cn.zendatra.listener.OnServiceDetailsListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.listener.onInviteAllianceListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.ImageBean;
import cn.zendatra.model.InviteAllianceBean;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.OrderDetailsInfoModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ServiceBuyBillModel;
import cn.zendatra.model.ServiceDetailModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

import org.json.JSONObject;

/**
 * 服务类接口
 */
public class ServiceInteracter1 {

    /**
     * Obtained once in the constructor from HttpUtil.getInstance(); every request method sends
     * through it, giving each call its own new TextHttpResponseHandler.
     */
    private HttpUtil httpUtil;
    private String TAG = "ServiceInteracter1";

    /**
     * The class holds no per-request state, so any method may be called repeatedly on one
     * instance; each call builds its own params and handler.
     */
    public ServiceInteracter1() {
        httpUtil = HttpUtil.getInstance();
    }

    /**
     * 服务Banner
     */
    public void serviceBanner1(final String type_id, final OnHomeAdvertisementListListener listener) {
        // Sends type_id. On a code-1 reply with a non-empty list it calls showData("banner"), then
        // the adapter setter, then records the load time in epoch milliseconds. An empty or absent
        // list, a non-1 code, or any failure all end in onNoData("banner"), and only the non-1
        // code also reports code and msg through onResult.
        RequestParams params = new RequestParams();
        params.put("type_id", type_id);
        // The base URL is read from UrlConst.getServerUrlTP() on each call rather than stored in
        // this class.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/get_service_pic", params, new TextHttpResponseHandler() {

            // android-async-http calls onFailure for non-2xx status codes and for network errors;
            // the listener call is wrapped so an exception it throws is printed instead of
            // escaping the callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure reports no data under the key "banner".
                try {
                    listener.onNoData("banner");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The first parse reads only code and msg; the typed parse below runs only
                    // when code is 1, so an error reply whose data has another shape never reaches
                    // the typed reader.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The anonymous TypeReference subclass keeps the element type
                        // HomeAdvertisementImagesModel at runtime, which a plain Class argument
                        // cannot carry because of generic erasure.
                        ArrayResult<HomeAdvertisementImagesModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<HomeAdvertisementImagesModel>>() {
                        });
                        // An empty list is treated exactly like a null one.
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("banner");
                            listener.setHomeAdvertisementListAdapter(details.getData());
                            // This class calls the timestamp setter only after a non-empty list
                            // has been delivered, never on empty or failed loads.
                            listener.setRequestLastAdvertisementTime(System.currentTimeMillis());
                        } else {
                            listener.onNoData("banner");
                        }
                    } else {
                        // onNoData comes before onResult, so the listener's no-data state is set
                        // before it sees the server's code and message.
                        listener.onNoData("banner");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // If the body is not valid JSON, or a listener method throws, the exception is
                    // printed and the listener is told there is no banner data.
                    e.printStackTrace();
                    try {
                        listener.onNoData("banner");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 获取服务子类接口
     */
    public void getServerClassList(final String type_id, final OnMerchantsSettledServerChilderListance listener) {
        // Same flow as the banner call under the key class: type_id goes out, and a non-empty
        // MerchantsSettledServerClassModel list comes back through setServerChildren; no timestamp
        // is recorded here.
        RequestParams params = new RequestParams();
        params.put("type_id", type_id);
        // Every failure goes straight to onNoData("class").
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_children", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The raw body is logged before parsing, so it appears even when the parse below
                // throws.
                Log.d("tag1", "onSuccess:" + responseString);
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<MerchantsSettledServerClassModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<MerchantsSettledServerClassModel>>() {
                        });
                        if (null != arrayResult.getData() && !arrayResult.getData().isEmpty()) {
                            listener.showData("class");
                            listener.setServerChildren(arrayResult.getData());
                        } else {
                            listener.onNoData("class");
                        }
                    } else {
                        listener.onNoData("class");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("class");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取服务距离列表
     */
    public void getServerDistance(final OnMerchantsSettledSeverDistanceListance listener) {

        // Sends no parameters, using the send overload without RequestParams. Every outcome is
        // reported under the key class, the same key getServerClassList uses.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/get_search_distance", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    Log.d("kkkkk", "onFailure");
                    // A listener exception here is caught and logged with the second onFailure
                    // tag, so it never leaves the callback.
                    listener.onNoData("class");
                } catch (Exception e) {
                    Log.d("kkkkk", "onFailure11");
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The body and each branch are logged, so the log shows how far the handler got
                // before any exception.
                Log.d("tag", "onSuccess:" + responseString);
                try {
                    Log.d("kkkkk", "onSuccess");
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    Log.d("tttt", "11111");
                    if (1 == result.getCode()) {
                        Log.d("tttt", "22222");
                        // data is read as a list of plain strings; each entry is logged in the
                        // loop below, which the null check guards, before the emptiness test
                        // decides the outcome.
                        ArrayResult<String> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<String>>() {
                        });

                        if (null != arrayResult.getData()) {
                            for (int index = 0; index < arrayResult.getData().size(); index++) {
                                Log.d("tttt", arrayResult.getData().get(index));
                            }
                        }

                        // The list reaches setServerDistance only when it is non-null and
                        // non-empty; an empty array ends in onNoData("class").
                        if (null != arrayResult.getData() && !arrayResult.getData().isEmpty()) {
                            Log.d("tttt", "listener" + listener);
                            Log.d("tttt", "33333");
                            listener.showData("class");
                            Log.d("tttt", "tttttt");
                            listener.setServerDistance(arrayResult.getData());
                            Log.d("tttt", "lllllll");
                        } else {
                            Log.d("tttt", "444444");
                            listener.onNoData("class");
                        }

                    } else {
                        Log.d("tttt", "55555");
                        listener.onNoData("class");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or a throwing listener lands here; its text is logged and the
                    // listener is told there is no data.
                    Log.d("tttt", "666666");
                    Log.d("tttt", e.toString());
                    e.printStackTrace();
                    try {
                        listener.onNoData("class");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 附近的列表
     */
    public void serviceList1(final String region_id, final String lat, final String lon, final int page, final OnServiceListListener listener) {
        // The page number goes out as p together with lat, lon and region_id, all sent as given.
        // For example, if page 3 comes back with an empty list, onNoData("list") is called and
        // setPage is not, so this call records no page 3.
        RequestParams params = new RequestParams();
        params.put("p", page);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("region_id", region_id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_list", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The body is logged only after the Result parse has succeeded.
                    Log.d("Interacter1", "ServiceInteracter1" + responseString);
                    if (result.getCode() == 1) {
                        ArrayResult<SerivceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("list");
                            Log.d("erviceInteracter1", "ServiceInteracter1");
                            listener.setServiceListAdpater(details.getData());
                            // page is the captured method argument, not a value read from the
                            // reply, and is set after the adapter receives the rows.
                            listener.setPage(page);
                        } else {
                            listener.onNoData("list");
                        }
                    } else {
                        listener.onNoData("list");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 按服务id查商家详情
     */
    public void serviceDetail(final String id, final OnServiceDetailsListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // The service id goes out as "id".
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_detail", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Detail replies hold a single object, so ObjectResult is used and only a null
                    // data counts as empty; there is no list to check.
                    if (result.getCode() == 1) {
                        ObjectResult<ServiceDetailModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<ServiceDetailModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("details");
                            listener.setServiceDetails(details.getData());
                        } else {
                            listener.onNoData("details");
                        }
                    } else {
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 获取商家返利信息接口(登录)
     */
    public void serviceBuyBill(final String username, final String password, final String supplier_id, final String price, final String isOpen, final OnServiceBuyBillListener listener) {
        // Sends the credentials, supplier_id, price and the rebate_isopen flag, with isOpen passed
        // through as a string unchanged. A non-null ServiceBuyBillModel goes to setRebateModel;
        // every other outcome ends in onNoData("details"), the key the order calls also use with
        // this listener type.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", supplier_id);
        params.put("rebate_isopen", isOpen);
        params.put("price", price);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Order/get_rebate_info", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<ServiceBuyBillModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<ServiceBuyBillModel>>() {
                        });
                        // A code-1 reply with null data is reported as no data, without onResult.
                        if (details.getData() != null) {
                            listener.showData("details");
                            listener.setRebateModel(details.getData());
                        } else {
                            listener.onNoData("details");
                        }
                    } else {
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 提交订单（有返利）
     */
    public void ServiceCreatBill(final String username, final String password, final String supplier_id, final String price, final String rebate_id, final String rebate_isopen, final OnServiceBuyBillListener listener) {
        // Shares its endpoint with the five-argument overload below; this one also sends rebate_id
        // and rebate_isopen. Both hand the resulting OrderDetailsInfoModel to setPayRebate.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", supplier_id);
        params.put("rebate_id", rebate_id);
        params.put("rebate_isopen", rebate_isopen);
        params.put("price", price);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Order/createOrderInfo", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    // A code other than 1 reports onNoData first and then the server's code and
                    // message.
                    if (result.getCode() == 1) {
                        ObjectResult<OrderDetailsInfoModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDetailsInfoModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("details");
                            listener.setPayRebate(details.getData());
                        } else {
                            listener.onNoData("details");
                        }
                    } else {
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 提交订单（无返利）
     */
    public void ServiceCreatBill(final String username, final String password, final String supplier_id, final String price, final OnServiceBuyBillListener listener) {
        // Same endpoint and handling as the overload above, but no rebate fields are put into
        // params, so the request carries neither rebate_id nor rebate_isopen.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", supplier_id);
        params.put("price", price);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Order/createOrderInfo", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderDetailsInfoModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDetailsInfoModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("details");
                            listener.setPayRebate(details.getData());
                        } else {
                            listener.onNoData("details");
                        }
                    } else {
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 提交返利订单
     */
    public void serviceCreatFormalOrder(final String username, final String password, final String orderId, final String rebateId, final String isopen, final OnServiceBuyBillListener listener) {
        // orderId is sent as reservation_order_id, beside rebate_id and rebate_isopen; the reply
        // is handled exactly like the order creation calls and ends in setPayRebate or
        // onNoData("details").
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("reservation_order_id", orderId);
        params.put("rebate_id", rebateId);
        params.put("rebate_isopen", isopen);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Order/formal_order", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ObjectResult<OrderDetailsInfoModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDetailsInfoModel>>() {
                        });
                        if (details.getData() != null) {
                            listener.showData("details");
                            listener.setPayRebate(details.getData());
                        } else {
                            listener.onNoData("details");
                        }
                    } else {
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 发送参数
     */
    public void sendPwd(final String username, final String password, final String mobile, final onInviteAllianceListener listener) {
        // The phone number goes out under the key mobile here, while sendPwd2 sends it as phone to
        // a different path.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("mobile", mobile);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Unionsupplier/usend", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Parsed first so code and msg are ready; a body that is not valid JSON fails
                    // here, before the JSONObject pass, and goes to onNoData.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    //获取data中的supplier_id
                    JSONObject json = new JSONObject(responseString).optJSONObject("data");
                    // optJSONObject gives null when data is absent or not an object, so
                    // getSupplierId is skipped; when data exists without supplier_id, optString
                    // yields an empty string, which is still passed on.
                    if (json != null) {
                        String supplierId = json.optString("supplier_id");
                        listener.getSupplierId(supplierId);
                    }
                    // onResult runs whatever the code is, after getSupplierId when both happen;
                    // unlike the list calls, a non-1 code does not trigger onNoData here.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 发送参数2
     */
    public void sendPwd2(final String username, final String password, final String mobile, final onInviteAllianceListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("phone", mobile);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Servicermd/validate_phone", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only code and msg are used; any data in the reply is ignored.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("details");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 邀下单中-资料上传
     */
    public void upLoadUserInviteInfo(final String username, final String password, final InviteAllianceBean bean,
                                     final String companyType, final String companyName, final String licenceNum,
                                     final String licencePath, final String logoPath, final List<ImageBean> list, final OnBreezeListener listener) {
        // The bean's longitude and latitude go out as x and y. The licence and logo are scaled and
        // saved first, then compressImages adds the extra pictures, and only then is the request
        // sent, so every file part is in params before send.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", bean.getSupplierId());
        params.put("supplier_name", bean.getSupplierName());
        params.put("province", bean.getProvince());
        params.put("city", bean.getCity());
        params.put("district", bean.getDistrict());
        params.put("address", bean.getAddress());
        params.put("type_id", bean.getTypeId());
        params.put("act", bean.getAct());
        params.put("x", bean.getLongitude());
        params.put("y", bean.getLatitude());
        params.put("contact", bean.getContact());
        params.put("tel", bean.getTel());
        params.put("company_type",companyType);
        params.put("company_name",companyName);
        params.put("business_licence_number",licenceNum);
        // 处理执照、logo
        Bitmap licenceImage = null;
        Bitmap logoImage = null;
        String licence = "./sdcard/DCIM/CY4S/" + "invite_licence.jpg";
        String logo = "./sdcard/DCIM/CY4S/" + "invite_logo.jpg";
        File licenceFile = null;
        File logoFile = null;
        // Both scaleBitmap calls run before the try, so only the save and put steps inside it are
        // covered by the IOException handler.
        licenceImage = BitmapUtil.getInstance().scaleBitmap(licencePath);
        logoImage = BitmapUtil.getInstance().scaleBitmap(logoPath);
        try {
            // The File is built only when saveMyBitmap returns true, and its name uses the same
            // invite_licence stem passed to saveMyBitmap. Both saves share one try, so an
            // IOException from the licence save skips the logo as well.
            if (BitmapUtil.getInstance().saveMyBitmap(licenceImage, "invite_licence")) {
                licenceFile = new File(licence);
            }
            if (BitmapUtil.getInstance().saveMyBitmap(logoImage, "invite_logo")) {
                logoFile = new File(logo);
            }
            if (licenceFile != null) {
                params.put("zhizhao", licenceFile);
            }
            if (logoFile != null) {
                params.put("supplier_logo", logoFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 处理上传图片文件
        compressImages(list, params);
        // Unlike upLoadUserInviteInfo2, this request is sent even when the licence or logo part
        // was not added.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Unionsupplier/supplier_ruzhu", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed upload only reports "upload_user_invite_info".
                listener.onNoData("upload_user_invite_info");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Any parsed reply, success or not, goes to onResult; only a parse failure or
                    // a throwing listener reaches onNoData.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("upload_user_invite_info");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 邀下单中-资料上传2
     */
    public void upLoadUserInviteInfo2(final String username, final String password, final String mobile, final InviteAllianceBean bean,
                                      final String companyType, final String companyName, final String licenceNum,
                                      final String licencePath, final String logoPath, final List<ImageBean> list, final OnBreezeListener listener) {
        // Takes the same fields as upLoadUserInviteInfo plus mobile, and sends them to a different
        // path.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("supplier_id", bean.getSupplierId());
        params.put("supplier_name", bean.getSupplierName());
        params.put("province", bean.getProvince());
        params.put("city", bean.getCity());
        params.put("district", bean.getDistrict());
        params.put("address", bean.getAddress());
        params.put("type_id", bean.getTypeId());
        params.put("act", bean.getAct());
        params.put("x", bean.getLongitude());
        params.put("y", bean.getLatitude());
        params.put("contact", bean.getContact());
        params.put("tel", bean.getTel());
        params.put("company_type",companyType);
        params.put("company_name",companyName);
        params.put("business_licence_number",licenceNum);
        // 处理执照、logo
        Bitmap licenceImage = null;
        Bitmap logoImage = null;
        String licence = "./sdcard/DCIM/CY4S/" + "invite_licence.jpg";
        String logo = "./sdcard/DCIM/CY4S/" + "invite_logo.jpg";
        File licenceFile = null;
        File logoFile = null;
        licenceImage = BitmapUtil.getInstance().scaleBitmap(licencePath);
        logoImage = BitmapUtil.getInstance().scaleBitmap(logoPath);
        try {
            // As in upLoadUserInviteInfo, an IOException from the licence save leaves both files
            // null.
            if (BitmapUtil.getInstance().saveMyBitmap(licenceImage, "invite_licence")) {
                licenceFile = new File(licence);
            }
            if (BitmapUtil.getInstance().saveMyBitmap(logoImage, "invite_logo")) {
                logoFile = new File(logo);
            }
            if (licenceFile != null) {
                params.put("zhizhao", licenceFile);
            }
            if (logoFile != null) {
                params.put("supplier_logo", logoFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Here both images are required: if either file is null, onMessage is called and the
        // method returns before compressImages or any request, so the listener gets no onResult or
        // onNoData for this attempt.
        if (licenceFile == null || logoFile == null) {
            listener.onMessage("图片获取失败");
            return;
        }
        // 处理上传图片文件
        compressImages(list, params);
        // The extra pictures are added only after both required images passed the check above.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "Interface/Servicermd/register_supplier", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onNoData("upload_user_invite_info");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("upload_user_invite_info");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 压缩照片
     */
    private void compressImages(List<ImageBean> list, RequestParams params) {
        // Collects every path except the add_image placeholder, but only when the list has more
        // than one entry; a list with a single entry adds nothing. Each kept path is scaled, saved
        // and put under img plus its position. Example: [a, b, add_image] sends img1 from a and
        // img2 from b.
        List<String> paths = new ArrayList<>();
        if (list != null && list.size() > 1) {
            for (ImageBean bean : list) {
                if (!"add_image".equals(bean.getImagePath())) {
                    paths.add(bean.getImagePath());
                }
            }
        }
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Bitmap Image = null;
                // Numbering follows the position among kept paths, so if saving the first picture
                // fails, the next is still sent as img2 and no img1 part exists.
                String compressPath = "./sdcard/DCIM/CY4S/" + "img" + (i + 1) + ".jpg";
                File compressFile = null;
                Image = BitmapUtil.getInstance().scaleBitmap(paths.get(i));
                try {
                    if (BitmapUtil.getInstance().saveMyBitmap(Image, "img" + (i + 1))) {
                        compressFile = new File(compressPath);
                    }
                    if (compressFile != null) {
                        params.put("img" + (i + 1), compressFile);
                    }
                } catch (IOException e) {
                    // An IOException for one picture is printed and the loop goes on with the
                    // next.
                    e.printStackTrace();
                }
            }
        }
    }
}
