/*
 * Shows a paged list of agent commissions with a total amount, with pull-to-refresh and a
 * load-more request when the list is scrolled to its end. page, isLoading and refreshPending
 * coordinate requests: getData marks a request as in flight, and setUserAgentCommission or
 * onMessage clears that mark. A refresh asked for while a request is in flight is deferred and
 * replayed as a page-1 load once that request ends. Each response is flattened so every money
 * entry carries its parent's user money, then either replaces the adapter's list on page 1 or
 * extends it.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserAgentCommissionAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnUserAgentCommisstionListener;
import cn.zendatra.model.UserAgentCommissionModel;
import cn.zendatra.model.UserAgentCommissionMoneyModel;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserAgentCommissionActivity extends BaseActivity implements View.OnClickListener,
        OnUserAgentCommisstionListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView textMoney;
    private StickyListHeadersListView listCommission;
    private UserAgentCommissionAdapter commissionAdapter;
    private SwipeRefreshLayout swipeCommission;

    /**
     * Updated by onScroll; true while the last row is visible.
     */
    private boolean isLastItem = false;
    /**
     * 1-based page number sent with each request; load-more raises it before asking, and empty or
     * failed loads lower it again.
     */
    private int page = 1;
    /**
     * True while a request is waiting for its response.
     */
    private boolean isLoading = false;
    /**
     * Set when a refresh is asked for while a request is waiting; page 1 is loaded once it ends.
     */
    private boolean refreshPending = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent_commission);
        getData();
    }

    private void getData() {
        if(CY4SApp.USER == null){
            return;
        }
        // Set only when a request is actually sent, so a missing user cannot leave the flag stuck
        // at true.
        isLoading = true;
        AgentInteracter agentInteracter = new AgentInteracter();
        agentInteracter.getUserAgentCommissionList(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),page,this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = ((TextView)getView(R.id.tv_title));
        textTitle.setText(getTitle());

        textMoney = (TextView) getView(R.id.text_money);
        listCommission = (StickyListHeadersListView) getView(R.id.list_commission);
        swipeCommission = (SwipeRefreshLayout) getView(R.id.swipe_commission);
        listCommission.setOnScrollListener(this);
        swipeCommission.setColorSchemeResources(R.color.colorPrimary);
        swipeCommission.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setUserAgentCommission(List<UserAgentCommissionModel> commissions) {
        isLoading = false;
        // A refresh arrived while this response was loading; this data is dropped and page 1 is
        // requested in its place.
        if(refreshPending){
            refreshPending = false;
            page = 1;
            getData();
            return;
        }
        if(swipeCommission.isRefreshing()){
            swipeCommission.setRefreshing(false);
        }
        // An empty page changes nothing, and page is stepped back, so the next load asks for
        // the same page again.
        if(commissions == null || commissions.isEmpty()){
            // Example: page 3 comes back empty, so page becomes 2 and the next scroll to the end
            // asks for 3 again. An empty page 1 leaves the old list on screen.
            if(page > 1){
                page -= 1;
            }
            return;
        }
        List<UserAgentCommissionMoneyModel> arr = new ArrayList<>();
        for(UserAgentCommissionModel model : commissions){
            // Each money row copies its parent's user money into total_money before joining one
            // flat list.
            for(UserAgentCommissionMoneyModel money : model.getAgent()){
                money.setTotal_money(model.getUser_money());
                arr.add(money);
            }
        }

        // The first response creates the adapter whatever the page number; later ones replace the
        // list on page 1 and append otherwise.
        if(commissionAdapter == null){
            commissionAdapter = new UserAgentCommissionAdapter(this,arr);
            listCommission.setAdapter(commissionAdapter);
        }else{
            if(1 == page){
                commissionAdapter.setList(arr);
            }else{
                commissionAdapter.addList(arr);
            }
            commissionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Acts only when a request was in flight: it rolls back the load-more page step, for
        // example 2 back to 1, then replays any pending refresh.
        if(isLoading){
            isLoading = false;
            if(page > 1){
                page -= 1;
            }
            if(refreshPending){
                refreshPending = false;
                page = 1;
                getData();
                return;
            }
        }
        // The spinner is stopped on every path except a replay, which keeps it running until the
        // new response.
        if(swipeCommission.isRefreshing()){
            swipeCommission.setRefreshing(false);
        }
    }

    @Override
    public void setUserAgentCommissionTotalAmount(String amount) {
        textMoney.setText("￥"+amount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for the next page only when scrolling has stopped at the end and no request is in
        // flight.
        if(scrollState == SCROLL_STATE_IDLE&&isLastItem&&!isLoading){
            page += 1;
            getData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 0 to 9 visible out of 10 gives 0 + 10 == 10, so true; an empty list gives
        // 0 + 0 == 0, which is also true.
        isLastItem = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onRefresh() {
        // A refresh during a load is deferred rather than sent in parallel, so two responses never
        // compete to set page and the list.
        if(isLoading){
            refreshPending = true;
            return;
        }
        page = 1;
        getData();
    }
}
