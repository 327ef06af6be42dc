/*
 * Order details screen for a single order. getData takes the order id from the extras and
 * publishes this instance in a static field. Each onResume, when a user is logged in, it requests
 * the details, and setOrderDetails caches the reply and renders the status text, store, address,
 * group-buy progress and goods list. It also decides which of the cancel, pay, confirm-receipt and
 * comment buttons show and what total price appears. Pay, cancel and confirm-receipt read the
 * cached details. Cancel and confirm receipt change the buttons locally when the reply code is 1,
 * while a payment result comes back through onActivityResult and triggers a fresh request.
 */
package cn.zendatra.app.mall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.LogisticsInformationActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.adapter.OrderDetailsGoodsListAdapter;
import cn.zendatra.app.mall.adapter.OrderLogisticsAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnOrderDetailsListener;
import cn.zendatra.model.OrderDetailsGoodsModel;
import cn.zendatra.model.OrderDetailsInfoModel;
import cn.zendatra.model.OrderDetailsResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 订单详情页
 */
public class GoodsOrderDetailsActivity extends BaseActivity implements View.OnClickListener, OnOrderDetailsListener,
        LinearLayoutListView.OnLinearLayoutListItemClickListener {

    /**
     * Set in getData so other code can reach the live screen. onDestroy clears it only while it
     * still points to this instance, so a newer screen's reference is kept.
     */
    public static Activity activity;

    private String orderId;

    private LinearLayout mLayBtns;
    private TextView mTvGroupNum;
    private TextView mTvGroupStatus;
    private LinearLayout layGroup;
    /**
     * Only ever set to true, when a group is full, so it stays true for later reloads of this
     * screen.
     */
    private boolean mIsGroup;


    private TextView textOrderStatus;
    private TextView textOrderNo;
    private TextView textStoreName;
    private LinearLayoutListView listOrderGoods;
    private LinearLayoutListView listLogistics;
    private TextView textTotalPrice;
    private TextView textGoodsCount;

    private Button btnPay;
    private Button btnCancelOrder;
    private Button btnComment;
    private Button btnOrderOk;

    private TextView textName;
    private TextView textPhone;
    private TextView textAddress;

    private OrderLogisticsAdapter logisticsAdapter;
    private OrderDetailsGoodsListAdapter goodsListAdapter;
    /**
     * The TypeBack the current goods adapter was built with, compared on each reload to decide
     * whether to rebuild the adapter.
     */
    private OrderDetailsGoodsListAdapter.TypeBack goodsTypeBack;

    /**
     * The confirm-receipt button's text, colours and background as laid out, captured in initView.
     * They let the enabled look come back after the "待发货" branch has greyed the button out.
     */
    private CharSequence orderOkText;
    private ColorStateList orderOkTextColors;
    private Drawable orderOkBackground;

    /**
     * Null until the first details reply arrives; the store row, orderOk and cancelOrder check it
     * before use.
     */
    private OrderDetailsResultModel orderDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_order_details);
        getData();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up changes made on screens opened from here; it is
        // skipped when no user is logged in or no order id was passed.
        if (CY4SApp.USER != null && null != orderId) {
            OrderInteractor interactor = new OrderInteractor();
            interactor.orderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);
        }
    }

    private void getData() {
        activity = this;
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            LogUtil.error(orderId);
        }

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("订单详情");

        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textOrderNo = (TextView) getView(R.id.text_order_no);

        textName = (TextView) getView(R.id.edit_name);
        textAddress = (TextView) getView(R.id.edit_address);
        textPhone = (TextView) getView(R.id.edit_phone);

        textStoreName = (TextView) getView(R.id.text_store_name);

        listLogistics = (LinearLayoutListView) getView(R.id.list_logistics);
        listOrderGoods = (LinearLayoutListView) getView(R.id.list_order_goods);

        textTotalPrice = (TextView) getView(R.id.text_total_price);
        textGoodsCount = (TextView) getView(R.id.text_goods_count);

        btnCancelOrder = (Button) getView(R.id.btn_cancel_order);
        btnPay = (Button) getView(R.id.btn_pay);

        btnComment = (Button) getView(R.id.btn_goto_comment);
        btnOrderOk = (Button) getView(R.id.btn_order_ok);
        // Captured before any render changes the button, so these hold the layout's own look.
        orderOkText = btnOrderOk.getText();
        orderOkTextColors = btnOrderOk.getTextColors();
        orderOkBackground = btnOrderOk.getBackground();

        //拼团信息
        mLayBtns = (LinearLayout) getView(R.id.lay_btns);
        mTvGroupNum = (TextView) getView(R.id.tv_group_num);
        mTvGroupStatus = (TextView) getView(R.id.tv_group_status);
        layGroup = (LinearLayout) getView(R.id.lay_group_status);

        btnCancelOrder.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnOrderOk.setOnClickListener(this);
        getView(R.id.lay_logistics).setOnClickListener(this);
        getView(R.id.lay_store).setOnClickListener(this);
        // onListItemClick has an empty body, so taps on goods rows do nothing.
        listOrderGoods.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.btn_order_ok:
                orderOk();
                break;
            case R.id.lay_store:
                if (orderDetails != null) {
                    Bundle storeBundle = new Bundle();
                    storeBundle.putString("storeId", orderDetails.getOrder().getSupplier_id());
                    openActivity(StoreActivity.class, storeBundle, false);
                }
                break;

            case R.id.lay_logistics:
                //快递信息
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                openActivity(LogisticsInformationActivity.class, bundle, false);
                break;
            case R.id.btn_cancel_order:
                cancelOrder();
                break;
            case R.id.btn_goto_comment:
                // Opens the comment list without extras.
                openActivity(MallUserCommentActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_PAY marks the pay button as paid at once, then refetches details so the other
        // buttons follow the new state.
        if (resultCode == SelectPayWayDialog.RESULT_PAY) {
            btnPay.setEnabled(false);
            btnPay.setText("已付款");
            btnPay.setBackgroundResource(R.drawable.bg_btn_order_goto_comment);

            OrderInteractor interactor = new OrderInteractor();
            interactor.orderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);
        }
    }

    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {

    }

    //付款
    private void pay() {
        if (CY4SApp.USER != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderDetails.getOrder().getOrder_id());
            bundle.putString("orderSn", orderDetails.getOrder().getOrder_sn());
            //是否为父订单
            bundle.putString("isParent", "0");
            bundle.putString("subject", "订单" + orderDetails.getOrder().getOrder_sn());
            bundle.putString("price", orderDetails.getOrder().getOrder_amount());

            Intent intent = new Intent(this, SelectPayWayDialog.class);
            intent.putExtras(bundle);
            // onActivityResult checks only the result code, not this request code 666.
            startActivityForResult(intent, 666);

        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    private void orderOk() {
        // If a user is logged in but the details have not loaded yet, neither branch runs and
        // nothing happens.
        if (CY4SApp.USER != null && orderDetails != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您确认已经收到货物了吗？确认收货后不可再申请退货，请确认收到的货物没有问题。");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    OrderInteractor interactor = new OrderInteractor();
                    interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                            orderDetails.getOrder().getOrder_id(), new OnBreezeListener() {
                                @Override
                                public void showData(String message) {

                                }

                                @Override
                                public void onNoData(String message) {

                                }

                                @Override
                                public void onResult(int code, String msg) {
                                    onMessage(msg);
                                    // On code 1 the buttons switch to the received state locally,
                                    // with no refetch: pay, cancel and confirm are hidden and the
                                    // comment button is shown and enabled.
                                    if (code == 1) {
                                        btnCancelOrder.setVisibility(View.GONE);
                                        btnPay.setVisibility(View.GONE);
                                        btnComment.setVisibility(View.VISIBLE);
                                        btnComment.setEnabled(true);
                                        btnOrderOk.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onMessage(String message) {
                                    GoodsOrderDetailsActivity.this.onMessage(message);
                                }

                                @Override
                                public void close() {

                                }
                            });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else if (CY4SApp.USER == null) {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    //取消订单
    private void cancelOrder() {
        if (CY4SApp.USER != null && orderDetails != null) {
            // The negative listener does nothing, so cancelling the dialog leaves the order
            // unchanged.
            showAlertDialog("温馨提示", "您确定取消订单吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                            orderDetails.getOrder().getOrder_id(),
                            new OnBreezeListener() {
                                @Override
                                public void showData(String message) {

                                }

                                @Override
                                public void onNoData(String message) {

                                }

                                @Override
                                public void onResult(int code, String msg) {
                                    // On code 1 pay is hidden and cancel becomes the same disabled
                                    // grey "已取消" label that setOrderDetails shows for order_status
                                    // 2.
                                    onMessage(msg);
                                    if (code == 1) {
                                        //取消订单
                                        btnPay.setVisibility(View.GONE);
                                        btnCancelOrder.setVisibility(View.VISIBLE);
                                        btnCancelOrder.setText("已取消");
                                        btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
                                        btnCancelOrder.setEnabled(false);
                                        // With a transparent background and
                                        // the grey text, the button shows as a plain label.
                                        btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
                                    }
                                }

                                @Override
                                public void onMessage(String message) {
                                    GoodsOrderDetailsActivity.this.onMessage(message);
                                }

                                @Override
                                public void close() {

                                }
                            });
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void setOrderDetails(OrderDetailsResultModel orderDetails) {

        this.orderDetails = orderDetails;

        OrderDetailsInfoModel info = orderDetails.getOrder();

        String status;
        // Pay status "0" reads as unpaid and any other value as paid. A shipping word is then
        // appended, e.g. pay "1" with shipping "1" gives "已付款 商家已发货". Shipping codes other than 1
        // to 6 fall back to "商家未发货".
        if ("0".equals(info.getPay_status())) {
            status = "未付款";
        } else {
            status = "已付款";
        }

        if ("1".equals(info.getShipping_status())) {
            status += " 商家已发货";
        } else if ("2".equals(info.getShipping_status())) {
            status += " 买家已收货";
        } else if ("3".equals(info.getShipping_status())) {
            status += " 商家备货中";
        } else if ("4".equals(info.getShipping_status())) {
            status += " 商家已发货[部分商品]";
        } else if ("5".equals(info.getShipping_status())) {
            status += " 商家发货中[处理分单]";
        } else if ("6".equals(info.getShipping_status())) {
            status += " 商家已发货[部分商品]";
        } else {
            status += " 商家未发货";
        }

        textOrderStatus.setText(status);
        textOrderNo.setText(info.getOrder_sn());

        String shopName = info.getShop_name();
        // An empty or null shop name shows the fallback label.
        if (TextUtils.isEmpty(shopName))
            shopName = "网站自营";
        // &#12288; is the ideographic space. The add time is cut to the date, e.g. "yyyy-MM-dd
        // HH:mm" becomes "yyyy-MM-dd", shown in grey.
        textStoreName.setText(Html.fromHtml(shopName + "&#12288;<font color='#959595'>" + TimeUtil.reformatTime(info.getFormated_add_time(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd") + "</font>"));


        textName.setText(info.getConsignee());
        textPhone.setText(info.getMobile());
        textAddress.setText(info.getAddress());

        //拼团信息
        if (!TextUtils.isEmpty(info.getGroup_number()) && !TextUtils.isEmpty(info.getPart_number())) {
            layGroup.setVisibility(View.VISIBLE);
            if (info.getGroup_number().equals(info.getPart_number())) {
                mTvGroupStatus.setText("拼团成功");
                mIsGroup = true;
            } else {
                mTvGroupStatus.setText("人数未满");
            }
            mTvGroupNum.setText(info.getPart_number() + "/" + info.getGroup_number());
            mLayBtns.setVisibility(View.GONE);
        } else {
            layGroup.setVisibility(View.GONE);
        }

        int goodsCount = 0;
        if (orderDetails.getGoods_list() != null && !orderDetails.getGoods_list().isEmpty()) {
            // Group orders are checked first. Paid (pay 1 or 2) and received (shipping 2) gives
            // BACK_GOODS. Since && binds tighter than ||, the next test reads "neither pay 1 nor
            // 2, or shipping 2", which gives NONE. What is left, paid and not yet received (e.g.
            // pay "1", shipping "1"), gives BACK_MONEY.
            OrderDetailsGoodsListAdapter.TypeBack typeBack;
            //先判断是否是拼团
            if (mIsGroup){
                typeBack = OrderDetailsGoodsListAdapter.TypeBack.BACK_GROUP;
            } else if (("1".equals(info.getPay_status()) || "2".equals(info.getPay_status())) && "2".equals(info.getShipping_status())) {
                typeBack = OrderDetailsGoodsListAdapter.TypeBack.BACK_GOODS;//已完成，为商品退货
            } else if (!"1".equals(info.getPay_status()) && !"2".equals(info.getPay_status()) || "2".equals(info.getShipping_status())) {
                typeBack = OrderDetailsGoodsListAdapter.TypeBack.NONE;//未付款不考虑退货，Or已退货
            } else {
                typeBack = OrderDetailsGoodsListAdapter.TypeBack.BACK_MONEY;//已付款，为钱退货
            }

            // The adapter is rebuilt when typeBack changes; otherwise later reloads swap the
            // list only.
            if (goodsListAdapter == null || goodsTypeBack != typeBack) {
                goodsTypeBack = typeBack;
                goodsListAdapter = new OrderDetailsGoodsListAdapter(this, orderDetails.getGoods_list(), typeBack);
                // setAdapter keeps rows already built, so the rows of the old type are cleared first.
                listOrderGoods.removeAllViews();
                listOrderGoods.setAdapter(goodsListAdapter);
            } else {
                goodsListAdapter.setList(orderDetails.getGoods_list());
                goodsListAdapter.notifyDataSetChanged();
            }

            for (OrderDetailsGoodsModel model : orderDetails.getGoods_list()) {
                // Empty or null goods_number counts as 0, so "2", "" and "3" give a total of 5.
                // Any other value is parsed as an int.
                goodsCount += model.getGoods_number() != null && !model.getGoods_number().isEmpty() ? Integer.parseInt(model.getGoods_number()) : 0;
            }
        }

        textGoodsCount.setText("共" + goodsCount + "件商品");

        // Missing order or pay status skips all button logic, so the buttons keep their layout
        // state or the state left by an earlier render.
        if (info.getOrder_status() == null || info.getOrder_status().isEmpty() || info.getPay_status() == null || info.getPay_status().isEmpty())
            return;

        int orderStatus = Integer.parseInt(info.getOrder_status());
        int payStatus = Integer.parseInt(info.getPay_status());
        int shoppingStatus = Integer.parseInt(info.getShipping_status());

        //判断是否可以取消
        if (orderStatus == 2) {
            //取消订单
            btnCancelOrder.setVisibility(View.VISIBLE);
            btnCancelOrder.setText("已取消");
            btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
            btnCancelOrder.setEnabled(false);
            btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
            textTotalPrice.setText("￥" + info.getMoney_paid());
        } else if (orderStatus == 0 || payStatus == 0) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        } else {
            btnCancelOrder.setVisibility(View.GONE);
        }

        //判断是否可以付款
        if (orderStatus == 2 || orderStatus > 1 || payStatus != 0) {
            btnPay.setVisibility(View.GONE);
        } else {
            btnPay.setVisibility(View.VISIBLE);
            textTotalPrice.setText("￥" + info.getOrder_amount());
        }

        //判断是否可以确认收货
        if ((orderStatus == 1 || orderStatus == 5) && payStatus != 0 && (shoppingStatus == 1 || shoppingStatus == 4)) {
            btnOrderOk.setVisibility(View.VISIBLE);
            btnOrderOk.setText(orderOkText);
            btnOrderOk.setTextColor(orderOkTextColors);
            btnOrderOk.setEnabled(true);
            btnOrderOk.setBackgroundDrawable(orderOkBackground);
            textTotalPrice.setText("￥" + info.getMoney_paid());
        } else if (orderStatus == 1 && payStatus != 0 && (shoppingStatus == 0 || shoppingStatus == 3 || shoppingStatus == 5)) {
            btnOrderOk.setVisibility(View.VISIBLE);
            btnOrderOk.setText("待发货");
            textTotalPrice.setText("￥" + info.getMoney_paid());
            btnOrderOk.setTextColor(Color.parseColor("#bababa"));
            btnOrderOk.setEnabled(false);
            btnOrderOk.setBackgroundColor(Color.TRANSPARENT);
        } else {
            btnOrderOk.setVisibility(View.GONE);
        }

        //获取评价状态
        if (shoppingStatus == 2 && !"0".equals(info.getComment_s())) {
            btnComment.setVisibility(View.VISIBLE);
            textTotalPrice.setText("￥" + info.getMoney_paid());

            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(MallUserCommentActivity.class);
                }
            });
        } else {
            btnComment.setVisibility(View.GONE);
        }
    }
}
