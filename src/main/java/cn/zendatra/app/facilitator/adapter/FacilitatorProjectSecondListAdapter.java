/*
 * Second level of the project picker: each row shows a subcategory name and a flow layout of its
 * goods, filled by a new grid adapter on every bind. A check listener given by the parent list is
 * handed to each grid adapter, so selections reach the same callback.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSevTypeModel;
import cn.zendatra.widget.FlowLayoutListView;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorProjectSecondListAdapter extends BreezeAdapter<FacilitatorSevTypeModel> {
    private FcailitatorProjectItemGridAdapter.OnCheckProjectListener onCheckProjectListener;

    public void setOnCheckProjectListener(FcailitatorProjectItemGridAdapter.OnCheckProjectListener onCheckProjectListener) {
        this.onCheckProjectListener = onCheckProjectListener;
    }

    public FacilitatorProjectSecondListAdapter(Context context, List<FacilitatorSevTypeModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_ser_type, parent, false);
        }

        TextView textProjectName = ViewHolder.get(convertView, R.id.text_project_name);
        FlowLayoutListView gridItem = ViewHolder.get(convertView, R.id.lay_type_item);

        textProjectName.setText(getList().get(position).getCat_name());

        // Clears child views from an earlier binding before the new grid adapter is attached.
        gridItem.removeAllViews();
        FcailitatorProjectItemGridAdapter adapter = new FcailitatorProjectItemGridAdapter(getContext(), getList().get(position).getGoods());
        // A null listener is skipped, so grids built without one are attached with no callback.
        if (onCheckProjectListener != null) {
            adapter.setOnCheckProjectListener(onCheckProjectListener);
        }
        gridItem.setAdapter(adapter);

        return convertView;
    }

}
