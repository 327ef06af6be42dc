/*
 * Binds appointment orders into ListView rows whose two buttons change meaning with order_status.
 * Taps do not act directly: each builds a Message whose what is one of AppointmentFragment's
 * action codes and whose arg1 is the numeric order id, then sends it to the caller's Handler,
 * which carries out the action. The adapter keeps the caller's list reference, so changes to that
 * list show only after notifyDataSetChanged. Each row also rebuilds its service item views and
 * shows their total quantity.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.AppointmentFragment;
import cn.zendatra.model.BackAppointmentOrderBean;
import cn.zendatra.model.BackOrderServiceItemBean;
import cn.zendatra.widget.BackOrderServiceItemView;

import java.util.List;

/**
 * Project:  CarYang
 * Package:  cn.zendatra.app.entrepreneur.adapter
 * Description:  预约单数据适配器
 */

public class AppointmentOrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BackAppointmentOrderBean> mList;
    /**
     * Receives every button message; what CANCEL, REJECT, QUOTE, QUOTED and CONFIRM actually do is
     * decided by the handler.
     */
    private Handler mHandler;

    public AppointmentOrderListAdapter(Context content, List<BackAppointmentOrderBean> list, Handler handler) {
        this.mContext = content;
        this.mList = list;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;

        // New views are inflated only when there is no recycled row; otherwise the holder stored
        // in the tag is reused. Because of that, every field below must be set on each call, or
        // the row would show a previous row's data.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.back_appointment_order_item_layout, null);
            hodler.order = (TextView) convertView.findViewById(R.id.tv_order_num);
            hodler.buyerName = (TextView) convertView.findViewById(R.id.tv_receiver_name);
            hodler.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            hodler.cancel = (TextView) convertView.findViewById(R.id.bnt_left);
            hodler.modify = (TextView) convertView.findViewById(R.id.bnt_right);
            hodler.services = (LinearLayout) convertView.findViewById(R.id.ll_service_item);
            hodler.rl = (RelativeLayout) convertView.findViewById(R.id.rl_service_num);
            hodler.serviceNum = (TextView) convertView.findViewById(R.id.tv_service_num);
            hodler.rlPrice = (RelativeLayout) convertView.findViewById(R.id.rl_order_price);
            hodler.price = (TextView) convertView.findViewById(R.id.tv_rl_order_price);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        /** 每个条目的bean*/
        final BackAppointmentOrderBean bean = mList.get(position);
        /** 每个预约单编号*/
        final String orderId = bean.getOrder_id();
        // This is the 1-based row index, not an order number; position 0 shows 1.
        hodler.order.setText((position + 1) + "");
        hodler.buyerName.setText(bean.getUser_name());
        hodler.orderTime.setText(bean.getAdd_time());
        /** 预约单状态*/
        int status = Integer.parseInt(bean.getOrder_status());
        /** 报价状态*/
        if (1 == status || 5 == status) {
            // Statuses 1 and 5 get the quote layout with the price row: 1 shows an active green
            // button and 5 a greyed one. Any other status, such as 2, takes the else branch, which
            // shows the appointment-confirm layout and hides the price. order_status must be a
            // numeric string, because Integer.parseInt throws otherwise.
            hodler.cancel.setText("取消预约");
            switch (status) {
                case 1:
                    hodler.modify.setText("确认报价");
                    hodler.modify.setBackgroundResource(R.drawable.shape_green_square);
                    hodler.modify.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 5:
                    hodler.modify.setText("已报价");
                    hodler.modify.setBackgroundResource(R.drawable.bg_btn_normal_3);
                    hodler.modify.setTextColor(mContext.getResources().getColor(R.color.text_hint));
                    break;
                default:
                    break;
            }
            // The price row is made visible here and hidden in the else branch, since a recycled
            // row may arrive in either state.
            hodler.rlPrice.setVisibility(View.VISIBLE);
            hodler.price.setText(bean.getGoods_amount());

        } else {

            hodler.cancel.setText("不接受预约");
            hodler.modify.setBackgroundResource(R.drawable.shape_green_border_square);
            hodler.modify.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            hodler.modify.setText("确认预约");
            hodler.rlPrice.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, so a recycled button always acts on this row's
        // bean and order id.
        hodler.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button sends CANCEL_APPOINTMENT_ORDER for status 1 and
                // REJECT_APPOINTMENT_ORDER for any other status.
                Message msg = new Message();
                if (1 == Integer.parseInt(bean.getOrder_status())) {
                    msg.what = AppointmentFragment.CANCEL_APPOINTMENT_ORDER;
                } else {
                    msg.what = AppointmentFragment.REJECT_APPOINTMENT_ORDER;
                }
                // arg1 carries the order id as an int, so order_id must parse as one; for example
                // "1024" gives 1024.
                msg.arg1 = Integer.parseInt(orderId);
                mHandler.sendMessage(msg);
            }
        });
        hodler.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button sends QUOTE_ORDER for status 1, QUOTED_ORDER for status 5 and
                // CONFIRM_APPOINTMENT_ORDER otherwise. The status is read from the bean again at
                // tap time.
                Message msg = new Message();
                if (1 == Integer.parseInt(bean.getOrder_status())) {
                    msg.what = AppointmentFragment.QUOTE_ORDER;
                } else if (5 == Integer.parseInt(bean.getOrder_status())) {
                    msg.what = AppointmentFragment.QUOTED_ORDER;
                } else {
                    msg.what = AppointmentFragment.CONFIRM_APPOINTMENT_ORDER;
                }
                msg.arg1 = Integer.parseInt(orderId);
                mHandler.sendMessage(msg);
            }
        });
        // Clears any service views a recycled row still holds before this row's items are added.
        hodler.services.removeAllViews();
        List<BackOrderServiceItemBean> list = bean.getItems();
        if (list == null || list.size() == 0) {
            hodler.rl.setVisibility(View.GONE);
        } else {
            // The total sums goods_number across all items; items with 2 and 3 show 5 goods. With
            // a null or empty list the count row is hidden.
            int num = 0;
            for (BackOrderServiceItemBean service : list)
                num += Integer.parseInt(service.getGoods_number());
            hodler.rl.setVisibility(View.VISIBLE);
            hodler.serviceNum.setText("共" + num + "个商品");
        }
        if (list != null && list.size() > 0) {
            for (BackOrderServiceItemBean service : list) {
                // One new view is built per item on every bind; items with no thumbnail URL get
                // the no-picture drawable.
                BackOrderServiceItemView item = new BackOrderServiceItemView(mContext);
                item.setPrice(service.getGoods_price());
                item.setService(service.getGoods_name());
                if (!TextUtils.isEmpty(service.getGoods_thumb())) {
                    item.setImage(service.getGoods_thumb());
                } else {
                    item.setImage(R.drawable.image_no_picture);
                }

                // Setting a listener makes the item view clickable, so taps on it are consumed and
                // nothing happens.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                hodler.services.addView(item);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the convertView tag, so findViewById runs only when a row is
     * inflated.
     */
    static final class ViewHodler {
        TextView order;
        TextView buyerName;
        TextView orderTime;
        TextView cancel;
        TextView modify;
        LinearLayout services;
        RelativeLayout rl;
        TextView serviceNum;
        RelativeLayout rlPrice;
        TextView price;
    }
}
