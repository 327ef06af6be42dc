/*
 * Lists the first-level categories by ClassifyModel.getName in item_classify_first rows and marks
 * one of them. The row at selectedPosition is white with teal text, and the rest are light grey
 * with dark text. Setting the index redraws nothing by itself, so the change shows only when the
 * rows are drawn again.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.ClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 一级分类列表适配器，选中的分类高亮显示
 */
public class ClassifyFirstListAdapter extends BreezeAdapter<ClassifyModel> {

    /**
     * 选中的分类，默认第一个
     */
    private int selectedPosition = 0;

    public ClassifyFirstListAdapter(Context context, List<ClassifyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_classify_first, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_classify_name);
        textName.setText(getList().get(position).getName());

        // Both branches write both colours, so a recycled row that was once selected is reset when
        // it shows another position.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.WHITE);
            textName.setTextColor(Color.parseColor("#08bcbb"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            textName.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
