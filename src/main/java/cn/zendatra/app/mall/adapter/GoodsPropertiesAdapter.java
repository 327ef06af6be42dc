/*
 * Lists each goods property as a row holding its name and a FlowLayoutListView of its values,
 * backed by a new GoodsPropertiesValueAdapter on each bind. A tap on a value makes it the only
 * selected value in that property and redraws the value views. It then reports the tapped model to
 * the listener registered with setOnSelectedPropertiesListener.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.GoodsPropertiesModel;
import cn.zendatra.model.GoodsPropertiesValueModel;
import cn.zendatra.widget.FlowLayoutListView;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商品属性适配器
 */

public class GoodsPropertiesAdapter extends BreezeAdapter<GoodsPropertiesModel> {
    /**
     * 构造行数
     *
     * @param list
     */
    public GoodsPropertiesAdapter(Context context, List<GoodsPropertiesModel> list) {
        super(context, list);
    }


    public interface OnSelectedPropertiesListener {
        void onSelectedProperties(GoodsPropertiesValueModel model);
    }

    /**
     * May stay null; taps then still update the selection but report nothing.
     */
    private OnSelectedPropertiesListener onSelectedPropertiesListener;

    public void setOnSelectedPropertiesListener(OnSelectedPropertiesListener listener) {
        this.onSelectedPropertiesListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_properties, parent, false);
        }


        TextView textPropertiesName = ViewHolder.get(convertView, R.id.text_properties_name);

        final FlowLayoutListView listProValue = ViewHolder.get(convertView, R.id.lay_type_item);

        textPropertiesName.setText(getList().get(position).getName());

        listProValue.setOnItemClickListener(new FlowLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object obj) {
                // The adapter is read back from the view at tap time, so it is the one set by the
                // latest bind of this row.
                GoodsPropertiesValueAdapter adapter = (GoodsPropertiesValueAdapter) listProValue.getAdapter();
                //商品属性重置
                for (GoodsPropertiesValueModel model : adapter.getList()) {
                    model.setSelected(false);
                }
                adapter.getList().get(position).setSelected(true);

                // The redraw comes after the flags are set, because GoodsPropertiesValueAdapter
                // styles each value from isSelected().
                listProValue.removeAllViews();
                listProValue.notifyChange();

                if (onSelectedPropertiesListener != null)
                    onSelectedPropertiesListener.onSelectedProperties(adapter.getList().get(position));

            }
        });

        // A fresh value adapter wraps the property's own value list on each bind. The selection
        // flags therefore live in the models and carry over when the row is bound again.
        GoodsPropertiesValueAdapter valueAdapter = new GoodsPropertiesValueAdapter(getContext(), getList().get(position).getValues());

        listProValue.setAdapter(valueAdapter);

        return convertView;
    }
}
