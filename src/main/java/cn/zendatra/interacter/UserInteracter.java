/*
 * Sends account requests to two servers: login, SMS codes, registration, profile and avatar
 * changes, password recovery, reset and change, phone binding, and real-name checks. Each method
 * fills RequestParams, posts through the shared HttpUtil and returns; results arrive later in
 * handler callbacks. Replies are first parsed as a plain Result. In most methods code 1 is
 * remapped to a method-specific listener code (999, 1000 or 1001), and any other code is passed on
 * with the server message. A transport failure or a parse exception reports the HTTP status code
 * with a fixed message. The two ID-card methods send a single "user" parameter built from JSON
 * that is Base64-encoded, RSA-encrypted, then Base64-encoded twice.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnMobileCheckCodeListener;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.MobileCheckCodeModel;
import cn.zendatra.model.UserModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.RSAUtils;
import me.taldano.breeze.library.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInteracter {

    /**
     * Package-private singleton from HttpUtil.getInstance(), shared by every request method in
     * this class.
     */
    HttpUtil httpUtil;

    public UserInteracter() {

        httpUtil = HttpUtil.getInstance();

    }

    /*
     * 用户登陆
     */
    public void login(String username, String password, final OnUserLoginListener listener) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Posts the raw credentials to the EC server's login script; the listener learns the
        // outcome only through the callbacks below.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userLogin.php",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            // A transport failure only signals onNoData("user"), with no code or
                            // message.
                            listener.onNoData("user");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {

                        try {

                            // The reply is parsed twice: once as Result to read the code, then,
                            // only on code 1, again as ArrayResult<UserModel> to read the user
                            // list.
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            if (result.getCode() == 1) {

                                ArrayResult<UserModel> resultUser = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserModel>>() {
                                });

                                // Code 1 with a null or empty list is treated like a failure, so
                                // callers never get a null user from setUserInfo.
                                if (resultUser.getData() == null || resultUser.getData().isEmpty()) {
                                    listener.onNoData("user");
                                } else {
                                    // showData is called before setUserInfo, and only the first
                                    // user in the list is passed on.
                                    listener.showData("user");
                                    listener.setUserInfo(resultUser.getData().get(0));
                                }

                            } else {
                                // Any other code calls onNoData first, then onResult with the
                                // server's code and message.
                                listener.onNoData("user");
                                listener.onResult(result.getCode(), result.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Nested try so that a listener exception thrown while handling the
                            // parse error does not escape the callback.
                            try {
                                listener.onNoData("user");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Requests an SMS code through the registration script. Code 1 becomes 999; other server codes
     * pass through. getCheckCodeNew does the same through a different script.
     */
    public void getCheckCode(String phone, final OnBreezeListener listener) {

        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userRegister.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure the HTTP status code itself becomes the listener code, paired
                        // with a fixed message.
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            if (result.getCode() == 1) {
                                listener.onResult(999, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Same request and parsing as getCheckCode, but posted to userSMS.php; code 1 is likewise
     * reported as 999.
     */
    public void getCheckCodeNew(String phone, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userSMS.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            if (result.getCode() == 1) {
                                listener.onResult(999, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 用户注册
     */
    public void register(String phone, String password, String checkCode, String parentId, final OnBreezeListener listener) {

        // Registration sends the phone, password, SMS code and parentId as given; none of them is
        // checked here.
        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        params.put("password", password);
        params.put("mobile_code", checkCode);
        params.put("parent_id", parentId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userMemberRegistration.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            if (result.getCode() == 1) {
                                // Success is reported as 1000 with the server message; other
                                // server codes pass through unchanged.
                                listener.onResult(1000, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 用户资料修改
     */
    public void updateUserInfo(String username, String password, final String name, String sex, String year, String month, String day, final OnBreezeListener listener) {

        // Sends the account credentials with the profile fields. The birthday goes as three
        // separate year, month and day parameters.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("user_name", name);
        params.put("sex", sex);
        params.put("birthdayYear", year);
        params.put("birthdayMonth", month);
        params.put("birthdayDay", day);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userProfile.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            if (result.getCode() == 1) {
                                // On success the name the caller submitted is returned instead of
                                // the server message, so the caller can show the new name without
                                // another request.
                                listener.onResult(1000, name);
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 获取找回密码验证返回信息
     */
    public void findPasswordStep1(final String phone, String code, final OnMobileCheckCodeListener listener) {
        // The phone number is sent under the "username" key together with the SMS code.
        RequestParams params = new RequestParams();
        params.put("username", phone);
        params.put("mobile_code", code);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userValidate.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            if (result.getCode() == 1) {

                                // On code 1 the reply is parsed again as
                                // ObjectResult<MobileCheckCodeModel>. The phone is copied into the
                                // model before it reaches the listener. Null data throws in
                                // setPhone and ends in the status-code message.
                                ObjectResult<MobileCheckCodeModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<MobileCheckCodeModel>>() {
                                });

                                MobileCheckCodeModel codeModel = objectResult.getData();
                                codeModel.setPhone(phone);
                                listener.setMobileCheckCode(codeModel);
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 重置密码
     */
    public void updatePassword(String phone, String password, final OnBreezeListener listener) {

        // The reset call keys the phone as "u_name", unlike the "username" key used by the other
        // calls.
        RequestParams params = new RequestParams();
        params.put("u_name", phone);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userResetPassword.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            if (result.getCode() == 1) {
                                // Success is reported as 1000; other server codes pass through
                                // with the server message.
                                listener.onResult(1000, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 修改密码
     */
    public void modifyPassword(String phone, String passwordOld, String password, final OnBreezeListener listener) {
        // "p_word" carries the old password and "password" the new one.
        RequestParams params = new RequestParams();
        params.put("u_name", phone);
        params.put("p_word", passwordOld);
        params.put("password", password);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userModifyPassword.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {

                        try {
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            if (result.getCode() == 1) {
                                // Success is reported as 1000, the same code used for reset and
                                // registration.
                                listener.onResult(1000, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 用户头像上传修改
     */
    public void updateUserHead(String username, String password, String imagePath,
                               final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // A missing image file reports onMessage and returns before any request. The
        // FileNotFoundException catch below also reports, but it does not return, so the request
        // is still sent without a "headimg" part.
        try {
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                listener.onMessage("\u6ca1\u6709\u4e0a\u4f20\u7684\u6587\u4ef6");
                return;
            } else {
                // Attaches the image as multipart "headimg", with the MIME type taken from
                // FileUtil.getMimeType on the path.
                params.put("headimg", imageFile, FileUtil.getMimeType(imagePath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onMessage("\u6ca1\u6709\u4e0a\u4f20\u7684\u6587\u4ef6");
        }

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userEditImage.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);

                            // The avatar upload reports success as 1001, unlike the 1000 used by
                            // the other profile calls.
                            if (1 == result.getCode()) {
                                listener.onResult(1001, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

    }


    /*
     * 判断是否绑定手机号码
     */
    public void isBindedPhone(String username, String password, final String phone, String checkCode, final OnBreezeListener listener) {

        // Posts credentials, phone and SMS code to the TP server's is_phone check.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("mobile_phone", phone);
        params.put("mobile_code", checkCode);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/user/is_phone",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            if (result.getCode() == 1) {

                                // On code 1, data is read as a string. "1" maps to -1000, and any
                                // other value, null included, maps to 1000. Both return the phone
                                // rather than the server message.
                                ObjectResult<String> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {
                                });

                                if (!"1".equals(objectResult.getData())) {
                                    listener.onResult(1000, phone);
                                } else {
                                    listener.onResult(-1000, phone);
                                }

                            } else {
                                // A non-1 server code passes through with its message, so callers
                                // must tell 1000 and -1000 apart from server codes.
                                listener.onResult(result.getCode(), result.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
     * 校验用户密码是否正确
     */
    public void bindPhoneCheckPassword(String username, String password, String password2, final String phone, final OnBreezeListener listener) {

        // Sends the account credentials and the new phone; password2 travels as "pass_word" to the
        // update_phone endpoint.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("mobile_phone", phone);
        params.put("pass_word", password2);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/user/update_phone",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            if (result.getCode() == 1) {
                                // Success is reported as 1000; other server codes pass through
                                // with the server message.
                                listener.onResult(1000, result.getMsg());
                            } else {
                                listener.onResult(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 验证用户实名认证
     */
    public void checkUserIDCard(String userId, String phone, String idCard, final OnBreezeListener listener) {

        // Builds the payload with a timestamp in whole seconds, as a string. A JSONException is
        // only logged, so encoding continues with the fields added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("phone", phone);
            jsonObject.put("idCard", idCard);
            jsonObject.put("timeStamp", System.currentTimeMillis() / 1000 + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Base64.DEFAULT output contains line breaks; the check below returns early if the
        // encoding is null or empty.
        String paramsString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

        if (paramsString == null || paramsString.isEmpty()) {
            listener.onMessage("\u62b1\u6b49\uff0c\u6821\u9a8c\u672a\u6210\u529f");
            return;
        }
        byte[] bs = null;
        try {
            // Encrypts the Base64 text with the server public key. Any failure reports a message
            // through onMessage and stops before a request is built.
            bs = RSAUtils.encryptByPublicKey(paramsString.getBytes(),
                    UrlConst.getServerPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMessage("\u62b1\u6b49\uff0c\u6821\u9a8c\u672a\u6210\u529f");
            return;
        }

        // The ciphertext is Base64-encoded and passed through StringUtil.replaceBlank. That text
        // is Base64-encoded again and passed through replaceBlank once more, giving the "user"
        // value.
        String encryptedBase64 = Base64.encodeToString(bs, Base64.DEFAULT);
        encryptedBase64 = StringUtil.replaceBlank(encryptedBase64);
        String user = StringUtil.replaceBlank(Base64.encodeToString(encryptedBase64.getBytes(), Base64.DEFAULT));

        RequestParams params = new RequestParams();
        params.put("user", user);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_verify.php",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            // No remapping here: the server's code and message go straight to the
                            // listener, including code 1.
                            listener.onResult(result.getCode(), result.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 用户实名绑定
     */
    public void updateUserIDCard(String username, String password, String userId, String readName, String idCard, final OnBreezeListener listener) {

        // Same encoding chain as checkUserIDCard, but the JSON also carries the credentials;
        // readName is sent as "real_name".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("real_name", readName);
            jsonObject.put("user_id", userId);
            jsonObject.put("idCard", idCard);
            jsonObject.put("timeStamp", System.currentTimeMillis() / 1000 + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String paramsString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

        if (paramsString == null || paramsString.isEmpty()) {
            // An empty or null encoding stops here with a message of its own, different from the
            // one checkUserIDCard uses.
            listener.onMessage("\u62b1\u6b49\uff0c\u4fe1\u606f\u52a0\u5bc6\u672a\u6210\u529f");
            return;
        }
        byte[] bs = null;
        try {
            bs = RSAUtils.encryptByPublicKey(paramsString.getBytes(),
                    UrlConst.getServerPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMessage("\u62b1\u6b49\uff0c\u4fe1\u606f\u52a0\u5bc6\u672a\u6210\u529f");
            return;
        }

        String encryptedBase64 = Base64.encodeToString(bs, Base64.DEFAULT);
        encryptedBase64 = StringUtil.replaceBlank(encryptedBase64);
        String user = StringUtil.replaceBlank(Base64.encodeToString(encryptedBase64.getBytes(), Base64.DEFAULT));

        RequestParams params = new RequestParams();
        params.put("user", user);
        // Logs the final encoded "user" value at debug level before sending.
        LogUtil.debug(user.toString());
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/user/user_add_card.php",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            // Logs the raw response before parsing; the server code then passes
                            // through unchanged, as in checkUserIDCard.
                            LogUtil.debug(responseString);
                            Result result = JacksonUtil.json2pojo(responseString, Result.class);
                            listener.onResult(result.getCode(), result.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                listener.onResult(statusCode, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

}
