/*
 * Confirmation dialog shown after an insurance inquiry order is sent. It greets the logged-in
 * member by name when CY4SApp.USER is set. "See order" opens the insurance order list and finishes
 * both the host activity and the statically held step-1 purchase activity. "Add order" finishes
 * only the host activity.
 */
package cn.zendatra.app.insurance.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;

/**
 *
 * 提交保险询价单成功转跳
 *
 */
public class InsuranceOrderSubmitDialog extends Dialog implements View.OnClickListener{

    private Activity activity;

    public InsuranceOrderSubmitDialog(Activity context) {
        super(context);
        activity = context;
        // Must run before setContentView in initDialog, because a window feature can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
    }

    private void initDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_insurance_order_submit,null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textHintMsg = (TextView)view.findViewById(R.id.text_hint_msg);
        // When no user is logged in, the same text is shown without a name.
        if (CY4SApp.USER != null) {
            textHintMsg.setText("尊敬的会员" +
                    CY4SApp.USER.getUser_name() +
                    "，您提交的保险询价订单已成功发送至保险服务商，请耐心等待服务商报价。");
        } else {
            textHintMsg.setText("尊敬的会员，您提交的保险询价订单已成功发送至保险服务商，请耐心等待服务商报价。");
        }

        view.findViewById(R.id.btn_add_order).setOnClickListener(this);
        view.findViewById(R.id.btn_see_order).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_see_order:
                //跳转到保险订单列表
                Intent intent = new Intent(activity, UserInsuranceOrderListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // The step-1 activity is also closed when it is still alive, so leaving the order
                // list doesn't land back in the purchase flow.
                if (CarInsuranceBuyStep1Activity.activity != null && !CarInsuranceBuyStep1Activity.activity.isFinishing()) {
                    CarInsuranceBuyStep1Activity.activity.finish();
                }
                break;
            case R.id.btn_add_order:
                // Only the host activity is finished, which returns to whatever is below it on the
                // stack.
                activity.finish();
                break;
        }
    }
}
