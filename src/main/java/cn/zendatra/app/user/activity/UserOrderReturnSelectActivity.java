/*
 * Collects a refund or return request for one ordered item. The user picks a return type, a reason
 * and a refund method from three flow lists, then enters an amount and a remark. getData reads the
 * item's ids, price and quantity from the extras, shows the maximum refund in the amount hint, and
 * asks OrderInteractor for the available options. Those options arrive in setOrderReturnOptions,
 * which creates or refills the three adapters. submit validates the input and sends the request
 * with this activity as callback, and onResult handles the outcome; until the options arrive the
 * adapters are null, so taps and submit do nothing.
 */
package cn.zendatra.app.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.user.adapter.OrderReturnOptionsReasonsAdapter;
import cn.zendatra.app.user.adapter.OrderReturnOptionsTypeAdapter;
import cn.zendatra.app.user.adapter.OrderReturnOptionsWayAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnOrderReturnOptionsListener;
import cn.zendatra.model.OrderReturnOptionsResultModel;
import cn.zendatra.widget.FlowLayoutListView;

/**
 * 选择退款/退货类型和原因
 */

public class UserOrderReturnSelectActivity extends BaseActivity implements View.OnClickListener, OnOrderReturnOptionsListener {
    private FlowLayoutListView listOrderReturnType;
    private FlowLayoutListView listOrderReturnReasons;
    private FlowLayoutListView listOrderReturnWay;
    private EditText editMoney;
    private EditText editRemark;
    /**
     * Created on the first setOrderReturnOptions call. Each adapter keeps a selected position, and
     * submit treats a negative position as nothing chosen.
     */
    private OrderReturnOptionsTypeAdapter typeAdapter;
    private OrderReturnOptionsReasonsAdapter reasonsAdapter;
    private OrderReturnOptionsWayAdapter wayAdapter;
    private String recId;            //订单商品ID
    private String orderId;            //订单ID
    private String goodsId;            //商品ID
    private String productId;        //商品货号ID
    /**
     * Price and quantity stay as the raw extra strings and are parsed in both getData and submit
     * to compute the item total.
     */
    private String goodsPrice;        //商品价格
    private String goodsNumber;        //商品数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView(R.layout.activity_user_order_return_select);
        this.getData();

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        this.listOrderReturnType = (FlowLayoutListView) this.getView(R.id.list_order_return_type);
        this.listOrderReturnReasons = (FlowLayoutListView) this.getView(R.id.list_order_return_reasons);
        this.listOrderReturnWay = (FlowLayoutListView) this.getView(R.id.list_return_way);
        this.editMoney = (EditText) this.getView(R.id.edit_money);
        this.editRemark = (EditText) this.getView(R.id.edit_remark);
        this.getView(R.id.btn_close).setOnClickListener(this);
        this.getView(R.id.btn_submit).setOnClickListener(this);
        this.getView(R.id.lay_other).setOnClickListener(this);


        // All three lists handle a tap the same way. They record the tapped position in their
        // adapter, then clear the child views and call notifyChange so the list is rebuilt with
        // the new selection. A tap before the options load is ignored because the adapter is still
        // null.
        this.listOrderReturnType.setOnItemClickListener(new FlowLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                if (UserOrderReturnSelectActivity.this.typeAdapter != null) {
                    UserOrderReturnSelectActivity.this.typeAdapter.setSelectedPosition(position);
                    UserOrderReturnSelectActivity.this.listOrderReturnType.removeAllViews();
                    UserOrderReturnSelectActivity.this.listOrderReturnType.notifyChange();
                }
            }
        });

        this.listOrderReturnReasons.setOnItemClickListener(new FlowLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                if (UserOrderReturnSelectActivity.this.reasonsAdapter != null) {
                    UserOrderReturnSelectActivity.this.reasonsAdapter.setSelectedPosition(position);
                    UserOrderReturnSelectActivity.this.listOrderReturnReasons.removeAllViews();
                    UserOrderReturnSelectActivity.this.listOrderReturnReasons.notifyChange();
                }
            }
        });

        this.listOrderReturnWay.setOnItemClickListener(new FlowLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                if (UserOrderReturnSelectActivity.this.wayAdapter != null) {
                    UserOrderReturnSelectActivity.this.wayAdapter.setSelectedPosition(position);
                    UserOrderReturnSelectActivity.this.listOrderReturnWay.removeAllViews();
                    UserOrderReturnSelectActivity.this.listOrderReturnWay.notifyChange();
                }
            }
        });
    }

    /**
     * Without a bundle every item field stays null and the hint is not set. The options request is
     * still sent, but submit will stop at its null checks.
     */
    private void getData() {
        Bundle bundle = this.getExtras();
        if (bundle != null) {
            this.recId = bundle.getString("recId");
            this.orderId = bundle.getString("orderId");
            this.goodsId = bundle.getString("goodsId");
            this.productId = bundle.getString("productId");
            this.goodsPrice = bundle.getString("goodsPrice");
            this.goodsNumber = bundle.getString("goodsNumber");

            // The maximum refund is unit price times quantity; for example, "19.90" and "3" give
            // 59.7, shown as "59.70" in the hint.
            double goodsMoney = Double.parseDouble(this.goodsPrice) * Integer.parseInt(goodsNumber);
            this.editMoney.setHint("输入退款金额(不超过" + String.format("%.2f", goodsMoney) + "元)");
        }

        // The interactor reports back to this listener through setOrderReturnOptions.
        OrderInteractor interactor = new OrderInteractor();
        interactor.orderReturnOptions(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                this.submit();
                break;
            // Tapping the lay_other area finishes the screen just as the close button does.
            case R.id.lay_other:
            case R.id.btn_close:
                this.finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: login, the six item fields, the
     * adapters, the three selections, then the amount. Progress is shown and the request sent only
     * when every check passes.
     */
    private void submit() {
        // Without a logged-in user, a message is shown and the login screen opens instead of
        // submitting.
        if (CY4SApp.USER == null) {
            this.onMessage("您还没有登陆，请登陆");
            this.openActivity(UserLoginActivity.class);
            return;
        }

        // Missing item fields or options that have not loaded end submit silently, with no
        // message.
        if (this.recId == null) return;
        if (this.orderId == null) return;
        if (this.goodsId == null) return;
        if (this.productId == null) return;
        if (this.goodsPrice == null) return;
        if (this.goodsNumber == null) return;

        if (this.typeAdapter == null) return;
        if (this.reasonsAdapter == null) return;
        if (this.wayAdapter == null) return;

        if (this.typeAdapter.getSelectedPosition() < 0) {
            this.onMessage("请选择退换货类型");
            return;
        }

        if (this.reasonsAdapter.getSelectedPosition() < 0) {
            this.onMessage("请选择退换货原因");
            return;
        }

        if (this.wayAdapter.getSelectedPosition() < 0) {
            this.onMessage("请选择退款方式");
            return;
        }

        String money = this.editMoney.getText().toString().trim();
        String remark = this.editRemark.getText().toString().trim();
        if (money.isEmpty()) {
            this.onMessage("请输入退款金额");
            return;
        }

        // A leading "." or "-" is refused before parsing, so inputs such as "-5" or ".5" never
        // reach the total check.
        if (money.startsWith(".") || money.startsWith("-")) {
            this.onMessage("请输入正确的金额");
            return;
        }

        // The amount is compared with the same price-times-quantity total as the hint. With a
        // total of 59.7, "59.7" passes and "60" is refused.
        double moneyDouble = Double.parseDouble(money);
        double goodsMoney = Double.parseDouble(this.goodsPrice) * Integer.parseInt(goodsNumber);
        if (moneyDouble > goodsMoney) {
            this.onMessage("退款金额不能大于商品价格");
            return;
        }

        // The progress shown here is hidden again in onResult.
        this.showProgress();
        OrderInteractor interactor = new OrderInteractor();
        // The trimmed amount string is sent rather than the parsed double. Type and refund method
        // are sent as the back_type and back_pay of the chosen items, while the chosen reason
        // entry is sent as it is.
        interactor.submitOrderReturn(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this.recId, this.orderId, this.goodsId, this.goodsNumber,
                this.productId, money, this.typeAdapter.getList().get(this.typeAdapter.getSelectedPosition()).getBack_type(),
                this.reasonsAdapter.getList().get(this.reasonsAdapter.getSelectedPosition()), this.wayAdapter.getList().get(this.wayAdapter.getSelectedPosition()).getBack_pay(),
                remark, this);
    }

    @Override
    public void onResult(int code, final String msg) {
        this.hideProgress();
        // Code 1 means success, and msg then carries the new return record's id, passed as
        // "backId" to the details screen.
        if (1 == code) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的申请提交成功，是否查看退款/退换货信息？");
            // The dialog cannot be cancelled, so the user must pick one of the two buttons, and
            // each of them finishes this screen.
            builder.setCancelable(false);
            builder.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString("backId", msg);
                    UserOrderReturnSelectActivity.this.openActivity(UserGoodsOrderReturnDetailsActivity.class, bundle, false);

                    // Both buttons also finish the order details screen through its static
                    // activity reference when it is still open, so Back will not lead back to it.
                    if (GoodsOrderDetailsActivity.activity != null && !GoodsOrderDetailsActivity.activity.isFinishing())
                        GoodsOrderDetailsActivity.activity.finish();
                    UserOrderReturnSelectActivity.this.finish();
                }
            });
            builder.setNegativeButton("不查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (GoodsOrderDetailsActivity.activity != null && !GoodsOrderDetailsActivity.activity.isFinishing())
                        GoodsOrderDetailsActivity.activity.finish();

                    UserOrderReturnSelectActivity.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Any other code is left to BaseActivity's onResult.
            super.onResult(code, msg);
        }
    }

    /**
     * The first call creates each adapter and attaches it to its list. A later call replaces the
     * adapter's list and rebuilds the views with the same clear-then-notifyChange pair used for
     * taps.
     */
    @Override
    public void setOrderReturnOptions(OrderReturnOptionsResultModel options) {
        if (this.typeAdapter == null) {
            this.typeAdapter = new OrderReturnOptionsTypeAdapter(this, options.getBack_order());
            this.listOrderReturnType.setAdapter(this.typeAdapter);
        } else {
            this.typeAdapter.setList(options.getBack_order());
            this.listOrderReturnType.removeAllViews();
            this.listOrderReturnType.notifyChange();
        }

        if (this.reasonsAdapter == null) {
            this.reasonsAdapter = new OrderReturnOptionsReasonsAdapter(this, options.getReasons());
            this.listOrderReturnReasons.setAdapter(this.reasonsAdapter);
        } else {
            this.reasonsAdapter.setList(options.getReasons());
            this.listOrderReturnReasons.removeAllViews();
            this.listOrderReturnReasons.notifyChange();
        }

        if (this.wayAdapter == null) {
            this.wayAdapter = new OrderReturnOptionsWayAdapter(this, options.getBack_pay());
            this.listOrderReturnWay.setAdapter(this.wayAdapter);
        } else {
            this.wayAdapter.setList(options.getBack_pay());
            this.listOrderReturnWay.removeAllViews();
            this.listOrderReturnWay.notifyChange();
        }
    }
}
