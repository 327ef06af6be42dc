/*
 * Fills each row of a list of user red packets from a UserBonusModel, putting the amount, shop,
 * name, serial, status and end date into the row's text views. A row is inflated only when the
 * list passes back no old view to reuse. Every row is disabled, so the list ignores taps on it.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserBonusModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 红包适配器
 */
public class UserBonusListAdapter extends BreezeAdapter<UserBonusModel> {

    public UserBonusListAdapter(Context context, List<UserBonusModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound as it is; only a null convertView inflates item_user_bonus,
        // and the layout is not attached to parent, which is used only for its layout params.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_bonus, parent, false);
        }

        /** 红包金额*/
        TextView text_money = ViewHolder.get(convertView, R.id.text_money);

        /** 红包满足条件*/
        TextView text_condition = ViewHolder.get(convertView, R.id.text_condition);

        /** 红包店铺*/
        TextView text_store = ViewHolder.get(convertView, R.id.text_store);

        /** 红包名称*/
        TextView text_bonus_name = ViewHolder.get(convertView, R.id.text_bonus_name);

        /** 红包序号*/
        TextView text_bonus_sn = ViewHolder.get(convertView, R.id.text_bonus_sn);

        /** 红包状态*/
        TextView text_bonus_status = ViewHolder.get(convertView, R.id.text_bonus_status);

        /** 到期时间*/
        TextView text_end_time = ViewHolder.get(convertView, R.id.text_end_time);

        UserBonusModel bonus = getList().get(position);
        text_money.setText(bonus.getType_money());
        // The condition field is always cleared rather than filled, so a reused row never keeps
        // text from an earlier item.
        text_condition.setText("");
        text_store.setText("店铺："+bonus.getSupplier_name());
        text_bonus_name.setText("红包名称：" + bonus.getType_name());
        // A serial of "" or "0" is shown as N/A. For example, "0" gives 红包序号：N/A, while "A12"
        // gives 红包序号：A12.
        text_bonus_sn.setText("红包序号：" +
                ((bonus.getBonus_sn().equals("") || bonus.getBonus_sn().equals("0")) ? "N/A" : bonus.getBonus_sn()));
        // The status is parsed as HTML, so markup in it, such as a font tag, styles the text.
        text_bonus_status.setText(Html.fromHtml(bonus.getStatus()));
        text_end_time.setText(bonus.getUse_enddate());

        return convertView;
    }

    /**
     * Returning false here and in isEnabled makes every row unselectable and unclickable in the
     * ListView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
