/*
 * Wraps a set of car-insurance server endpoints. Each public method builds form parameters,
 * usually username and password, and POSTs them through the shared HttpUtil singleton to a path
 * appended to UrlConst.getServerUrlTP(). It then reports back asynchronously through a listener.
 * Most responses are first read as a generic Result to get the code: code 1 means success, after
 * which a typed ArrayResult or ObjectResult may be parsed and handed over. Other codes, HTTP
 * failures and parse exceptions go to onNoData with a tag string fixed per method. The
 * purchase-step methods report distinct result codes (1000, 1001, 1002).
 */
package cn.zendatra.interacter;

import android.graphics.Bitmap;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnCarBrandListListener;
import cn.zendatra.listener.OnCarInsurancePeopleListListener;
import cn.zendatra.listener.OnCarInsuranceProjectListListener;
import cn.zendatra.listener.OnCarInsuranceSupplierListListener;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderDetailsListener;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderListener;
import cn.zendatra.model.CarBrandModel;
import cn.zendatra.model.InsurancePeopleModel;
import cn.zendatra.model.InsuranceProjectCatModel;
import cn.zendatra.model.InsuranceSupplierModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderCasesModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONObject;

/**
 * 汽车保险接口
 */
public class CarInsuranceInteractor {
    /**
     * One HttpUtil instance shared by every request method, set once in the constructor and never
     * reassigned.
     */
    private HttpUtil httpUtil;

    public CarInsuranceInteractor() {
        // getInstance is a singleton accessor, so every CarInsuranceInteractor sends through the
        // same HttpUtil.
        this.httpUtil = HttpUtil.getInstance();
    }

    /**
     * 购买保险步骤1
     */
    public void buyInsuranceStep1(final String username, final String password, final String carId, final String carNoPrefix,
                                  final String carNo, final String brandId, final String seriesId,
                                  final String specId, final String engineNo, final String frameNo, final String date, final String city,
                                  final String licencePath, final String licenceDuplicationPath, final OnBreezeListener listener) {

        // Registers a car for step 1 with plate parts, model ids, engine and frame numbers and
        // register date. Nothing is validated locally, so null or empty values are passed to
        // RequestParams as given.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("no_part1", carNoPrefix);
        params.put("no_part2", carNo);
        params.put("brand_id", brandId);
        params.put("series_id", seriesId);
        params.put("spec_id", specId);
        params.put("engine_id", engineNo);
        params.put("frame_id", frameNo);
        params.put("register_date", date);
        // city is added only when non-empty, so for null or "" the server receives no city key at
        // all rather than a blank value.
        if (city != null && !city.isEmpty()) {
            params.put("city", city);
        }

        // After saveMyBitmap returns true for the names "image1" and "image2", the File objects
        // are built from these fixed paths. BitmapUtil is never asked where it wrote, so these
        // paths have to match where saveMyBitmap stores those names.
        String compressImage1 = "./sdcard/DCIM/CY4S/image1.jpg";
        String compressImage2 = "./sdcard/DCIM/CY4S/image2.jpg";

        // The image block runs only if at least one licence path is non-empty. With both null or
        // empty, neither car_img1 nor car_img2 is put into the request.
        if ((licencePath != null && !licencePath.isEmpty()) || (licenceDuplicationPath != null && !licenceDuplicationPath.isEmpty())) {
            File img1File = null;
            File img2File = null;

            try {
                if (licencePath != null && !licencePath.isEmpty() && !licencePath.contains("http")) {
                    Bitmap image1 = BitmapUtil.getInstance().scaleBitmap(licencePath);
                    try {
                        // The file is attached only when saving reports true. A false return or an
                        // IOException leaves img1File null, which triggers the early return below.
                        if (BitmapUtil.getInstance().saveMyBitmap(image1, "image1")) {
                            img1File = new File(compressImage1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A local image that could not be scaled or saved aborts the whole call before
                    // any request is sent. The listener gets only onMessage, not onNoData or
                    // onResult.
                    if (img1File == null) {
                        listener.onMessage("图片获取失败");
                        return;
                    }
                }
                if (licenceDuplicationPath != null && !licenceDuplicationPath.isEmpty() && !licenceDuplicationPath.contains("http")) {
                    Bitmap image2 = BitmapUtil.getInstance().scaleBitmap(licenceDuplicationPath);
                    try {
                        // Same scale-then-save sequence as the first image, under the name
                        // "image2".
                        if (BitmapUtil.getInstance().saveMyBitmap(image2, "image2")) {
                            img2File = new File(compressImage2);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The second image fails the same way. If the first image was already saved,
                    // it is not sent either, because the method returns before the request.
                    if (img2File == null) {
                        listener.onMessage("图片获取失败");
                        return;
                    }
                }
                // An empty string is put when there is no file, so once this block runs, both keys
                // are always present in the form.
                if (img1File != null) {
                    params.put("car_img1", img1File);
                } else {
                    params.put("car_img1", "");
                }
                if (img2File != null) {
                    params.put("car_img2", img2File);
                } else {
                    params.put("car_img2", "");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        // car_id is included only when non-empty; callers that have no car id simply omit it.
        if (carId != null && !carId.isEmpty()) {
            params.put("car_id", carId);
        }

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/newaddcarHander", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("buy1");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only code and msg are read here; the body is not mapped to a typed model for
                    // this step.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // On code 1 the listener gets showData and then onResult(1000, raw JSON). The
                    // whole response string is handed over so the caller can read fields itself.
                    // Any other code forwards the server's own code and msg.
                    if (result.getCode() == 1) {
                        listener.showData("buy1");
                        listener.onResult(1000, responseString);
                    } else {
                        listener.onNoData("buy1");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("buy1");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 购买保险步骤1
     */
    public void buyInsuranceStep1New(final String username, final String password, final String province, final String city,
                                     final String attachDate, final String insurer, final String carId,
                                     final String addressId, final OnBreezeListener listener) {

        // Unlike buyInsuranceStep1, all eight values are put unconditionally with no empty checks
        // and no images. The insurer argument is sent under the key insurer_id.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("province", province);
        params.put("city", city);
        params.put("attach_date", attachDate);
        params.put("insurer_id", insurer);
        params.put("car_id", carId);
        params.put("address_id", addressId);

        // The reporting scheme matches buyInsuranceStep1, including success code 1000 with the raw
        // response. Only the "buy1_new" tag tells the two apart on the listener side.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/editcarHander", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("buy1_new");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 yields showData then onResult(1000, responseString); other codes
                    // yield onNoData then onResult with the server code and msg.
                    if (result.getCode() == 1) {
                        listener.showData("buy1_new");
                        listener.onResult(1000, responseString);
                    } else {
                        listener.onNoData("buy1_new");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("buy1_new");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 购买保险步骤2
     */
    public void buyInsuranceStep2(final String username, final String password, final String suppliserIds, final String goods, final OnBreezeListener listener) {
        // Sends the chosen supplier ids and goods for step 2. Both strings are passed through
        // unchanged, so any list formatting inside them is the caller's.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", suppliserIds);
        params.put("goods", goods);
        // Logs the target URL before sending, for debugging.
        LogUtil.debug(UrlConst.getServerUrlTP() + "interface/insurancezhl/newbuyHander");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/newbuyHander", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("buy2");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is parsed twice: once as Result for code and msg, and once as a
                    // JSONObject to reach data.preorder, which Result does not expose.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    JSONObject object = new JSONObject(responseString);
                    JSONObject dataObject = object.optJSONObject("data");
                    // A missing or non-object data field makes preorder "", so the success message
                    // still ends with a comma.
                    String preorder = dataObject != null ? dataObject.optString("preorder") : "";

                    if (result.getCode() == 1) {
                        listener.showData("buy2");
                        // Success is reported as code 1001 with msg and preorder joined by a
                        // comma. Example: msg "ok", preorder "P123" gives "ok,P123", and the
                        // listener has to split it apart.
                        listener.onResult(1001, result.getMsg() + "," + preorder);
                    } else {
                        listener.onNoData("buy2");
                        // The failure message also gets a trailing comma, e.g. "fail,", so callers
                        // splitting on the comma see the same two-part shape in both branches.
                        listener.onResult(result.getCode(), result.getMsg() + ",");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("buy2");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 回调询价成功的保险公司
     */
    public void askPriceSuccessUpData(final String username, final String password, final String suppliserIds, final String goods, final String preorder) {
        // Posts supplier ids, goods and a preorder value; the preorder format matches what
        // buyInsuranceStep2 puts after the comma. There is no listener: onFailure is empty and
        // onSuccess only parses the body, catching any parse exception, so the caller gets no
        // outcome.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("supplier_id", suppliserIds);
        params.put("goods", goods);
        params.put("preorder", preorder);
        // Sent to the newgetpriceinfo endpoint with the same credential pair as the purchase
        // steps.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/newgetpriceinfo", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The parsed Result is not inspected, so a non-1 server code is not
                    // distinguished from success here.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 购买保险步骤3
     */

    public void buyInsuranceStep3(final String username, final String password,
                                  final String offerId, final String supplierId, final String rebateId,
                                  final OnBreezeListener listener) {
        // Step 3 sends offerId as offer_order_id together with supplier_id. rebateId is not put
        // into the parameters.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("offer_order_id", offerId);
        params.put("supplier_id", supplierId);
        // Logs the pay endpoint URL before sending.
        LogUtil.debug(UrlConst.getServerUrlTP() + "interface/insurance/pay");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/pay", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("buy3");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 reports onResult(1002, msg). Unlike steps 1 and 2, only the server
                    // message is passed on, not the raw body or an extra value.
                    if (result.getCode() == 1) {
                        listener.showData("buy3");
                        listener.onResult(1002, result.getMsg());
                    } else {
                        listener.onNoData("buy3");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("buy3");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取用户的保险订单
     */
    public void getUserInsuranceAppointmentOrderList(final String username, final String password, final int page,
                                                     final OnUserInsuranceAppointmentOrderListener listener) {

        // The page number is sent as a string, e.g. page 2 becomes "2". The server handles paging;
        // this method keeps no page state.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("page", "" + page);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/inslist", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The typed list is parsed only after code 1 is confirmed, so a failure
                        // body never has to fit ArrayResult.
                        ArrayResult<UserInsuranceAppointmentOrderModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserInsuranceAppointmentOrderModel>>() {
                        });
                        // A success code with a null or empty list is reported only as
                        // onNoData("order"), without onResult. Callers paging past the last page
                        // therefore see no message, just the no-data signal.
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            listener.showData("order");
                            listener.setUserInsuranceAppointmentOrderList(data.getData());
                        } else {
                            listener.onNoData("order");
                        }
                    } else {
                        // Non-success codes give onNoData followed by onResult carrying the
                        // server's code and msg.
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
     * 获取保险订单的订单详情
     */
    public void getUserInsuranceAppointmentOrderDetails(final String username, final String password, final String offerId,
                                                        final OnUserInsuranceAppointmentOrderDetailsListener listener) {
        // offerId is sent under the key "id". Results go to the same listener type and "order" tag
        // as the list call, so one screen can share handling.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", offerId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/insdetail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The body is mapped to ObjectResult with a single
                        // UserInsuranceAppointmentOrderCasesModel. data.getData() is passed on
                        // without a null check.
                        ObjectResult<UserInsuranceAppointmentOrderCasesModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserInsuranceAppointmentOrderCasesModel>>() {
                        });
                        listener.showData("order");
                        listener.setUserInsuranceAppointmentOrderDetails(data.getData());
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
     * 获取用户的已经支付的保险订单的订单详情
     */
    public void getUserInsuranceOrderDetails(final String username, final String password, final String orderId,
                                             final OnUserInsuranceAppointmentOrderDetailsListener listener) {
        // Same request shape and response handling as getUserInsuranceAppointmentOrderDetails, but
        // for paid orders via formal_order_detail. orderId is sent as "id".
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/formal_order_detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Paid and unpaid order details map to the same model class and reach the
                        // listener through the same setUserInsuranceAppointmentOrderDetails
                        // method.
                        ObjectResult<UserInsuranceAppointmentOrderCasesModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserInsuranceAppointmentOrderCasesModel>>() {
                        });
                        listener.showData("order");
                        listener.setUserInsuranceAppointmentOrderDetails(data.getData());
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
     * 获取保险公司
     */
    public void getInsuranceSupplierList(final OnCarInsuranceSupplierListListener listener) {
        // Uses the send overload without RequestParams, so no credentials are sent; the supplier
        // list is fetched anonymously.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/supplier", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("supplier");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<InsuranceSupplierModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsuranceSupplierModel>>() {
                        });

                        // On code 1 the list is handed over even if it is null or empty. No
                        // emptiness check is made here, unlike the order and people lists.
                        listener.showData("supplier");
                        listener.setInsuranceSupplierListAdapter(data.getData());
                    } else {
                        listener.onNoData("supplier");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or listener exceptions become onNoData("supplier"), without onResult.
                    listener.onNoData("supplier");
                }
            }
        });
    }

    /**
     * 获取车主的人员信息
     */
    public void getInsurancePeopleList(final String username, final String password, final OnCarInsurancePeopleListListener listener) {
        // Only the credentials are sent; the server picks whose people records to return from
        // them.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/get_insurance_info", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("people");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<InsurancePeopleModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsurancePeopleModel>>() {
                        });
                        // A success code with a null or empty list triggers onNoData and also
                        // onResult with the server's code, so the listener can receive onResult(1,
                        // msg) in this case.
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            listener.showData("people");
                            listener.setPeopleList(data.getData());
                        } else {
                            listener.onNoData("people");
                            listener.onResult(result.getCode(), result.getMsg());
                        }
                    } else {
                        // Non-success codes are reported the same way as the empty case, so
                        // onResult with the server code always follows onNoData("people") here.
                        listener.onNoData("people");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("people");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 购买保险获取保险项目
     */
    public void getInsuranceProjectList(final OnCarInsuranceProjectListListener listener) {
        // Uses the no-params overload like the supplier call; the goods catalogue is requested
        // without credentials.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/ins_goods", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("project");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The response is mapped into InsuranceProjectCatModel entries and passed
                        // to the listener as received, with no emptiness check.
                        ArrayResult<InsuranceProjectCatModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsuranceProjectCatModel>>() {
                        });

                        listener.showData("project");
                        listener.setInsuranceProjectList(data.getData());
                    } else {
                        listener.onNoData("project");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or listener failures give onNoData("project") only.
                    listener.onNoData("project");
                }
            }
        });
    }

    /**
     * 保险订单已经成功支付的情况下，获取保单下载链接
     */
    public void getDownloadPolicyLinkCar(final String username, final String password, final String invoiceNo, final OnBreezeListener listener) {
        // Requests the policy document for a paid order by invoice number, on a mobile/index path
        // rather than the interface/ prefix used elsewhere.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("invoice_no", invoiceNo);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "mobile/index/return_invoice", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("policy");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The raw response is logged before parsing.
                    LogUtil.debug(responseString);
                    // Parsed with org.json only, not Jackson, so no Result object is built here.
                    JSONObject obj = new JSONObject(responseString);
                    // optInt defaults to 0, so a body with no code field counts as a failure and
                    // is reported as onResult(0, msg).
                    if (1 == obj.optInt("code", 0)) {
                        if (obj.optJSONObject("data") != null) {
                            // pay_note is appended to the server base URL to form the link.
                            // Example: a pay_note of "upload/p.pdf" yields getServerUrlTP() +
                            // "upload/p.pdf". showData is not called on this success path.
                            listener.onResult(1000, UrlConst.getServerUrlTP() + obj.optJSONObject("data").optString("pay_note"));
                        } else {
                            // A code of 1 without a data object is treated as no data, with no
                            // onResult.
                            listener.onNoData("policy");
                        }
                    } else {
                        listener.onNoData("policy");
                        // optString returns "" when msg is absent, so the listener receives a
                        // non-null message.
                        listener.onResult(obj.optInt("code", 0), obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("policy");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 根据车架号查询车型
     */
    public void getCarModelByFrameNo(final String frameNo, final OnCarBrandListListener listener) {
        // The frame number is sent as realInput; no credentials are sent, so this lookup does not
        // depend on a logged-in user.
        RequestParams params = new RequestParams();
        params.put("realInput", frameNo);

        // The path uses the joggle/ prefix, unlike the interface/ paths of the other calls.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/insurancezhl/selectcarinfo", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("carInfo");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The car model matches are mapped to CarBrandModel entries, the same
                        // model used for brand lists elsewhere in the listener.
                        ArrayResult<CarBrandModel> array = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CarBrandModel>>() {
                        });
                        if (array.getData() != null && !array.getData().isEmpty()) {
                            // Here the data is set before showData is called, the reverse of the
                            // other methods. The adapter is filled by the time the view is told to
                            // show it.
                            listener.setCarBrandListAdapter(array.getData());
                            listener.showData("carInfo");
                        } else {
                            // A success code with no matches gives onNoData("carInfo") only, so an
                            // unknown frame number produces no message.
                            listener.onNoData("carInfo");
                        }
                    } else {
                        listener.onNoData("carInfo");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or listener exceptions end in onNoData("carInfo"), guarded so a second
                    // exception is only printed.
                    e.printStackTrace();
                    try {
                        listener.onNoData("carInfo");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
