/*
 * Binds the user's appointment orders into rows with provider name, address, time window, booked
 * services and a colored status line. When the order carries pickup details, the name, address and
 * a map link come from them. Otherwise the order's own shipping name and address are used and the
 * map link is hidden. The map link opens the navigation screen with the pickup position string.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.model.FacilitatorOrderAppointmentItemModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorOrderAppointmentListAdapter extends BreezeAdapter<FacilitatorOrderAppointmentModel> {

    public FacilitatorOrderAppointmentListAdapter(Context context, List<FacilitatorOrderAppointmentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_facilitator_order_appointment, parent, false);
        }

        TextView textFacilitatorName = ViewHolder.get(convertView, R.id.text_facilitator_name);
        TextView textAddress = ViewHolder.get(convertView, R.id.edit_address);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textProject = ViewHolder.get(convertView, R.id.text_project);
        TextView textOrderStatus = ViewHolder.get(convertView, R.id.text_status);
        TextView textMap = ViewHolder.get(convertView, R.id.text_facilitator_map);

        final FacilitatorOrderAppointmentModel order = getList().get(position);
        // Whether pickup details are present decides the data source for the first two lines. Only
        // the pickup branch can show the map link.
        if (order.getPickup() != null) {
            textFacilitatorName.setText("预约服务商：" + order.getPickup().getShop_name());
            textAddress.setText("预约地址：" + order.getPickup().getAddress());
            if (order.getPickup().getPosition() != null) {
                textMap.setVisibility(View.VISIBLE);
                textMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The position string is passed as is, unlike the provider list, which
                        // builds "lon,lat" from separate fields.
                        bundle.putString("position", order.getPickup().getPosition());
                        openActivity(FacilitatorNavigationActivity.class, bundle);
                    }
                });
            } else {
                textMap.setVisibility(View.GONE);
            }
        } else {
            textFacilitatorName.setText("预约服务商：" + order.getShipping_name());
            textAddress.setText("预约地址：" + order.getAddress());
            textMap.setVisibility(View.GONE);
        }

        // Joins the date and start time with a space, and puts a tilde between the start and end
        // times.
        textTime.setText("预约时间：" + order.getOrder_date() + " " + order.getOrder_stime() + " ~ " + order.getOrder_etime());

        // Goods names are concatenated, each followed by a space, so items A and B give "A B ".
        // Null or empty items leave just the prefix.
        String project = "";
        if (order.getItems() != null && !order.getItems().isEmpty()) {
            for (FacilitatorOrderAppointmentItemModel item : order.getItems()) {
                project = project + item.getGoods_name() + " ";
            }
        }
        textProject.setText("预约服务：" + project);

        // Status codes "0" to "4" each map to a fixed label rendered through Html.fromHtml, so the
        // label part shows in the font color. Other codes set no status text.
        if ("0".equals(order.getOrder_status())) {
            textOrderStatus.setText(Html.fromHtml("预约状态：<font color='#eb621e'>待服务商确认订单</font>"));
        } else if ("1".equals(order.getOrder_status())) {
            textOrderStatus.setText(Html.fromHtml("预约状态：<font color='#eb621e'>已确认，待进店消费</font>"));
        } else if ("2".equals(order.getOrder_status())) {
            textOrderStatus.setText(Html.fromHtml("预约状态：<font color='#eb621e'>会员取消预约</font>"));
        } else if ("3".equals(order.getOrder_status())) {
            textOrderStatus.setText(Html.fromHtml("预约状态：<font color='#eb621e'>服务商取消预约</font>"));
        } else if ("4".equals(order.getOrder_status())) {
            textOrderStatus.setText(Html.fromHtml("预约状态：<font color='#eb621e'>已转正式订单</font>"));
        }

        return convertView;
    }
}
