/*
 * Binds a list of group-buy order records to list rows and turns each row's two buttons into
 * actions that depend on the record's status code. getView fills the row's texts and images from
 * the record. It then uses the status string both to set the button labels and visibility and, at
 * click time, to choose the action. Cancelling and confirming receipt first check for a logged-in
 * user, then ask for confirmation in a dialog, then call the order interactor with the stored user
 * name and password; a result code of 1 makes the owning fragment reload. Paying needs no server
 * call here and opens the payment screen with the order's fields in a bundle.
 */
package cn.zendatra.app.user.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.fragment.UserGrouponOrderFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.model.MyGroupGoodsDetailModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.TimeUtil;

public class userGroupOrderListAdapter extends BreezeAdapter<MyGroupGoodsDetailModel> {
    /**
     * Kept only so that a successful server action can call updateData on the fragment that owns
     * the list, which refreshes the rows.
     */
    private UserGrouponOrderFragment mUserGrouponOrderFragment;

    public userGroupOrderListAdapter(Context context, List<MyGroupGoodsDetailModel> data, UserGrouponOrderFragment fragment) {
        super(context, data);
        this.mUserGrouponOrderFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is passed in; otherwise the given row is reused, so
        // every later step must overwrite its texts, listeners and button visibility.
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_user_groupon_order, parent, false);
        ImageView ivShopLogo = BreezeAdapter.ViewHolder.get(convertView, R.id.image_logo);
        TextView tvShopName = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView tvShopTime = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_shop_time);
        TextView tvGoodsStatu = BreezeAdapter.ViewHolder.get(convertView, R.id.text_goods_statu);
        TextView tvGoodsName = BreezeAdapter.ViewHolder.get(convertView, R.id.text_goods_name);
        TextView tvGoodsNum = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_good_num);
        TextView tvAllNum = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_all_goods_num);
        TextView tvAllPrice = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_all_goods_price);
        TextView tvMoney = BreezeAdapter.ViewHolder.get(convertView, R.id.tv_money);
        ImageView ivIcon = BreezeAdapter.ViewHolder.get(convertView, R.id.iv_good_icon);
        Button btnCancel = BreezeAdapter.ViewHolder.get(convertView, R.id.btn_cancel);
        Button btnsubmit = ViewHolder.get(convertView, R.id.btn_submit);
        // Made final so the click listeners below can capture this exact record rather than
        // re-reading the list by position later.
        final MyGroupGoodsDetailModel myGroupGoodsDetailModel = getList().get(position);

        // The end time arrives as a string of seconds and is multiplied by 1000 to get
        // milliseconds, e.g. "1500000000" becomes 1500000000000 before formatting; a null or
        // non-numeric string makes Long.parseLong throw, and the row is not built.
        String time = TimeUtil.convertTime(Long.parseLong(myGroupGoodsDetailModel.getAend_time()) * 1000, "yyyy-MM-dd");
        tvShopName.setText(myGroupGoodsDetailModel.getSupplier_name());
        tvShopTime.setText(time);
        tvGoodsStatu.setText(myGroupGoodsDetailModel.getOther_status());
        tvMoney.setText(myGroupGoodsDetailModel.getPrice());
        // Glide shows the loading drawable while fetching and swaps in the fallback drawable if
        // the load fails, so the image view never keeps a picture from a reused row.
        Glide.with(getContext())
                .load(myGroupGoodsDetailModel.getGoods_thumb())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.image_no_picture)
                .into(ivIcon);
        Glide.with(getContext())
                .load(myGroupGoodsDetailModel.getSupplier_logo())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.ic_launcher)
                .into(ivShopLogo);
        tvGoodsNum.setText("×" + myGroupGoodsDetailModel.getGood_ele_num());
        tvGoodsName.setText(myGroupGoodsDetailModel.getGoods_name());
        tvAllNum.setText("共 " + myGroupGoodsDetailModel.getGood_num() + " 件商品");
        tvAllPrice.setText("共计: " + myGroupGoodsDetailModel.getOrder_amount());
        // Listeners are replaced on every bind, so a reused row never acts on the record it showed
        // before; the status is read when the button is clicked, not when it is bound.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "1" goes to payment, "3" to confirming receipt, and "4" opens the comment
                // screen without passing any order data; any other code does nothing.
                switch (myGroupGoodsDetailModel.getStatus_sn()) {
                    case "1":
                        Pay(myGroupGoodsDetailModel);
                        break;
                    case "3":
                        showTake(myGroupGoodsDetailModel);
                        break;
                    case "4":
                        openActivity(MallUserCommentActivity.class);
                        break;
                }
            }
        });
        // Both "1" and "2" lead to the same dialog, and showCancel later picks the server call by
        // checking the status again.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (myGroupGoodsDetailModel.getStatus_sn()) {
                    case "1":
                        showCancel(myGroupGoodsDetailModel);
                        break;
                    case "2":
                        showCancel(myGroupGoodsDetailModel);
                        break;
                }
            }
        });
        // Status "1" shows both buttons, "2" only cancel, "3" and "4" only submit, and "5" and "6"
        // neither; for any other code this switch leaves the buttons with whatever text and
        // visibility the row already had.
        switch (myGroupGoodsDetailModel.getStatus_sn()) {
            case "1":
                btnCancel.setText("退团");
                btnCancel.setVisibility(View.VISIBLE);
                btnsubmit.setText("去支付");
                btnsubmit.setVisibility(View.VISIBLE);
                break;
            case "2":
                btnCancel.setText("退团");
                btnCancel.setVisibility(View.VISIBLE);
                btnsubmit.setVisibility(View.GONE);
                break;
            case "3":
                btnCancel.setVisibility(View.GONE);
                btnsubmit.setText("确认收货");
                btnsubmit.setVisibility(View.VISIBLE);
                break;
            case "4":
                btnCancel.setVisibility(View.GONE);
                btnsubmit.setText("好评");
                btnsubmit.setVisibility(View.VISIBLE);
                break;
            case "5":
                btnCancel.setVisibility(View.GONE);
                btnsubmit.setVisibility(View.GONE);
                break;
            case "6":
                btnCancel.setVisibility(View.GONE);
                btnsubmit.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Asks before cancelling, then uses cancelOrder for status "1" and cancelGroupOrder for every
     * other status, which from this adapter means "2"; either way a result code of 1 reloads the
     * fragment's list.
     */
    private void showCancel(final MyGroupGoodsDetailModel myGroupGoodsDetailModel) {
        // Without a logged-in user, a toast is shown, the login screen opens, and no dialog
        // appears; CY4SApp.USER is read again inside the confirm handler when the request is
        // built.
        if (CY4SApp.USER == null) {
            Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
            openActivity(UserLoginActivity.class);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("您确定取消订单吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Compared with equals on the literal's receiver side reversed, so a null status
                // here would throw rather than fall to the else branch.
                if (myGroupGoodsDetailModel.getStatus_sn().equals("1")) {
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.cancelOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), myGroupGoodsDetailModel.getOrder_id(), new OnBreezeListener() {
                        @Override
                        public void onMessage(String str) {
                            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(int code, String message) {
                            // The server message is always shown as a toast, whatever the code;
                            // only code 1 triggers the refresh, and the other callbacks are left
                            // empty.
                            onMessage(message);
                            if (code == 1) {
                                mUserGrouponOrderFragment.updateData();
                            }
                        }

                        @Override
                        public void onNoData(String str) {

                        }

                        @Override
                        public void showData(String str) {

                        }

                        @Override
                        public void close() {

                        }
                    });
                } else {
                    OrderInteractor interactor = new OrderInteractor();
                    // Same listener shape as the branch above; only the interactor method differs,
                    // so any change to result handling must be made in both places.
                    interactor.cancelGroupOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), myGroupGoodsDetailModel.getOrder_id(), new OnBreezeListener() {
                        @Override
                        public void onMessage(String str) {
                            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(int code, String message) {
                            onMessage(message);
                            if (code == 1) {
                                mUserGrouponOrderFragment.updateData();
                            }
                        }

                        @Override
                        public void onNoData(String str) {

                        }

                        @Override
                        public void showData(String str) {

                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }
        });
        // The negative button has no action; an AlertDialog button dismisses the dialog on its
        // own, so nothing is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Opens the payment screen with the order id, order number, a fixed isParent of "0", a subject
     * built as "订单" plus the order number, and the order's total amount as price rather than the
     * per-item price shown in the row.
     */
    private void Pay(MyGroupGoodsDetailModel myGroupGoodsDetailModel) {
        if (CY4SApp.USER == null) {
            Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
            openActivity(UserLoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", myGroupGoodsDetailModel.getOrder_id());
        bundle.putString("orderSn", myGroupGoodsDetailModel.getOrder_sn());
        bundle.putString("isParent", "0");
        bundle.putString("subject", "订单" + myGroupGoodsDetailModel.getOrder_sn());
        bundle.putString("price", myGroupGoodsDetailModel.getOrder_amount());
        // No refresh is requested here, so the list only changes after a later call to the
        // fragment's updateData.
        openActivity(SelectPayWayDialog.class, bundle);
    }

    /**
     * Confirms receipt after a warning that returns can no longer be requested, then calls
     * orderDeal; as in showCancel, the toast always shows the server's message and only code 1
     * reloads the list.
     */
    private void showTake(final MyGroupGoodsDetailModel myGroupGoodsDetailModel) {
        if (CY4SApp.USER == null) {
            Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
            openActivity(UserLoginActivity.class);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("您确认已经收到货物了吗？确认收货后不可再申请退货，请确认收到的货物没有问题。");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderInteractor interactor = new OrderInteractor();
                // The order id comes from the record captured when the row was bound, so the
                // request targets that order even if the list has changed since.
                interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), myGroupGoodsDetailModel.getOrder_id(), new OnBreezeListener() {
                    @Override
                    public void onMessage(String str) {
                        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(int code, String message) {
                        onMessage(message);
                        if (code == 1) {
                            mUserGrouponOrderFragment.updateData();
                        }
                    }

                    @Override
                    public void onNoData(String str) {

                    }

                    @Override
                    public void showData(String str) {

                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });
        // Dismissing without action leaves the order untouched on the server.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
