/*
 * Binds each mini-store goods entry to a row of item_mini_store_goods. Each row shows the name,
 * the current price, the crossed-out old price, the sold count, an HTML-formatted rebate label and
 * a thumbnail loaded by Glide.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.MiniStoreGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 迷你店铺商品Adapter
 *
 */
public class MiniStoreGoodsListAdapter extends BreezeAdapter<MiniStoreGoodsModel> {

    public MiniStoreGoodsListAdapter(Context context, List<MiniStoreGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row; a recycled row is reused as is. All six
        // views below are set again on each call, so no values from the previous item remain.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_mini_store_goods, parent, false);
        }

        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textGoodsPrice = ViewHolder.get(convertView, R.id.text_goods_price);
        TextView textGoodsPriceOld = ViewHolder.get(convertView, R.id.text_goods_price_old);
        TextView textSold = ViewHolder.get(convertView, R.id.text_sold);
        TextView textGoodsRebate = ViewHolder.get(convertView, R.id.text_goods_rebate);
        ImageView imageGoodsIcon = ViewHolder.get(convertView, R.id.image_goods_icon);

        MiniStoreGoodsModel goods = getList().get(position);
        textGoodsName.setText(goods.getGoods_name());
        textGoodsPrice.setText("￥" + goods.getShop_price());
        textGoodsPriceOld.setText("￥" + goods.getMarket_price());
        textSold.setText("已售：" + goods.getWap_count());
        // The rebate name is parsed as HTML, so any tags in it render as styling rather than as
        // literal text.
        textGoodsRebate.setText(Html.fromHtml(goods.getGoods_rebate_name()));

        // setFlags replaces all paint flags with just strike-through and anti-aliasing, which
        // draws a line across the old market price.
        textGoodsPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

        // The thumb value is joined to the server base URL by plain string concatenation, so it
        // must be a path relative to that base.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + goods.getGoods_thumb()).into(imageGoodsIcon);

        return convertView;
    }

}
