/*
 * Shows a list of service categories. Each row holds the category name and a flow layout of its
 * sub-items, filled by a new FcailitatorSerTypeItemGridAdapter. Tapping the name collapses or
 * expands that layout. The list's own row clicks are turned off, so only the title tap responds.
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

public class FcailitatorSerTypeListAdapter extends BreezeAdapter<FacilitatorSevTypeModel> {

    public FcailitatorSerTypeListAdapter(
            Context context,
            List<FacilitatorSevTypeModel> list
    ) {
        super(context, list);
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_ser_type, parent, false);
        }

        TextView textProjectName = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_project_name);
        final FlowLayoutListView gridItem = (FlowLayoutListView) BreezeAdapter.ViewHolder.get(convertView, R.id.lay_type_item);

        textProjectName.setText(getList().get(position).getCat_name());
        // Rows are recycled, so child views left from the previous category are cleared before
        // this position's sub-items get a new adapter. The layout is then made visible again.
        gridItem.removeAllViews();
        gridItem.setAdapter(new FcailitatorSerTypeItemGridAdapter(getContext(), getList().get(position).getItem()));
        gridItem.setVisibility(View.VISIBLE);

        textProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only flips the current visibility. Rebinding resets it to visible.
                if (View.GONE == gridItem.getVisibility()) {
                    gridItem.setVisibility(View.VISIBLE);
                } else {
                    gridItem.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every position reports disabled, so the list does not select or click rows, but the title's
     * own click listener still works.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
