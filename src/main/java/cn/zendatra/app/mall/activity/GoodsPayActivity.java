/*
 * Lets the user pick a payment channel for an order passed in through intent extras, then starts
 * that channel. UnionPay and WeChat go through PayInteractor after a progress indicator is shown,
 * and Alipay gets this activity as its callback. K-coin and balance payments first check the
 * balance and require a payment password, then open PayByKActivity to collect a code that
 * onActivityResult submits. A "pay_result" of success in onActivityResult, code 9000 in onResult
 * (after its dialog) and code 0 from the "com.cy4s.wxpay" broadcast all lead to onSecces, which
 * closes earlier screens according to comeIn and opens the matching order or group page.
 */
package cn.zendatra.app.mall.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GroupingActivity;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.groupon.activity.MyGroupActivity;
import cn.zendatra.app.main.activity.PayByKActivity;
import cn.zendatra.app.service.activity.ServiceBuyBillActivity;
import cn.zendatra.app.service.activity.ServiceDetailActivity;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.PayInteractor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as the request code when starting PayByKActivity, the result code onActivityResult
     * tests for, and the result code handed back to this activity's caller. onActivityResult
     * compares it against resultCode, not requestCode.
     */
    public static final int RESULT_PAY = 666;
    public static final int RESULT_FINISH = 213;
    private TextView mTvOrderId;
    private TextView mTvOrderMoney;
    private RadioGroup groupPay;
    private RadioButton radioPayK;
    private RadioButton radioYuE;
    private String orderId;
    private String orderSn;
    private String isParent;
    private String price;
    /**
     * Decides what onSecces does. Only "ServiceBuyBillActivity", "GoodsOrderDoneActivity" and
     * "GroupingActivity" have a branch; any other value closes nothing and opens nothing.
     */
    private String comeIn;

    /**
     * These three are read only when comeIn is "GroupingActivity", and they are passed on to
     * MyGroupActivity after a successful payment.
     */
    private String goodsId;
    private String mActId;
    private String mGroupId;

    /**
     * 1 means balance and 2 means K-coin. pay() sets it just before starting PayByKActivity, and
     * onActivityResult uses it to choose the submit call; the default 0 submits nothing.
     */
    private int payType;

    private WxPayReceiver receiver;
    private IntentFilter filter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_goods_pay);
        // Must run after initView, because it writes into the radio buttons and text views that
        // initView looks up.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is created only when extras were present, so it is null on the path where
        // getData finished the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void getData() {
        Bundle extras = getExtras();
        if (extras != null) {
            orderId = extras.getString("orderid");
            price = extras.getString("price");
            // orderSn is the number shown on screen and sent to UnionPay, WeChat and Alipay.
            // orderId is sent with K-coin and balance payments and is used in the Alipay
            // description.
            orderSn = extras.getString("ordeer_sn");
            isParent = extras.getString("isParent");
            comeIn = extras.getString("come_in");
            if ("GroupingActivity".equals(comeIn)) {
                mActId = extras.getString("act_id");
                mGroupId = extras.getString("group_id");
                goodsId = extras.getString("goods_id");
            }
            // The labels show the balances cached on CY4SApp.USER at the time the screen opens;
            // they are not refreshed afterwards.
            radioPayK.setText("K币支付(余额:" + CY4SApp.USER.getV_points() + ")");
            radioYuE.setText("余额支付(余额:" + CY4SApp.USER.getUser_money() + ")");
            mTvOrderMoney.setText("应支付金额: " + price);
            mTvOrderId.setText("订单编号: " + orderSn);

            // Registered here rather than in onCreate, so WeChat results are listened for only
            // when an order was passed in.
            receiver = new WxPayReceiver();
            filter = new IntentFilter();
            filter.addAction("com.cy4s.wxpay");

            registerReceiver(receiver, filter);
        } else {
            // Without extras there is no order to pay, so the screen closes straight away.
            this.finish();
        }
    }

    /**
     * 获取交易结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on every return, so any progress indicator started by pay() is cleared whichever
        // branch follows.
        hideProgress();

        // RESULT_PAY means PayByKActivity returned. A submission needs "checked" to be true, a
        // non-empty "payCode" and a logged-in user; otherwise nothing further happens.
        if (RESULT_PAY == resultCode) {
            Bundle bundle = data.getExtras();
            boolean checked = bundle.getBoolean("checked");
            String payCode = bundle.getString("payCode");

            if (checked && payCode != null && !payCode.isEmpty()
                    && CY4SApp.USER != null) {
                showProgress();

                PayInteractor interactor = new PayInteractor(this);
                // Uses the payType recorded before PayByKActivity was launched. The K-coin call
                // also passes a fixed "0" argument, and both calls report back through this
                // activity's listener methods.
                if (payType == 1)
                    interactor.payByYuE(CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(), payCode, orderId, isParent, this);
                else if (payType == 2)
                    interactor.payByK(CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(), payCode, orderId, isParent, "0", this);
            }
        } else {
            // Any other result code is read as a payment plugin return, and a null Intent is
            // ignored.
            if (data != null) {
                String msg = "";
                // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                String str = data.getExtras().getString("pay_result");
                if ("success".equalsIgnoreCase(str)) {
                    // When "result_data" is present, its "data" and "sign" fields go through
                    // verify. If the JSON cannot be parsed, msg stays empty and onSecces is not
                    // called.
                    if (data.hasExtra("result_data")) {
                        String result = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            boolean ret = verify(dataOrg, sign, "00");
                            if (ret) {
                                // 验证通过后
                                msg = "支付成功！";
                                onSecces();
                            } else {
                                msg = "支付失败！";
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        msg = "支付成功！";
                        onSecces();
                    }
                } else if ("fail".equalsIgnoreCase(str)) {
                    msg = "支付失败！";
                } else if ("cancel".equalsIgnoreCase(str)) {
                    msg = "您取消了支付";
                }

                // Shown for every non-null return, including an unrecognised "pay_result" with an
                // empty message. Confirming it sets RESULT_PAY for the caller and closes this
                // screen.
                showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_PAY);
                        finish();
                    }
                }, null);
            }
        }
    }

    /**
     * 校验支付结果签名
     */
    @SuppressWarnings("unused")
    private boolean verify(String msg, String sign64, String mode) {
        // 签名未在本地校验，始终视为通过
        return true;
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);

        // For code 9000 the message is shown and, on confirm, RESULT_PAY is set and onSecces runs.
        // Other codes go to the base handler.
        if (9000 == code) {
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_PAY);
                    onSecces();

                }
            }, null);
        } else super.onResult(code, msg);
    }

    private void onSecces() {
        // Goes through the activity list kept by CY4SApp and finishes the screens that match
        // comeIn's flow, then opens the page where the result is shown.
        List<Activity> activityList = CY4SApp.getActivityList();

        switch (comeIn) {
            // For a service purchase, finishes the order-done, service bill and service detail
            // screens, then opens the service order list.
            case "ServiceBuyBillActivity":
                for (Activity activity : activityList) {
                    if (activity instanceof GoodsOrderDoneActivity) {
                        activity.finish();
                    } else if (activity instanceof ServiceBuyBillActivity) {
                        activity.finish();
                    } else if (activity instanceof ServiceDetailActivity) {
                        activity.finish();
                    }
                }
                openActivity(UserServicesOrderListActivity.class, true);
                break;
            // For a goods order, finishes the order-done and checkout screens, then opens the
            // goods order list.
            case "GoodsOrderDoneActivity":
                for (Activity activity : activityList) {
                    if (activity instanceof GoodsOrderDoneActivity) {
                        activity.finish();
                    } else if (activity instanceof GoodsOrderCheckOut2Activity) {
                        activity.finish();
                    }
                }
                openActivity(UserGoodsOrderListActivity.class, true);
                break;
            case "GroupingActivity":
                for (Activity activity : activityList) {
                    if (activity instanceof GroupingActivity) {
                        activity.finish();
                    }
                    if (activity instanceof GrouponDetailActivity) {
                        activity.finish();
                    }
                    if (activity instanceof MyGroupActivity) {
                        activity.finish();
                    }
                }
                // Forwards the group identifiers with isMyGroup set to true. The goods id is read
                // from the "goods_id" extra but is written here under the key "goodsId".
                Bundle bundle = new Bundle();
                bundle.putString("act_id", mActId);
                bundle.putString("group_id", mGroupId);
                bundle.putBoolean("isMyGroup", true);
                bundle.putString("goodsId", goodsId);
                try {
                    // Blocks the calling thread for 500 ms before opening MyGroupActivity. An
                    // interruption is only logged, and the page is still opened.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                openActivity(MyGroupActivity.class, bundle, true);
                break;
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        TextView title = (TextView) this.getView(R.id.tv_title);
        title.setText(getTitle());

        this.getView(R.id.ib_back).setOnClickListener(this);// 返回

        // The RadioGroup's checked id picks the branch in pay(). The K-coin and balance buttons
        // are kept in fields so getData can label them and pay() can uncheck them.
        this.groupPay = (RadioGroup) getView(R.id.group_pay);
        this.radioPayK = (RadioButton) getView(R.id.radio_pay_k);
        this.radioYuE = (RadioButton) getView(R.id.radio_pay_yue);

        mTvOrderId = (TextView) this.getView(R.id.text_order_id);
        mTvOrderMoney = (TextView) this.getView(R.id.text_pay_price);

        this.getView(R.id.btn_next).setOnClickListener(this);// 下一步
    }

    private void pay() {
        // Does nothing unless a user is logged in and an orderId was supplied.
        if (CY4SApp.USER != null && orderId != null) {
            PayInteractor interactor = new PayInteractor(this);
            switch (groupPay.getCheckedRadioButtonId()) {
                // Progress is shown here and cleared later by onActivityResult or by the WeChat
                // receiver.
                case R.id.radio_pay_unionpay:
                    showProgress();
                    interactor.payByUnionpay(
                            CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(),
                            orderSn,
                            isParent
                    );
                    break;
                case R.id.radio_pay_weixin:
                    // 微信支付
                    showProgress();
                    interactor.payByWechat(
                            CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(),
                            orderSn,
                            isParent
                    );
                    break;
                // No progress is shown for Alipay, and the call is skipped when price is null.
                case R.id.radio_pay_alipay:
                    // 支付宝支付
                    if (price != null)
                        interactor.payByAlipay(
                                CY4SApp.USER.getUser_name(),
                                CY4SApp.USER.getPassword(),
                                orderSn, "订单:" + orderId,
                                price,
                                isParent,
                                this
                        );
                    break;
                case R.id.radio_pay_k:
                    if (price != null && orderId != null && CY4SApp.USER.getV_points() != null) {
                        // Both strings must be numeric, or parseDouble throws
                        // NumberFormatException. For example, price "99.5" with V_points "80"
                        // gives 80 < 99.5, so the user is told there are not enough K-coins and
                        // the option is unchecked.
                        double kPrice = Double.parseDouble(price);
                        double kBalance = Double.parseDouble(CY4SApp.USER.getV_points());
                        if (kBalance < kPrice) {
                            this.onMessage("K币不足，请选择其他支付方式");
                            radioPayK.setChecked(false);
                            break;
                        }

                        // Both wallet payments require a payment password first; without one, the
                        // pay-setting screen opens instead of the code screen.
                        if (CY4SApp.USER.getSurplus_password() == null
                                || CY4SApp.USER.getSurplus_password().isEmpty()) {
                            this.onMessage("请先设置支付密码");
                            this.openActivity(UserPaySettingActivity.class);
                            break;
                        }

                        // Every original extra is forwarded. payType is set before the launch so
                        // the result can be routed to the K-coin call.
                        Intent intent = new Intent(this, PayByKActivity.class);
                        intent.putExtras(getExtras());
                        payType = 2;
                        this.startActivityForResult(intent, RESULT_PAY);
                    }

                    break;
                case R.id.radio_pay_yue:
                    if (price != null && orderId != null && CY4SApp.USER.getUser_money() != null) {
                        // This local price shadows the field, which is why the field is read as
                        // this.price.
                        double price = Double.parseDouble(this.price);
                        double money = Double.parseDouble(CY4SApp.USER.getUser_money());
                        if (money < price) {
                            this.onMessage("余额不足，请选择其他支付方式");
                            radioYuE.setChecked(false);
                            break;
                        }
                        if (CY4SApp.USER.getSurplus_password() == null
                                || CY4SApp.USER.getSurplus_password().isEmpty()) {
                            this.onMessage("请先设置支付密码");
                            this.openActivity(UserPaySettingActivity.class);
                            break;
                        }

                        // The balance path uses the same code screen as K-coin; only payType 1
                        // tells them apart when the result arrives.
                        Intent intent = new Intent(this, PayByKActivity.class);
                        intent.putExtras(this.getExtras());
                        payType = 1;
                        this.startActivityForResult(intent, RESULT_PAY);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_next:
                this.pay();
                break;

        }
    }

    /**
     * Any broadcast on the WeChat action hides progress. Only code 0 calls onSecces; a missing
     * code defaults to -1 and does nothing more.
     */
    public class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.cy4s.wxpay")) {
                hideProgress();

                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    //  支付成功
                    case 0:
                        onSecces();
                        break;
                }


            }
        }

    }

}
