/*
 * Shows the signed-in user's goods orders for one status filter in a pull-to-refresh list that
 * pages forward as the user scrolls and opens order details on tap. getData reads the filter from
 * the fragment arguments once, in onCreateView. getList sends that filter, the user's credentials
 * and the current page to OrderInteractor, which answers through this fragment's listener
 * callbacks. setOrderListAdapter replaces rows on page 1 and appends them on later pages. showData
 * and onNoData stop the refresh spinner and switch between the list and the empty-state layout.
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

/**
 * 用户汽车商品订单
 */
public class UserGoodsOrderFragment extends BaseFragment implements OnUserOrderListListener {
    /**
     * Sent unchanged as the fourth argument of every getOrderList call from this fragment,
     * whatever the status filter.
     */
    private static final String ORDER_TYPE = "0";
    /**
     * Next page to request: the last-item listener advances it, and refresh, item tap and onStop
     * reset it to 1. setPage from the interactor can also overwrite it.
     */
    private int page = 1;
    private int pageTotal = 1;

    //view
    private PullToRefreshListView listOrder;
    /**
     * Empty-state layout that replaces the list when the first page comes back with no orders.
     */
    private LinearLayout layNoData;

    //model
    private UserGoodsOrderListAdapter orderAdapter;

    private TypeOrder type;

    /**
     * Status filter for this fragment instance; getList maps each constant to the code string it
     * passes to getOrderList, for example DONE sends "6" and CANCEL sends "4".
     */
    public enum TypeOrder {
        ALL, NOT_PAY, NOT_GET, COMMENT, DONE, CANCEL
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order, container, false);
        initView(view);
        // getData runs here, before onResume first calls getList, so type is already set when the
        // first request is built.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();

        // Reloads on every resume using the current page, which onStop has already reset to 1 if
        // the fragment was stopped.
        getList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the reload in onResume, after returning from another screen, start at the first
        // page so rows are replaced rather than appended.
        page = 1;
    }

    private void getList() {
        if (CY4SApp.USER != null) {
            OrderInteractor interactor = new OrderInteractor();
            switch (type) {
                case ALL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", ORDER_TYPE, page, this);
                    break;
                case NOT_PAY:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", ORDER_TYPE, page, this);
                    break;
                case NOT_GET:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "2", ORDER_TYPE, page, this);
                    break;
                case COMMENT:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "3", ORDER_TYPE, page, this);
                    break;
                case DONE:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "6", ORDER_TYPE, page, this);
                    break;
                case CANCEL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "4", ORDER_TYPE, page, this);
                    break;
                default:
                    onNoData("userOrder");
                    break;
            }
        } else {
            // With no signed-in user there are no credentials to send, so the host activity is
            // closed instead of loading.
            getActivity().finish();
        }
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or a null "type" entry both fall back to NOT_PAY.
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                type = TypeOrder.NOT_PAY;
            }
        } else {
            type = TypeOrder.NOT_PAY;
        }
    }

    @Override
    protected void initView(final View view) {
        listOrder = (PullToRefreshListView) getView(view, R.id.list_order);
        layNoData = (LinearLayout) getView(view, R.id.lay_no_data);

        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });
        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Scrolling to the last row requests the next page, and setOrderListAdapter
                // appends its results.
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resetting here makes the list reload from page 1 when the user returns from the
                // details screen.
                page = 1;
                Bundle bundle = new Bundle();
                // position - 1 skips the pull-to-refresh header row that the wrapped ListView
                // counts as position 0, so tapping the first order reads index 0 of the adapter's
                // list.
                bundle.putString("orderId", orderAdapter.getList().get(position - 1).getOrder_id());
                openActivity(GoodsOrderDetailsActivity.class, bundle);

            }
        });

    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Errors also stop a pending refresh spinner so the list does not stay in the refreshing
        // state.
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
                // Only an empty first page shows the empty state; an empty page 3, for example,
                // leaves the rows already loaded on screen.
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
                listOrder.setVisibility(View.VISIBLE);
                layNoData.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPage(int page) {
        // Lets the interactor overwrite the page counter, which setOrderListAdapter reads to
        // choose between replacing and appending.
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        this.pageTotal = total;
    }

    @Override
    public void setOrderListAdapter(List<OrderModel> list) {
        // The first result set creates and attaches the adapter whatever the page. Later sets
        // replace the list on page 1 and append on any other page.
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

}
