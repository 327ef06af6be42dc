/*
 * Fills a dropdown with the labels of GoodsPropertiesValueModel entries, one per row of the
 * platform's simple_list_item_1 layout, so no layout of its own is needed.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.model.GoodsPropertiesValueModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 积分商品规格下拉列表适配器
 */
public class GoodsPropertisSpinnerListAdapter extends BreezeAdapter<GoodsPropertiesValueModel> {

    public GoodsPropertisSpinnerListAdapter(Context context, List<GoodsPropertiesValueModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        // text1 is the single TextView in that platform layout.
        TextView textView = ViewHolder.get(convertView, android.R.id.text1);
        textView.setText(getList().get(position).getLabel());
        return convertView;
    }
}
