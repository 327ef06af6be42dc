/*
 * Lists the signed-in user's rebate records for one status filter with pull-to-refresh paging, and
 * for filtered views shows balance and K totals above the list. getData reads the "type" argument
 * and immediately calls getList. getList sends the filter's status code and the page to
 * RebateInteracter, with this fragment as the OnUserRebateListListener. Results come back through
 * setUserRebateListAdapter, the two total setters, showData and onNoData. Loading starts from
 * onCreateView, pull-to-refresh and reaching the last row, not from onResume. Tapping a row opens
 * the details screen with that row's model.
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
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserRebateDetailsActivity;
import cn.zendatra.app.user.adapter.UserRebateListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.listener.OnUserRebateListListener;
import cn.zendatra.model.UserRebateModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserRebateFragment extends BaseFragment implements OnUserRebateListListener {

    /**
     * Status filter from the arguments. It decides the status code in getList and whether totals
     * are shown.
     */
    private TypeRebate type;

    /**
     * Page sent with the next request. At 1 the adapter's rows are replaced and totals may be
     * shown; above 1 rows are appended.
     */
    private int page = 1;
    private int pageTotal = 1;

    /**
     * layRebateInfo holds the totals and is only made visible by setRebateBalanceTotal or
     * setRebateKTotal.
     */
    private LinearLayout layNoData, layRebateInfo;
    private PullToRefreshListView listRebate;

    private UserRebateListAdapter rebateAdapter;

    /**
     * Show the balance total with a ￥ prefix and the K total with a "K " prefix.
     */
    private TextView textMoney, textK;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_rebate, container, false);
        initView(view);
        // getData starts the first request, so it runs after initView has found the list and total
        // views that the callbacks update.
        getData();
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (TypeRebate) bundle.getSerializable("type");
            if (type == null) {
                type = TypeRebate.ALL;
            }
        } else {
            type = TypeRebate.ALL;
        }

        getList();
    }

    /**
     * The ALL filter sends "5", not "0". The other filters send "0", "1" and "2" in enum order
     * after ALL, so DONE on page 1 sends "2" with page 1.
     */
    private void getList() {
        if (CY4SApp.USER != null) {

            RebateInteracter interacter = new RebateInteracter();

            switch (type) {

                case ALL:
                    interacter.getUserRebateList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "5", page, this);
                    break;

                case NOT_REBATE:
                    interacter.getUserRebateList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", page, this);
                    break;

                case REBATEING:
                    interacter.getUserRebateList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", page, this);
                    break;

                case DONE:
                    interacter.getUserRebateList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "2", page, this);
                    break;
            }

        } else {
            // With no signed-in user the request is skipped and the hosting activity is closed.
            getActivity().finish();
        }
    }

    @Override
    protected void initView(View view) {
        listRebate = getView(view, R.id.list_rebate);
        layNoData = getView(view, R.id.lay_no_data);
        layRebateInfo = getView(view, R.id.lay_rebate_info);
        textMoney = getView(view, R.id.text_money);
        textK = getView(view, R.id.text_k);

        listRebate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page so the response replaces the rows and may update the
                // totals.
                page = 1;
                getList();
            }
        });

        listRebate.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Every time the last row appears the next page is requested and its rows are
                // appended.
                page++;
                getList();
            }
        });

        listRebate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Each row item is passed to the details screen under
                // "data". Positions count one header row, so position 1 is index 0.
                bundle.putParcelable("data", rebateAdapter.getList().get(position - 1));
                openActivity(UserRebateDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Stops the refresh spinner when the request ends with a message instead of data.
        if (listRebate.isRefreshing()) {
            listRebate.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "rebate":
                if (listRebate.isRefreshing()) {
                    listRebate.onRefreshComplete();
                }
                // Only an empty first page switches to the empty view. An empty later page leaves
                // earlier rows on screen.
                if (1 == page) {
                    listRebate.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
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
                // Brings the list back if an earlier load had shown the empty view.
                listRebate.setVisibility(View.VISIBLE);
                layNoData.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setUserRebateListAdapter(List<UserRebateModel> list) {
        // The first result creates and installs the adapter. Later results replace the rows on
        // page 1 and are appended on later pages.
        if (rebateAdapter == null) {
            rebateAdapter = new UserRebateListAdapter(getActivity(), list);
            listRebate.setAdapter(rebateAdapter);
        } else {
            if (page == 1) {
                rebateAdapter.setList(list);
            } else {
                rebateAdapter.addList(list);
            }
            rebateAdapter.notifyDataSetChanged();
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
    public void setRebateBalanceTotal(String price) {
        // Totals appear only for a non-empty value, a filter other than ALL, and page 1. So the
        // ALL view never shows them, and appended pages do not rewrite them. For example,
        // NOT_REBATE on page 1 with "12.50" shows "￥12.50". Nothing here hides the panel again.
        if (price != null && !price.isEmpty() && TypeRebate.ALL != type && 1 == page) {
            layRebateInfo.setVisibility(View.VISIBLE);
            textMoney.setText("￥" + price);
        }
    }

    @Override
    public void setRebateKTotal(String price) {
        // Same conditions as the balance total, but writes the K total with a "K " prefix.
        if (price != null && !price.isEmpty() && TypeRebate.ALL != type && 1 == page) {
            layRebateInfo.setVisibility(View.VISIBLE);
            textK.setText("K " + price);
        }
    }

    /**
     * Filters sent to the server as status 5, 0, 1 and 2 in getList.
     */
    public enum TypeRebate {
        ALL, //全部
        NOT_REBATE, //待返
        REBATEING, //已返
        DONE //已完成
    }

}
