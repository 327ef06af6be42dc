/*
 * Confirms a submitted booking. It reads the order number and supplier id passed on by orderDone,
 * greets the logged-in user by name, and then either opens the order details or closes. getData
 * must run after initView because it writes into the text views found there.
 */
package cn.zendatra.app.facilitator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserServicesOrderAppointmentDetailsActivity2;
import cn.zendatra.base.BaseActivity;

//服务商预约订单提交成功界面
public class FacilitatorOrderAppointmentDoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed on under "orderId" when the user views the order.
     */
    private String orderId;
    private String sid;

    private TextView textHint, textHintMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_order_submit);
        getData();
    }


    private void getData() {
        Bundle bundle = this.getExtras();
        if (null != bundle) {
            orderId = bundle.getString("orderId");
            sid = bundle.getString("sid");
        }
        // With no user logged in, the hint texts keep whatever the layout shows.
        if (CY4SApp.USER != null) {
            textHint.setText("预约提交成功");
            textHintMsg.setText("尊敬的会员" + CY4SApp.USER.getUser_name() + "，您提交的预约已成功发给服务商，请耐心等待服务商确认订单。");
        }
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(this.getTitle());

        textHint = (TextView) getView(R.id.text_hint);
        textHintMsg = (TextView) getView(R.id.text_hint_msg);

        getView(R.id.btn_see_order).setOnClickListener(this);
        getView(R.id.btn_add_order).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A new bundle for each click, filled only by the branch that needs it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_see_order://查看订单
                bundle.putString("orderId", orderId);
                openActivity(UserServicesOrderAppointmentDetailsActivity2.class, bundle, true);
                break;

            case R.id.btn_add_order://再下一单
                bundle.putString("sid", sid);
                finish();
                break;
            default:
                break;
        }
    }
}
