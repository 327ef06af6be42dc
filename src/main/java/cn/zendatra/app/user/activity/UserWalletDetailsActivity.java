/*
 * Shows a paged history of account records, either the balance account or the K币 account, chosen
 * by the "points" extra. Each onResume and each pull-to-refresh restarts at page 1. Reaching the
 * last visible item requests the next page unless a request is running or the last page was
 * reached. WalletInteracter answers through the listener methods: setUserWallet fills or extends
 * the adapter, showData and onNoData clear the loading flag and switch between list and empty
 * view, and onMessage ends a pending refresh.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserWalletAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.WalletInteracter;
import cn.zendatra.listener.OnUserWalletListener;
import cn.zendatra.model.UserWalletModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 描述：查看余额/K币账户明细
 */
public class UserWalletDetailsActivity extends BaseActivity implements View.OnClickListener, OnUserWalletListener {
    private LinearLayout layNoData;
    private PullToRefreshListView listAllRecord;
    private TextView textTitle;

    private UserWalletAdapter adapter;
    /**
     * Pages start at 1; onResume and refresh reset to 1, and scrolling to the end increments it.
     */
    private int page = 1;
    /**
     * isLoading is set before each request and cleared by the "wallet" branch of showData or
     * onNoData; isLastPage is set by onNoData and stops further paging until a reset.
     */
    private boolean isLoading, isLastPage;
    // 0 为余额账户，其他为K币账户
    private int points = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_wallet_details);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well as a full
        // reload each time the screen returns to the front.
        page = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {
        if (getExtras() != null){
            // points defaults to 0, the balance account, when the extra is missing; any other
            // value selects the K币 title and account.
            points = getExtras().getInt("points", 0);
            if (points == 0) {
                textTitle.setText("余额账户明细");
            }else {
                textTitle.setText("K币账户明细");
            }
        }
        getList();
    }

    private void getList() {
        // With no logged-in user no request is sent and isLoading is not touched.
        if (CY4SApp.USER != null){
            isLoading = true;
            WalletInteracter interacter = new WalletInteracter();
            // The request carries the user's name and password from CY4SApp.USER, the account type
            // and the current page.
            interacter.getUserWallet(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), points, page, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        layNoData = (LinearLayout) getView(R.id.lay_no_data);
        listAllRecord = (PullToRefreshListView) getView(R.id.list_all_record);

        listAllRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLastPage = false;
                getList();
            }
        });
        listAllRecord.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // This guard prevents duplicate page requests; for example, once page 3 returns no
                // data, isLastPage stays true and page is not incremented again until a refresh or
                // resume.
                if (isLoading || isLastPage)
                    return;
                page++;
                getList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type){
            case "wallet":
                isLoading = false;
                isLastPage = true;
                if (listAllRecord.isRefreshing()) {
                    listAllRecord.onRefreshComplete();
                }
                // Only an empty first page switches to the empty view; an empty later page keeps
                // the rows already shown.
                if (1 == page) {
                    layNoData.setVisibility(View.VISIBLE);
                    listAllRecord.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "wallet":
                isLoading = false;
                if (listAllRecord.isRefreshing()) {
                    listAllRecord.onRefreshComplete();
                }
                // A first page with data shows the list again in case an earlier empty result had
                // hidden it.
                if (1 == page) {
                    layNoData.setVisibility(View.GONE);
                    listAllRecord.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Error messages also end a pull-to-refresh, so the refresh indicator does not stay open
        // after a failed request.
        if (listAllRecord.isRefreshing()) {
            listAllRecord.onRefreshComplete();
        }
    }

    @Override
    public void setUserWallet(List<UserWalletModel> list) {
        // The first response creates the adapter with points whatever the page; after that page 1
        // replaces the rows and later pages append.
        if (adapter == null){
            adapter = new UserWalletAdapter(this, list, points);
            listAllRecord.setAdapter(adapter);
        }else {
            if (1 == page){
                adapter.setList(list);
            }else {
                adapter.addList(list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Total and rebate values are not shown on this screen, so these three callbacks do nothing.
     */
    @Override
    public void setUserWalletTotal(String total) {

    }

    @Override
    public void setUserRebateToday(String rebateToday) {

    }

    @Override
    public void setUserRebateTotal(String rebateTotal) {

    }
}
