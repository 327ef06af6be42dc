/*
 * Shows one wallet change record per row, as either a money amount or a K point amount, chosen
 * once for the whole adapter by the points value. Each row shows the time, a description with a
 * fixed default, and the absolute amount to two decimals. A negative amount is coloured red with a
 * minus sign, and any other amount is teal with the sign hidden.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserWalletModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 我的钱包的适配器
 */
public class UserWalletAdapter extends BreezeAdapter<UserWalletModel> {
    /**
     * Zero selects user_money shown with "￥", and any other value selects v_points shown with "K
     * ". The value is set only in the constructor, so every row uses the same field.
     */
    private int points = 0;

    public UserWalletAdapter(Context context, List<UserWalletModel> list, int points) {
        super(context, list);
        this.points = points;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_wallet, parent, false);
        }
        TextView textDesc = ViewHolder.get(convertView, R.id.text_desc);//描述
        TextView textType = ViewHolder.get(convertView, R.id.edit_type);//类型
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);//时间
        TextView textK = ViewHolder.get(convertView, R.id.text_k);//小k数量
        TextView textSub = ViewHolder.get(convertView, R.id.text_sub);//减号
        UserWalletModel wallet = getList().get(position);
        textTime.setText(wallet.getChange_time());
        if (wallet.getShort_change_desc() != null && !wallet.getShort_change_desc().isEmpty()) {
            textDesc.setText(wallet.getShort_change_desc());
        } else {
            textDesc.setText("商城消费");
        }
        // Stays 0 when the chosen field is null or empty, so such a row shows "0.00" in teal.
        double money = 0;
        if (points == 0) {
            textType.setText("￥");
            if (wallet.getUser_money() != null && !wallet.getUser_money().isEmpty()) {
                money = Double.parseDouble(wallet.getUser_money());
            }
        } else {
            textType.setText("K ");
            if (wallet.getV_points() != null && !wallet.getV_points().isEmpty()) {
                money = Double.parseDouble(wallet.getV_points());
            }
        }
        // For example, "-12.5" shows "12.50" with a red "-", and "3" shows "3.00" with the sign
        // hidden. Both branches set all three colours, so a recycled row never keeps the other
        // branch's colour.
        if (0 > money) {//减
            textK.setText(String.format("%.2f", money * -1));
            textK.setTextColor(Color.parseColor("#ff2101"));
            textType.setTextColor(Color.parseColor("#ff2101"));
            textSub.setTextColor(Color.parseColor("#ff2101"));
            textSub.setText("-");
            textSub.setVisibility(View.VISIBLE);
        } else {
            textK.setText(String.format("%.2f", money));
            textK.setTextColor(Color.parseColor("#1DC0BE"));
            textType.setTextColor(Color.parseColor("#1DC0BE"));
            textSub.setTextColor(Color.parseColor("#1DC0BE"));
            textSub.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Together with areAllItemsEnabled, this makes the list treat every row as display only, not
     * clickable or selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
