/*
 * Shows the signed-in user's goods orders for one status filter in a pull-to-refresh list, with
 * paging and a tap that opens an order's details. getData reads the filter from the "type"
 * argument. getList sends the matching order_status code and the current page to OrderInteractor,
 * passing this fragment as the OnUserOrderListListener whose methods (showData, onNoData,
 * setOrderListAdapter, setPage, setPageTotal) take the results. The page field is shared by all of
 * these. Resume and pull-to-refresh reset it to 1 so new rows replace the list, and reaching the
 * last row increments it so new rows are appended.
 */
package cn.zendatra.app.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.user.adapter.UserGoodsOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserOrderListListener;
import cn.zendatra.model.OrderModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserOrderFragment extends BaseFragment implements OnUserOrderListListener {

    /**
     * Status filter, set once in getData and read by getList to choose the order_status code.
     */
    private TypeOrder type;
    /**
     * Page sent with the next request. At 1, setOrderListAdapter replaces the rows; above 1, it
     * appends them. The interactor may overwrite it through setPage.
     */
    private int page = 1;
    /**
     * Total page count as reported through setPageTotal.
     */
    private int pageTotal = 1;

    private LinearLayout layNoData;
    private PullToRefreshListView listOrder;

    /**
     * Created by the first result and reused for every later page.
     */
    private UserGoodsOrderListAdapter orderAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order, container, false);
        initView(view);
        // Only reads the filter. The first request is sent from onResume, which runs after this
        // view is created, so type is already set when getList switches on it.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
        // Reloads on every resume, including the return from the order details screen, starting
        // again from page 1 so the result replaces the rows shown.
        page = 1;
        getList();
    }

    /**
     * Each filter maps to a fixed order_status string, and the fifth argument is null. For
     * example, NOT_PAY on page 2 sends "1" with page 2.
     */
    private void getList() {

        /**
         * 获取订单数据
         * 全部：order_status 传0
         * 待付款：order_status 传1
         * 已付款：order_status 传2
         */

        if (CY4SApp.USER != null) {

            OrderInteractor interactor = new OrderInteractor();

            switch (type) {
                case ALL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", null, page, this);
                    break;

                case NOT_PAY:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", null, page,  this);
                    break;

                case PAID:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "2", null, page, this);
                    break;
            }

        } else {
            // With no signed-in user nothing is requested and the hosting activity is closed.
            getActivity().finish();
        }

    }

    /**
     * A missing bundle, or a bundle without a "type" value, falls back to ALL.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                type = TypeOrder.ALL;
            }
        } else {
            type = TypeOrder.ALL;
        }
    }

    @Override
    protected void initView(View view) {
        listOrder = getView(view, R.id.list_order);
        layNoData = getView(view, R.id.lay_no_data);

        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page so the response replaces the rows instead of adding to
                // them.
                page = 1;
                getList();
            }
        });

        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Every time the last row comes into view, the next page is requested, and
                // setOrderListAdapter appends its rows.
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The list counts a header row first, so list position 1 is adapter index 0.
                bundle.putString("orderId", orderAdapter.getList().get(position - 1).getOrder_id());
                openActivity(GoodsOrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Stops the refresh spinner when a request ends with a message instead of data.
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                // The empty view replaces the list only when page 1 is empty. An empty later page
                // keeps the rows already shown.
                if (1 == page) {
                    listOrder.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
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
                // Undoes the empty state that onNoData may have set on an earlier load.
                listOrder.setVisibility(View.VISIBLE);
                layNoData.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        pageTotal = total;
    }

    @Override
    public void setOrderListAdapter(List<OrderModel> list) {
        // The first result installs the adapter whatever the page. After that, page 1 swaps the
        // list and later pages append. For example, a refresh after scrolling to page 3 sets page
        // to 1, so setList drops the three pages.
        if (orderAdapter == null) {
            orderAdapter = new UserGoodsOrderListAdapter(getActivity(), list);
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

    /**
     * Filters sent to the server as order_status 0, 1 and 2 in getList.
     */
    public static enum TypeOrder {
        ALL, //全部
        NOT_PAY, //待付款
        PAID, //已付款
    }

}
