/*
 * Lists the signed-in user's group-buy orders for one status filter in a pull-to-refresh list with
 * paging and tap-through to order details. The filter comes from the fragment arguments in
 * getData. getList sends it with the credentials and current page to OrderInteractor.getGroupList,
 * and the rows come back through getUserGroupList. Resume, becoming visible to the user,
 * pull-to-refresh and the public updateData each reload from page 1. Reaching the last row loads
 * the next page. showData and onNoData stop the refresh spinner and switch between the list and
 * the empty-state layout.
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
import cn.zendatra.app.user.adapter.UserGrouponOrderAdapter;
import cn.zendatra.app.user.adapter.userGroupOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserGroupListListener;
import cn.zendatra.model.MyGroupGoodsDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserGrouponOrderFragment extends BaseFragment implements OnUserGroupListListener {
    private static final String ORDER_TYPE = "0";
    /**
     * Page to request next; reset to 1 before every full reload and incremented for infinite
     * scroll, and getUserGroupList reads it to decide whether to replace or append rows.
     */
    private int page = 1;
    private int pageTotal = 1;

    //view
    private PullToRefreshListView listOrder;
    /**
     * Empty-state layout that replaces the list when the first page has no group orders.
     */
    private LinearLayout layNoData;

    //model
    private userGroupOrderListAdapter mUserGroupOrderListAdapter;

    private TypeOrder type;

    /**
     * Status filter for this instance; getList sends codes that follow declaration order, from "0"
     * for ALL through "2" for WAIT_GROUP up to "6" for CANCEL.
     */
    public enum TypeOrder {
        ALL, NOT_PAY, WAIT_GROUP, NOT_GET, COMMENT, DONE, CANCEL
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
                // Scrolling to the last row fetches the following page, which getUserGroupList
                // appends to the existing rows.
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ensures the list restarts at page 1 when this screen comes back from the order
                // details.
                page = 1;
                Bundle bundle = new Bundle();
                // position - 1 skips the pull-to-refresh header row counted at position 0 by the
                // wrapped ListView.
                bundle.putString("orderId", mUserGroupOrderListAdapter.getList().get(position - 1).getOrder_id());
                openActivity(GoodsOrderDetailsActivity.class, bundle);

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order, container, false);
        initView(view);
        // Sets type before any resume-driven getList call, since getList switches on it.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
        // Every resume reloads from page 1, so returning to this screen always shows fresh
        // first-page data.
        page = 1;
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time a paging host shows this fragment, which refreshes the tab the user
        // switches to.
        if (isVisibleToUser) {
            // The visibility hint can arrive before onCreateView has run getData, so without this
            // guard getList would switch on a null type.
            if (type == null) {
                return;
            }
            page = 1;
            getList();
        }
    }

    /**
     * 从第一页重新获取数据
     */
    public void updateData() {
        // Lets other code force a fresh first-page reload, for example after an order changes
        // state.
        page = 1;
        getList();
    }

    private void getList() {
        if (CY4SApp.USER != null) {
            OrderInteractor interactor = new OrderInteractor();
            switch (type) {
                case ALL:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", page, this);
                    break;
                case NOT_PAY:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", page, this);
                    break;
                case WAIT_GROUP:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "2", page, this);
                    break;
                case NOT_GET:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "3", page, this);
                    break;
                case COMMENT:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "4", page, this);
                    break;
                case DONE:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "5", page, this);
                    break;
                case CANCEL:
                    interactor.getGroupList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "6", page, this);
                    break;
                default:
                    onNoData("userOrder");
                    break;
            }
        } else {
            // With no signed-in user there is nothing to load, so the host activity is closed.
            getActivity().finish();
        }
    }


    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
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
                // On pages after the first, an empty result keeps the already loaded rows visible
                // instead of showing the empty state.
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

    private void getData() {
        new UserGrouponOrderAdapter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                // A missing bundle or a null "type" entry both fall back to NOT_PAY.
                type = TypeOrder.NOT_PAY;
            }
        } else {
            type = TypeOrder.NOT_PAY;
        }
    }

    /**
     * 显示用户拼团商品列表
     */
    @Override
    public void getUserGroupList(List<MyGroupGoodsDetailModel> list) {
        // The first result set creates and attaches the adapter, passing this fragment in. Later
        // sets replace the rows on page 1 and append otherwise, followed by a change notification.
        if (mUserGroupOrderListAdapter == null) {
            mUserGroupOrderListAdapter = new userGroupOrderListAdapter(getActivity(), list, this);
            listOrder.setAdapter(mUserGroupOrderListAdapter);
        } else {
            if (1 == page) {
                mUserGroupOrderListAdapter.setList(list);
            } else {
                mUserGroupOrderListAdapter.addList(list);
            }
            mUserGroupOrderListAdapter.notifyDataSetChanged();
        }
    }

}
