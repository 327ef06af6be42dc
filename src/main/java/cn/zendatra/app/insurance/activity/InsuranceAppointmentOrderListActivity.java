/*
 * Lists the logged-in user's insurance appointment orders a page at a time and switches between
 * the list and an empty-state text. getListData asks CarInsuranceInteractor for the current page
 * only when a user is logged in, passing that user's name and password. The interactor reports
 * back through onNoData or showData with the type "order", and through
 * setUserInsuranceAppointmentOrderList. The page field is shared by the refresh and scroll
 * listeners and the list callback, and it decides whether rows replace the list or are added to
 * it.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceAppointmentOrderListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderListener;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class InsuranceAppointmentOrderListActivity extends BaseActivity implements OnUserInsuranceAppointmentOrderListener, View.OnClickListener {

    private InsuranceAppointmentOrderListAdapter orderAdapter;
    private PullToRefreshListView listOrder;
    private TextView textNoData;
    /**
     * The 1-based page to request next; it is set to 1 on refresh and goes up by one each time the
     * last row becomes visible.
     */
    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_appointment_order_list);
        getData();
    }

    private void getData() {
        getListData();
    }

    private void getListData() {
        // With no logged-in user no request is made, so the list stays empty and no callback runs.
        if (CY4SApp.USER!=null) {
            CarInsuranceInteractor interactor = new CarInsuranceInteractor();
            interactor.getUserInsuranceAppointmentOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textNoData = (TextView) getView(R.id.text_no_data);

        listOrder = (PullToRefreshListView) getView(R.id.list_order);
        // Pull gestures are turned off, so onRefresh is not started by the user; paging runs
        // through the last-item listener.
        listOrder.setMode(PullToRefreshBase.Mode.DISABLED);
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getListData();
            }
        });
        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the bottom advances the page before the request, so
                // setUserInsuranceAppointmentOrderList sees page > 1 and adds the rows.
                page++;
                getListData();
            }
        });
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "order":
                // Stops any running refresh indicator before the empty state is handled.
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }

                // The empty-state text replaces the list only for the first page; an empty later
                // page, e.g. page 3, leaves the rows already shown.
                if (page == 1) {
                    textNoData.setVisibility(View.VISIBLE);
                    listOrder.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "order":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }

                // Any delivered data hides the empty-state text again, including when an earlier
                // first page was empty.
                textNoData.setVisibility(View.GONE);
                listOrder.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setUserInsuranceAppointmentOrderList(List<UserInsuranceAppointmentOrderModel> list) {
        // The first delivery always creates the adapter. After that, page 1 replaces the rows and
        // any later page adds them, so page 2 extends what page 1 loaded.
        if (orderAdapter == null) {
            orderAdapter = new InsuranceAppointmentOrderListAdapter(this, list);
            listOrder.setAdapter(orderAdapter);
        } else {
            if (1 == page) orderAdapter.setList(list);
            else orderAdapter.addList(list);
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
