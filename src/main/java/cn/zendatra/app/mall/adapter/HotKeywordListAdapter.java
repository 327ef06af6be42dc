/*
 * Shows a list of plain keyword strings, one per item_hot_keyword row, with the string itself as
 * the row text.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 热门搜索关键字适配器
 */
public class HotKeywordListAdapter extends BreezeAdapter<String> {

    public HotKeywordListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no row to reuse, and a reused row just gets new text.
            convertView = getInflater().inflate(R.layout.item_hot_keyword, parent, false);
        }

        TextView textKeyword = ViewHolder.get(convertView, R.id.text_keyword);
        textKeyword.setText(getList().get(position));
        return convertView;
    }
}
