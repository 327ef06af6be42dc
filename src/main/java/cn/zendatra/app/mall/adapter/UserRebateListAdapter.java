/*
 * Binds each UserRebateModel to a recycled row and makes the row's header toggle a collapsible
 * detail panel with a vertical scale animation. getView fills the text fields and then forces the
 * panel collapsed with a right arrow. A recycled view therefore never shows another position's
 * expanded state. The row itself is disabled. Only the click listener on lay_rebate, which getView
 * replaces on every bind, reacts to taps.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserRebateModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserRebateListAdapter extends BreezeAdapter<UserRebateModel> {

    /**
     * Scales Y from 0 to 1 with X fixed at 1, so the panel grows open from its top edge. This
     * single instance is started by every row's expand.
     */
    private Animation mShowAction = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
    private Animation mHiddenAction ;

    public UserRebateListAdapter(Context context, List<UserRebateModel> list) {
        super(context, list);
        mShowAction.setDuration(200);
        // Scales Y from 1 to 0 to collapse the panel. The click handler reads only this
        // animation's 200 ms duration and builds a fresh animation for each collapse.
        mHiddenAction = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        mHiddenAction.setDuration(200);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false here and in isEnabled makes every row non-selectable, so list item
        // clicks never fire and only the header listener handles taps.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_rebate_2, parent, false);
        }

        final LinearLayout layRebate = ViewHolder.get(convertView, R.id.lay_rebate);
        final LinearLayout layRebateInfo = ViewHolder.get(convertView, R.id.lay_rebate_info);
        final View viewLine = ViewHolder.get(convertView, R.id.view_rebate_line);
        final ImageView iconArrow = ViewHolder.get(convertView, R.id.image_rebate_arrow);

        TextView textMode = ViewHolder.get(convertView, R.id.text_mode);
        TextView textMoney = ViewHolder.get(convertView, R.id.text_money);
        TextView textMoney2 = ViewHolder.get(convertView, R.id.text_money_2);
        TextView textTimeStart = ViewHolder.get(convertView, R.id.text_time_start);
        TextView textTimeEnd = ViewHolder.get(convertView, R.id.text_time_end);
        TextView textTimeLast = ViewHolder.get(convertView, R.id.text_time_last);
        TextView textState = ViewHolder.get(convertView, R.id.text_rebate_state);

        // The views above are captured as finals by the click listener below, so each bind's
        // listener acts on this row's own views.
        final UserRebateModel rebate = getList().get(position);

        // Html.fromHtml makes markup inside the rebate name and over type render as styled text.
        textMode.setText(Html.fromHtml(rebate.getRebate_name()));
        textTimeStart.setText(rebate.getStart_date());
        textTimeEnd.setText(rebate.getClosing_date());
        textTimeLast.setText(rebate.getUp_rebate_date());
        textState.setText(Html.fromHtml(rebate.getOver_type()));
        // Wraps each price in a currency prefix and suffix. For example, a df_price of "12.5"
        // shows as ￥12.5元.
        textMoney.setText("￥" + rebate.getDf_price() + "元");
        textMoney2.setText("￥" + rebate.getYf_price() + "元");

        // Clearing first stops an animation started for an earlier position from finishing on this
        // recycled view after it is forced to GONE.
        layRebateInfo.clearAnimation();
        layRebateInfo.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        iconArrow.setImageResource(R.drawable.icon_user_rebate_arrow_right);


        layRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layRebateInfo.getVisibility() == View.VISIBLE) {
                    final Animation hiddenAction = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                    hiddenAction.setDuration(mHiddenAction.getDuration());
                    layRebateInfo.startAnimation(hiddenAction);
                    // The panel stays visible while it shrinks and is set to GONE only when the
                    // animation ends. The divider and arrow switch at once.
                    hiddenAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layRebateInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    viewLine.setVisibility(View.GONE);
                    iconArrow.setImageResource(R.drawable.icon_user_rebate_arrow_right);
                } else {
                    layRebateInfo.startAnimation(mShowAction);
                    // Visibility is set right after starting the scale so the grow animation plays
                    // on a shown view.
                    layRebateInfo.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    iconArrow.setImageResource(R.drawable.icon_user_rebate_arrow_down);
                }
            }
        });
        return convertView;
    }


}
