/*
 * Shows a drop-down PopupWindow of sort options, one radio row per FacilitatorSortModel labelled
 * with its sort name, above a translucent overlay that closes the window when touched. The
 * constructor stores the list and listener and then builds the view once in initView. Selecting a
 * row passes its index and the model at that index to OnMenuItemClickListener and then dismisses
 * the popup.
 */
package cn.zendatra.app.service.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSortModel;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * Description ：服务商排序弹窗
 */

public class ServiceSortPoMenu extends PopupWindow {
    private Context context;
    private static final int HEIGHT_MENU = 160;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private OnMenuItemClickListener onMenuItemClickListener;
    private List<FacilitatorSortModel> list;

    public ServiceSortPoMenu(Context context, List<FacilitatorSortModel> list, OnMenuItemClickListener onMenuItemClickListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.onMenuItemClickListener = onMenuItemClickListener;
        // initView checks row 0, and that check runs the callback, so the listener field has to be
        // set before this call.
        initView();
    }

    private void initView() {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);

        RadioGroup radioGroup = new RadioGroup(context);
        for (int i = 0; i < list.size(); i++) {
            FacilitatorSortModel sort = list.get(i);
            final int position = i;
            RadioButton radioButton = new RadioButton(context);
            // The label is read from the model once, here; later changes to the model do not
            // update the button text.
            radioButton.setText(sort.getSort_name());
            radioButton.setTextColor(Color.parseColor("#404040"));
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.check_facilitator_selector);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setPadding(AppUtil.dip2Px(context, 10), 0, 0, 0);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to the checked state reaches this code: re-tapping the current
                    // row does nothing, and a newly checked row makes the group uncheck the old
                    // one, which then turns gray.
                    if (isChecked) {
                        buttonView.setTextColor(Color.parseColor("#0FAEAA"));
                        if (onMenuItemClickListener != null) {
                            // The model is looked up in list at selection time rather than
                            // captured, so the callback gets whatever the list holds at that index
                            // when the row is tapped.
                            onMenuItemClickListener.onItemClick(position, list.get(position));
                            dismiss();
                        }

                    } else {
                        buttonView.setTextColor(Color.parseColor("#404040"));
                    }
                }
            });
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.dip2Px(context, 35));
            radioGroup.addView(radioButton, layoutParams);
            // With a listener already set, this first check immediately reports (0, list.get(0))
            // and calls dismiss() before the window has been shown.
            if (position == 0)
                radioButton.setChecked(true);
        }
        scrollView.addView(radioGroup);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        // The list area keeps this fixed height whatever the item count, and the overlay added
        // below takes the rest of the height.
        content.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(context, HEIGHT_MENU)));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.parseColor("#99666666"));
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        content.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //设置弹窗的View
        this.setContentView(content);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Focus lets the back key close the window, outside touches close it too, and a non-null
        // background lets PopupWindow handle both on older Android versions; the empty
        // BitmapDrawable draws nothing.
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popmenu_anim_style);
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int position, FacilitatorSortModel sort);
    }
}
