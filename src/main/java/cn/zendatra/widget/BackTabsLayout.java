/*
 * Horizontal strip of equal-width text tabs bound to a ViewPager: setTitle builds one TextView per
 * title, and each tab switches the pager and recolours the strip when clicked. setTabColor gives
 * each tab a first, centre or last background by its index and selected or normal styling by
 * selectPosition. setSelectPosition lets the owner keep the strip in step with page changes.
 * setTitle must run before either recolouring path, since mTabs is created there.
 */
package cn.zendatra.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;

import java.util.ArrayList;
import java.util.List;

public class BackTabsLayout extends LinearLayout {

    private List<String> titles;
    private Context mContext;
    /**
     * Created in setTitle, which must run before setSelectPosition.
     */
    private List<TextView> mTabs;
    private int selectPosition; //默认选中的
    private int count; // 选项tab个数

    public BackTabsLayout(Context context) {
        super(context);
        mContext = context;
    }

    public BackTabsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    /**
     * Appends views without removing old ones, so call it once per instance; a second call adds a
     * second set of tabs while mTabs holds only the new set.
     */
    public void setTitle(List<String> titles, final ViewPager pagerOrder) {
        this.titles = titles;
        this.count = titles.size();
        mTabs = new ArrayList<>();
        // The cast requires mContext to be an Activity.
        DisplayMetrics dm=new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);  //获取分辨率
        // An empty title list divides by zero here.
        int tabWidth = dm.widthPixels / this.titles.size();
        for (int i = 0; i < titles.size(); i++) {
            final TextView title = new TextView(mContext);
            title.setText(titles.get(i));
            // Width 0 with weight 1 splits the row equally; three titles each take a third.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            title.setLayoutParams(lp1);
            title.setGravity(Gravity.CENTER);
            title.setLines(1);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    // false switches pages without the scroll animation.
                    pagerOrder.setCurrentItem(position, false);
                    setTabColor();
                }
            });
            addView(title);
            mTabs.add(title);
        }
        // The first tab starts selected, whatever page the pager currently shows.
        selectPosition = 0;
        setTabColor();
    }

    private void setTabColor() {
        for(int i = 0;i < mTabs.size();i++) {
            if(i == selectPosition) {
                // setBackground needs API 16; below it no tab is restyled, text colour included.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // First index wins over last: with a single tab, i is both 0 and count - 1 and
                    // gets the first-tab drawable.
                    if (i == 0) {
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_frist_select));
                    } else if (i == count - 1){
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_last_select));
                    } else {
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_center_select));
                    }
                    mTabs.get(i).setTextColor(getResources().getColor(R.color.normal_titlle_text_color));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (i == 0) {
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_frist_normal));
                    } else if (i == count - 1){
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_last_normal));
                    } else {
                        mTabs.get(i).setBackground(getResources().getDrawable(R.drawable.bg_tab_center_normal));
                    }
                    mTabs.get(i).setTextColor(getResources().getColor(R.color.normal_tab_backgroud));
                }
            }
        }
    }

    /**
     * 外部更改选中TAB
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        // No range check; a position outside 0 to count - 1 leaves every tab in normal style.
        selectPosition = position;
        setTabColor();
    }
}
