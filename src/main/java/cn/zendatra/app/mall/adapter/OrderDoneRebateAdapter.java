/*
 * Renders each goods line of a finished order with thumbnail, name, attributes, unit price times
 * quantity and a status label. The label depends on the order status supplied by the parent list.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderDoneGoodsRebateModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 订单完成返利商品Adapter
 *
 */
public class OrderDoneRebateAdapter extends BreezeAdapter<OrderDoneGoodsRebateModel> {

    private int orderStatus;

    public OrderDoneRebateAdapter(Context context, List<OrderDoneGoodsRebateModel> list) {
        super(context, list);
        this.orderStatus = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_order_done_rebate, parent, false);
        }

        ImageView imageGoodsIcon = ViewHolder.get(convertView, R.id.image_goods_icon);
        ImageView imageRebateType = ViewHolder.get(convertView, R.id.image_rebate_type);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textRebateTotal = ViewHolder.get(convertView, R.id.text_rebate_total);
        TextView textRebateEveryOne = ViewHolder.get(convertView, R.id.text_rebate_everyone);
        TextView textStatus = ViewHolder.get(convertView, R.id.text_status);


        OrderDoneGoodsRebateModel rebate = getList().get(position);

        textGoodsName.setText(rebate.getGoods_name());
        // The view with id text_rebate_total is filled with the goods attribute text.
        textRebateTotal.setText(rebate.getGoods_attr());
        // A price of 9.90 and a number of 2 display as ￥9.90 x2.
        textRebateEveryOne.setText("￥" + rebate.getGoods_price() + " x" + rebate.getGoods_number());
        // The thumbnail value is loaded as given, with no server base prefix.
        Glide.with(getContext()).load(rebate.getGoods_thumb()).into(imageGoodsIcon);

        // Only status 1 shows 待发货; every other value, including the default 0, shows 待支付.
        if(1 == orderStatus){
            textStatus.setText("待发货");
        }else {
            textStatus.setText("待支付");
        }

        return convertView;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
