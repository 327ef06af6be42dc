/*
 * Shows the logged-in user's withdrawal records as a paged pull-to-refresh list, and opens a
 * detail screen for a tapped record. Pulling down sets page to 1, and reaching the last row
 * increments it. Both then call getData, which asks VShopInteracter for that page with this
 * activity as the listener. The reply comes back through setTransferDetailListAdapter, which
 * replaces the list on page 1 and appends to it otherwise. onMessage, onNoData and showData only
 * end the refresh animation. Because the reply handler reads page, page must be set before each
 * request.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.VShopTransferDetailListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnTransferDetailListListener;
import cn.zendatra.model.VShopTransferDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * VShop：提现明细
 */
public class VShopTransferDetailActivity extends BaseActivity implements View.OnClickListener, OnTransferDetailListListener {

    private PullToRefreshListView listTransfer;//提现明细列表

    private VShopTransferDetailListAdapter listAdapter ;//提现明细列表适配器

    /**
     * Page number sent with the next request and checked again when its reply arrives; 1 means the
     * list is replaced rather than appended to.
     */
    private int page ;//提现明细列表页数
    private int pageTotal;//提现明细列表总页数

    public VShopTransferDetailActivity() {

        page = 1 ;
        pageTotal = 1 ;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_transfer_detail);

        // Set to 1 before the first request so the first reply fills the list from scratch.
        page = 1 ;
        getData();
    }

    private void getData() {

        // With no logged-in user no request is sent, so the list stays empty.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.transferDetailList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, VShopTransferDetailActivity.this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView)getView(R.id.tv_title)).setText("提现明细");

        listTransfer = (PullToRefreshListView)getView(R.id.list_transfer_detail);
        listTransfer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the reply replace the current rows.
                page = 1 ;
                getData();
            }
        });

        listTransfer.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row comes into view the next page is requested, e.g. page 2
                // after the first load, and its rows are appended.
                page ++ ;
                getData();
            }
        });

        listTransfer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 列表带有下拉刷新头部，位置需减一
                Bundle bundle = new Bundle();
                // The record's id is passed under the key "id", which
                // VShopWithdarwDepositDetailActivity reads to load that record.
                bundle.putString("id", listAdapter.getList().get(position-1).getId());
                openActivity(VShopWithdarwDepositDetailActivity.class,bundle,false);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Only stops a running refresh indicator; the list contents are left as they were.
        if (listTransfer.isRefreshing()) {
            listTransfer.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        if (listTransfer.isRefreshing()) {
            listTransfer.onRefreshComplete();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);

        if (listTransfer.isRefreshing()) {
            listTransfer.onRefreshComplete();
        }
    }

    @Override
    public void setTransferDetailListAdapter(List<VShopTransferDetailModel> list) {

        // The first reply creates the adapter whatever the page; later replies replace the rows on
        // page 1 and append them on higher pages.
        if (listAdapter == null) {
            listAdapter = new VShopTransferDetailListAdapter(this,list);
            listTransfer.setAdapter(listAdapter);
        } else {
            if (page == 1) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }
}
