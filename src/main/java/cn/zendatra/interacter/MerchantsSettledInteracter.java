/*
 * Sends merchant and service-provider settlement requests to two backend bases, an EC base for the
 * php endpoints and a TP base for the interface/servicenew endpoints, and turns each JSON reply
 * into listener callbacks. Each public method builds a RequestParams form and posts it through the
 * shared HttpUtil. An anonymous TextHttpResponseHandler then parses the body with JacksonUtil into
 * Result, ObjectResult or ArrayResult and calls the listener. Server code 1 marks success
 * everywhere except validatePhone and validateEmail, which test the data field instead. Outcomes
 * reach callers as fixed numbers (-1000/1000, -999/999, 666) and as the string tags "level",
 * "class", "type" and "reg". The only state is the HttpUtil instance, and the methods need no call
 * order.
 */
package cn.zendatra.interacter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnCompanyTypeListener;
import cn.zendatra.listener.OnMerchantsSettledListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnMerchantsSettledServerLevelListener;
import cn.zendatra.listener.OnMerchantsSettledStoreClassListener;
import cn.zendatra.listener.OnMerchantsSettledStoreLevelListener;
import cn.zendatra.listener.OnServiceUpdateResultListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.MerchantsSettledServerLevelModel;
import cn.zendatra.model.MerchantsSettledStoreClassModel;
import cn.zendatra.model.MerchantsSettledStoreLevelModel;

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

/**
 * Wraps the merchant-settlement HTTP calls. Every method returns at once and reports later through
 * its listener on the response handler. A body that fails to parse is printed and reported as on
 * a failed request.
 */
public class MerchantsSettledInteracter{

    /**
     * Obtained once in the constructor from HttpUtil.getInstance(). Every request method posts
     * through this one object, and it is the only state the class keeps.
     */
    HttpUtil httpUtil;

    public MerchantsSettledInteracter() {
        httpUtil = HttpUtil.getInstance();
    }

    //验证是否提交过
    public void checkRegistered(final String user_id, final String password,final OnBreezeListener resultListener) {
        // Posts the credentials to the EC suppliersCheck endpoint. On server code 1 the Integer in
        // data becomes the listener's result code, so the caller receives the check value itself.
        // Any other code, a failed request or an unparsable body gives -1000. Example: a reply
        // with code 1 and data 2 yields onResult(2, msg), and a reply with code 0 yields
        // onResult(-1000, msg).
        RequestParams requestParams = new RequestParams();
        // The user id is sent under "username".
        requestParams.put("username", user_id);
        requestParams.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/suppliersCheck.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On a failed request the response text s becomes the message, not the throwable.
                resultListener.onResult(-1000, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Parsed straight into ObjectResult<Integer> in one pass, unlike the list
                    // fetches, which read a plain Result first.
                    ObjectResult<Integer> checkResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<Integer>>() {
                    });

                    if(checkResult.getCode() == 1){
                        resultListener.onResult(checkResult.getData(),checkResult.getMsg());
                    }else{
                        resultListener.onResult(-1000,checkResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback call is wrapped again, so an exception thrown by the listener
                    // itself is only printed and does not escape the handler.
                    try {
                        resultListener.onResult(-1000, s);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //验证是否提交过,新接口
    public void checkRegisteredNew(final String name,final String password,final OnBreezeListener resultListener) {
        // Same contract as checkRegistered: code 1 passes data through as the result code, and
        // everything else gives -1000. The request goes to the TP base's servicenew supplier_check
        // endpoint, with the name argument sent under "username".
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", name);
        requestParams.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/supplier_check", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                resultListener.onResult(-1000, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ObjectResult<Integer> checkResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<Integer>>() {
                    });

                    if(checkResult.getCode() == 1){
                        resultListener.onResult(checkResult.getData(),checkResult.getMsg());
                    }else{
                        resultListener.onResult(-1000,checkResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        resultListener.onResult(-1000, s);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    //验证手机号是否已经注册
    public void validatePhone(final String phone,final OnBreezeListener resultListener){
        // Asks the EC usercheckPhone endpoint about one phone number. The server code is never
        // read here; only data decides. Data 1 gives onResult(1000, msg), any other value gives
        // onResult(-1000, msg), and a failure gives -1000 with the raw text.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phone);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/usercheckPhone.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure and a negative answer share -1000, so a listener cannot tell a network
                // error from a "not 1" reply by code alone.
                resultListener.onResult(-1000, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ObjectResult<Integer> phoneResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<Integer>>() {
                    });

                    // getData() is an Integer, so == 1 unboxes it. Null data throws inside the
                    // try, and is then reported as -1000, as a failed request is.
                    if (phoneResult.getData() == 1) {
                        resultListener.onResult(1000, phoneResult.getMsg());

                    } else {
                        resultListener.onResult(-1000, phoneResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        resultListener.onResult(-1000, s);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    //验证邮箱是否已经注册
    public void validateEmail(final String email,final OnBreezeListener resultListener){
        // Mirrors validatePhone for an email address but uses 999 and -999 instead of 1000 and
        // -1000. A listener shared by both checks can therefore tell the replies apart by
        // magnitude.
        RequestParams requestParams = new RequestParams();
        requestParams.put("email", email);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/usercheckEmail.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request here reports -999, matching the negative answer of this check.
                resultListener.onResult(-999, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ObjectResult<Integer> emailResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<Integer>>() {
                    });

                    // Same unboxing rule as the phone check. Null data throws inside the try and
                    // ends in the catch as -999 with the raw text.
                    if (emailResult.getData() == 1) {
                        resultListener.onResult(999, emailResult.getMsg());

                    } else {
                        resultListener.onResult(-999, emailResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        resultListener.onResult(-999, s);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取店铺星级
    public void getStoreLevelList(final OnMerchantsSettledStoreLevelListener levelListener){
        // The form is empty; the store-level list needs only the POST to the EC supplierRank
        // endpoint.
        RequestParams requestParams = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/supplierRank.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The listener call is wrapped so that an exception raised in onNoData does not
                // escape the HTTP callback.
                try {

                    levelListener.onNoData("level");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    // Only this fetch and the register calls write the raw body to the debug log.
                    LogUtil.debug(s);
                    // The body is parsed twice: first as a plain Result to read the code, then,
                    // only when the code is 1, as a typed ArrayResult. An error reply is therefore
                    // handled from the plain Result without binding its data to the model type.
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<MerchantsSettledStoreLevelModel> arrayResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<MerchantsSettledStoreLevelModel>>() {
                        });
                        // Null and empty lists both count as no data. showData runs before
                        // setStoreLevel, so the listener is told to show its view before it
                        // receives the items.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            levelListener.showData("level");
                            levelListener.setStoreLevel(arrayResult.getData());

                        } else {
                            levelListener.onNoData("level");
                        }
                    } else {
                        // On a server error the listener first gets onNoData and then onResult
                        // with the server's own code and message. A failed request gets onNoData
                        // only.
                        levelListener.onNoData("level");
                        levelListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        levelListener.onNoData("level");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取店铺类型
    public void getStoreClassList(final OnMerchantsSettledStoreClassListener classListener){
        // Same flow as getStoreLevelList but against the EC supplierClassy endpoint, with the tag
        // "class" and setStoreClass receiving the list. The body is not logged here.
        RequestParams requestParams = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/supplierClassy.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {

                    classListener.onNoData("class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // A malformed body throws out of json2pojo and ends in the catch, which
                    // reports "class" as no data without any result code.
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<MerchantsSettledStoreClassModel> classResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<MerchantsSettledStoreClassModel>>() {
                        });

                        if (classResult.getData() != null && !classResult.getData().isEmpty()) {
                            classListener.showData("class");
                            classListener.setStoreClass(classResult.getData());

                        } else {
                            classListener.onNoData("class");
                        }
                    } else {
                        // Order the caller can rely on: onNoData comes before onResult.
                        classListener.onNoData("class");
                        classListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        classListener.onNoData("class");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取服务商星级
    public void getServerLevelList(final OnMerchantsSettledServerLevelListener levelListener){
        // Service-provider ranks come from the EC serviceRank endpoint with the same two-pass
        // parse and the same "level" tag as store ranks. A screen that loads both tells them apart
        // by listener type, not by tag.
        RequestParams requestParams = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/serviceRank.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {

                    levelListener.onNoData("level");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<MerchantsSettledServerLevelModel> arrayResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<MerchantsSettledServerLevelModel>>() {
                        });
                        // Example: code 1 with an empty array reaches onNoData("level") and never
                        // calls setServerLevel.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            levelListener.showData("level");
                            levelListener.setServerLevel(arrayResult.getData());

                        } else {
                            levelListener.onNoData("level");
                        }
                    } else {
                        levelListener.onNoData("level");
                        levelListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        levelListener.onNoData("level");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取服务商类型
    public void getServerClassList(final OnMerchantsSettledServerClassListener classListener){
        // Service-provider categories come from the TP base, unlike the other three list fetches,
        // which use the EC base. Otherwise the flow matches getStoreClassList with the tag
        // "class".
        RequestParams requestParams = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/servicenew/get_service_category", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {

                    classListener.onNoData("class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (1 == result.getCode()) {
                        ArrayResult<MerchantsSettledServerClassModel> classResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<MerchantsSettledServerClassModel>>() {
                        });

                        if (classResult.getData() != null && !classResult.getData().isEmpty()) {
                            classListener.showData("class");
                            classListener.setServerClass(classResult.getData());

                        } else {
                            classListener.onNoData("class");
                        }
                    } else {
                        classListener.onNoData("class");
                        classListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        classListener.onNoData("class");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //提交审核信息
    public void register(String user_id, MerchantsSettledParamsModel settledParamsModel, String code, final OnMerchantsSettledListener merchantsSettledListener){
        // First register overload: builds the settlement form from a MerchantsSettledParamsModel
        // and posts it to the EC supplier_cs endpoint. applynum and country are fixed strings in
        // every request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("applynum","3");
        requestParams.put("user_id", user_id);
        // The protocol type decides how the store class is sent. "1" sends act=1 with rank_id.
        // Anything else, including null, sends type_id and no act field; null is safe because the
        // literal is the receiver of equals.
        if("1".equals(settledParamsModel.getTypeProtocol())){
            requestParams.put("act", "1");
            requestParams.put("rank_id", settledParamsModel.getStoreClass());

        }else{
            requestParams.put("type_id", settledParamsModel.getStoreClass());
        }
        requestParams.put("company_name", settledParamsModel.getStoreName());
        requestParams.put("country", "1");
        requestParams.put("province",settledParamsModel.getStoreProvince());
        requestParams.put("city", settledParamsModel.getStoreCity());
        requestParams.put("district", settledParamsModel.getStoreDistrict());
        requestParams.put("address", settledParamsModel.getStoreAddress());
        requestParams.put("tel", settledParamsModel.getStoreContactsPhone());
        // TextUtils.isEmpty treats null and "" alike, so the code field is left out entirely in
        // both cases.
        if(!TextUtils.isEmpty(code)){
            requestParams.put("code",code);
        }
        // Latitude goes under "y" and longitude under "x".
        requestParams.put("y", settledParamsModel.getLatitude());
        requestParams.put("x", settledParamsModel.getLongitude());
        // RequestParams.put with a File throws FileNotFoundException when the file does not exist.
        // The catch only prints it, so the form is still sent, just without the licence image.
        try {
            // No licence is attached when the filename is null or empty.
            if (settledParamsModel.getBusinessLicenceFilename() != null && !settledParamsModel.getBusinessLicenceFilename().isEmpty()) {
                requestParams.put("zhizhao", new File(settledParamsModel.getBusinessLicenceFilename()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The full URL with the encoded form is written to the error log before the request is
        // sent.
        LogUtil.error(UrlConst.getServerUrlEC() + "api/supplier_cs.php?" + requestParams.toString());
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/supplier_cs.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {
                    // A failed request reports onNoData("reg") and no result code.
                    merchantsSettledListener.onNoData("reg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    LogUtil.debug(s);
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    // On code 1 the server's message is replaced by a fixed "ok" and the code by
                    // 666. Any other code is passed on with its message unchanged.
                    if (1 == result.getCode()) {

                        merchantsSettledListener.onResult(666, "ok");
                    } else {

                        merchantsSettledListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        merchantsSettledListener.onNoData("reg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //提交审核信息
    public void register(String user_id, String storeName, String storeProvince, String storeClass, String storeCity, String storeDistrict, String storeAddress, String phone, String jing, String wei, String code, final OnMerchantsSettledListener merchantsSettledListener){
        // Second register overload: takes the fields as separate strings and posts the same EC
        // supplier_cs form, never with a licence file.
        RequestParams requestParams = new RequestParams();
        requestParams.put("applynum","3");
        requestParams.put("user_id", user_id);
        // storeClass is not sent itself here; it only chooses act. A class of "1" gives "1", and
        // anything else, null included, gives "0".
        if("1".equals(storeClass)){
            requestParams.put("act", "1");
        }else{
            requestParams.put("act", "0");
        }
        requestParams.put("company_name", storeName);
        requestParams.put("country", "1");
        requestParams.put("province",storeProvince);
        requestParams.put("city", storeCity);
        requestParams.put("district", storeDistrict);
        requestParams.put("address", storeAddress);
        requestParams.put("tel", phone);
        // wei is sent under "y" and jing under "x".
        requestParams.put("y", wei);
        requestParams.put("x", jing);
        // Unlike the model-based overload, code is put without an emptiness check.
        requestParams.put("code",code);
        // Same pre-send error-log line as the first overload.
        LogUtil.error(UrlConst.getServerUrlEC() + "api/supplier_cs.php?" + requestParams.toString());
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/supplier_cs.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {
                    // As in the other overloads, a failed request reports onNoData("reg") and no
                    // result code.
                    merchantsSettledListener.onNoData("reg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    LogUtil.debug(s);
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    // Same mapping as the first overload: code 1 becomes onResult(666, "ok"), and
                    // other codes pass through with the server's message.
                    if (1 == result.getCode()) {

                        merchantsSettledListener.onResult(666, "ok");
                    } else {

                        merchantsSettledListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        merchantsSettledListener.onNoData("reg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //提交审核信息,新接口
    public void register(final String name, final String password, String companyName, String companyType,
                         final String number, String imgUrl, String settlement_bank_account_name,
                         final String settlement_bank_account_number, final String settlement_bank_name,
                         final OnServiceUpdateResultListener merchantsSettledListener){
        // Third overload: posts the login, company and bank details to the TP base's servicenew
        // update_supplier endpoint and reports through an OnServiceUpdateResultListener.
        RequestParams requestParams = new RequestParams();

        requestParams.put("username", name);
        requestParams.put("password", password);
        requestParams.put("company_type", companyType);
        requestParams.put("company_name", companyName);
        requestParams.put("business_licence_number", number);
        requestParams.put("settlement_bank_account_name", settlement_bank_account_name);
        requestParams.put("settlement_bank_account_number", settlement_bank_account_number);
        requestParams.put("settlement_bank_name", settlement_bank_name);

        try {

            // The upload File points at this fixed path. It is created only when saveMyBitmap
            // returns true, so the request reads whatever is at this path when it is sent.
            String path = "./sdcard/DCIM/CY4S/zhizhao.jpg";
            File file = null;
            BitmapUtil bitmapUtil = BitmapUtil.getInstance();
            // File.length() returns 0 for a missing file. An absent or empty image therefore skips
            // compression and the zhizhao field, and the request goes out without a licence.
            File file1 = new File(imgUrl);
            if(file1!=null && file1.length()>0){
                // 压缩营业执照图片后再上传
                Bitmap bimap = bitmapUtil.scaleBitmap(imgUrl);
                try {
                    if(bitmapUtil.saveMyBitmap(bimap,"zhizhao")){
                        file = new File(path);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When saving fails or throws, the listener gets onMessage and the method returns
                // before any request is sent. Neither onResult nor onNoData follows in that case.
                if (file == null) {
                    merchantsSettledListener.onMessage("图片获取失败");
                    return;
                }
                requestParams.put("zhizhao", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Success and failure callbacks follow the same "reg" and 666 scheme as the EC overloads.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/update_supplier", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {
                    merchantsSettledListener.onNoData("reg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    LogUtil.debug(s);
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    // Code 1 maps to 666 but, unlike the EC overloads, keeps the server's own
                    // message.
                    if (1 == result.getCode()) {

                        merchantsSettledListener.onResult(666, result.getMsg());
                    } else {

                        merchantsSettledListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        merchantsSettledListener.onNoData("reg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取公司类型
    public void getCompanyTypeList(final OnCompanyTypeListener classListener){
        // Company types come from the TP base as a plain list of strings, handed to
        // OnCompanyTypeList.
        RequestParams requestParams = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/servicenew/company_type", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {

                    classListener.onNoData("class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (1 == result.getCode()) {
                        // Typed as ArrayResult<String>, so each company type arrives as a bare
                        // string with no id.
                        ArrayResult<String> classResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<String>>() {
                        });

                        if (classResult.getData() != null && !classResult.getData().isEmpty()) {
                            // The tags differ by path. Success, an empty list and a server error
                            // use "type", while a failed request and a parse exception use
                            // "class".
                            classListener.showData("type");
                            classListener.OnCompanyTypeList(classResult.getData());

                        } else {
                            classListener.onNoData("type");
                        }
                    } else {
                        classListener.onNoData("type");
                        classListener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // This fallback reports "class", so a listener that branches on the tag
                        // must accept both "type" and "class" for this call.
                        classListener.onNoData("class");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
