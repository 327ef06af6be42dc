/*
 * A bottom navigation button with an icon and a title, set from XML attributes and changeable
 * later through setters or the exposed child views.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;

/**
 * 底部导航栏按钮组件
 */
public class NavigationButton extends RelativeLayout {

    private ImageView imageIcon;
    private TextView textTitle;

    /**
     * Inflates nothing, so imageIcon and textTitle stay null; the setters and getters work only
     * after the attribute constructor.
     */
    public NavigationButton(Context context) {
        super(context);

    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationButton);

        // If unset, the icon and title color default to the launcher icon and gray.
        String title = typedArray.getString(R.styleable.NavigationButton_nbTitle);
        int iconSrc = typedArray.getResourceId(R.styleable.NavigationButton_nbIconSrc, R.mipmap.ic_launcher);
        // The title color is read as a color value, direct or referenced, and setTextColor
        // likewise takes a color value, not a resource id.
        int titleColor = typedArray.getColor(R.styleable.NavigationButton_nbTitleColor,getResources().getColor(R.color.gray));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_navigation_button, this);

        imageIcon = (ImageView) findViewById(R.id.image_icon);
        textTitle = (TextView) findViewById(R.id.text_title);

        imageIcon.setImageResource(iconSrc);
        textTitle.setText(title);
        textTitle.setTextColor(titleColor);
        typedArray.recycle();
    }

    public void setIconResource(int resourceId) {
        imageIcon.setImageResource(resourceId);
    }

    public void setText(String title) {
        textTitle.setText(title);
    }

    public void setTextColor(int color) {
        textTitle.setTextColor(color);
    }

    /**
     * Returns the child views so callers can change what the setters do not cover.
     */
    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTextTitle() {
        return textTitle;
    }
}
