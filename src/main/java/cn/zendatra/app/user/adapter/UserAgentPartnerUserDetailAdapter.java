/*
 * Renders one row per month of a partner's customer detail list, showing the month text and the
 * customer count. A row whose month equals the current system month in "yyyy-MM" form gets a
 * "(本月)" (this month) suffix and orangered text on both fields. The default text colours are
 * captured from the first row bound, so a recycled row can be put back to normal once it no longer
 * shows the current month. Rows cannot be selected or clicked.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserAgentPartnerUserDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.TimeUtil;

public class UserAgentPartnerUserDetailAdapter extends BreezeAdapter<UserAgentPartnerUserDetailModel> {

    /**
     * Captured once, from the first row bound, and reused to undo the highlight on recycled views.
     */
    private ColorStateList defaultTimeColors;
    private ColorStateList defaultPersonalColors;

    public UserAgentPartnerUserDetailAdapter(Context context, List<UserAgentPartnerUserDetailModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
                view = getInflater().inflate(R.layout.item_user_agent_partner_user_detail, viewGroup, false);

        TextView textTime = ViewHolder.get(view, R.id.text_time);//时间
        TextView textPersonal = ViewHolder.get(view, R.id.text_personal);//客户人数
        // Read before any colour is changed, so the stored values are the layout's own colours and
        // not the highlight.
        if (defaultTimeColors == null) {
            defaultTimeColors = textTime.getTextColors();
            defaultPersonalColors = textPersonal.getTextColors();
        }

        UserAgentPartnerUserDetailModel model = getList().get(i);

        /*本月数据变色*/
        String cutinTime =model.getReg_time();
        String cutinTimeTextShowString;
        // The match is exact string equality, so reg_time must use the same four-digit-year, dash,
        // two-digit-month form or it is never highlighted.
        String systemNowData =TimeUtil.getSystemTime("yyyy-MM");

        if (systemNowData.equals(cutinTime)) {
            /*时间颜色变化*/
            cutinTimeTextShowString =cutinTime+"(本月)";
            textTime.setText(cutinTimeTextShowString);
            textTime.setTextColor(getContext().getResources().getColor(R.color.orangered));
            textPersonal.setTextColor(getContext().getResources().getColor(R.color.orangered));
        }else {
            cutinTimeTextShowString =cutinTime;
            textTime.setText(cutinTimeTextShowString);
            textTime.setTextColor(defaultTimeColors);
            textPersonal.setTextColor(defaultPersonalColors);
        }
        textPersonal.setText(model.getCount());
        return view;
    }

    /**
     * Together with areAllItemsEnabled returning false, this makes the ListView treat every row as
     * disabled, so taps and selection highlighting are ignored.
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
