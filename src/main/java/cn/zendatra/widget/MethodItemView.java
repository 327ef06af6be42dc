/*
 * A settings row with an icon, a left label, an optional arrow, and a right slot that shows either
 * a text or a switch. setView fills the row at once, and setStatus turns the right slot into a
 * switch. The text setters change labels without touching visibility.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.zendatra.R;

public class MethodItemView extends LinearLayout {

    private TextView mTvRight;
    private TextView mTvLeft;
    private Context context;
    private ImageView mImageTurn;
    private ImageView mImageIcon;
    private Switch mStStatus;

    public MethodItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MethodItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_method_item, this, true);
        mTvRight = (TextView) findViewById(R.id.text_right);
        mTvLeft = (TextView) findViewById(R.id.text_left);
        mImageIcon = (ImageView) findViewById(R.id.image_icon);
        mImageTurn = (ImageView) findViewById(R.id.image_turn);
        mStStatus = (Switch) findViewById(R.id.switch_status);
    }

    /**
     * A non-empty right text shows it and hides the switch; an empty one hides the text and leaves
     * the switch as it was. An empty left text keeps the label. image -1 hides the icon; other
     * values set it but do not re-show a hidden icon.
     */
    public void setView(String strLeft, String strRight, int image
            , boolean isTurn) {
        if (!TextUtils.isEmpty(strRight)) {
            mTvRight.setText(strRight);
            mTvRight.setVisibility(VISIBLE);
            mStStatus.setVisibility(GONE);
        } else {
            mTvRight.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(strLeft)) {
            mTvLeft.setText(strLeft);
        }
        if (image != -1) {
            mImageIcon.setImageResource(image);
        } else {
            mImageIcon.setVisibility(GONE);
        }
        if (isTurn) {
            mImageTurn.setVisibility(VISIBLE);
        } else {
            mImageTurn.setVisibility(GONE);

        }
    }

    /**
     * The switch takes the right slot and the text is hidden, the reverse of a non-empty right
     * text in setView.
     */
    public void setStatus(boolean isOpen) {
        mTvRight.setVisibility(GONE);
        mStStatus.setVisibility(VISIBLE);
        if (isOpen) {
            mStStatus.setChecked(true);
        } else {
            mStStatus.setChecked(false);
        }

    }

    /**
     * Empty or null input is ignored here and in setRightText; neither changes visibility, so a
     * hidden right text stays hidden.
     */
    public void setLeftText(String message) {
        if (!TextUtils.isEmpty(message)) {
            mTvLeft.setText(message);
        }
    }
    public void setRightText(String message) {
        if (!TextUtils.isEmpty(message)) {
            mTvRight.setText(message);
        }
    }
}
