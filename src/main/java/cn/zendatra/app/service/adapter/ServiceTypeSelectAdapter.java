/*
 * The adapter keeps one selection as a group index plus a child index, both -1 when no category
 * has any sub-category, in which case no row is highlighted. The constructor picks the starting
 * pair, setChild replaces it, and getChildView compares each row's position with the pair when it
 * draws. Rows are looked up by position in details.getItems() on every call, so the ids are
 * positions and are declared unstable.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.ChildrenBeanModel;
import cn.zendatra.model.ItemsBeanModel;
import cn.zendatra.model.ServiceDetailModel;

/**
 * Left column of the service picker: the shop's service categories (items) as groups and their
 * sub-categories (children) as rows. The chosen child, whose goods the right list shows, is
 * highlighted; at the start that is the first child of the first category that has children,
 * matching what ServiceTypeSelectActivity shows first.
 */
public class ServiceTypeSelectAdapter extends BaseExpandableListAdapter {

    private ServiceDetailModel details;
    private Context context;
    private int groupSelected = -1;
    private int childSelected = -1;

    /**
     * The right list is filled by the activity itself, so it is not kept here.
     */
    public ServiceTypeSelectAdapter(ServiceDetailModel details, ListView listRight, Context context) {
        this.details = details;
        this.context = context;
        // Example: if the items are A with no children and B with three, the loop skips A and
        // stops at B, giving groupSelected 1 and childSelected 0.
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChildrenCount(i) > 0) {
                groupSelected = i;
                childSelected = 0;
                break;
            }
        }
    }

    /**
     * Marks the clicked child; the caller redraws the list.
     */
    public void setChild(int groupPosition, int childPosition) {
        groupSelected = groupPosition;
        childSelected = childPosition;
    }

    @Override
    public int getGroupCount() {
        // A null item list counts as zero groups, so the constructor's loop does not run and the
        // selection stays -1.
        return details.getItems() == null ? 0 : details.getItems().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ItemsBeanModel item = details.getItems().get(groupPosition);
        // A category with a null children list has zero rows and is passed over by the
        // constructor's search.
        return item.getChildren() == null ? 0 : item.getChildren().size();
    }

    @Override
    public ItemsBeanModel getGroup(int groupPosition) {
        return details.getItems().get(groupPosition);
    }

    @Override
    public ChildrenBeanModel getChild(int groupPosition, int childPosition) {
        // Indexes straight into the lists, so the positions must come from this adapter's own
        // counts.
        return details.getItems().get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_type_group, parent, false);
        }
        TextView textName = (TextView) convertView.findViewById(R.id.text_name);
        textName.setText(getGroup(groupPosition).getCat_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_type_child, parent, false);
        }
        TextView textName = (TextView) convertView.findViewById(R.id.text_name);
        textName.setText(getChild(groupPosition, childPosition).getCat_name());
        // A row is highlighted only when both indexes match, so the same child index in another
        // group stays plain.
        if (groupPosition == groupSelected && childPosition == childSelected) {
            textName.setTextColor(Color.parseColor("#0FAEAA"));
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            textName.setTextColor(Color.parseColor("#404040"));
            // Recycled rows can come from a highlighted position, so both the colour and the
            // background are reset on every bind.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
