/*
 * Binds each service order to one list row, filling in the store, items and price text, and
 * choosing which action buttons to show from the order, pay and shipping status codes. Rows are
 * recycled through convertView, so every status branch sets button visibility itself, and the
 * cancel button's look is reset before it is used. The confirm and cancel buttons call
 * OrderInteractor with the logged-in user's name and password. On success they write the new
 * status back into the OrderModel, so a later rebind matches what is on screen. Pay and comment
 * hand off to other screens, and any of these actions without a logged-in user opens the login
 * screen instead.
 */
package cn.zendatra.app.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.app.user.fragment.UserServicesOrderFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.model.OrderGoodsModel;
import cn.zendatra.model.OrderModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务订单列表的适配器
 */
public class UserServicesOrderListAdapter extends BreezeAdapter<OrderModel> {
    /**
     * Held as an Activity rather than a plain context so the confirm callback can finish the host
     * screen after opening the completed list.
     */
    private Activity activity;

    public UserServicesOrderListAdapter(Activity context, List<OrderModel> list) {
        super(context, list);
        this.activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_user_services_order, parent, false);
        final LinearLayout layout = ViewHolder.get(convertView, R.id.lay_store);//店铺布局
        final ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);//店铺头像
        ImageView imageGoods = ViewHolder.get(convertView, R.id.image_goods_icon);//商品图片
        final TextView textStoreName = ViewHolder.get(convertView, R.id.text_shop_name);//店铺名字
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);//商品名字
        TextView textProject = ViewHolder.get(convertView, R.id.text_pro);//商品项目
        TextView textGoodsPrice = ViewHolder.get(convertView, R.id.text_price);//商品单价
        TextView textOrderMoney = ViewHolder.get(convertView, R.id.text_order_money);//订单总价
        TextView textGoodsCount = ViewHolder.get(convertView, R.id.text_goods_count);//商品件数
        final Button btnOrderState = ViewHolder.get(convertView, R.id.btn_order_state);//订单状态
        final Button btnCancelOrder = ViewHolder.get(convertView, R.id.btn_cancel_order);//取消订单
        final Button btnPay = ViewHolder.get(convertView, R.id.btn_pay);//付款按钮
        final Button btnComment = ViewHolder.get(convertView, R.id.btn_goto_comment);//评论按钮
        final Button btnOrderOk = ViewHolder.get(convertView, R.id.btn_order_ok);//收货按钮
        Button btnSendGoods = ViewHolder.get(convertView, R.id.btn_order_fahuo);//发货按钮
        FrameLayout layProject = ViewHolder.get(convertView, R.id.lay_project);//项目
        final OrderModel order = getList().get(position);
        // Called on every bind, before the status branches. Per the tag comment further down, the
        // cancel button's tag holds its normal style. The cancelled branch below turns the button
        // grey, transparent and disabled, and restoreCancelLook puts the normal style back when a
        // recycled row was last used for a cancelled order.
        UserGoodsOrderListAdapter.keepCancelLook(btnCancelOrder);

        // Expects order_time to contain a space and keeps the part before the first one, e.g.
        // "2020-01-02 10:00" shows "2020-01-02". Without a space, indexOf gives -1 and substring
        // throws. &#12288; is a full-width space between name and date.
        textStoreName.setText(Html.fromHtml(order.getSupplier_name() + "&#12288;" + "<font color='#959595'>" + order.getOrder_time().substring(0, order.getOrder_time().indexOf(" ") )+ "</font>"));
        // The store logo falls back to the launcher icon when loading fails.
        Glide.with(getContext()).load(order.getLogo_supplier()).error(getContext().getResources().getDrawable(R.mipmap.ic_launcher)).into(imageLogo);

        String pro = "";
        int count = 0;
        // Only the first goods item's thumbnail is shown. Names are joined with a trailing space
        // each, and quantities are summed as integers. For example, items "A" with number "1" and
        // "B" with number "2" give pro "A B " and count 3. With no goods, the project area is
        // hidden, pro stays empty and the count reads 0.
        if (order.getGoods_list() != null && !order.getGoods_list().isEmpty()) {
            Glide.with(getContext()).load(order.getGoods_list().get(0).getGoods_thumb()).error(getContext().getResources().getDrawable(R.drawable.image_no_picture)).into(imageGoods);
            for (OrderGoodsModel goodsModel : order.getGoods_list()) {
                pro += goodsModel.getGoods_name() + " ";
                count += Integer.parseInt(goodsModel.getGoods_number());
            }
            layProject.setVisibility(View.VISIBLE);
        }
        else{
            layProject.setVisibility(View.GONE);
        }

        textGoodsName.setText("服务项目");
        // The appointment line is appended only when the date, start time and end time are all
        // non-empty, e.g. "date 10:00~11:00". If any one is missing, only the item names are
        // shown.
        if (!TextUtils.isEmpty(order.getReservation_order_date()) && !TextUtils.isEmpty(order.getReservation_order_stime()) && !TextUtils.isEmpty(order.getReservation_order_etime())){
            textProject.setText(pro + "\n预约时间：" + order.getReservation_order_date() + " " + order.getReservation_order_stime() + "~" + order.getReservation_order_etime());
        }else {
            textProject.setText(pro);
        }
        textGoodsCount.setText("共" + count + "个项目");
        textGoodsPrice.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getGoods_amount() + "</font>"));

        // Cleared first because a recycled row may hold the previous order's amount. Each matching
        // branch below overwrites it, so the last one that matches decides which amount is shown:
        // order_amount for the status, cancelled and pay branches, money_paid for the confirm and
        // comment branches.
        textOrderMoney.setText("");
        // Order and pay status must be non-empty; an empty shipping_status matches no shipping
        // branch.
        if (order.getOrder_status1() != null && !order.getOrder_status1().isEmpty() && order.getPay_status() != null && !order.getPay_status().isEmpty()) {
            int orderStatus = Integer.parseInt(order.getOrder_status1());//订单状态
            int payStatus = Integer.parseInt(order.getPay_status());//支付状态
            // -1 stands for no shipping status and equals none of the shipping codes tested below,
            // so the state, confirm and comment buttons all stay hidden for it.
            int shoppingStatus = TextUtils.isEmpty(order.getShipping_status()) ? -1 : Integer.parseInt(order.getShipping_status());//配送状态

            // For example, order 1, pay 2, shipping 3 shows a disabled status button. With
            // shipping 1 this button is hidden and the confirm branch applies instead.
            if (orderStatus == 1 && payStatus > 0 && (shoppingStatus == 0||shoppingStatus == 3||shoppingStatus == 5)){
                btnOrderState.setVisibility(View.VISIBLE);
                btnOrderState.setEnabled(false);
                textOrderMoney.setText(Html.fromHtml("<font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
            }else {
                btnOrderState.setVisibility(View.GONE);
            }

            // Status 2 shows the cancel button as a disabled grey "已取消" label instead of an
            // action, and it takes precedence over the cancel rule in the else branch.
            if (orderStatus == 2) {//已取消
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnCancelOrder.setText("已取消");
                btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
                btnCancelOrder.setEnabled(false);
                btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
                textOrderMoney.setText(Html.fromHtml("<font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
            } else {
                UserGoodsOrderListAdapter.restoreCancelLook(btnCancelOrder);
                // Cancel is offered while the order is 0 or unpaid. For example, order 1 with pay
                // 0 shows both cancel and pay, while order 1 with pay 2 hides cancel.
                if (orderStatus == 0 || payStatus == 0) {//未确定或未付款时可以取消
                    btnCancelOrder.setVisibility(View.VISIBLE);
                } else {
                    btnCancelOrder.setVisibility(View.GONE);
                }
            }

            // Covers order statuses 0 and 1, excluding cancelled (2) and any higher code, and only
            // when nothing is paid.
            if (1 >= orderStatus && payStatus == 0) {//1已确认,0未付款,显示付款按钮
                btnPay.setVisibility(View.VISIBLE);
                textOrderMoney.setText(Html.fromHtml("<font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
            } else {
                btnPay.setVisibility(View.GONE);
            }

            // For example, order 5, pay 1, shipping 4 shows the confirm button and the paid
            // amount. Order 1 with pay 0 never shows it, whatever the shipping status.
            if ((orderStatus == 1 || orderStatus == 5) && payStatus != 0) {//订单状态为1或5且已付款
                if (shoppingStatus == 1 || shoppingStatus == 4) {//配送状态为1或4时显示确认按钮
                    btnOrderOk.setVisibility(View.VISIBLE);
                    textOrderMoney.setText(Html.fromHtml("<font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
                } else {
                    btnOrderOk.setVisibility(View.GONE);
                }
            } else {
                btnOrderOk.setVisibility(View.GONE);
            }

            // Shipping 2 is the value the confirm callback writes. A comment_s of exactly "0"
            // hides the button, while any other value, including null, shows it.
            if (shoppingStatus == 2 && !"0".equals(order.getComment_s())) {//服务已完成且可以评论
                btnComment.setVisibility(View.VISIBLE);
                btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//评论商品
                        openActivity(MallUserCommentActivity.class);
                    }
                });
                textOrderMoney.setText(Html.fromHtml("<font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
            } else {
                btnComment.setVisibility(View.GONE);
            }
        } else {
            // Without both order and pay status, no status can be parsed, so every action button
            // is hidden and the amount stays blank.
            UserGoodsOrderListAdapter.hideButtons(btnOrderState, btnCancelOrder, btnPay, btnOrderOk, btnComment);
        }

        btnOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收货
                // The dialog and request need CY4SApp.USER for credentials. Without it, the user
                // gets a toast and the login screen, and no request is sent.
                if (CY4SApp.USER!=null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确认已经完成服务了吗？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderInteractor interactor = new OrderInteractor();
                            // Sends this row's order id with the stored user name and password.
                            // The reply arrives through onResult, where only type 1 counts as
                            // success. Every message, success or not, is shown as a toast.
                            interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), new OnBreezeListener() {
                                @Override
                                public void showData(String data) {
                                }

                                @Override
                                public void onNoData(String msg) {
                                }

                                @Override
                                public void onResult(int type, String msg) {
                                    onMessage(msg);
                                    if (type == 1) {//成功后的操作
                                        // Stored on the model so that a later rebind of this order
                                        // takes the comment branch and hides confirm.
                                        order.setShipping_status("2");
                                        btnCancelOrder.setVisibility(View.GONE);//取消按钮消失
                                        btnPay.setVisibility(View.GONE);//付款按钮消失
                                        btnComment.setVisibility(View.VISIBLE);//评论按钮出现
                                        btnOrderOk.setVisibility(View.GONE);//确认按钮消失
                                        //跳到已完成列表
                                        Bundle bundle = new Bundle();
                                        // The list screen opened next receives the DONE order type
                                        // under the "type" key, and the current activity is then
                                        // closed. The button changes above are made first, but the
                                        // screen is left right after.
                                        bundle.putSerializable("type", UserServicesOrderFragment.TypeOrder.DONE);
                                        openActivity(UserServicesOrderListActivity.class, bundle);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void close() {
                                }

                                @Override
                                public void onMessage(String msg) {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    //参数都设置完成了，创建并显示出来
                    builder.create().show();
                }else {
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }

            }
        });
        // Both the layout tag and the cancel callback hold the same OrderModel object, so the
        // check in the callback compares identity, not order ids.
        layout.setTag(order);//取消结果回来时核对这一行还是该订单（取消按钮的 tag 存着它的样式）
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消订单
                if (CY4SApp.USER!=null){
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), new OnBreezeListener() {
                        @Override
                        public void showData(String data) {

                        }

                        @Override
                        public void onNoData(String msg) {

                        }

                        @Override
                        public void onResult(int type, String msg) {
                            onMessage(msg);
                            if (type == 1) {
                                // The model is marked cancelled whether or not the row is still
                                // showing it, so the next bind of this order shows the cancelled
                                // look.
                                order.setOrder_status1("2");
                                // While the request ran, the row may have been recycled for
                                // another order. The views are changed only if the layout still
                                // carries this order, otherwise another order's row would be
                                // restyled.
                                if (layout.getTag() == order) {
                                    btnOrderState.setVisibility(View.GONE);
                                    btnPay.setVisibility(View.GONE);//付款按钮消失
                                    btnCancelOrder.setVisibility(View.VISIBLE);
                                    btnCancelOrder.setText("已取消");
                                    btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
                                    btnCancelOrder.setEnabled(false);
                                    btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void onMessage(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }

            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//付款
                if (CY4SApp.USER!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", order.getOrder_id());
                    bundle.putString("orderSn", order.getOrder_sn());
                    // These extras are handed to SelectPayWayDialog, opened as a screen. isParent
                    // is always "0" here, the subject is "订单" plus the order number, and the price
                    // is the order amount.
                    bundle.putString("isParent", "0");
                    bundle.putString("subject", "订单" + order.getOrder_sn());
                    bundle.putString("price", order.getOrder_amount());
                    openActivity(SelectPayWayDialog.class, bundle);
                }else {
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }

            }
        });
        return convertView;
    }

}
