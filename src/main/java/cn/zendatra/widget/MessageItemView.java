/*
 * A message row with an icon, a name and a count, set from XML attributes and changed later
 * through setters. The constructor reads the styleable attributes, inflates the row into this view
 * and applies them. The getters read back the shown text.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.interacter.OnMessageClickListener;

public class MessageItemView extends RelativeLayout {

    private OnMessageClickListener listener;

    private ImageView mIcon;
    private TextView mName;
    private TextView mMessageNum;
    private Context mContext;

    /**
     * This is the only constructor, so the view can only be built with an attribute set, as when
     * inflated from XML.
     */
    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // If unset, the icon defaults to the launcher icon and the color to text_color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageItemView);
        int iconResource = typedArray.getResourceId(R.styleable.MessageItemView_mivIconResource, R.mipmap.ic_launcher);
        String title = typedArray.getString(R.styleable.MessageItemView_mivTitle);
        String num = typedArray.getString(R.styleable.MessageItemView_mivNum);
        // A color resource id, resolved below with getColor; it colors the name only, not the
        // count.
        int textColorResource = typedArray.getResourceId(R.styleable.MessageItemView_mivTextColorResource, R.color.text_color);

        View mView = LayoutInflater.from(context).inflate(R.layout.message_item_view, this, true);
        mIcon = (ImageView) mView.findViewById(R.id.message_item_icon_iv);
        mName = (TextView) mView.findViewById(R.id.message_item_name_tv);
        mMessageNum = (TextView) mView.findViewById(R.id.message_item_num_tv);

        mIcon.setImageDrawable(context.getResources().getDrawable(iconResource));
        mName.setText(title);
        mMessageNum.setText(num);
        mName.setTextColor(context.getResources().getColor(textColorResource));
        // Recycled only after the last attribute read, since the array must not be used
        // afterwards.
        typedArray.recycle();
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * Returns the text trimmed, so it can differ from what setName was given.
     */
    public String getName() {
        return mName.getText().toString().trim();
    }

    public void setNum(String num) {
        mMessageNum.setText(num);
    }

    public String getNum() {
        return mMessageNum.getText().toString().trim();
    }

    /**
     * Takes a drawable resource id, the same kind of value as the icon attribute.
     */
    public void setImage(int imageResourceId) {
        mIcon.setImageDrawable(mContext.getResources().getDrawable(imageResourceId));
    }

    /**
     * Affects only the count; pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void setHintVisibility(int visibility) {
        mMessageNum.setVisibility(visibility);
    }
}
