package cn.zendatra.plugins;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * [银联支付]
 * Starts the UnionPay control with the transaction number (tn) from Form_6_2_AppConsume.php. The
 * control answers the activity's onActivityResult with pay_result success, fail or cancel.
 */
public class Unionpay {

    /**
     * "00" 正式环境, "01" 测试环境
     */
    private static final String MODE = "00";

    private Activity activity;

    public Unionpay(Activity activity) {
        this.activity = activity;
    }

    public void pay(String tn) {
        UPPayAssistEx.startPay(activity, null, null, tn, MODE);
    }
}
