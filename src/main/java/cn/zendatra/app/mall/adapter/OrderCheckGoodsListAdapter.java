/*
 * Renders each goods entry of an order checkout store as a row with thumbnail, name, attributes,
 * price, quantity and a red-packet checkbox. Checkbox changes go to an optional listener together
 * with the row's rec id, so a parent screen can track which items use a red packet.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderCheckOutGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 订单结算商品Adapter
 *
 */
public class OrderCheckGoodsListAdapter extends BreezeAdapter<OrderCheckOutGoodsModel> {

    /**
     * Receives the new checked state and the rec id of the goods row whose box changed.
     */
    public interface OnHongbaoCheckListener {
        public void checkHongbao(boolean check, String recId);
    }

    public OnHongbaoCheckListener onHongbaoCheckListener;

    public void setOnHongbaoCheckListener(OnHongbaoCheckListener onHongbaoCheckListener) {
        this.onHongbaoCheckListener = onHongbaoCheckListener;
    }

    public OrderCheckGoodsListAdapter(Context context, List<OrderCheckOutGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_order_check_out_goods, parent, false);
        }

        ImageView imageGoodsIcon = ViewHolder.get(convertView, R.id.image_goods_icon);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textPro = ViewHolder.get(convertView, R.id.text_pro);
        TextView textPrice = ViewHolder.get(convertView, R.id.text_price);
        TextView textGoodsNum = ViewHolder.get(convertView, R.id.text_goods_num);
        CheckBox checkHongbao = ViewHolder.get(convertView, R.id.check_hongbao);

        // Final so that the checkbox listener below can capture this row's model.
        final OrderCheckOutGoodsModel goods = getList().get(position);

        // The thumbnail value is passed to Glide as given, with no server base prefix.
        Glide.with(getContext()).load(goods.getGoods_thumb()).into(imageGoodsIcon);
        textGoodsName.setText(goods.getGoods_name());
        textPro.setText(goods.getGoods_attr());
        textPrice.setText("￥" + goods.getGoods_price());
        textGoodsNum.setText("x" + goods.getGoods_number());

        // The listener is replaced before setChecked so that, on a recycled row, a state change
        // reports this row's rec id and not the previous item's.
        checkHongbao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onHongbaoCheckListener != null) {

                    onHongbaoCheckListener.checkHongbao(isChecked, goods.getRec_id());

                }
            }
        });
        // Every bind forces the box to checked. CompoundButton fires the listener only on an
        // actual change, so a recycled unchecked row reports true here and an already-checked row
        // reports nothing.
        checkHongbao.setChecked(true);
        return convertView;
    }

}
