/*
 * Backs an ExpandableListView from two parallel lists: group i shows list.get(i), and its children
 * come from subList.get(i). The adapter never changes either list. Every add or delete is posted
 * as a Message to the caller's Handler, and changing the lists and refreshing the view is left to
 * that handler. The messages carry positions rather than ids, so the handler must read them
 * against the lists as they were when the row was drawn.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackTypeDetailActivity;
import cn.zendatra.model.BackTypeMainModel;
import cn.zendatra.model.BackTypeSubModel;

import java.util.List;

/**
 * Two-level goods categories: groups are the level-1 categories, children the level-2 ones
 * (subList.get(i) belongs to list.get(i)). Row actions go to the handler:
 * 1 add a level-2 category to group arg1 (opens the screen's input), 2 delete group arg1,
 * 3 add the name in obj next to child arg2 of group arg1 (the input under a group's last child),
 * 4 delete child arg2 of group arg1. Tapping a level-2 name lists its products.
 */
public class TypeExpandableAdapter extends BaseExpandableListAdapter {

    private List<BackTypeMainModel> list;
    /**
     * Must have at least as many entries as list, because getChildrenCount indexes it with every
     * group position.
     */
    private List<List<BackTypeSubModel>> subList;
    private Context context;
    private Handler handler;

    public TypeExpandableAdapter(List<BackTypeMainModel> list, List<List<BackTypeSubModel>> subList, Context context, Handler handler) {
        this.list = list;
        this.subList = subList;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category without children may come back with a null list.
        List<BackTypeSubModel> children = subList.get(groupPosition);
        // getChild does no null check of its own. It relies on the list view asking for children
        // only when this count is above zero.
        return children == null ? 0 : children.size();
    }

    @Override
    public BackTypeMainModel getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public BackTypeSubModel getChild(int groupPosition, int childPosition) {
        return subList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift when an entry is deleted, which is why hasStableIds
        // returns false.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every listener below is set again on each bind to capture this
        // row's positions. Skipping one would let a reused row act on an older group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_back_type_group, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        tvName.setText(getGroup(groupPosition).getCat_name());
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(1, groupPosition, 0, null);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(2, groupPosition, 0, null);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_back_type_child, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        View llAdd = convertView.findViewById(R.id.ll_add);
        final EditText etName = (EditText) convertView.findViewById(R.id.et_name);
        TextView tvAdd = (TextView) convertView.findViewById(R.id.tv_add);

        final BackTypeSubModel child = getChild(groupPosition, childPosition);
        tvName.setText(child.getCat_name());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BackTypeDetailActivity.class);
                intent.putExtra("cat_id", child.getCat_id());
                intent.putExtra("title", child.getCat_name());
                context.startActivity(intent);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(4, groupPosition, childPosition, null);
            }
        });
        // Only the last child of a group carries the input for one more level-2 category.
        if (isLastChild) {
            llAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: typing "  Tea " in the input under the third child of group 0 sends
                    // what=3, arg1=0, arg2=2, obj="Tea". An empty input still sends an empty
                    // string, and checking it is up to the handler.
                    sendMessage(3, groupPosition, childPosition, etName.getText().toString().trim());
                    // The field is cleared after sending so the same name is not sent twice or
                    // left behind in a row the list reuses.
                    etName.setText("");
                }
            });
        } else {
            // Hiding the input explicitly matters because convertView may come from a last child,
            // where the input was visible.
            llAdd.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Message.obtain takes a message from the pool. arg1 holds the group position and arg2 the
        // child position, which is 0 for the two group actions.
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
