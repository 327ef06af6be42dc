/*
 * Binds bill order entries into rows showing month, weekday, hour, order number and income. Two
 * divider views are decided per row: the bottom line appears only on the last row, and the
 * underline only where the entry has a weekday. Rows are recycled through a holder kept in the
 * view tag, so every field is set on each bind.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackBillOrderListItemModel;

import java.util.List;

public class BackBillOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BackBillOrderListItemModel> mList;

    public BackBillOrderListAdapter(Context context, List<BackBillOrderListItemModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_back_order_list_item, parent, false);
            hodler.date = (TextView) convertView.findViewById(R.id.tv_date);
            hodler.income = (TextView) convertView.findViewById(R.id.tv_income);
            hodler.name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.week = (TextView) convertView.findViewById(R.id.tv_week);
            hodler.time = (TextView) convertView.findViewById(R.id.tv_time);
            hodler.underline = convertView.findViewById(R.id.v_deliver_1);
            hodler.line = convertView.findViewById(R.id.v_line);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        BackBillOrderListItemModel model = mList.get(position);
        hodler.time.setText(model.getHour());
        hodler.week.setText(model.getWeekday());
        // A non-empty income gets a plus sign, so 12.50 becomes +12.50. An empty or null income
        // clears the field, so a recycled row keeps no old amount.
        if (!TextUtils.isEmpty(model.getIncome_money())) {
            hodler.income.setText("+" + model.getIncome_money());
        } else {
            hodler.income.setText("");
        }

        // Only the last position shows the line; with 4 items, that is position 3. Both branches
        // set the visibility because rows are reused.
        if (position == mList.size() - 1) {
            hodler.line.setVisibility(View.VISIBLE);
        } else {
            hodler.line.setVisibility(View.GONE);
        }
        hodler.date.setText(model.getMonth());
        hodler.name.setText(model.getOrder_sn());
        // The underline is shown when the entry has a non-empty weekday and hidden otherwise.
        if (!TextUtils.isEmpty(model.getWeekday())) {
            hodler.underline.setVisibility(View.VISIBLE);
        } else {
            hodler.underline.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views so a recycled row skips findViewById.
     */
    final static class ViewHodler {
        TextView date;
        TextView income;
        TextView name;
        TextView week;
        TextView time;
        View underline;
        View line;
    }
}
