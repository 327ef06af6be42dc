/*
 * Shows the result of an order that was just placed and lets the user pay, cancel it or open the
 * order list. onResume calls getData, which reads the OrderDoneModel and the "from" flag from the
 * extras and fills the views that initView looked up during onCreate, so initView must run before
 * it. The pay_status and pay_id pair chooses between a settled layout, which shows the paid amount
 * and only the go-to-order button, and an unpaid layout, which shows the amount due with pay and
 * cancel buttons. onClick sends the buttons to the payment screens, to cancel or to the order
 * lists. Payment outcomes come back through onResult and onActivityResult, and both close the
 * screen once the user dismisses the result dialog.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.adapter.OrderDoneListAdapter;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.app.user.activity.UserKQPayActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.fragment.UserGoodsOrderFragment;
import cn.zendatra.app.user.fragment.UserInsuranceOrderFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.model.OrderDoneModel;

import java.text.DecimalFormat;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderDoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle on the live instance, set each time getData runs. onDestroy clears it only
     * while it still points at this instance, so destroying an older instance does not wipe a
     * newer instance's handle.
     */
    public static GoodsOrderDoneActivity activity;

    /**
     * Origin supplied by the caller. The value "insurance" switches the goods wording to insurance
     * wording and sends the go-to-order button to the insurance order list instead of the goods
     * list.
     */
    private String from;

    private TextView textOrderCount, textGoodsCount, textTotalPrice;
    private LinearLayoutListView listOrder;
    private Button btnPay, btnCancel, btnGotoOrder;

    /**
     * Order result taken from the extras. onClick, cancel and the payment paths all dereference
     * it, so they rely on getData having found it non-null.
     */
    private OrderDoneModel orderDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up every view and attaches the click listener before onResume fills the views;
        // getData would hit null views if this ran later.
        initView(R.layout.activity_order_done);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels and the list adapter are rebuilt from the same
        // extras after returning from a payment screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void getData() {
        activity = this;
        Bundle bundle = getExtras();
        // If the orderDone parcel is missing, all of the filling below is skipped and the layout
        // defaults stay in place.
        orderDone = bundle.getParcelable("orderDone");
        from = bundle.getString("from");

        if (orderDone != null) {
            // The sub-order count arrives as a string, and a non-numeric value makes parseInt
            // throw NumberFormatException. For example, "3" shows the split notice naming 3
            // sub-orders, while "1" or "0" hides the notice.
            int orderCount = Integer.parseInt(orderDone.getSplit_order().getSub_order_count());
            if (orderCount > 1) {
                textOrderCount.setText("由于您的商品由不同的商家发出，\n此订单将分为" + orderCount + "个不同的子订单配送");
            } else {
                textOrderCount.setVisibility(View.GONE);
            }
            if ("insurance".equals(from)) {
                textGoodsCount.setText("共" + orderDone.getOrder().getGoods_number() + "项保险");
            } else {
                textGoodsCount.setText("共" + orderDone.getOrder().getGoods_number() + "个商品");
            }

            // Formats to two fixed decimals with at least one integer digit: an amount string
            // "12.5" shows as ￥12.50 and "0.5" as ￥0.50. A non-numeric amount makes parseDouble
            // throw.
            DecimalFormat df = new DecimalFormat("#0.00");
            // Only the exact pair pay_status "2" and pay_id "4" takes the settled branch. That
            // branch labels the surplus field as the amount actually paid and leaves only the
            // go-to-order button visible.
            if ("2".equals(orderDone.getOrder().getPay_status()) && "4".equals(orderDone.getOrder().getPay_id())) {
                textTotalPrice.setText(Html.fromHtml("实付金额：<font color='red'>￥" + df.format(Double.parseDouble(orderDone.getOrder().getSurplus())) + "</font>"));
                btnPay.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnGotoOrder.setVisibility(View.VISIBLE);

                OrderDoneListAdapter orderAdapter = new OrderDoneListAdapter(this, orderDone.getSplit_order().getSuborder_list());
                // Marks the sub-order rows with status 1; the unpaid branch below never calls
                // setOrderStatus.
                orderAdapter.setOrderStatus(1);
                listOrder.setAdapter(orderAdapter);
            } else {
                // Unpaid path: shows order_amount as the amount due and makes both pay and cancel
                // visible.
                textTotalPrice.setText(Html.fromHtml("应付金额：<font color='red'>￥" + df.format(Double.parseDouble(orderDone.getOrder().getOrder_amount())) + "</font>"));
                btnPay.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);

                OrderDoneListAdapter orderAdapter = new OrderDoneListAdapter(this, orderDone.getSplit_order().getSuborder_list());
                listOrder.setAdapter(orderAdapter);
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("订单结果");

        textOrderCount = (TextView) getView(R.id.text_order_count);
        textGoodsCount = (TextView) getView(R.id.text_goods_count);
        textTotalPrice = (TextView) getView(R.id.text_total_price);
        listOrder = (LinearLayoutListView) getView(R.id.list_order);

        btnPay = (Button) getView(R.id.btn_pay);
        btnCancel = (Button) getView(R.id.btn_cancel);
        btnGotoOrder = (Button) getView(R.id.btn_goto_order);

        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGotoOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_pay:
                // Order types "2" and "3" go to UserKQPayActivity. The user's name, password and
                // the order sn are wrapped in a nested Bundle under the key "bundle". CY4SApp.USER
                // is read directly here, so a logged-in user is a precondition.
                if ("2".equals(orderDone.getOrder().getOrder_type()) || "3".equals(orderDone.getOrder().getOrder_type())) {
                    Intent intent = new Intent(this, UserKQPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("username", CY4SApp.USER.getUser_name());
                    bundle.putString("password", CY4SApp.USER.getPassword());
                    bundle.putString("ordersn", orderDone.getOrder().getOrder_sn());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    // A null or "0" parent id means a standalone order, so its own id is sent with
                    // isParent "0". Any other value sends the parent id with isParent "1".
                    if (orderDone.getOrder().getParent_order_id() == null
                            || "0".equals(orderDone.getOrder().getParent_order_id())) {
                        bundle.putString("orderid", orderDone.getOrder().getOrder_id());
                        bundle.putString("ordeer_sn", orderDone.getOrder().getOrder_sn());
                        bundle.putString("isParent", "0");
                    } else {
                        bundle.putString("orderid", orderDone.getOrder().getParent_order_id());
                        bundle.putString("ordeer_sn", orderDone.getOrder().getParent_order_id());
                        bundle.putString("isParent", "1");
                    }
                    // The full order_amount is passed as the price in both cases, and come_in
                    // names this screen as the caller.
                    bundle.putString("price", orderDone.getOrder().getOrder_amount());
                    bundle.putString("come_in", "GoodsOrderDoneActivity");
                    openActivity(GoodsPayActivity.class, bundle, false);
                }

                break;
            case R.id.btn_goto_order:
                Bundle bundle = new Bundle();
                // Insurance orders open the insurance list with type PAID; every other origin
                // opens the goods list with type NOT_GET.
                if ("insurance".equals(from)) {
                    bundle.putSerializable("type", UserInsuranceOrderFragment.TypeOrder.PAID);
                    openActivity(UserInsuranceOrderListActivity.class, bundle, true);
                } else {
                    bundle.putSerializable("type", UserGoodsOrderFragment.TypeOrder.NOT_GET);
                    openActivity(UserGoodsOrderListActivity.class, bundle, true);
                }
                break;
        }
    }

    private void cancel() {
        // Without a logged-in user, tapping cancel does nothing and shows no message.
        if (CY4SApp.USER != null) {

            showProgress();

            OrderInteractor interactor = new OrderInteractor();
            // Concatenating with "" turns the order id into a String, and a null id becomes the
            // text "null".
            interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "" + orderDone.getOrder().getOrder_id(), new OnBreezeListener() {
                @Override
                public void showData(String jsonData) {

                }

                @Override
                public void onNoData(String msg) {

                }

                @Override
                public void onMessage(String msg) {
                    hideProgress();

                    // The qualified call reaches the activity's onMessage; an unqualified call
                    // here would recurse into this listener method.
                    GoodsOrderDoneActivity.this.onMessage(msg);
                }

                @Override
                public void onResult(int code, String result) {
                    // This unqualified call resolves to the listener's own onMessage above, so the
                    // result text also hides the progress indicator before it is shown. Code 1
                    // then closes the screen, and any other code keeps it open.
                    onMessage(result);
                    if (1 == code) {
                        finish();
                    }

                }

                @Override
                public void close() {

                }
            });
        }
    }

    private void pay() {
        if (CY4SApp.USER != null) {
            PayInteractor interactor = new PayInteractor(this);

            if ("7".equals(orderDone.getOrder().getPay_id())) {
                showProgress();
                //微信SDK支付
                if (orderDone.getOrder().getParent_order_id() == null
                        || orderDone.getOrder().getParent_order_id().isEmpty()
                        || "0".equals(orderDone.getOrder().getParent_order_id())) {
                    interactor.payByWechat(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getOrder_sn(), "0");
                } else {
                    interactor.payByWechat(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getParent_order_id(), "1");
                }

            } else if ("9".equals(orderDone.getOrder().getPay_id())) {
                showProgress();
                //银联支付
                if (orderDone.getOrder().getParent_order_id() == null
                        || orderDone.getOrder().getParent_order_id().isEmpty()
                        || "0".equals(orderDone.getOrder().getParent_order_id())) {
                    interactor.payByUnionpay(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getOrder_sn(), "0");
                } else {
                    interactor.payByUnionpay(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getParent_order_id(), "1");
                }
            } else if ("1".equals(orderDone.getOrder().getPay_id())) {
                //支付宝支付
                if (orderDone.getOrder().getParent_order_id() == null
                        || orderDone.getOrder().getParent_order_id().isEmpty()
                        || "0".equals(orderDone.getOrder().getParent_order_id())) {
                    interactor.payByAlipay(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getOrder_sn(),
                            "订单" + orderDone.getOrder().getOrder_sn(), "" + orderDone.getOrder().getOrder_amount(), "0", this);
                } else {
                    interactor.payByAlipay(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderDone.getOrder().getOrder_sn(),
                            "订单" + orderDone.getOrder().getOrder_sn(), "" + orderDone.getOrder().getOrder_amount(), "1", this);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + orderDone.getOrder().getOrder_id());
                bundle.putString("orderSn", orderDone.getOrder().getOrder_sn());
                if (orderDone.getOrder().getParent_order_id() == null
                        || orderDone.getOrder().getParent_order_id().isEmpty()
                        || "0".equals(orderDone.getOrder().getParent_order_id())) {
                    bundle.putString("isParent", "0");
                } else {
                    bundle.putString("isParent", "1");
                }
                bundle.putString("subject", "订单" + orderDone.getOrder().getOrder_sn());
                bundle.putString("price", "" + orderDone.getOrder().getOrder_amount());

                Intent  intent=new Intent(this,SelectPayWayDialog.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,666);


            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String result) {
        // Receives results delivered to this activity as a listener. Code 9000 hides the pay
        // button and shows the result, and dismissing that dialog closes the screen; any other
        // code gets only BaseActivity's handling.
        super.onResult(code, result);
        if (9000 == code) {    //表示支付成功
            btnPay.setVisibility(View.GONE);
            showAlertDialog("支付结果通知", result, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }, null);
        }
    }

    /**
     * 支付结果通知
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity ends the progress indicator, including one that was cancelled.
        hideProgress();

        // SelectPayWayDialog.RESULT_PAY hides the pay button even when no data comes back.
        if(resultCode==SelectPayWayDialog.RESULT_PAY){
            btnPay.setVisibility(View.GONE);
        }

        // Without data, no dialog is shown and the screen stays open.
        if (data != null) {
            String msg = "";
            //得到支付控件返回的支付结果
            String str = data.getExtras().getString("pay_result");

            // Matching ignores case. A value other than success, fail or cancel leaves msg empty,
            // and the dialog is still shown.
            if (str.equalsIgnoreCase("success")) {

                // With result_data present, the JSON must carry both "sign" and "data". A missing
                // key throws JSONException, which is printed and leaves msg empty; otherwise the
                // message follows the value verify returns.
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    LogUtil.error(result);

                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        boolean ret = verify(dataOrg, sign, "00");
                        if (ret) {
                            msg = "支付成功！";

                        } else {
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 未收到签名信息

                    msg = "支付成功！";
                    // A success without result_data also hides the pay button here, independent of
                    // the RESULT_PAY check above.
                    btnPay.setVisibility(View.GONE);
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }

            // Every path that has data ends here, and dismissing the dialog finishes the activity.
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }, null);
        }
    }

    // 客户端不做验签，始终视为通过
    private boolean verify(String msg, String sign64, String mode) {
        return true;

    }
}
