/*
 * A row with an optional title, a content text and an optional icon. setView sets all three and
 * hides the title or the icon when it is missing. The other setters change the content, the hint
 * or the title, and only for non-empty input.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;

public class MethodItemView2 extends LinearLayout {
    private TextView mTvContent;
    private TextView mTvTitle;
    private Context context;
    private ImageView mImageIcon;

    public MethodItemView2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MethodItemView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_method_item2, this, true);
        mTvTitle = (TextView) findViewById(R.id.text_title);
        mTvContent = (TextView) findViewById(R.id.text_content);
        mImageIcon = (ImageView) findViewById(R.id.image_icon);
    }

    /**
     * A null image hides the icon, but a non-null one does not re-show an icon hidden earlier. An
     * empty content keeps the current text and hint.
     */
    public void setView(String title, String content, Drawable image) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(VISIBLE);
        } else {
            mTvTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (image != null) {
            mImageIcon.setImageDrawable(image);
        } else {
            mImageIcon.setVisibility(GONE);
        }
    }

    /**
     * The hint only shows while the content text is empty.
     */
    public void setHint(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setHint(content);
        }
    }

    public void setmTvContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    /**
     * Changes text only, so a title hidden by setView stays hidden.
     */
    public void setmTvTitle(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvTitle.setText(content);
        }
    }
}
