/*
 * Builds a full-width popup entirely in code. At the top is a white scrolling list of districts as
 * radio buttons, HEIGHT_MENU dp tall, and below it a grey translucent area that closes the popup
 * when touched. Picking a district recolours it, passes its position and model to the listener,
 * and dismisses the popup. The buttons are built once in the constructor from regions as it was
 * then.
 */
package cn.zendatra.app.facilitator.menu;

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
import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * Description ：服务商地区（区县）筛选弹窗
 *
 * Unlike the sort and type menus nothing is checked while the menu is built, so the district the
 * caller already holds is kept until the user picks one.
 */
public class FacilitatorRegionPopMenu extends PopupWindow {
    private Context context;
    /**
     * Height of the scroll list in dp, converted with dip2Px. The shaded area below takes the rest
     * of the popup.
     */
    private static final int HEIGHT_MENU = 160;

    private OnMenuItemClickListener onMenuItemClickListener;
    private List<RegionModel> regions;

    public FacilitatorRegionPopMenu(Context context, List<RegionModel> regions, OnMenuItemClickListener onMenuItemClickListener) {
        super(context);
        this.context = context;
        this.regions = regions;
        this.onMenuItemClickListener = onMenuItemClickListener;
        initView();
    }

    private void initView() {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);

        RadioGroup radioGroup = new RadioGroup(context);
        for (int i = 0; i < regions.size(); i++) {
            RegionModel region = regions.get(i);
            // Copied into a final local so that each button's listener reports its own index.
            final int position = i;
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(region.getRegion_name());
            radioButton.setTextColor(Color.parseColor("#404040"));
            // A transparent button drawable hides the radio circle. The selector background and
            // text colour show the choice instead.
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.check_facilitator_selector);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setPadding(AppUtil.dip2Px(context, 10), 0, 0, 0);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The RadioGroup unchecks the previous button, whose callback gets false and
                    // turns it grey again. Tapping a button that is already checked fires no
                    // change, so picking the same district twice neither calls the listener nor
                    // closes the popup.
                    if (isChecked) {
                        buttonView.setTextColor(Color.parseColor("#0FAEAA"));
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onItemClick(position, regions.get(position));
                        }
                        dismiss();
                    } else {
                        buttonView.setTextColor(Color.parseColor("#404040"));
                    }
                }
            });
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.dip2Px(context, 35));
            radioGroup.addView(radioButton, layoutParams);
        }
        scrollView.addView(radioGroup);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(context, HEIGHT_MENU)));

        // 列表下方的半透明区域，点击关闭弹窗
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.parseColor("#99666666"));
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Runs on the first event of any touch, ACTION_DOWN included. Returning false
                // leaves the event unconsumed.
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
        // With focusable and outside-touchable set, a tap outside or the back key dismisses the
        // popup. On older Android versions that only works when a background drawable is set,
        // which is what the empty BitmapDrawable below supplies without drawing anything.
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popmenu_anim_style);
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int position, RegionModel region);
    }
}
