/*
 * Shows an integral-mall screen with a hot-goods list and a paged, tab-sorted all-goods grid
 * inside a pull-to-refresh scroll view. onCreate builds the views, then getData asks
 * IntegralMallInteracter for the hot goods and one page of all goods, with this activity as the
 * callback. Replies arrive through setHotGoodsListAdaper, setAllGoodsListAdaper, setPage,
 * setPageTotal and onMessage. The list callbacks and onMessage end any running refresh. The
 * refresh handlers, the tab listener and the grid callback share the page and type fields. Item
 * clicks open IntegralGoodsDetailsActivity with the clicked goods id.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.IntegralMallAllGoodsAdapter;
import cn.zendatra.app.mall.adapter.IntegralMallHotGoodsAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.IntegralMallInteracter;
import cn.zendatra.listener.OnIntegralMallAllGoodsListener;
import cn.zendatra.listener.OnIntegralMallHotGoodsListener;
import cn.zendatra.model.IntegralMallGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutGridView;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class IntegralMallActivity extends BaseActivity implements View.OnClickListener, OnIntegralMallAllGoodsListener,
        OnIntegralMallHotGoodsListener, TabLayout.OnTabSelectedListener, LinearLayoutListView.OnLinearLayoutListItemClickListener,
        LinearLayoutGridView.OnLinearLayoutGirdItemClickListener {

    private PullToRefreshScrollView scrollIntegralMall;
    private LinearLayoutListView listHot;
    private LinearLayoutGridView gridAll;

    private TabLayout tabGoods;

    private IntegralMallHotGoodsAdapter hotGoodsAdapter;
    private IntegralMallAllGoodsAdapter allGoodsAdapter;

    /**
     * page is the all-goods page last requested, and setPage can overwrite it from a reply;
     * setAllGoodsListAdaper compares it with 1 to choose between replacing and appending.
     */
    private int page = 1, pageTotal = 1;
    /**
     * Index of the selected tab as a string, "0" for the first tab, sent with every all-goods
     * request.
     */
    private String type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_integral_mall);
        getData();
    }

    /**
     * Hot goods are requested again on every call, including pull-up and tab changes, so the hot
     * list is rebuilt each time as well.
     */
    private void getData(){
        IntegralMallInteracter interacter = new IntegralMallInteracter();
        interacter.exchangeHotGoods(this);
        interacter.exchangeAllGoods(type,page, this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // 初始化组件
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("积分商城");
        scrollIntegralMall = (PullToRefreshScrollView) getView(R.id.scroll_integral_mall);
        listHot = (LinearLayoutListView) getView(R.id.list_hot);
        gridAll = (LinearLayoutGridView) getView(R.id.grid_all);
        tabGoods = (TabLayout) getView(R.id.tab_goods);

        // BOTH allows pulling down and pulling up. Down resets to page 1, and up asks for the next
        // page.
        scrollIntegralMall.setMode(PullToRefreshBase.Mode.BOTH);
        scrollIntegralMall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is incremented before the fetch, so from page 2 the request is for page 3,
                // and the reply is appended because page is no longer 1.
                page++;
                getData();
            }
        });

        // Tab order fixes the type values: 上架 "0", 积分 "1", 更新 "2", 人气 "3". Reordering these lines
        // changes what each tab sends.
        tabGoods.addTab(tabGoods.newTab().setText("上架"));
        tabGoods.addTab(tabGoods.newTab().setText("积分"));
        tabGoods.addTab(tabGoods.newTab().setText("更新"));
        tabGoods.addTab(tabGoods.newTab().setText("人气"));

        // The listener is attached after the tabs exist, so the automatic selection of the first
        // added tab fires no onTabSelected and no second request.
        tabGoods.setOnTabSelectedListener(this);

        listHot.setOnItemClickListener(this);
        gridAll.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // A reply that ends in a message instead of data must still stop the refresh header or
        // footer.
        if (scrollIntegralMall.isRefreshing()){
            scrollIntegralMall.onRefreshComplete();
        }
    }

    @Override
    public void setHotGoodsListAdaper(List<IntegralMallGoodsModel> list) {
        if (scrollIntegralMall.isRefreshing()){
            scrollIntegralMall.onRefreshComplete();
        }
        // The first reply creates and attaches the adapter. Later replies swap in the new list and
        // clear the existing rows before notifyChange builds them again.
        if (hotGoodsAdapter == null) {
            hotGoodsAdapter = new IntegralMallHotGoodsAdapter(this, list);
            listHot.setAdapter(hotGoodsAdapter);
        } else {
            hotGoodsAdapter.setList(list);
            listHot.removeAllViews();
            listHot.notifyChange();
        }
    }

    @Override
    public void setAllGoodsListAdaper(List<IntegralMallGoodsModel> list) {
        if (scrollIntegralMall.isRefreshing()){
            scrollIntegralMall.onRefreshComplete();
        }
        if (allGoodsAdapter == null) {
            allGoodsAdapter = new IntegralMallAllGoodsAdapter(this, list);
            gridAll.setAdapter(allGoodsAdapter);
        } else {
            // Page 1, from a pull-down or a tab change, replaces the grid and clears its rows.
            // Later pages append, so page 3 adds its items after those of pages 1 and 2.
            if (page == 1) {
                allGoodsAdapter.setList(list);
                gridAll.removeAllViews();
            } else {
                allGoodsAdapter.addList(list);
            }
            gridAll.notifyChange();
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 3 become "0" to "3". page resets to 1 so the reply replaces the grid
        // instead of appending to the previous sort.
        type = tab.getPosition()+"";
        page = 1;
        getData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * position indexes the hot adapter's current list. Rows exist only after the first reply has
     * created that adapter.
     */
    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", hotGoodsAdapter.getList().get(position).getGoods_id());
        openActivity(IntegralGoodsDetailsActivity.class,bundle, false);
    }

    /**
     * position indexes the all-goods adapter's list, which includes every appended page in display
     * order.
     */
    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", allGoodsAdapter.getList().get(position).getGoods_id());
        openActivity(IntegralGoodsDetailsActivity.class,bundle, false);
    }
}
