/*
 * Paged, pull-to-refresh list of the user's return orders. The fields page, isLoading and
 * isLastPage are shared by the refresh and scroll listeners, getList and the interactor callbacks.
 * Resuming or pulling to refresh starts again at page 1, and reaching the last visible row
 * requests the next page. The callbacks clear isLoading and then replace the list, append to it or
 * step the page back. Tapping a row opens the details screen with that row's back id.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserGoodsOrderReturnAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnGoodsOrderReturnListListener;
import cn.zendatra.model.GoodsOrderReturnModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 功能：商城退货订单列表
 */
public class UserGoodsOrderReturnListActivity extends BaseActivity implements OnGoodsOrderReturnListListener, View.OnClickListener {
    // 控件
    private PullToRefreshListView listOrder;
    private LinearLayout layNoData;

    private UserGoodsOrderReturnAdapter orderAdapter;

    /**
     * page is 1-based. It is incremented before a next-page request and rolled back if that page
     * comes back empty.
     */
    private int page = 1;
    private int pageTotal = 1;
    /**
     * isLoading blocks more next-page requests while one is pending. isLastPage stops them after
     * an empty later page, until a refresh or resume resets it.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_goods_order_return_list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume, including the first one after onCreate, restarts from page 1. This is the
        // screen's only initial load.
        page = 1;
        isLastPage = false;
        getList();
    }

    private void getData() {

        getList();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // 顶部
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listOrder = (PullToRefreshListView) getView(R.id.list_order);
        layNoData = (LinearLayout) getView(R.id.lay_no_data);
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLastPage = false;
                getList();
            }
        });

        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // This guard stops repeated last-item events from requesting several pages at
                // once, and stops requests after the end is reached.
                if (isLoading || isLastPage) {
                    return;
                }
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position - 1 converts a list position into an adapter index, because the
                // pull-to-refresh list puts its header at position 0.
                bundle.putString("backId",orderAdapter.getList().get(position - 1).getBack_id());
                openActivity(UserGoodsOrderReturnDetailsActivity.class, bundle, false);
            }
        });
    }

    private void getList() {
        if (CY4SApp.USER != null) {
            // isLoading is cleared in onMessage, onNoData or setGoodsOrderReturnListAdapter. With
            // no logged-in user, nothing is requested and the flags stay as they are.
            isLoading = true;
            OrderInteractor interactor = new OrderInteractor();
            interactor.getOrderReturnList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", page, this);
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        isLoading = false;
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        isLoading = false;
        switch (type) {
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }

                // An empty first page means there are no orders, so the list is swapped for the
                // no-data view. An empty later page undoes the increment: if page 3 is empty, page
                // goes back to 2 and isLastPage becomes true.
                if (1 == page) {
                    listOrder.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
                } else {
                    page--;
                    isLastPage = true;
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                // This undoes the no-data swap, so data arriving after an empty result becomes
                // visible again.
                listOrder.setVisibility(View.VISIBLE);
                layNoData.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void setGoodsOrderReturnListAdapter(List<GoodsOrderReturnModel> list) {
        isLoading = false;
        // The first result creates the adapter whatever the page number. After that, page 1
        // replaces the adapter's list and later pages append to it.
        if (orderAdapter == null) {
            orderAdapter = new UserGoodsOrderReturnAdapter(this, list);
            listOrder.setAdapter(orderAdapter);
        } else {
            if (page == 1) {
                orderAdapter.setList(list);
            } else {
                orderAdapter.addList(list);
            }
            orderAdapter.notifyDataSetChanged();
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
}
