/*
 * Top level of a two-level service project picker: each row shows a category name and a nested
 * list built by a second-level adapter. With a check listener set, the nested list uses the
 * category's children and the listener is passed down. Without one, it uses the category's items
 * and no listener is passed. Tapping the category name expands or collapses the nested list.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSevTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class FacilitatorProjectFirstListAdapter extends BreezeAdapter<FacilitatorSevTypeModel> {
    /**
     * Must be set before rows are bound, because getView reads it to choose the data source for
     * each nested list.
     */
    private FcailitatorProjectItemGridAdapter.OnCheckProjectListener onCheckProjectListener;
    public void setOnCheckProjectListener(FcailitatorProjectItemGridAdapter.OnCheckProjectListener onCheckProjectListener) {
        this.onCheckProjectListener = onCheckProjectListener;
    }

    public FacilitatorProjectFirstListAdapter(Context context, List<FacilitatorSevTypeModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_project_frist, parent, false);
        }

        TextView textProjectName = ViewHolder.get(convertView, R.id.text_project_name);
        final LinearLayoutListView listItem = ViewHolder.get(convertView, R.id.list_type_item);

        textProjectName.setText(getList().get(position).getCat_name());
        // Removes child views from a previous binding before a new adapter is attached to this
        // row.
        listItem.removeAllViews();

        if (onCheckProjectListener != null) {
            FacilitatorProjectSecondListAdapter adapter = new FacilitatorProjectSecondListAdapter(getContext(),getList().get(position).getChildren());
            adapter.setOnCheckProjectListener(onCheckProjectListener);
            listItem.setAdapter(adapter);
        } else {
            FacilitatorProjectSecondListAdapter adapter = new FacilitatorProjectSecondListAdapter(getContext(),getList().get(position).getItems());
            listItem.setAdapter(adapter);
        }

        textProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only between VISIBLE and GONE. GONE collapses the nested list, so the
                // rows below move up.
                if (View.GONE == listItem.getVisibility()) {
                    listItem.setVisibility(View.VISIBLE);
                } else {
                    listItem.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }
}
