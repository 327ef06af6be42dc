package cn.zendatra.plugins;

import android.app.Activity;

import cn.zendatra.business.Const;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * [支付宝支付]
 * Builds the same order string that get_sign.php signed, appends the server's sign and hands it
 * to the Alipay SDK on a worker thread (the SDK must not run on the main thread). The outcome
 * reaches the listener on the main thread: 9000 paid, 8000 waiting for confirmation, 6001
 * cancelled, any other code failed.
 */
public class AliPay {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER_ID = "seller@shop.example";

    private Activity activity;
    private OnBreezeListener listener;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    public void setOnBreezeListener(OnBreezeListener listener) {
        this.listener = listener;
    }

    /**
     * [发起支付]
     *
     * @param orderSn 订单号
     * @param subject 商品名称
     * @param body    商品详情（此处为是否父订单）
     * @param price   金额
     * @param sign    服务器对订单信息的签名
     */
    public void pay(String orderSn, String subject, String body, String price, String sign) {
        String orderInfo = getOrderInfo(orderSn, subject, body, price);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        new Thread() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final String status = getResultStatus(payTask.pay(payInfo, true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if ("9000".equals(status)) {
                            listener.onResult(9000, "支付成功");
                        } else if ("8000".equals(status)) {
                            listener.onResult(8000, "支付结果确认中");
                        } else if ("6001".equals(status)) {
                            listener.onResult(6001, "您取消了支付");
                        } else {
                            listener.onResult(4000, "支付失败");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * [订单信息] The fields and values PayInteractor.payByAlipay sent to get_sign.php.
     */
    private String getOrderInfo(String orderSn, String subject, String body, String price) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER_ID + "\""
                + "&out_trade_no=\"" + orderSn + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + Const.ALIPAY_NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"m.alipay.com\"";
    }

    /**
     * [支付结果状态] The value of resultStatus={...} in the SDK's answer, or "" if absent.
     */
    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? "" : result.substring(start, end);
    }
}
