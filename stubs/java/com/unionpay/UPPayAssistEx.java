// Stand-in for the UnionPay control SDK's UPPayAssistEx (not served): starts the stand-in
// payment screen com.unionpay.uppay.PayActivity for a result (request code 10), which answers
// "cancel" in pay_result, so nothing is ever paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
