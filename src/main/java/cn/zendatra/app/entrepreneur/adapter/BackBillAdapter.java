/*
 * Renders bill rows with month, year and amount, plus one arrival-status label that is the same
 * for every row. The label comes from setStatus rather than from each model, so the caller sets it
 * for the whole list at once.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackBillListModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Project:  CarYang
 * Package:  cn.zendatra.app.entrepreneur.adapter
 */

public class BackBillAdapter extends BreezeAdapter<BackBillListModel> {

    /**
     * Holds -1 until setStatus is called. Only 1 shows the not-yet-arrived label; every other
     * value, including -1, shows arrived.
     */
    private int mStatus = -1;

    public BackBillAdapter(Context context, List<BackBillListModel> list) {
        super(context, list);
    }

    /**
     * Rows already on screen keep their old label until they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setStatus(int status) {
        mStatus = status;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_back_bill, parent, false);
        }
        TextView tvMonth = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_month);

        TextView tvYear = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_year);

        TextView tvStatus = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_status);

        TextView tvMoney = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_money);

        BackBillListModel model = getList().get(position);

        tvMonth.setText(model.getMonth());
        tvYear.setText(model.getYear());
        tvMoney.setText(model.getPrice());


        if (mStatus == 1) {
            tvStatus.setText("未到账");
        } else {
            tvStatus.setText("已到账");
        }

        return convertView;
    }

}
