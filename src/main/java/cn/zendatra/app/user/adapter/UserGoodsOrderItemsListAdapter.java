/*
 * Shows each goods line of an order as a thumbnail loaded with Glide, the goods name, its
 * attribute text, a price prefixed with "￥" and a quantity prefixed with "x". A recycled row view
 * is reused and the row layout is inflated only when none is passed in. Each bind overwrites every
 * field, so no data carries over from a recycled row.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserGoodsOrderItemsListAdapter extends BreezeAdapter<OrderGoodsModel>{


    public UserGoodsOrderItemsListAdapter(Context context, List<OrderGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
            view = getInflater().inflate(R.layout.item_user_goods_order_item, viewGroup, false);

        ImageView imageGoodsIcon = ViewHolder.get(view, R.id.image_goods_icon);//商品图片
        TextView textGoodsName = ViewHolder.get(view, R.id.text_goods_name);//商品名称
        TextView textPro = ViewHolder.get(view, R.id.text_pro);//规格
        TextView textPrice = ViewHolder.get(view, R.id.text_price);//价格
        TextView textGoodsNum = ViewHolder.get(view, R.id.text_goods_num);//数量

        OrderGoodsModel model = getList().get(i);

        Glide.with(getContext()).load(model.getGoods_thumb()).into(imageGoodsIcon);
        textGoodsName.setText(model.getGoods_name());
        textPro.setText(model.getGoods_attr());
        // Values are joined to the prefix as given, with no number formatting: a price of "12.50"
        // and a number of 2 show as "￥12.50" and "x2".
        textPrice.setText("￥"+model.getGoods_price());
        textGoodsNum.setText("x"+model.getGoods_number());
        return view;
    }

}
