/*
 * Shows the user's saved goods and saved stores as two fragment pages, switched either by a
 * two-button radio group or by swiping. The two controls are kept in sync both ways. Checking a
 * button jumps the pager to the matching page without animation, and selecting a page checks the
 * button at the same index. Both fragments are created once and kept alive.
 */
package cn.zendatra.app.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.CollectionGoodsFragment;
import cn.zendatra.app.mall.fragment.CollectionStoreFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MallUserCollectionActivity
        extends BaseActivity
        implements
            View.OnClickListener,
            RadioGroup.OnCheckedChangeListener,
            ViewPager.OnPageChangeListener
{

    private ViewPager pagerCollection;
    private RadioGroup groupCollection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_user_collection);
    }

    /**
     * 初始化
     * @param layoutID 视图文件ID
     */
    @Override
    protected void initView(int layoutID){
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText("我的收藏");

        groupCollection = (RadioGroup) getView(R.id.rg_collection);
        pagerCollection = (ViewPager) getView(R.id.pager_collection);
        groupCollection.setOnCheckedChangeListener(this);
        // The order here must match the order of the radio group's children and the titles list,
        // because page index and child index are treated as the same.
        List<Fragment> pagers = new ArrayList<>();
        pagers.add(new CollectionGoodsFragment());
        pagers.add(new CollectionStoreFragment());

        List<String> titles = new ArrayList<>();
        titles.add("收藏的宝贝");
        titles.add("收藏的店铺");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), pagers, titles);
        pagerCollection.setAdapter(adapter);
        // With a limit of 2, the pager keeps both fragments alive instead of destroying the one
        // that is off screen.
        pagerCollection.setOffscreenPageLimit(pagers.size());
        pagerCollection.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioGoods = (RadioButton) group.getChildAt(0);
        RadioButton radioStore = (RadioButton) group.getChildAt(1);
        switch (checkedId){
            case R.id.rb_collec_goods:
                radioGoods.setTextColor(Color.WHITE);
                radioStore.setTextColor(Color.BLACK);
                pagerCollection.setCurrentItem(0, false);
                break;
            case R.id.rb_collec_store:
                radioGoods.setTextColor(Color.BLACK);
                radioStore.setTextColor(Color.WHITE);
                pagerCollection.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) groupCollection.getChildAt(position)).setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
