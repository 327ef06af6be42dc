/*
 * Backs an ExpandableListView with one commission model: each group row shows a year, month and
 * total income, and each child row shows one agency entry's time and amount. Counts and rows are
 * read straight from mDatas on every call, so after the model changes, calling
 * notifyDataSetChanged refreshes the list and reopens every group.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.CommissionAgencyModel;
import cn.zendatra.model.CommissionDetailsModel;

import me.taldano.breeze.library.utils.TimeUtil;

/**
 * Shows commission groups with their agency rows beneath. Every lookup goes through
 * mDatas.getAgencyCommission(), so that list must hold CommissionAgencyModel items whose
 * getAgency() lists hold CommissionDetailsAgencyModel items.
 */
public class CommissionDetailsAdapter extends BaseExpandableListAdapter {

    private CommissionDetailsModel mDatas;
    private Context context;
    /**
     * Kept only so notifyDataSetChanged can expand the groups after a refresh, so it must be the
     * list this adapter is set on.
     */
    private ExpandableListView mListView;

    public CommissionDetailsAdapter(CommissionDetailsModel list, Context context, ExpandableListView listView) {
        mDatas = list;
        this.context = context;
        mListView = listView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The group count is taken before notifying. Then each group from 0 to size-1 is expanded,
        // so all groups stay open after every refresh. With an empty list nothing is expanded.
        int size = mDatas.getAgencyCommission().size();
        super.notifyDataSetChanged();
        for (int i = 0; i < size; i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.getAgencyCommission().get(groupPosition).getAgency()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. Because the parent is
        // null, the layout root's layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commission_detail_son, null);

        TextView tvTime = (TextView) view.findViewById(R.id.tv_commission_son_time);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_commission_son_money);

        // The child's time string is parsed as a long and passed to TimeUtil.convertTime without
        // scaling. A null or non-numeric time throws NumberFormatException.
        Long l = Long.parseLong(mDatas.getAgencyCommission()
                .get(groupPosition).getAgency().get(childPosition).getTime());
        tvTime.setText(TimeUtil.convertTime(l, "MM-dd HH:mm:ss"));
        tvMoney.setText("￥ " + mDatas.getAgencyCommission()
                .get(groupPosition).getAgency().get(childPosition).getMoney());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.getAgencyCommission().get(groupPosition).getAgency().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.getAgencyCommission().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mDatas.getAgencyCommission().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commission_detail_father, null);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_commission_father_time);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_commission_father_money);

        CommissionAgencyModel commissionAgencyModel = mDatas.getAgencyCommission()
                .get(groupPosition);
        // The leading and trailing line breaks pad the header text, and the tab separates the
        // year-month label from the total income caption.
        tvTime.setText(
                "\n" + commissionAgencyModel.getYear() + "年" + commissionAgencyModel.getMonth() + "\t总收入\n");
        tvMoney.setText("￥ " + commissionAgencyModel.getUser_money());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
