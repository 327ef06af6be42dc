/*
 * Adapts a list of store goods into list rows, each showing the goods image loaded by Glide, the
 * goods name and the shop price prefixed with a yuan sign.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.StoreGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 保险商城商品List适配器
 */

public class InsuranceMallGoodsListAdapter extends BreezeAdapter<StoreGoodsModel>{

    public InsuranceMallGoodsListAdapter(Context context, List<StoreGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused as they are; only a null view is inflated, with attachToRoot
        // false because the list attaches the row itself.
        if (view == null) view = getInflater().inflate(R.layout.item_insurance_mall_goods, viewGroup, false);

        //初始化View控件
        ImageView imageGoods = (ImageView)ViewHolder.get(view, R.id.image_goods);
        TextView textGoodName = (TextView)ViewHolder.get(view, R.id.text_good_name);
        TextView textGoodPrice = (TextView)ViewHolder.get(view, R.id.text_price);

        // 给View控件赋值
        final StoreGoodsModel goods = getList().get(i);
        Glide.with(getContext()).load(goods.getGoods_img()).into(imageGoods);
        textGoodName.setText(goods.getGoods_name());
        // The price is shown exactly as the model holds it, so a shop price of "99.00" becomes
        // "￥99.00" with no formatting applied.
        textGoodPrice.setText("￥" + goods.getShop_price());

        return view;
    }
}
