/*
 * Binds each order in the user's insurance order list to a row: a header with the supplier and
 * order time, a goods summary, the total, and action buttons whose visibility comes from three
 * numeric status strings. Button clicks call OrderInteractor with the name and password held in
 * CY4SApp.USER and act in the callback. A cancel updates the model and, if the row still shows
 * that order, the buttons. A confirmed receipt reopens the order list on the DONE tab and finishes
 * the host activity. Paying sets the fragment's page to 1 and passes the order data to
 * SelectPayWayDialog2.
 */
package cn.zendatra.app.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import cn.zendatra.app.main.dialog.SelectPayWayDialog2;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.fragment.UserInsuranceOrderFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.model.OrderGoodsModel;
import cn.zendatra.model.OrderModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class UserInsuranceOrderListAdapter extends BreezeAdapter<OrderModel> {
    /**
     * Host activity, finished after a confirmed receipt so that the reopened list replaces it.
     */
    private Activity activity;
    /**
     * Owning fragment, used only to set its page before payment.
     */
    private UserInsuranceOrderFragment fragment;

    public UserInsuranceOrderListAdapter(Activity activity, List<OrderModel> data, UserInsuranceOrderFragment fragment) {
        super(activity, data);
        this.activity = activity;
        this.fragment=fragment;
    }

    /**
     * Rows are recycled, so each status rule below sets visibility in both directions instead of
     * only showing. The click listeners capture this call's order and views.
     */
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = getInflater().inflate(R.layout.item_user_insurance_order, parent, false);
        }

        LinearLayout layStore = ViewHolder.get(converView, R.id.lay_store);
        ImageView imageLogo = ViewHolder.get(converView, R.id.image_logo);
        ImageView imageGoods = ViewHolder.get(converView, R.id.image_goods_icon);
        TextView textStoreName = ViewHolder.get(converView, R.id.text_shop_name);
        TextView textGoodsName = ViewHolder.get(converView, R.id.text_goods_name);
        TextView textProject = ViewHolder.get(converView, R.id.text_pro);
        TextView textOrderMoney = ViewHolder.get(converView, R.id.text_order_money);
        TextView textGoodsCount = ViewHolder.get(converView, R.id.text_goods_count);
        Button btnOrderState = ViewHolder.get(converView, R.id.btn_order_state);
        Button btnCancelOrder = ViewHolder.get(converView, R.id.btn_cancel_order);
        Button btnPay = ViewHolder.get(converView, R.id.btn_pay);
        Button btnComment = ViewHolder.get(converView, R.id.btn_goto_comment);
        Button btnOrderOk = ViewHolder.get(converView, R.id.btn_order_ok);
        Button btnFahuo = ViewHolder.get(converView, R.id.btn_order_fahuo);
        FrameLayout layProject = ViewHolder.get(converView, R.id.lay_project);

        final OrderModel order = getList().get(position);
        layStore.setTag(order);//取消结果回来时核对这一行还是该订单

        // The store name is followed by an ideographic space and, in grey, the part of the order
        // time before its first space.
        textStoreName.setText(Html.fromHtml(order.getSupplier_name() +
                                        "&#12288;<font color='#959595'>" +
                                    order.getOrder_time().substring(0 , order.getOrder_time().indexOf(" "))
                + "</font>"));
        Glide.with(getContext()).load(order.getLogo_supplier()).into(imageLogo);
        int goodsCount = 0;
        // Order type "3" uses only the first goods item: its thumbnail, name and attribute text,
        // with that item's own goods_number as the count.
        if ("3".equals(order.getOrder_type())) {
            if (order.getGoods_list() != null && !order.getGoods_list().isEmpty()) {
                Glide.with(getContext()).load(order.getGoods_list().get(0).getGoods_thumb()).into(imageGoods);
                goodsCount = Integer.parseInt(order.getGoods_list().get(0).getGoods_number());
                textGoodsName.setText(order.getGoods_list().get(0).getGoods_name());
                textProject.setText(order.getGoods_list().get(0).getGoods_attr());
                layProject.setVisibility(View.VISIBLE);
            } else {
                layProject.setVisibility(View.GONE);
            }
        } else {
            // Other types show the first thumbnail, a title of the supplier name plus " 车险", all
            // item names each followed by a space, and the sum of their goods numbers. For
            // example, items numbered 1 and 2 give "共3个项目". A null or empty list hides the project
            // layout and leaves the count at 0.
            String projectStr = "";
            if (order.getGoods_list() != null && !order.getGoods_list().isEmpty()) {
                Glide.with(getContext()).load(order.getGoods_list().get(0).getGoods_thumb()).into(imageGoods);
                for (OrderGoodsModel item : order.getGoods_list()) {
                    projectStr += item.getGoods_name() + " ";
                    goodsCount += Integer.parseInt(item.getGoods_number());
                }
                textGoodsName.setText(order.getSupplier_name() + " 车险");
                textProject.setText(projectStr);
                layProject.setVisibility(View.VISIBLE);
            } else {
                layProject.setVisibility(View.GONE);
            }
        }
        // Runs on every bind, before the status rules. The cancelled branch below restyles this
        // same button, and open orders call restoreCancelLook before showing it again.
        UserGoodsOrderListAdapter.keepCancelLook(btnCancelOrder);
        textGoodsCount.setText("共" + goodsCount + "个项目");
        textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
        // All three status strings must be non-empty before they are parsed. Otherwise the else
        // branch passes all five action buttons to the shared UserGoodsOrderListAdapter helper.
        if (order.getOrder_status1() != null && !order.getOrder_status1().isEmpty() && order.getPay_status() != null && !order.getPay_status().isEmpty()
                && order.getShipping_status() != null && !order.getShipping_status().isEmpty()) {

        int orderState = Integer.parseInt(order.getOrder_status1());
        int payState =Integer.parseInt(order.getPay_status());
        int shoppingStatus =Integer.parseInt(order.getShipping_status());
        // A disabled status button marks a paid order in status 1 with shipping 0, 3 or 5. For
        // example, order 1, pay 2, shipping 0 shows it, but shipping 1 hides it.
        if ((orderState == 1) && (payState > 0) && ((shoppingStatus==0)||(shoppingStatus==3)||(shoppingStatus==5)) ) {
            btnOrderState.setVisibility(View.VISIBLE);
            btnOrderState.setEnabled(false);
        } else {
            btnOrderState.setVisibility(View.GONE);
        }

        //如果订单取消，则付款消失。订单、付款状态为0，才显示。否则消失
        if(orderState==2){
            btnCancelOrder.setVisibility(View.VISIBLE);
            btnCancelOrder.setText("已取消");
            btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
            btnCancelOrder.setEnabled(false);
            btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
        }else if(orderState==0||payState==0){
            UserGoodsOrderListAdapter.restoreCancelLook(btnCancelOrder);
            btnCancelOrder.setVisibility(View.VISIBLE);
        }else{
            btnCancelOrder.setVisibility(View.GONE);
        }
        // Pay shows only for order status 0 or 1 (or negative) with pay status 0. A cancelled
        // unpaid order (2, 0) hides it while its "已取消" label shows.
        if(1<orderState|| payState!=0){
            btnPay.setVisibility(View.GONE);
        }else{
            btnPay.setVisibility(View.VISIBLE);
        }

        //订单确认
        if( (1 == orderState  ||5 == orderState )&&payState !=0&&(1 == shoppingStatus  || 4 == shoppingStatus ) ){
            btnOrderOk.setVisibility(View.VISIBLE);
            textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
        }else{
            btnOrderOk.setVisibility(View.GONE);
        }

        //去评价
        if(shoppingStatus == 2&&!"0".equals(order.getComment_s())){
            btnComment.setVisibility(View.VISIBLE);
            textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(MallUserCommentActivity.class);
                }
            });
          }else{
            btnComment.setVisibility(View.GONE);
           }
    } else {
        UserGoodsOrderListAdapter.hideButtons(btnOrderState, btnCancelOrder, btnPay, btnOrderOk, btnComment);
    }

        // Confirming receipt asks in a dialog first. With no logged-in user it only toasts and
        // opens the login screen.
        btnOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CY4SApp.USER != null) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
                    ab.setTitle("温馨提示");
                    ab.setMessage("您确认收货吗？");
                    ab.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderInteractor interactor = new OrderInteractor();
                            // orderDeal sends the stored user name, password and order id. Every
                            // result message is toasted through onMessage, and only state 1 counts
                            // as success.
                            interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), new OnBreezeListener() {

                                @Override
                                public void showData(String message) {
                                }

                                @Override
                                public void onMessage(String message) {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResult(int state, String message) {
                                    onMessage(message);
                                    if (state == 1) {
                                        // The model moves to shipping 2 so that a rebind shows the
                                        // comment button. The list then reopens on the DONE tab
                                        // and this activity finishes.
                                        order.setShipping_status("2");
                                        btnCancelOrder.setVisibility(View.GONE);
                                        btnPay.setVisibility(View.GONE);
                                        btnComment.setVisibility(View.VISIBLE);
                                        btnOrderOk.setVisibility(View.GONE);
                                        Bundle bundle=new Bundle() ;
                                        bundle.putSerializable("type", UserInsuranceOrderFragment.TypeOrder.DONE);
                                        openActivity(UserInsuranceOrderListActivity.class,bundle);
                                        activity.finish();
                                    }

                                }

                                @Override
                                public void close() {

                                }

                                @Override
                                public void onNoData(String message) {

                                }
                            });
                        }
                    });
                    ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    ab.create().show();
                } else {
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        // Cancelling calls the server directly, with no confirmation dialog.
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CY4SApp.USER != null) {
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), new OnBreezeListener() {
                        @Override
                        public void showData(String message) {
                        }

                        @Override
                        public void onMessage(String message) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(int state, String message) {
                            onMessage(message);
                            if (state == 1) {
                                // The model is updated before the tag check, so the order shows as
                                // cancelled the next time its row is bound, even if this view now
                                // holds another order.
                                order.setOrder_status1("2");
                                if (layStore.getTag() != order) return;//这一行已换成别的订单
                                // Applies in place the same cancelled look as the status 2 branch
                                // of the binding above.
                                btnOrderState.setVisibility(View.GONE);
                                btnPay.setVisibility(View.GONE);
                                btnCancelOrder.setVisibility(View.VISIBLE);
                                btnCancelOrder.setText("已取消");
                                btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
                                btnCancelOrder.setEnabled(false);
                                btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);

                            }
                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void onNoData(String message) {

                        }
                    });
                } else {
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CY4SApp.USER != null) {
                    // The payment screen receives the order id, the serial number, isParent "0", a
                    // subject of "订单" plus the serial number, and order_amount as the price.
                    fragment.setPage(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", order.getOrder_id());
                    bundle.putString("orderSn", order.getOrder_sn());
                    bundle.putString("isParent", "0");
                    bundle.putString("subject", "订单" + order.getOrder_sn());
                    bundle.putString("price", order.getOrder_amount());
                    openActivity(SelectPayWayDialog2.class, bundle);
                } else {
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        return converView;
    }
}
