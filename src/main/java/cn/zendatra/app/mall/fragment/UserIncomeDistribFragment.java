/*
 * Lists profit-sharing records of one status (shared, pending or cancelled), chosen by the "type"
 * argument, in a pull-to-refresh list that loads further pages. With a "memberId" argument it
 * requests that member's records; otherwise it requests the signed-in user's own. Pulling down
 * reloads page 1, and reaching the last row loads the next page. setUserIncome picks the list for
 * the current type, replacing the rows on page 1 and appending them on later pages. Tapping a row
 * opens a details screen with the record's order and record ids.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserIncomeDistribListAdapter;
import cn.zendatra.app.user.activity.UserIncomeDistribDetailsActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserIncomeListener;
import cn.zendatra.model.UserIncomeDistribModel;
import cn.zendatra.model.UserIncomeModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @description：收益分润
 */
public class UserIncomeDistribFragment extends BaseFragment implements OnUserIncomeListener {
    /* 已分润 */
    public static final int TYPE_ALREADY = 1;
    /* 待分润 */
    public static final int TYPE_NOT = 0;
    /* 取消分润 */
    public static final int TYPE_CANCEL = 2;

    private PullToRefreshListView listDistrib;
    private UserIncomeDistribListAdapter distribAdapter;
    private TextView textNoData;

    /**
     * Page numbers start at 1; a refresh resets the page to 1 and each time the last row shows it
     * moves up by one.
     */
    private int page = 1;
    private int type = TYPE_ALREADY;
    private String memberId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_income_distrib, container, false);
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, which is TYPE_NOT, not the TYPE_ALREADY
            // default used when there are no arguments.
            type = bundle.getInt("type");
            memberId = bundle.getString("memberId");
        } else {
            type = TYPE_ALREADY;
        }

        getDistribList();
    }

    @Override
    protected void initView(View view) {
        textNoData = (TextView) getView(view, R.id.text_no_data);
        listDistrib = (PullToRefreshListView) getView(view, R.id.list_distrib);
        listDistrib.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDistribList();
            }
        });
        listDistrib.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page moves up before the request, so setUserIncome treats the reply as a
                // later page and appends it.
                page++;
                getDistribList();
            }
        });
        listDistrib.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position is one past the list index; tapping the first record gives
                // position 1 and reads record 0.
                bundle.putString("orderId", distribAdapter.getList().get(position - 1).getOrder_id());
                bundle.putString("recId", distribAdapter.getList().get(position - 1).getRec_id());
                openActivity(UserIncomeDistribDetailsActivity.class, bundle);
            }
        });
    }

    private void getDistribList() {
        if (CY4SApp.USER != null) {
            VShopInteracter vShopInteracter = new VShopInteracter();
            // A null or empty member id selects the user's own income; type goes as text, so
            // TYPE_CANCEL is sent as "2".
            if (memberId == null || memberId.isEmpty()) {
                vShopInteracter.userIncome(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "" + type, page, this);
            } else {
                vShopInteracter.getMemberInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), memberId, "" + type, page, this);
            }
        }
    }

    @Override
    public void showData(String message) {
        super.showData(message);
        // Showing a message also ends a running refresh, so a failed pull does not keep spinning.
        if (listDistrib.isRefreshing()) {
            listDistrib.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String message) {
        super.onNoData(message);
        if (listDistrib.isRefreshing()) {
            listDistrib.onRefreshComplete();
        }
    }

    @Override
    public void setUserIncome(UserIncomeModel userIncomeModel) {
        List<UserIncomeDistribModel> list;
        // An unknown type returns without changing the list or the no-data text.
        if (TYPE_ALREADY == type) {
            list = userIncomeModel.getYes_distrib_list();
        } else if (TYPE_NOT == type) {
            list = userIncomeModel.getNo_distrib_list();
        } else if (TYPE_CANCEL == type) {
            list = userIncomeModel.getCancel_distrib_list();
        } else {
            return;
        }
        // Only an empty first page shows the no-data text and hides the list; an empty later page
        // goes on to addList.
        if ((list == null || list.isEmpty()) && 1 == page) {
            textNoData.setVisibility(View.VISIBLE);
            listDistrib.setVisibility(View.GONE);
        } else {
            if (distribAdapter == null) {
                distribAdapter = new UserIncomeDistribListAdapter(getActivity(), list);
                listDistrib.setAdapter(distribAdapter);
            } else {
                // A refresh replaces all rows, while a later page adds its rows after the existing
                // ones.
                if (1 == page) {
                    distribAdapter.setList(list);
                } else {
                    distribAdapter.addList(list);
                }
                distribAdapter.notifyDataSetChanged();
            }
        }
    }
}
