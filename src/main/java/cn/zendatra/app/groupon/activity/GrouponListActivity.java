/*
 * Lists group-buy activities grouped by type, with one page per type and a scrollable row of radio
 * buttons above the pages. onCreate builds the views first and then requests the types. The
 * getGroupTypeList callback creates a GroupListFragment for each type and builds the button row.
 * The buttons and the pages drive each other through mRbChild: checking a button scrolls the row
 * and shows the page with the same index, and swiping to a page checks the matching button. The
 * right-hand text opens the mall screen.
 */
package cn.zendatra.app.groupon.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.groupon.fragment.GroupListFragment;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.listener.OnGroupTypeListener;
import cn.zendatra.model.GroupTypeModel;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * 活动列表
 */

public class GrouponListActivity extends BaseActivity implements View.OnClickListener, OnGroupTypeListener {
    private ViewPager mViewPager;
    private HorizontalScrollView hs_activity_tabbar;
    private LinearLayout ll_activity_tabbar_content;
    private RadioGroup myRadioGroup;
    /**
     * View ids of the radio buttons, in the order they were added, so index i is both button i and
     * page i.
     */
    private ArrayList<Integer> mRbChild;
    /**
     * Left edge of the checked button, read in the check listener to scroll the bar.
     */
    private float mCurrentCheckedRadioLeft;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_groupon_list);
        // Comes after initView because the type callback writes into mViewPager and the tab bar
        // container.
        initData();
    }

    private void initData() {
        GroupInteracter interacter = new GroupInteracter();
        interacter.getGroupType(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        TextView right = (TextView) getView(R.id.text_edit);
        right.setVisibility(View.VISIBLE);
        right.setText("商城");
        right.setOnClickListener(this);
        mViewPager = (ViewPager) getView(R.id.pager_view);
        hs_activity_tabbar = (HorizontalScrollView) getView(R.id.hs_activity_tabbar);
        ll_activity_tabbar_content = (LinearLayout) getView(R.id.ll_activity_tabbar_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                openActivity(MallMainActivity2.class);
                break;
        }
    }

    @Override
    public void getGroupTypeList(List<GroupTypeModel> list) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        mRbChild = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getGroup_people_num());
            GroupListFragment fragment = new GroupListFragment(list.get(i).getKey(), list.get(i).getGroup_people_num());
            fragments.add(fragment);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Setting the limit to the page count keeps every type's fragment alive.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Runs after the adapter is set, because checking the first button moves the pager.
        initGroup(titles);
    }

    private void initGroup(List<String> titleList) {
        myRadioGroup = new RadioGroup(this);
        myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        ll_activity_tabbar_content.addView(myRadioGroup);
        RadioButton radio;
        LinearLayout.LayoutParams l;
        ColorStateList csl;
        for (int i = 0; i < titleList.size(); i++) {
            String channel = titleList.get(i);
            radio = new RadioButton(this);
            radio.setButtonDrawable(android.R.color.transparent);
            Drawable drawable = getResources().getDrawable(R.drawable.radiobtn_text_bottom);
            // The underline drawable is sized to 48dp by 3dp and placed below the button text, and
            // the transparent button drawable hides the radio circle.
            drawable.setBounds(0, 0, AppUtil.dip2Px(BMapManager.getContext(), 48f),
                    AppUtil.dip2Px(BMapManager.getContext(), 3f));
            radio.setCompoundDrawables(null, null, null, drawable);
            csl = getResources().getColorStateList(R.color.radiobtn_text_color);
            radio.setTextColor(csl);
            // With more than four types, each button is a fixed 80dp so the row can scroll.
            // Otherwise each button takes a quarter of the screen width; for example, a 1080px
            // screen gives 270px per button, so three types fill 810px.
            if (titleList.size() > 4) {
                l = new LinearLayout.LayoutParams(AppUtil.dip2Px(this, 80f), LinearLayout.LayoutParams.MATCH_PARENT, 17);
                radio.setLayoutParams(l);
            } else {
                l = new LinearLayout.LayoutParams(AppUtil.getScreenWidth(this) / 4, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                radio.setLayoutParams(l);
            }
            radio.setTextSize(15);
            radio.setGravity(Gravity.CENTER);
            radio.setText(channel);
            radio.setTag(channel);
            myRadioGroup.addView(radio);
            // The id is read after addView, once the button is part of the group.
            mRbChild.add(radio.getId());
        }

        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();

                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                mCurrentCheckedRadioLeft = rb.getLeft();

                // Scrolls so that the checked button's left edge sits 140dp from the bar's start.
                // For example, a left edge of 400px at density 2 gives 400 − 280 = 120px.
                int width = AppUtil.dip2Px(GrouponListActivity.this, 140f);

                hs_activity_tabbar.smoothScrollTo(((int) mCurrentCheckedRadioLeft - width), 0);

                // The checked id's position in mRbChild gives the page to show.
                int i = mRbChild.indexOf(checkedId);
                mViewPager.setCurrentItem(i);

            }
        });

        // Checking the first button fires the listener set above, which shows page 0 and scrolls
        // the bar, so the listener must be attached first.
        if (!titleList.isEmpty()) {
            myRadioGroup.check(myRadioGroup.getChildAt(0).getId());
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page back to its button. The check listener then sets the same page
                // index, which the pager already shows.
                int i = mRbChild.get(position);
                myRadioGroup.check(i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
