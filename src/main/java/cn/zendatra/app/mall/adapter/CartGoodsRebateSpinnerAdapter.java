/*
 * Supplies the rows of a rebate spinner, one built-in single-text row per GoodsRebateModel,
 * showing its goods_rebate_name.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.model.GoodsRebateModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class CartGoodsRebateSpinnerAdapter extends BreezeAdapter<GoodsRebateModel> {

    public CartGoodsRebateSpinnerAdapter(Context context, List<GoodsRebateModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = getInflater().inflate(android.R.layout.simple_list_item_1,viewGroup,false);
        }

        TextView textView = BreezeAdapter.ViewHolder.get(view, android.R.id.text1);
        // The name is parsed as HTML, so markup in it shows as styled text and not as literal
        // tags.
        textView.setText(Html.fromHtml(getList().get(i).getGoods_rebate_name()));

        return view;
    }
}
