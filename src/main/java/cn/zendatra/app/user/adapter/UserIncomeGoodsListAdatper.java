/*
 * Binds each goods line of an income order to a row showing its thumbnail, name, attributes,
 * rebate label, price and count.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserIncomeOrderInfoModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserIncomeGoodsListAdatper extends BreezeAdapter<UserIncomeOrderInfoModel> {

    public UserIncomeGoodsListAdatper(Context context, List<UserIncomeOrderInfoModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_income_goods, parent, false);
        }

        ImageView imageGoods = ViewHolder.get(convertView, R.id.image_goods);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textGoodsPro = ViewHolder.get(convertView, R.id.text_goods_pro);
        TextView textRebate = ViewHolder.get(convertView, R.id.text_rebate);
        TextView textGoodsPrice = ViewHolder.get(convertView, R.id.text_goods_price);
        TextView textGoodsNumber = ViewHolder.get(convertView, R.id.text_goods_number);

        final UserIncomeOrderInfoModel goods = getList().get(position);

        // A null or empty thumb URL loads the no-picture drawable through Glide, so the image view
        // never keeps a previous row's picture.
        if (TextUtils.isEmpty(goods.getThumb())) {
            Glide.with(getContext()).load(R.drawable.image_no_picture).into(imageGoods);
        } else {
            Glide.with(getContext()).load(goods.getThumb()).into(imageGoods);
        }

        // Each text is set only when its value is non-null. With null, the view keeps the text it
        // already holds, which on a recycled row is the previous item's.
        if (goods.getGoods_name() != null) {
            textGoodsName.setText(goods.getGoods_name());
        }

        if (goods.getGoods_attr() != null) {
            textGoodsPro.setText(goods.getGoods_attr());
        }

        if (goods.getGoods_rebate_name() != null) {
            // The rebate name is parsed as HTML, so tags in it render as styling.
            textRebate.setText(Html.fromHtml(goods.getGoods_rebate_name()));
        }

        if (goods.getGoods_price() != null) {
            // The price gets a yuan-sign prefix and the count an x prefix, so a price of 12.50 and
            // a count of 3 show as ￥12.50 and x3.
            textGoodsPrice.setText("￥" + goods.getGoods_price());
        }

        if (goods.getGoods_number() != null) {
            textGoodsNumber.setText("x" + goods.getGoods_number());
        }

        return convertView;
    }

}
