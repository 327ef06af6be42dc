package cn.zendatra.plugins;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.taldano.breeze.library.base.OnBreezeListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [微信支付]
 * Turns the prepay order from weixinPaymentAlways.php (JSON: appid, partnerid, prepayid, noncestr,
 * timestamp, package, sign) into a WeChat PayReq and sends it. When WeChat is missing or does not
 * take the request, the paying screen is told (onMessage, which also closes its progress dialog).
 */
public class WeChatPay {

    private Activity activity;

    public WeChatPay(Activity activity) {
        this.activity = activity;
    }

    public void pay(String data) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(data);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            tell("抱歉，支付没有成功");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled()) {
            tell("您还没有安装微信，无法使用微信支付");
        } else if (!api.sendReq(req)) {
            tell("抱歉，支付没有成功");
        }
    }

    private void tell(String msg) {
        if (activity instanceof OnBreezeListener) {
            ((OnBreezeListener) activity).onMessage(msg);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
