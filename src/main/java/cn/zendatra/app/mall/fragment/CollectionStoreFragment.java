/*
 * Lists the shops the logged-in user has collected in a pull-to-refresh list, and opens a shop's
 * page when its row is clicked. Refresh and last-item events adjust page and call getStoreList,
 * which asks CollectionInteracter for that page. The results come back through setPage,
 * setPageTotal and setCollectionStoreListAdapter. The current page then decides whether the new
 * rows replace or follow the existing ones. onMessage, onNoData and showData end the refresh
 * animation once a response arrives.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.adapter.CollectionStoreListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.listener.OnCollectionStoreListListener;
import cn.zendatra.model.CollectionStoreModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 商铺收藏列表页
 */
public class CollectionStoreFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnCollectionStoreListListener {

    /**
     * 内容控件
     */
    private PullToRefreshListView listCollectionStore;

    /**
     * 数据
     */
    private CollectionStoreListAdapter listAdapter;
    /**
     * page holds the page to request and the page of the data being delivered. The interacter can
     * overwrite it through setPage.
     */
    private int page = 1, pageTotal = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collec_store, container, false);
        // The view is set up before the first load so the callbacks always find
        // listCollectionStore assigned.
        initView(view);
        getStoreList();
        return view;
    }

    @Override
    protected void initView(View view) {
        listCollectionStore = (PullToRefreshListView) getView(view, R.id.lv_collec_store);

        listCollectionStore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from the first page, which later makes the adapter
                // replace its rows.
                page = 1;
                getStoreList();
            }
        });

        listCollectionStore.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last visible row asks for the following page. From page 1 this
                // requests page 2, whose rows are appended.
                page++;
                getStoreList();
            }
        });

        listCollectionStore.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Header views take up the first ListView positions, so the header count is subtracted to
        // index the adapter list. The supplier id is passed on as "storeId".
        bundle.putString("storeId", listAdapter.getList().get(position - listCollectionStore.getRefreshableView().getHeaderViewsCount())
                .getSupplierid());
        openActivity(StoreActivity.class, bundle);
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Stops the refresh animation for any message the base class receives, errors included.
        if (listCollectionStore.isRefreshing())
            listCollectionStore.onRefreshComplete();
    }

    /**
     * 获取商铺收藏列表
     */
    private void getStoreList() {
        // Nothing is requested when no user is logged in, so no callback follows.
        if (CY4SApp.USER != null) {
            CollectionInteracter interacter = new CollectionInteracter();
            interacter.getCollectionStoreList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int page) {
        this.pageTotal = page;
    }

    @Override
    public void setCollectionStoreListAdapter(List<CollectionStoreModel> dataList) {
        // The adapter is built on the first delivery only. Later deliveries update it in place and
        // notify the list.
        if (listAdapter == null) {
            listAdapter = new CollectionStoreListAdapter(getActivity(), dataList);
            listCollectionStore.setAdapter(listAdapter);
        } else {
            // Page 1 swaps in the new rows. Later pages add theirs after the existing ones.
            if (1 == page) {
                listAdapter.setList(dataList);
            } else {
                listAdapter.addList(dataList);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData(String dataType) {
        super.onNoData(dataType);
        switch (dataType) {
            // The refresh ends only for the "storeCollection" data type.
            case "storeCollection":
                if (listCollectionStore.isRefreshing())
                    listCollectionStore.onRefreshComplete();
                break;
        }
    }

    @Override
    public void showData(String dataType) {
        super.showData(dataType);
        switch (dataType) {
            // A successful "storeCollection" load also closes the refresh indicator.
            case "storeCollection":
                if (listCollectionStore.isRefreshing())
                    listCollectionStore.onRefreshComplete();
                break;
        }
    }
}
