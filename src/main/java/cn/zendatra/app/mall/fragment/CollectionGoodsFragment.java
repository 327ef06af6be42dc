/*
 * Shows the logged-in user's collected goods in a pull-to-refresh list and opens goods details
 * when a row is clicked. Pulling down resets page to 1 and reaching the last row increments it.
 * Either way, getGoodsList then asks CollectionInteracter for that page. The interacter calls back
 * through the listener methods to set the page numbers and deliver the list. onMessage, onNoData
 * and showData close the refresh indicator. The shared page field decides whether delivered data
 * replaces or extends the adapter's list.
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
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.adapter.CollectionGoodsListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.listener.OnCollectionGoodsListListener;
import cn.zendatra.model.CollectionGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 商品收藏
 */
public class CollectionGoodsFragment extends BaseFragment implements OnCollectionGoodsListListener, AdapterView.OnItemClickListener {

    /**
     * 内容控件
     */
    private PullToRefreshListView listCollectionGoods;

    /**
     * 数据
     */
    private List<CollectionGoodsModel> collecGoods;
    private CollectionGoodsListAdapter listAdapter;
    /**
     * page is the page requested next and also decides replace versus append. setPage and
     * setPageTotal let the interacter overwrite both values.
     */
    private int page = 1, pageTotal = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collec_goods, container, false);
        // initView must run before the first request, so that listCollectionGoods exists by the
        // time any callback touches it.
        initView(view);
        getGoodsList();
        return view;
    }

    @Override
    protected void initView(View view) {
        listCollectionGoods = (PullToRefreshListView) getView(view, R.id.lv_collec_goods);

        listCollectionGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getGoodsList();
            }
        });

        listCollectionGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // page is advanced before the request. On page 2, for example, reaching the end
                // requests page 3.
                page++;
                getGoodsList();
            }
        });

        listCollectionGoods.setOnItemClickListener(this);
    }

    /**
     * 获取商品收藏列表
     */
    private void getGoodsList() {
        // With no logged-in user, no request is sent and none of the listener callbacks run.
        if (CY4SApp.USER != null) {
            CollectionInteracter interacter = new CollectionInteracter();
            interacter.getCollectionGoodsList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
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
    public void setCollectionGoodsListAdapter(List<CollectionGoodsModel> dataList) {
        // The first delivery creates and attaches the adapter, whichever page it belongs to. Later
        // deliveries reuse that adapter.
        if (listAdapter == null) {
            listAdapter = new CollectionGoodsListAdapter(getActivity(), dataList);
            listCollectionGoods.setAdapter(listAdapter);
        } else {
            // Page 1 replaces the rows, which covers a pull-down refresh. Any other page appends
            // its rows, so page must already hold the page this data belongs to.
            if (1 == page) {
                listAdapter.setList(dataList);
            } else {
                listAdapter.addList(dataList);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Any message, not only one about this list, stops a running refresh animation.
        if (listCollectionGoods.isRefreshing())
            listCollectionGoods.onRefreshComplete();
    }

    @Override
    public void onNoData(String dataType) {
        super.onNoData(dataType);
        // Only the "goodsCollection" data type ends the refresh here. Other types get only the
        // base class handling.
        switch (dataType) {
            case "goodsCollection":
                if (listCollectionGoods.isRefreshing())
                    listCollectionGoods.onRefreshComplete();
                break;
        }
    }

    @Override
    public void showData(String dataType) {
        super.showData(dataType);
        switch (dataType) {
            case "goodsCollection":
                if (listCollectionGoods.isRefreshing())
                    listCollectionGoods.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // ListView positions count header views, so the header count is subtracted. With one
        // header, for example, clicking position 1 opens the first collected goods.
        bundle.putString("goodsId", listAdapter.getList().get(position - listCollectionGoods.getRefreshableView().getHeaderViewsCount()).getGoods_id());
        openActivity(GoodsDetailsActivity.class, bundle);
    }
}
