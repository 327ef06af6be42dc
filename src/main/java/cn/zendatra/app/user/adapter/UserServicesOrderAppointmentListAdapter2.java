/*
 * Binds appointment orders to rows of item_user_services_order_appointment: shop name with the
 * date part of add_time, the booked time, the item names and count, and a status label that sets
 * three buttons. These are cancel, re-book and a confirm button for status "5", where a quote
 * waits for the buyer. The status block runs before the overdue check, which hides cancel and
 * re-book but leaves the confirm button as set. Cancel and re-book go through
 * FacilitatorInteracter with the logged-in user's credentials and change the shared order model in
 * place on success. Confirm passes the order to ServiceBuyBillActivity instead.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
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
import cn.zendatra.app.service.activity.ServiceBuyBillActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.model.FacilitatorOrderAppointmentItemModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * Rows come from the list passed to the constructor; getView and the confirm click both index it
 * by position.
 */
public class UserServicesOrderAppointmentListAdapter2 extends BreezeAdapter<FacilitatorOrderAppointmentModel> {

    public UserServicesOrderAppointmentListAdapter2(Context context, List<FacilitatorOrderAppointmentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a missing row is inflated; a reused one keeps its old state, so visibility and
        // listeners are set again below for the current order.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_services_order_appointment, parent, false);
        }

        final TextView textStoreName = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_shop_name);
        final TextView textProject = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_pro);
        final TextView textOrderStatus = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_status);
        final TextView textTime = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_time);
        final TextView textCount = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_goods_count);
        final TextView textOverDue = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_over_due);
        final ImageView imageLogo = (ImageView) BreezeAdapter.ViewHolder.get(convertView, R.id.image_logo);
        final ImageView imageGoodsIcon = (ImageView) BreezeAdapter.ViewHolder.get(convertView, R.id.image_goods_icon);
        final Button btnCancel = (Button) BreezeAdapter.ViewHolder.get(convertView, R.id.btn_cancel_order);
        final Button btnRe = (Button) BreezeAdapter.ViewHolder.get(convertView, R.id.btn_re_order);
        // The view under id text_goods_sure is cast to Button, so the layout must declare a Button
        // or a subclass there.
        final Button btnSure = (Button) BreezeAdapter.ViewHolder.get(convertView, R.id.text_goods_sure);
        final LinearLayout layProject = (LinearLayout) BreezeAdapter.ViewHolder.get(convertView, R.id.lay_project);

        // This model object is captured by the cancel and re-book callbacks and changed there, so
        // a later rebind reads the updated status.
        final FacilitatorOrderAppointmentModel order = getList().get(position);

        // 商户
        if (null != order.getSupplier()) {
            // The supplier name is used when present, otherwise the pickup shop name. add_time
            // needs a space: for a value shaped yyyy-MM-dd HH:mm, indexOf gives 10 and the first
            // 10 characters are kept. Without one, substring(0, -1) throws.
            if (null != order.getSupplier().getSupplier_name()) {
                textStoreName.setText(Html.fromHtml(order.getSupplier().getSupplier_name() + "&#12288;<font color='#959595'>" + order.getAdd_time().substring(0, order.getAdd_time().indexOf(" ")) + "</font>"));
            } else {
                textStoreName.setText(Html.fromHtml(order.getPickup().getShop_name() + "&#12288;<font color='#959595'>" + order.getAdd_time().substring(0, order.getAdd_time().indexOf(" ")) + "</font>"));
            }
            // Both images fall back to image_no_picture when loading fails; the logo path is
            // relative and gets the server base from UrlConst in front.
            Glide.with(getContext()).load(order.getPickup().getGoods_image()).error(getContext().getResources().getDrawable(R.drawable.image_no_picture)).into(imageGoodsIcon);
            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + order.getPickup().getShoplogo()).error(getContext().getResources().getDrawable(R.drawable.image_no_picture)).into(imageLogo);
        } else {
            // Without a supplier, pickup must not be null, since its shop name is read directly.
            textStoreName.setText(Html.fromHtml(order.getPickup().getShop_name() + "&#12288;<font color='#959595'>" + order.getAdd_time().substring(0, order.getAdd_time().indexOf(" ")) + "</font>"));
        }


        // 时间显示
        if (!TextUtils.isEmpty(order.getOrder_date())) {
            // Date, start and end are joined as far as they are present. When the date is empty,
            // textTime is not set on this bind.
            if (!TextUtils.isEmpty(order.getOrder_stime())){
                if (!TextUtils.isEmpty(order.getOrder_etime())) {
                    textTime.setText("预约时间:" + order.getOrder_date() + " " + order.getOrder_stime() + "~" + order.getOrder_etime());
                } else {
                    textTime.setText("预约时间:" + order.getOrder_date() + " " + order.getOrder_stime());
                }
            } else {
                textTime.setText("预约时间:" + order.getOrder_date());
            }
        }

        // 预约项目
        int num = 0;
        // Each name is followed by a space, so items A and B give "A B "; num is the item count,
        // and a null name is added as "null".
        String projectMark = "";
        if (null != order.getItems() && !order.getItems().isEmpty()) {
            for (FacilitatorOrderAppointmentItemModel item : order.getItems()) {
                projectMark = projectMark + item.getGoods_name() + " ";
            }
            num = order.getItems().size();
            layProject.setVisibility(View.VISIBLE);
        } else {
            // With no items the project block is hidden and the count line shows 0.
            layProject.setVisibility(View.GONE);
        }

        textProject.setText(projectMark);
        // 商品数显示
        textCount.setText("共"+ num +"个项目");

        // 订单状态显示
        if ("0".equals(order.getOrder_status())) {
            textOrderStatus.setText("待商家确认");
            btnCancel.setVisibility(View.VISIBLE);
            btnRe.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
        } else if ("1".equals(order.getOrder_status())) {
            textOrderStatus.setText("已确认,待商家报价");
            btnCancel.setVisibility(View.VISIBLE);
            btnRe.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
        } else if ("2".equals(order.getOrder_status())) {
            textOrderStatus.setText("买家已取消");
            btnCancel.setVisibility(View.GONE);
            btnRe.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.GONE);
        } else if ("3".equals(order.getOrder_status())) {
            textOrderStatus.setText("商家已取消");
            btnCancel.setVisibility(View.GONE);
            btnRe.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.GONE);
        } else if ("4".equals(order.getOrder_status())) {
            textOrderStatus.setText("已转正式订单");
            btnCancel.setVisibility(View.GONE);
            btnRe.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
        } else if ("5".equals(order.getOrder_status())) {
            textOrderStatus.setText("已确认,待买家确认");
            btnCancel.setVisibility(View.VISIBLE);
            btnRe.setVisibility(View.GONE);
            btnSure.setVisibility(View.VISIBLE);
        }

        // 是否过期
        if (!"1".equals(order.getIs_overdue())) {
            btnCancel.setVisibility(View.GONE);
            btnRe.setVisibility(View.GONE);
            textOverDue.setVisibility(View.VISIBLE);
        } else {
            textOverDue.setVisibility(View.GONE);
        }

        // 重新预约
        btnRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a logged-in user; credentials are read when the button
                // is clicked.
                if (null == CY4SApp.USER) return;
                FacilitatorInteracter interacter = new FacilitatorInteracter();
                interacter.reAppointmentOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(),
                        new OnBreezeListener() {
                            @Override
                            public void onMessage(String message) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResult(int result, String data) {
                                // Only 1001 is handled. The model returns to "0" and all three
                                // buttons and the label are set as the status-"0" branch would set
                                // them.
                                if (1001 == result) {
                                    order.setOrder_status("0");
                                    btnCancel.setVisibility(View.VISIBLE);
                                    btnRe.setVisibility(View.GONE);
                                    textOrderStatus.setText("待商家确认");
                                    btnSure.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void showData(String data) {

                            }

                            @Override
                            public void onNoData(String message) {

                            }

                            @Override
                            public void close() {

                            }
                        });
            }
        });

        // 取消预约
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == CY4SApp.USER) return;
                FacilitatorInteracter interacter = new FacilitatorInteracter();
                interacter.cancelAppointmentOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), new OnBreezeListener() {
                    @Override
                    public void onMessage(String message) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(int result, String data) {
                        // Success here is 1000. The model becomes "2", so a later rebind shows the
                        // status-"2" label, while this callback writes its own label text
                        // directly.
                        if (1000 == result) {
                            order.setOrder_status("2");
                            btnCancel.setVisibility(View.GONE);
                            btnRe.setVisibility(View.VISIBLE);
                            textOrderStatus.setText("会员取消预约");
                            btnSure.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void showData(String data) {

                    }

                    @Override
                    public void onNoData(String message) {

                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });

        // The order is read again through getList().get(position) at click time, not from the
        // captured model, and is put in the Bundle as a Parcelable under the key "shop" for
        // ServiceBuyBillActivity.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm screen opens only when a user is logged in.
                if (null == CY4SApp.USER) return;
                Bundle bundle = new Bundle();
                bundle.putParcelable("shop", getList().get(position));
                openActivity(ServiceBuyBillActivity.class,bundle);
            }
        });

        // The returned row keeps the listeners bound above, and their callbacks later update the
        // views they captured.
        return convertView;
    }
}
