/*
 * Starts payments through several channels and manages the user's payment password, all as
 * asynchronous POSTs through the shared HttpUtil singleton to paths under
 * UrlConst.getServerUrlEC(). WeChat, Alipay and UnionPay requests send order fields and, when the
 * reply has code 1 and non-null data, hand that string to a plugin built on the stored Activity.
 * Balance, K coin and both password calls build a JSON payload, run it through Base64, RSA and
 * Base64 again, post it as a single field, and report through the caller's OnBreezeListener. The
 * KQ method opens an activity locally and sends no request.
 */
package cn.zendatra.interacter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zendatra.app.user.activity.UserKQPayActivity;
import cn.zendatra.business.Const;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.PayPasswordParmasModel;
import cn.zendatra.plugins.AliPay;
import cn.zendatra.plugins.Unionpay;
import cn.zendatra.plugins.WeChatPay;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.RSAUtils;
import me.taldano.breeze.library.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [相关支付类]
 *
 */
public class PayInteractor {

    /**
     * Taken once from HttpUtil.getInstance() in the constructor; every request in this class is
     * sent through it.
     */
    private HttpUtil httpUtil;
    /**
     * Handed to the WeChatPay, AliPay and Unionpay plugins when a reply arrives; payByKQ ignores
     * it and uses its own activity argument.
     */
    private Activity context;

    public PayInteractor(Activity context){
        httpUtil = HttpUtil.getInstance();
        this.context = context;
    }

    /**
     * [微信支付]
     */
    public void payByWechat(String username, String password, String orderSn,String isParent){

        // Form fields for the server; isParent is passed on unchanged as the parent_order string.
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("order_sn",orderSn);
        params.put("parent_order",isParent);

        // send is asynchronous, so this method returns at once and the outcome is only seen in the
        // handler below.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/weixinPaymentAlways.php", params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    // The reply is parsed twice: first as a plain Result to read the code, then as
                    // ObjectResult<String> to get the data string.
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    // Any code other than 1 ends here without starting the plugin.
                    if(result.getCode() == 1){
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<String>>() {});

                        // A null data string also starts nothing.
                        if(objectResult.getData() != null){
                            WeChatPay plugin = new WeChatPay(context);
                            plugin.pay(objectResult.getData());
                        }
                    }

                } catch (Exception e) {
                    // Parse or plugin errors are only printed; this method takes no listener, so
                    // the caller hears nothing.
                    e.printStackTrace();
                }

            }
        }) ;
    }


    /**
     * [支付宝支付]
     */
    public void payByAlipay(String username, String password,String orderSn,String subject,String price,final String isParent,final OnBreezeListener listener){

        // Order fields sent to the signing endpoint; the fixed values below are posted unchanged
        // on every call.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("partner", "YOUR_ALIPAY_PARTNER_ID");
        params.put("seller_id", "seller@shop.example");
        params.put("out_trade_no", orderSn);
        params.put("subject", subject);
        // isParent travels in the body field here, unlike the parent_order field the other
        // channels use.
        params.put("body", isParent);
        params.put("total_fee", price);
        params.put("notify_url", Const.ALIPAY_NOTIFY_URL);
        params.put("service", "mobile.securitypay.pay");
        params.put("payment_type", "1");
        params.put("_input_charset","utf-8");
        params.put("it_b_pay","30m");
        params.put("return_url","m.alipay.com");

        // The signed string comes back in the data field of an ObjectResult<String> reply.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/includes/alipay/PHP-UTF-8/get_sign.php", params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A transport failure is reported to the listener only as a message, never through
                // onResult.
                listener.onMessage("抱歉，支付没有成功");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if(result.getCode() == 1){
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<String>>() {});

                        if(objectResult.getData() != null){
                            AliPay plugin = new AliPay(context);
                            // The listener goes to the plugin, which then reports the payment
                            // outcome; this method never calls onResult itself.
                            plugin.setOnBreezeListener(listener);
                            // The plugin gets the same order values that were sent for signing,
                            // plus the string the server returned.
                            plugin.pay(orderSn, subject, isParent, price, objectResult.getData());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Nested try so that an exception thrown by the listener cannot escape the
                    // HTTP callback.
                    try {
                        listener.onMessage("抱歉，支付没有成功");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }) ;


    }

    /**
     * [银联支付]
     */
    public void payByUnionpay(String username, String password,String orderSn,String isParent){

        // Same request shape as payByWechat; only the endpoint and the plugin differ.
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("order_sn",orderSn);
        params.put("parent_order",isParent);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/includes/upacp_app/app/api_05_app/Form_6_2_AppConsume.php", params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if(result.getCode() == 1){
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<String>>() {});
                        if(objectResult.getData() != null){
                            Unionpay plugin = new Unionpay(context);
                            // Runs only for code 1 with non-null data; every other reply, and any
                            // exception, starts nothing and reports nothing.
                            plugin.pay(objectResult.getData());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) ;

    }

    /**
     * [余额支付]
     */
    public void payByYuE(String username, String password, final String payPassword, final String orderSn, final String isParent, final OnBreezeListener listener) {

        // Plaintext payload; the pay password goes under the PayCode key and orderSn under
        // ordersn.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("ordersn",orderSn);
            jsonObject.put("PayCode",payPassword);
            // Seconds since the epoch as a string, for example 1234567890123 ms divided by 1000
            // gives "1234567890".
            jsonObject.put("timeStamp",System.currentTimeMillis() / 1000 + "");
            jsonObject.put("parent_order",isParent);
        } catch (JSONException e) {
            // A JSONException is only printed, and the payload is still sent with whatever keys
            // were added before it.
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        // First layer: the JSON text, as bytes in the platform default charset, encoded with
        // Base64.DEFAULT.
        String jsonStrBase64 = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        if (jsonStrBase64!= null && !jsonStrBase64.isEmpty()) {
            byte[] jsonByteSrc = jsonStrBase64.getBytes();
            byte[] encrypted = null;
            try {
                // If encryption throws, the listener gets the failure message and the method
                // returns before any request is sent.
                encrypted = RSAUtils.encryptByPublicKey(jsonByteSrc, UrlConst.getServerPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onMessage("抱歉，支付没有成功");
                return;
            }
            // Second and third layers: the encrypted bytes are Base64 encoded, passed through
            // replaceBlank, encoded again and passed through replaceBlank again; Base64.DEFAULT
            // output contains line breaks, and replaceBlank is applied after each encoding step.
            jsonStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            jsonStr = StringUtil.replaceBlank(jsonStr);
            jsonStrBase64 = StringUtil.replaceBlank(Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT));

            RequestParams params = new RequestParams();
            // The whole encrypted payload is the only form field, named user.
            params.put("user",jsonStrBase64);

            // The balance endpoint; payByK uses the same pipeline with a different path.
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderEditSurplusNew.php", params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    listener.onMessage("抱歉，支付没有成功");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    Result result = null;
                    try {

                        result= JacksonUtil.json2pojo(s, Result.class);

                        // Server code 1 is reported as onResult(9000, "支付成功"); any other code goes
                        // through with the server's message, so code 0 gives onResult(0, msg).
                        if(result.getCode() == 1){
                            listener.onResult(9000,"支付成功");
                        }else{
                            listener.onResult(result.getCode(),result.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a reply that cannot be read counts as failed, not an exception
                        // thrown by the listener after the result was handed over.
                        if (result == null) {
                            listener.onMessage("抱歉，支付没有成功");
                        }
                    }

                }

            });
        } else {
            // Reached only when the first Base64 layer is null or empty; the listener gets the
            // same failure message as for a network error.
            listener.onMessage("抱歉，支付没有成功");
        }
    }


    /**
     * [K币支付]
     */
    public void payByK(String username, String password, final String payPassword, 
                       final String orderSn, final String isParent, final String parent_order,
                       final OnBreezeListener listener) {

        // Builds the same payload as payByYuE from username, orderSn, payPassword and isParent,
        // with the same timestamp rule.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("ordersn",orderSn);
            jsonObject.put("PayCode",payPassword);
            jsonObject.put("timeStamp",System.currentTimeMillis() / 1000 + "");
            jsonObject.put("parent_order",isParent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        String jsonStrBase64 = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        if (jsonStrBase64!= null && !jsonStrBase64.isEmpty()) {
            byte[] jsonByteSrc = jsonStrBase64.getBytes();
            byte[] encrypted = null;
            try {
                // Encrypted with the same server public key and the same failure handling as the
                // balance payment.
                encrypted = RSAUtils.encryptByPublicKey(jsonByteSrc, UrlConst.getServerPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onMessage("抱歉，支付没有成功");
                return;
            }
            jsonStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            jsonStr = StringUtil.replaceBlank(jsonStr);
            // Same double Base64 and replaceBlank steps as the balance payment, so the server
            // receives an identically shaped user field.
            jsonStrBase64 = StringUtil.replaceBlank(Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT));

            RequestParams params = new RequestParams();
            params.put("user",jsonStrBase64);

            // The K coin endpoint; its reply is mapped exactly as in payByYuE, with code 1
            // becoming 9000.
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/orderEditSurplusK.php", params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    listener.onMessage("抱歉，支付没有成功");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    Result result = null;
                    try {

                        result= JacksonUtil.json2pojo(s, Result.class);

                        if(result.getCode() == 1){
                            listener.onResult(9000,"支付成功");
                        }else{
                            listener.onResult(result.getCode(),result.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a reply that cannot be read counts as failed, not an exception
                        // thrown by the listener after the result was handed over.
                        if (result == null) {
                            listener.onMessage("抱歉，支付没有成功");
                        }
                    }

                }

            });
        } else {
            // Empty-payload branch, which reports failure without sending a request.
            listener.onMessage("抱歉，支付没有成功");
        }
    }

    /**
     * [开启快钱支付界面]
     */
    public void payByKQ(String username, String password, String ordersn, Activity activity){

        // Opens UserKQPayActivity from the activity argument; no request is sent here.
        Intent intent = new Intent(activity, UserKQPayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        bundle.putString("password",password);
        bundle.putString("ordersn",ordersn);
        // The values are nested in a Bundle stored under the key bundle, so the receiving activity
        // has to read that extra before it can reach the fields.
        intent.putExtra("bundle",bundle);

        activity.startActivity(intent);
    }


    /**
     * [修改支付密码]
     */
    public void updatePayPassword(String username, String password, String payPassword,final OnBreezeListener listener) {

        // The plaintext comes from PayPasswordParmasModel.toString(), so the server must accept
        // whatever format that method produces.
        PayPasswordParmasModel model = new PayPasswordParmasModel();
        model.setUsername(username);
        model.setPassword(password);
        // The pay password goes into the field set by setOld.
        model.setOld(payPassword);
        // Timestamp in seconds as a string, computed the same way as in the payment payloads.
        model.setTimeStamp(System.currentTimeMillis() / 1000 + "");


        String jsonStr = model.toString();
        String jsonStrBase64 = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        if (jsonStrBase64!= null && !jsonStrBase64.isEmpty()) {
            byte[] jsonByteSrc = jsonStrBase64.getBytes();
            byte[] encrypted = null;
            try {
                // On an encryption failure the listener gets the password-change failure message
                // and nothing is sent.
                encrypted = RSAUtils.encryptByPublicKey(jsonByteSrc, UrlConst.getServerPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onMessage("抱歉，设置新支付密码失败");
                return;
            }
            jsonStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            jsonStr = StringUtil.replaceBlank(jsonStr);
            // Same double Base64 and replaceBlank steps as the payment methods.
            jsonStrBase64 = StringUtil.replaceBlank(Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT));

            RequestParams params = new RequestParams();
            params.put("user",jsonStrBase64);

            // Password-change endpoint; checkUserPayPassword uses another path with the same
            // payload.
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userSurplusPassword.php", params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    listener.onMessage("抱歉，设置新支付密码失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        Result result = JacksonUtil.json2pojo(s, Result.class);
                        // Unlike the balance and K coin payments, the server's code is passed on
                        // raw, with no mapping to 9000.
                        listener.onResult(result.getCode(),result.getMsg());

                    } catch (Exception e) {

                        e.printStackTrace();
                        // Nested try so that an exception thrown by the listener is printed rather
                        // than escaping the callback.
                        try {
                            listener.onMessage("抱歉，设置新支付密码失败");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }


            });
        } else {
            listener.onMessage("抱歉，设置新支付密码失败");
        }
    }

    /**
     * [校验用户支付密码]
     */
    public void checkUserPayPassword(String username, String password, String payPassword,final OnBreezeListener listener) {

        // Builds the same model and encrypted payload as updatePayPassword; only the endpoint and
        // the failure message differ.
        PayPasswordParmasModel model = new PayPasswordParmasModel();
        model.setUsername(username);
        model.setPassword(password);
        model.setOld(payPassword);
        model.setTimeStamp(System.currentTimeMillis() / 1000 + "");


        String jsonStr = model.toString();
        String jsonStrBase64 = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        if (jsonStrBase64!= null && !jsonStrBase64.isEmpty()) {
            byte[] jsonByteSrc = jsonStrBase64.getBytes();
            byte[] encrypted = null;
            try {
                // An encryption failure reports the check-failure message and sends nothing.
                encrypted = RSAUtils.encryptByPublicKey(jsonByteSrc, UrlConst.getServerPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                listener.onMessage("抱歉，支付密码校验失败");
                return;
            }
            jsonStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            jsonStr = StringUtil.replaceBlank(jsonStr);
            jsonStrBase64 = StringUtil.replaceBlank(Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT));

            RequestParams params = new RequestParams();
            params.put("user",jsonStrBase64);

            // Verification endpoint; the reply is parsed as a Result, and its code and message go
            // straight to onResult.
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/userNewSurplusPassword.php", params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    listener.onMessage("抱歉，支付密码校验失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        Result result = JacksonUtil.json2pojo(s, Result.class);
                        listener.onResult(result.getCode(),result.getMsg());

                    } catch (Exception e) {

                        e.printStackTrace();
                        try {
                            // Nested try so that an exception thrown by the listener is printed
                            // rather than escaping the HTTP callback.
                            listener.onMessage("抱歉，支付密码校验失败");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }


            });
        } else {
            listener.onMessage("抱歉，支付密码校验失败");
        }
    }
}
