/*
 * Builds a drop-down PopupWindow that lists distance labels as a single-choice RadioGroup in a
 * fixed-height white ScrollView, with a translucent gray overlay filling the space below it. Each
 * constructor stores the list and listener and then calls initView, which builds the whole view
 * tree once. The content is not rebuilt afterward. Checking a row recolors it, reports its index
 * and label through OnMenuItemClickListener, and dismisses the window. Touching the overlay
 * dismisses the window without reporting anything.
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
import cn.zendatra.app.service.activity.ServiceListActivity;
import cn.zendatra.app.service.fragment.NearbyServiceListFragment;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * Description ：服务商距离筛选弹窗
 */
public class ServiceDistancePoMenu extends PopupWindow {
    private Context context;
    /**
     * Height of the scrolling list area, passed through AppUtil.dip2Px like the 35 used per row,
     * so about 160 / 35 ≈ 4.5 rows are visible before the list scrolls.
     */
    private static final int HEIGHT_MENU = 160;

    /**
     * The check callback reads this field at event time, so a listener set here applies to later
     * selections but not to the first row's check made inside the constructor.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private OnMenuItemClickListener onMenuItemClickListener;
    private List<String> distances;
    private ServiceListActivity activity;
    private NearbyServiceListFragment mFragment;

    public ServiceDistancePoMenu(Context context, List<String> distances, OnMenuItemClickListener onMenuItemClickListener,
                                 NearbyServiceListFragment fragment) {
        super(context);
        this.context = context;
        this.distances = distances;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.mFragment = fragment;
        // The listener must be assigned before this call, because initView checks row 0 and that
        // check already runs the callback.
        initView();
    }

    public ServiceDistancePoMenu(Context context, List<String> distances, OnMenuItemClickListener onMenuItemClickListener,
                                 ServiceListActivity activity) {
        super(context);
        this.context = context;
        this.distances = distances;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.activity = activity;
        initView();
    }

    private void initView() {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);

        RadioGroup radioGroup = new RadioGroup(context);
        // Builds one button per entry, in list order; an empty list leaves an empty white area of
        // the full menu height.
        for (int i = 0; i < distances.size(); i++) {
            final String distance = distances.get(i);
            final int position = i;
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(distance);
            radioButton.setTextColor(Color.parseColor("#404040"));
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.check_facilitator_selector);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setPadding(AppUtil.dip2Px(context, 10), 0, 0, 0);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // RadioGroup unchecks the previous row when another is checked, so that row
                    // comes back through the else branch and turns gray again; tapping the row
                    // that is already checked changes nothing and fires no callback.
                    if (isChecked) {
                        buttonView.setTextColor(Color.parseColor("#0FAEAA"));
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onItemClick(position, distance);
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
            // Checking after addView lets the group track this button as its checked child; since
            // the listener is already set, this also calls onItemClick(0, first label) and
            // dismiss() while the window is still being built.
            if (position == 0)
                radioButton.setChecked(true);
        }
        scrollView.addView(radioGroup);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        content.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(context, HEIGHT_MENU)));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.parseColor("#99666666"));
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves ACTION_DOWN unconsumed, so this view gets no further
                // events from the gesture and dismiss runs once, at touch-down.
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
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popmenu_anim_style);
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int position, String distance);
    }
}
