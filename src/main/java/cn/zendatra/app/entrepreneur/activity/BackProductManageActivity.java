/*
 * Shows a seller's products on four swipeable pages: one ProductSaleingFragment and three
 * ProductOtherFragment instances created with the SALEOUT, CHECKING and NOTPASS types. Four
 * MessageTitleView tabs sit above the pager and are kept in step with it, whether the user swipes
 * or taps a tab. The index of the current page is kept in mSelectMt, so a search from the keyboard
 * or the search icon goes to the visible fragment. Tabs and fragments are matched by list
 * position, so mMts and mFragments must be filled in the same order.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackFragmentAdapter;
import cn.zendatra.app.entrepreneur.fragment.ProductOtherFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductSaleingFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.listener.OnMessageTitleClickListener;
import cn.zendatra.widget.MessageTitleView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

public class BackProductManageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
        ,OnMessageTitleClickListener{


    /**
     * Tabs in the same order as mFragments, so position i in this list controls pager page i.
     */
    private List<MessageTitleView> mMts;

    private BackFragmentAdapter mAdapter;
    private List<Fragment> mFragments;

    private ImageButton mBack;
    private ViewPager mViewPager;
    private MessageTitleView mSaleingMt;
    private MessageTitleView mSaleOutMt;
    private MessageTitleView mCheckingMt;
    private MessageTitleView mNotPassMt;
    private ImageView mIvSearch;
    private EditText mEtSearch;
    private TextView mTvAddService;
    private TextView mTvClassifyManage;

    /**
     * Index of the current page, from 0 to 3, written by both page changes and tab clicks and read
     * by searche() to pick the target fragment.
     */
    private int mSelectMt;

    private ProductSaleingFragment mProductSaleingFragment;
    private ProductOtherFragment mProductSaleOutFragment;
    private ProductOtherFragment mProductCheckingFragment;
    private ProductOtherFragment mProductNotPassFragment;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_production_managen);
    }

    @Override
    protected void initView(int layoutID) {
        // The order matters: views must be found before the adapter is set on mViewPager and
        // before listeners are attached to the views and to mMts.
        super.initView(layoutID);
        findViews();
        initFragment();
        initData();
        initListener();
    }

    private void initData() {
        // Starts at 0 to match the first tab, which findViews() marks as selected, and the pager's
        // first page.
        mSelectMt = 0;

    }


    private void initListener() {
        mBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mTvAddService.setOnClickListener(this);
        mTvClassifyManage.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(this);

        // Every tab reports to the same callback, which tells them apart by view id.
        for (MessageTitleView mt:mMts){
            mt.setMessageTitleOnClickListener(this);
        }
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searche();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void searche() {
        // Hides the keyboard, then sends the trimmed text to the fragment for the current page.
        AppUtil.closeKeyboard(mEtSearch,this);
        String keyword = mEtSearch.getText().toString().trim();
        // Maps the page index to its fragment. For example, after swiping to the third page
        // mSelectMt is 2 and the CHECKING fragment gets the keyword. A value outside 0 to 3
        // searches nothing.
        switch (mSelectMt){
            case 0:
                mProductSaleingFragment.toSearch(keyword);
                break;
            case 1:
                mProductSaleOutFragment.toSearch(keyword);
                break;
            case 2:
                mProductCheckingFragment.toSearch(keyword);
                break;
            case 3:
                mProductNotPassFragment.toSearch(keyword);
                break;
        }
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mProductSaleingFragment = new ProductSaleingFragment();
        mProductSaleOutFragment = new ProductOtherFragment(ProductOtherFragment.TypeOrder.SALEOUT);
        mProductCheckingFragment = new ProductOtherFragment(ProductOtherFragment.TypeOrder.CHECKING);
        mProductNotPassFragment = new ProductOtherFragment(ProductOtherFragment.TypeOrder.NOTPASS);
        // The order of adds sets each page's index and must match the tab order in findViews().
        mFragments.add(mProductSaleingFragment);
        mFragments.add(mProductSaleOutFragment);
        mFragments.add(mProductCheckingFragment);
        mFragments.add(mProductNotPassFragment);
        mAdapter = new BackFragmentAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mAdapter);
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mViewPager = (ViewPager) getView(R.id.vp);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        mSaleingMt = (MessageTitleView) getView(R.id.tv_title_saleing);
        mIvSearch = (ImageView) getView(R.id.iv_search);
        mEtSearch = (EditText) getView(R.id.et_search);
        // Only the first tab is preselected, because the pager opens on page 0.
        mSaleingMt.setItemSelect(true);

        mSaleOutMt = (MessageTitleView) getView(R.id.tv_title_saleout);
        mCheckingMt = (MessageTitleView) getView(R.id.tv_title_checking);
        mNotPassMt = (MessageTitleView) getView(R.id.tv_title_notpass);

        mTvAddService = (TextView) getView(R.id.tv_add_service);
        mTvClassifyManage = (TextView) getView(R.id.tv_classify_manage);

        mMts = new ArrayList<>();

        mMts.add(mSaleingMt);
        mMts.add(mSaleOutMt);
        mMts.add(mCheckingMt);
        mMts.add(mNotPassMt);
    }

    @Override
    public void onClick(View view) {
        // Only the four views given this listener in initListener() reach this switch.
        switch (view.getId()){
            case R.id.iv_search:
                searche();
                break;
            case R.id.tv_add_service:
                openActivity(BackProductAddActivity.class);
                break;
            case R.id.tv_classify_manage:
                openActivity(BackTypeManageActivity.class);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the new page for searching, then marks exactly one tab as selected: the one
        // whose index equals the page.
        mSelectMt = position;
        for (int i=0;i<mMts.size();i++){
            if (position==i){
                mMts.get(i).setItemSelect(true);
            }else{
                mMts.get(i).setItemSelect(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMessageTitleClick(View view) {
        for (int i=0;i<mMts.size();i++){
            // Finds the tapped tab by comparing view ids, then jumps the pager to the same index
            // without animation and records it for searching. Every other tab is deselected.
            if (view.getId()==mMts.get(i).getId()){
                mMts.get(i).setItemSelect(true);
                mViewPager.setCurrentItem(i,false);
                mSelectMt = i;
            }else{
                mMts.get(i).setItemSelect(false);
            }
        }
    }
}
