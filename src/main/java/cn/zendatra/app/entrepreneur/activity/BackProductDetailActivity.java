/*
 * Shows one product for viewing and editing, split into a manage page and a detail page in a
 * ViewPager under a BackTabsLayout. The product passed in the extras under "data" supplies the
 * goods id for getProductInfo. The answer arrives in getProductDetailInfo, which passes it to both
 * fragments and stores it in mModel. The edit button toggles the mode: the first tap makes both
 * fragments editable, and the next one validates the detail page and sends an update. Category
 * changes and the update result come back through onResult, which also hides the progress
 * indicator.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.ProductDetailFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductManageFragment;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.interacter.ProductDetaiListener;
import cn.zendatra.model.BackProductDetailModel;
import cn.zendatra.widget.BackTabsLayout;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.StringUtil;

public class BackProductDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ProductDetaiListener {


    private TextView mEdit;

    /**
     * True while both fragments are editable and the edit button reads 完成; the next tap submits.
     */
    private boolean changeState;


    /**
     * Fragment
     */
    private BackTabsLayout tabOrder;
    private ViewPager pagerOrder;
    private ProductDetailFragment mDetailFragment;
    private ProductManageFragment mManageFragment;

    /**
     * Data
     */
    private BackProductDetailModel mData;

    /**
     * interacter
     *
     **/
    private EntrepreneurInteracter mEntrepreneurInteracter;
    /**
     * Model from the latest getProductDetailInfo. It must already be set when onResult gets code
     * 665 or 666, because those codes write into it.
     */
    private BackProductDetailModel mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.back_product_detail);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        mEdit = (TextView) getView(R.id.text_edit);
        mEdit.setText("修改");
        mEdit.setOnClickListener(this);
        mEdit.setVisibility(View.VISIBLE);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        tabOrder = (BackTabsLayout) getView(R.id.tab_orders);
        pagerOrder = (ViewPager) getView(R.id.pager_order);
        getData();

        // The progress indicator stays on until getProductDetailInfo or onResult hides it.
        showProgress();

    }


    /**
     * with Data
     */
    private void getData() {
        // Requires extras holding a "data" parcelable; its goods id names the product to load.
        mData = getExtras().getParcelable("data");
        mEntrepreneurInteracter = new EntrepreneurInteracter();

        // The fragments created below receive this result later, in getProductDetailInfo.
        mEntrepreneurInteracter.getProductInfo(mData.getGoods_id(), this);
        mManageFragment = new ProductManageFragment(this);
        mDetailFragment = new ProductDetailFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mManageFragment);
        fragments.add(mDetailFragment);

        List<String> titles = new ArrayList<>();
        titles.add("管理");
        titles.add("详情");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        pagerOrder.setOffscreenPageLimit(fragments.size());
        pagerOrder.addOnPageChangeListener(this);
        tabOrder.setTitle(titles, pagerOrder);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // A tap while editing submits; otherwise the tap turns editing on for both pages.
                if (changeState) {
                    submit();

                } else {
                    mManageFragment.enable(true);
                    mDetailFragment.enable(true);
                    mEdit.setText("完成");
                    changeState = true;
                }
                break;
        }
    }

    private void submit() {
        // A null result from check sends nothing and leaves both pages editable with the button
        // still reading 完成.
        BackProductDetailModel check = mDetailFragment.check();
        if (null != check) {
            showProgress();
            // The checked model replaces mData and is what updateProductInfo sends. The pages are
            // locked again right away, before the server answers.
            mData = check;
            mEntrepreneurInteracter.updateProductInfo(mData, this);
            mManageFragment.enable(false);
            mDetailFragment.enable(false);
            mEdit.setText("修改");
            changeState = false;
        }


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabOrder.setSelectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getProductDetailInfo(BackProductDetailModel model) {
        mManageFragment.setModel(model);
        mDetailFragment.setModel(model);
        mModel = model;
        hideProgress();
    }

    /**
     * 跳转页
     *
     * @param page
     */
    private void choosePage(int page) {
        pagerOrder.setCurrentItem(page);
    }


    @Override
    public void onResult(int code, String msg) {
        // Every result code hides the progress indicator shown at load or by submit.
        hideProgress();
        switch (code) {
            case 665://移除分类id
                // msg is split into the category id list with StringUtil.String2List, and the same
                // string is passed on to the detail page.
                mModel.setCat_id(StringUtil.String2List(msg));
                mDetailFragment.removeCatId(msg);
                break;
            case 666://添加分类id
                mModel.setCat_id(StringUtil.String2List(msg));
                mDetailFragment.addCatId(msg);
                break;
            case 200:
                // The server message is rendered as HTML in a long toast, and only on API 16 and
                // above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Toast.makeText(this, Html.fromHtml(msg), Toast.LENGTH_LONG).show();

                }
                break;
        }
    }
}
