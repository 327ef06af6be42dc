/*
 * Lists agent commission entries under sticky headers grouped by month. Each entry's time string
 * is parsed, multiplied by 1000 and formatted by TimeUtil: as a date on the row, as year and month
 * plus a caption on the header, and as a yyyyMM number in getHeaderId. Adjacent items with equal
 * header ids share one header, and its total comes from getTotal_money.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserAgentCommissionMoneyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.TimeUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class UserAgentCommissionAdapter extends BreezeAdapter<UserAgentCommissionMoneyModel> implements StickyListHeadersAdapter {

    public UserAgentCommissionAdapter(Context context, List<UserAgentCommissionMoneyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_agent_commission, parent, false);
        }
        TextView textMoney = ViewHolder.get(convertView, R.id.text_money);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);

        final UserAgentCommissionMoneyModel model = getList().get(position);

        textMoney.setText("￥" + model.getUser_money());
        // A missing or empty time clears the time text. A non-numeric time throws
        // NumberFormatException.
        if (getList() == null || getList().size() <= position || getList().get(position).getTime() == null || getList().get(position).getTime().isEmpty()) {
            textTime.setText("");
        } else {
            String time = getList().get(position).getTime();
            // The parsed time is scaled by 1000 before TimeUtil formats it as year.month.day.
            textTime.setText(TimeUtil.convertTime(Long.parseLong((time)) * 1000, "yyyy.MM.dd"));
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_agent_commission_header, parent, false);
        }

        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textTotal = ViewHolder.get(convertView, R.id.text_total_money);

        // The total shown is the getTotal_money of whichever item the header is drawn for.
        final UserAgentCommissionMoneyModel headerItem = getList().get(position);

        if (getList() == null || getList().size() <= position || getList().get(position).getTime() == null || getList().get(position).getTime().isEmpty()) {
            textTime.setText("");
        } else {
            String time = getList().get(position).getTime();
            // For the header, the same scaled time is formatted as year and month, and the
            // total-income caption is appended.
            textTime.setText(TimeUtil.convertTime(Long.parseLong((time)) * 1000, "yyyy年MM月") + "总收入");
        }

        textTotal.setText("￥" + headerItem.getTotal_money());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Entries with no time all get id 0, so they fall under one common header.
        long time = 0;
        if (getList() == null || getList().size() <= position || getList().get(position).getTime() == null || getList().get(position).getTime().isEmpty()) {
        } else {
            String timeData = getList().get(position).getTime();
            // The formatted yyyyMM string is parsed back to a long, which gives one id per
            // calendar month. A non-numeric time throws NumberFormatException.
            time = Long.parseLong(TimeUtil.convertTime(Long.parseLong(timeData) * 1000, "yyyyMM"));
        }
        return time;
    }


}
