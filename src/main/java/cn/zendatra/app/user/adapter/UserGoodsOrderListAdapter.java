/*
 * Binds each order in the user's goods-order list to a row: a store header, the total and item
 * count, a nested list of the order's goods, and a set of action buttons shown according to the
 * order, pay and shipping status codes. Each action button gets a new click listener on every
 * bind, and that listener captures the order the row shows at that moment. Cancel and
 * confirm-receipt first ask for confirmation, then call OrderInteractor with the logged-in user's
 * credentials from CY4SApp.USER and update the row from the callback. The cancel button's look
 * from the layout is saved once per view by keepCancelLook and put back by restoreCancelLook,
 * because a cancelled order restyles that button and rows are recycled.
 */
package cn.zendatra.app.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.fragment.UserGoodsOrderFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.model.OrderGoodsModel;
import cn.zendatra.model.OrderModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 用户订单列表适配器
 */
public class UserGoodsOrderListAdapter extends BreezeAdapter<OrderModel> {

    /**
     * Kept apart from the base adapter's context so that confirm-receipt can finish this activity
     * after it opens the order list again.
     */
    private Activity activity;

    public UserGoodsOrderListAdapter(Activity activity, List<OrderModel> list){
        super(activity, list);
        this.activity = activity;
    }

    /**
     * Rebinds the whole row on every call, because a recycled convertView may still show another
     * order. Each branch below sets the visibility of every action button, so no button state
     * carries over from the previous row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. Child views are then looked up by id on
        // whichever view is used.
        convertView = convertView == null ? getInflater().inflate(R.layout.item_user_goods_order, parent, false)
                : convertView;
        // 商店
        LinearLayout layout = ViewHolder.get(convertView, R.id.lay_store);
        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        TextView textStoreName = ViewHolder.get(convertView, R.id.text_shop_name);
        TextView textOrderMoney = ViewHolder.get(convertView, R.id.text_order_money);
        TextView textGoodsCount = ViewHolder.get(convertView, R.id.text_goods_count);

        // The nested goods list lives inside the row and is refilled below for each order.
        LinearLayoutListView listGoods = ViewHolder.get(convertView, R.id.list_goods);

        // 订单操作
        Button btnOrderState = ViewHolder.get(convertView, R.id.btn_order_state);
        Button btnCancelOrder = ViewHolder.get(convertView, R.id.btn_cancel_order);
        Button btnPay = ViewHolder.get(convertView, R.id.btn_pay);
        Button btnComment = ViewHolder.get(convertView, R.id.btn_goto_comment);
        Button btnOrderOk = ViewHolder.get(convertView, R.id.btn_order_ok);
        Button btnOrderFahuo = ViewHolder.get(convertView,R.id.btn_order_fahuo);
        // Must run before any restoreCancelLook call. It records the layout's text, colours and
        // background only on this view's first bind, before any cancelled styling has been
        // applied.
        keepCancelLook(btnCancelOrder);

        final OrderModel order = getList().get(position);
        // The tag is the order object itself, and the cancel callback compares it by reference.
        layout.setTag(order);//取消结果回来时核对这一行还是该订单

        // The header shows the supplier name, a full-width space entity, and then the order time
        // in grey, reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
        textStoreName.setText(
            Html.fromHtml(order.getSupplier_name()+
                          "&#12288;<font color='#959595'>"
                          +TimeUtil.reformatTime(order.getOrder_time(), "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
                          +"</font>"));
        // The site's own-store supplier name and any supplier with an empty logo URL both show the
        // launcher icon. Otherwise Glide loads the logo URL into the view.
        if ("网站自营".equals(order.getSupplier_name())) {
            imageLogo.setImageResource(R.drawable.ic_launcher);
        } else {
            if(TextUtils.isEmpty(order.getLogo_supplier())){
                imageLogo.setImageResource(R.drawable.ic_launcher);
            } else {
                Glide.with(getContext()).load(order.getLogo_supplier()).into(imageLogo);
            }
        }

        // 商品
        int goodsNum = 0;
        // The item count is the sum of goods_number over all goods lines, not the number of lines:
        // two lines with counts 2 and 3 give 5. Each count goes through Integer.parseInt, so an
        // empty or non-numeric value throws NumberFormatException.
        for (int i = 0; i < order.getGoods_list().size(); i++) {
            goodsNum += Integer.parseInt(order.getGoods_list().get(i).getGoods_number());
        }

        textGoodsCount.setText("共" + goodsNum + "件商品");
        // The order amount is the default total. Later status rules may overwrite it with the
        // money paid, and the last rule that matches decides what is shown.
        textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));

        // Removes views left over from the previous order on a recycled row before the new goods
        // adapter is attached.
        listGoods.removeAllViews();
        // Set non-focusable so that the nested list does not take focus away from the outer row.
        listGoods.setFocusable(false);
        listGoods.setAdapter(new UserGoodsOrderItemsListAdapter(getContext(), order.getGoods_list()));

        // 判断配置操作
        if (order.getOrder_status1() != null && !order.getOrder_status1().isEmpty()
                && order.getPay_status() != null && !order.getPay_status().isEmpty()) {

            // The status rules run only when both the order status and the pay status are
            // non-empty. Both are parsed as integers.
            int orderStatus = Integer.parseInt(order.getOrder_status1());
            int payStatus = Integer.parseInt(order.getPay_status());
            // A missing shipping status becomes -1, which matches none of the shipping checks
            // below.
            int shoppingStatus = TextUtils.isEmpty(order.getShipping_status()) ? -1 : Integer.parseInt(order.getShipping_status());

            // 订单状态
            if (orderStatus == 1
                    && payStatus > 0
                    && (shoppingStatus == 0 || shoppingStatus == 3 || shoppingStatus == 5)) {
                // Shown when the order status is 1, the pay status is above 0 and the shipping
                // status is 0, 3 or 5. For example, order 1, pay 2, shipping 0 shows it.
                btnOrderState.setVisibility(View.VISIBLE);
                // Disabled, so the button takes no clicks.
                btnOrderState.setEnabled(false);
                textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
            } else{
                btnOrderState.setVisibility(View.GONE);
            }

            // 订单取消操作
            // 若订单状态为取消
            if(orderStatus == 2){
                // A cancelled order (status 2) turns the cancel button into a grey, disabled label
                // on a transparent background. The cancel callback applies the same styling.
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnCancelOrder.setText("已取消");
                btnCancelOrder.setTextColor(Color.parseColor("#bababa"));
                btnCancelOrder.setEnabled(false);
                btnCancelOrder.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Any other status first undoes that styling, because this recycled view may last
                // have shown a cancelled order.
                restoreCancelLook(btnCancelOrder);
                // 订单状态或付款状态为0时可取消
                if (orderStatus == 0 || payStatus == 0) {
                    // Cancel is offered when either the order status or the pay status is 0. For
                    // example, order 1 with pay 0 still shows it.
                    btnCancelOrder.setVisibility(View.VISIBLE);
                } else {
                    btnCancelOrder.setVisibility(View.GONE);
                }
            }

            // 支付
            if (orderStatus != 2 && orderStatus <= 1
                    && payStatus == 0) {
                // Pay shows only for unpaid orders (pay 0) whose order status is at most 1. Status
                // 2 is excluded explicitly, and any negative status also passes the <= 1 test.
                btnPay.setVisibility(View.VISIBLE);
                textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getOrder_amount() + "</font>"));
            } else {
                btnPay.setVisibility(View.GONE);
            }

            // 确认收货
            if ((orderStatus == 1 || orderStatus == 5)
                && (payStatus != 0
                    && (shoppingStatus == 1
                        || shoppingStatus == 4))) {
                // Confirm-receipt needs order status 1 or 5, a non-zero pay status and shipping
                // status 1 or 4. When it shows, the total switches to the money paid.
                btnOrderOk.setVisibility(View.VISIBLE);
                textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
            } else {
                btnOrderOk.setVisibility(View.GONE);
            }

            // 付款状态为2时显示实付金额
            if (payStatus == 2) {
                // Pay status 2 shows the money paid even if an earlier rule set the order amount.
                textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getMoney_paid() + "</font>"));
            }

            // 评论
            if (shoppingStatus == 2 && !"0".equals(order.getComment_s())) {
                // The comment button shows for shipping status 2 unless comment_s is exactly "0".
                // A null comment_s also shows it, because equals is called on the literal.
                btnComment.setVisibility(View.VISIBLE);
                textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥"
                        + order.getMoney_paid() + "</font>"));
                // This listener is set only when the button is shown.
                btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen without passing this order.
                        openActivity(MallUserCommentActivity.class);
                    }
                });
            } else {
                btnComment.setVisibility(View.GONE);
            }
        } else {
            // Without both status codes no rule applies, so all five action buttons are hidden.
            hideButtons(btnOrderState, btnCancelOrder, btnPay, btnOrderOk, btnComment);
        }

        // 确认收货
        btnOrderOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null CY4SApp.USER means nobody is logged in. In that case a toast asks the
                // user to log in and the login screen opens instead of the dialog.
                if(CY4SApp.USER != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确认已经收到货物了吗？确认收货后不可再申请退货，请确认收到的货物没有问题。");
                    builder.setPositiveButton("确认",
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      // Sends the stored user name and password together
                                                      // with the order id. The outcome arrives through
                                                      // onResult.
                                                      OrderInteractor interactor = new OrderInteractor();
                                                      interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(),
                                                              new OnBreezeListener() {
                                                                  @Override
                                                                  public void showData(String msg) {

                                                                  }

                                                                  @Override
                                                                  public void onResult(int code, String msg) {
                                                                      // The server message is always shown as a toast
                                                                      // through onMessage, before the code is checked.
                                                                      onMessage(msg);
                                                                      if (code == 1) {
                                                                          // On code 1 the model is set to shipping status 2,
                                                                          // which is the value the comment rule looks for. A
                                                                          // later rebind therefore shows the comment button.
                                                                          order.setShipping_status("2");

                                                                          // Switches the buttons to the received state, in
                                                                          // which only the comment button stays visible.
                                                                          btnCancelOrder.setVisibility(View.GONE);
                                                                          btnPay.setVisibility(View.GONE);
                                                                          btnComment.setVisibility(View.VISIBLE);
                                                                          btnComment.setEnabled(true);
                                                                          btnOrderOk.setVisibility(View.GONE);
                                                                          // Then opens the order list for the COMMENT type and
                                                                          // finishes the current activity.
                                                                          Bundle bundle = new Bundle();
                                                                          bundle.putSerializable("type", UserGoodsOrderFragment.TypeOrder.COMMENT);
                                                                          openActivity(UserGoodsOrderListActivity.class,bundle);
                                                                          activity.finish();
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void onNoData(String type) {

                                                                  }

                                                                  @Override
                                                                  public void onMessage(String message) {
                                                                      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                                                  }

                                                                  @Override
                                                                  public void close() {

                                                                  }
                                                              });
                                                  }
                                              });
                    // The negative button's handler is empty, so the dialog simply closes.
                    builder.setNegativeButton("取消",
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int which) {
                                                  }
                                              });

                    builder.create().show();
                }else{
                    // Nothing is queued for after login; the user has to tap the button again.
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }

            }

        });

        // 订单取消
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same login check and dialog flow as confirm-receipt.
                if(CY4SApp.USER != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确定取消订单吗？");
                    builder.setPositiveButton("确认",
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      OrderInteractor interactor = new OrderInteractor();
                                                      // Cancels by order id, using the stored user
                                                      // credentials.
                                                      interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),	order.getOrder_id(),
                                                              new OnBreezeListener() {
                                                                  @Override
                                                                  public void showData(String msg) {

                                                                  }

                                                                  @Override
                                                                  public void onResult(int code, String msg) {
                                                                      onMessage(msg);
                                                                      if (code == 1) {
                                                                          // The model is marked cancelled before the row
                                                                          // check. Even if this row has since been recycled,
                                                                          // the order then shows as cancelled on its next
                                                                          // bind.
                                                                          order.setOrder_status1("2");
                                                                          if (layout.getTag() != order) return;//这一行已换成别的订单

                                                                          // Hides the status and pay buttons and gives the
                                                                          // cancel button the same cancelled styling that a
                                                                          // status-2 bind applies.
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
                                                                  public void onNoData(String type) {

                                                                  }

                                                                  @Override
                                                                  public void onMessage(String message) {
                                                                      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                                                  }

                                                                  @Override
                                                                  public void close() {

                                                                  }
                                                              });
                                                  }
                                              });
                    builder.setNegativeButton("取消",
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int which) {
                                                  }
                                              });
                    builder.create().show();
                }else{
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }

            }
        });

        // 支付
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check as the other actions.
                if(CY4SApp.USER != null){
                    // Passes the order id, the serial number, a non-merged flag of "0", a subject
                    // built from the serial number, and the order amount as the price.
                    Bundle bundle = new Bundle();
                    // 订单Id
                    bundle.putString("orderId", order.getOrder_id());
                    bundle.putString("orderSn", order.getOrder_sn());
                    // 是否合并
                    bundle.putString("isParent", "0");
                    // 传快照订单名称和描述
                    bundle.putString("subject", "订单" + order.getOrder_sn());
                    bundle.putString("price", order.getOrder_amount());
                    // SelectPayWayDialog is started through openActivity with this bundle.
                    openActivity(SelectPayWayDialog.class, bundle);
                }else{
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });
        
        // Returns the recycled or newly inflated row with all its views bound.
        return convertView;
    }

    /** Hides a row's order buttons when its status matches none of the button rules. */
    static void hideButtons(View... buttons) {
        // Accepts any number of views, including none.
        for (View button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    /** Keeps the cancel button's look from the layout on its first bind, for restoreCancelLook. */
    static void keepCancelLook(Button button) {
        // The tag is keyed by the cancel button's own id, so it stays separate from a plain setTag
        // value. Once set, it is never replaced.
        if (button.getTag(R.id.btn_cancel_order) == null) {
            // Stores the text, the text colour list and the background drawable as a three-element
            // array, which restoreCancelLook reads back by index.
            button.setTag(R.id.btn_cancel_order, new Object[]{button.getText(), button.getTextColors(), button.getBackground()});
        }
    }

    /** Gives a reused row's cancel button back its layout look, enabled (a cancelled order greys it out). */
    static void restoreCancelLook(Button button) {
        // keepCancelLook must have run on this button first. Otherwise the tag is null and
        // indexing it throws NullPointerException.
        Object[] look = (Object[]) button.getTag(R.id.btn_cancel_order);
        button.setText((CharSequence) look[0]);
        button.setTextColor((ColorStateList) look[1]);
        // Puts back the same drawable object that was saved at the first bind.
        button.setBackgroundDrawable((Drawable) look[2]);
        button.setEnabled(true);
    }
}
