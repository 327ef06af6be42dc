/*
 * A section header bar made of a title text and an image; both setters return this so calls can be
 * chained.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;

public class MallTitleLayout extends LinearLayout {
    private TextView mTvTitle;
    private ImageView mImageView;

    public MallTitleLayout(Context context) {
        super(context);
        initView();
    }

    public MallTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_mall_titlte_bar, this);
        mTvTitle = (TextView) view.findViewById(R.id.text_mall_title);
        mImageView = (ImageView) view.findViewById(R.id.image_mall_title);
    }

    /**
     * color is a color resource id, not a color value; 0 keeps the current text color and changes
     * only the text.
     */
    public MallTitleLayout setTvTitle(String tvTitle, int color) {
        mTvTitle.setText(tvTitle);
        if (color != 0) {
            mTvTitle.setTextColor(getResources().getColor(color));
        }
        return this;
    }

    /**
     * drawableId must name a drawable resource, resolved through this view's resources.
     */
    public MallTitleLayout setImage(int drawableId) {
        mImageView.setImageDrawable(getResources().getDrawable(drawableId));
        return this;
    }
}
