/*
 * A tab header for the message center with a title, a badge and a selection indicator. The
 * constructor fills title and badge from XML attributes. setItemSelect switches the selected look,
 * and the badge setters update the count. Clicks on the whole view reach an
 * OnMessageTitleClickListener once one is set.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.listener.OnMessageTitleClickListener;

/**
 * 消息中心顶部标签页组件
 */
public class MessageTitleView extends RelativeLayout implements View.OnClickListener {
    private TextView mTitle;
    private TextView mBadge;
    private LinearLayout mIndicator;
    private Context mContext;
    private OnMessageTitleClickListener mListener;


    /**
     * The attributes give the title and the badge text. The indicator starts invisible,
     * so no tab looks selected until setItemSelect(true) is called.
     */
    public MessageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageTitleView);
        String title = typedArray.getString(R.styleable.MessageTitleView_mtvTitle);
        String badge = typedArray.getString(R.styleable.MessageTitleView_mtvBadge);
        View mView = LayoutInflater.from(context).inflate(R.layout.message_title_view, this, true);
        mTitle = (TextView) mView.findViewById(R.id.title_tv);
        mBadge = (TextView) mView.findViewById(R.id.badge_tv);
        mIndicator = (LinearLayout) mView.findViewById(R.id.indicator_ll);

        mTitle.setText(title);
        mBadge.setText(badge);
        mIndicator.setVisibility(INVISIBLE);
        typedArray.recycle();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Selected tabs get colorPrimary and a visible indicator. Unselected ones get text_color and
     * an INVISIBLE indicator, which keeps its space so the title does not shift.
     */
    public void setItemSelect(boolean selected) {
        int color = selected ? R.color.colorPrimary : R.color.text_color;
        int visibility = selected ? View.VISIBLE : View.INVISIBLE;
        mIndicator.setVisibility(visibility);
        mTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * Only an INVISIBLE badge is shown here; one hidden with GONE stays hidden while its text
     * changes. The count shows as plain decimal, so 0 shows "0".
     */
    public void setBadgeCount(int badgeCount) {
        if (INVISIBLE == mBadge.getVisibility()) {
            mBadge.setVisibility(VISIBLE);
        }
        mBadge.setText(badgeCount + "");
    }

    public void setBadgeVisibility(int visibility) {
        mBadge.setVisibility(visibility);
    }

    /**
     * Registers this view as its own click handler; before this call, taps are not forwarded.
     */
    public void setMessageTitleOnClickListener(OnMessageTitleClickListener listener) {
        this.mListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view, this tab, so one listener can tell several tabs apart.
        mListener.onMessageTitleClick(view);
    }
}
