/*
 * Lists the logged-in user's rebate records page by page. getList passes the user's name,
 * password, a fixed "5" argument and the current page to RebateInteracter, which answers through
 * the OnUserRebateListListener callbacks implemented here. setPage and setPageTotal let it update
 * the paging state. setUserRebateListAdapter replaces the rows for page 1 and appends them for
 * later pages. The message, no-data and show-data callbacks each end a running pull-to-refresh.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserRebateListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.listener.OnUserRebateListListener;
import cn.zendatra.model.UserRebateModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MallUserRebateActivity extends BaseActivity implements View.OnClickListener, OnUserRebateListListener {
    
    private UserRebateListAdapter listAdapter;
    private PullToRefreshListView listRebate;
    
    /**
     * Page to request next, starting at 1. A refresh resets it, reaching the last row advances it,
     * and setPage can overwrite it.
     */
    private int page = 1;
    /**
     * Page count reported back through setPageTotal.
     */
    private int pageTotal = 1;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_user_rebate);
        getList();
    }
    
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText("我的返利");
        listRebate = (PullToRefreshListView) getView(R.id.list_rebate);
        // Pull gestures are turned off, so loading more pages relies on the last-item listener.
        listRebate.setMode(PullToRefreshBase.Mode.DISABLED);
        listRebate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });
        listRebate.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row asks for the next page. For example, once page 1 has
                // loaded, scrolling to the bottom requests page 2, and its rows are appended.
                page++;
                getList();
            }
        });
    }
    
    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // A request that ends with a message also stops the refresh indicator.
        if (listRebate.isRefreshing()) {
            listRebate.onRefreshComplete();
        }
    }
    
    private void getList() {
        // With no logged-in user, nothing is requested and the list stays empty.
        if (CY4SApp.USER != null) {
            RebateInteracter interactor = new RebateInteracter();
            interactor.getUserRebateList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "5", page, this);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
    
    @Override
    public void setRebateBalanceTotal(String total) {
    }

    @Override
    public void setRebateKTotal(String rebateKTotal) {
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }
    
    @Override
    public void setPageTotal(int total) {
        this.pageTotal = total;
    }
    
    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Only the "rebate" type is handled here. Any other type gets just the base behaviour.
        switch (type) {
            case "rebate":
                if (listRebate.isRefreshing()) {
                    listRebate.onRefreshComplete();
                }
                break;
        }
    }
    
    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "rebate":
                if (listRebate.isRefreshing()) {
                    listRebate.onRefreshComplete();
                }
                break;
        }
    }
    
    @Override
    public void setUserRebateListAdapter(List<UserRebateModel> list) {
        // The first result creates and binds the adapter with that list, whatever the page number.
        // Later results reuse the same adapter.
        if (listAdapter == null) {
            listAdapter = new UserRebateListAdapter(this, list);
            listRebate.setAdapter(listAdapter);
        } else {
            // page holds the value last set, so a page 1 result replaces the rows and a higher
            // page appends to them.
            if (page == 1) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }
}
