/*
 * Shows a paged list of the facilitator's appointment orders and lets the user filter it by one
 * day and by status. The initial load, a date picked in the dialog and a spinner choice all send
 * the same request through getOrderList, and each of them first resets page to 1. Reaching the
 * list's last row increments page instead. The fields page, time and status are shared state read
 * by every request, and the listener callbacks read page again to decide whether a response
 * replaces or extends the rows. Tapping a row opens the detail screen with that order's id and
 * supplier id.
 */
package cn.zendatra.app.facilitator.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FacilitatorOrderAppointmentListAdapter;
import cn.zendatra.app.user.activity.UserServicesOrderAppointmentDetailsActivity2;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnUserFacilitatorOrderAppointmentListener;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 服务商端预约订单列表
 */
public class FacilitatorOrderAppointmentListActivity extends BaseActivity implements View.OnClickListener,
        OnUserFacilitatorOrderAppointmentListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private PullToRefreshListView listOrder;            // 预约订单列表
    private TextView textNodata;                        // 没有数据
    private FacilitatorOrderAppointmentListAdapter orderAdapter;        // 预约订单列表适配器
    /**
     * Page to request next. At 1 a response replaces the rows and toggles the empty-state view;
     * higher values append rows.
     */
    private int page = 1;                               // 页数
    private int pageTotal = 1;                          // 总页数
    private TextView textFilterTime;                    // 筛选时间
    private Spinner spinnerFilterStatus;                    // 筛选订单状态

    /**
     * Captured once when the activity is created, so the date dialog always opens on this day
     * rather than on the last picked one.
     */
    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR);// 获取当前年份
    /**
     * Calendar months are zero-based, so one is added to get the 1 to 12 form used in the time
     * string.
     */
    private int mMonth = calendar.get(Calendar.MONTH) + 1;// 获取当前月份
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

    /**
     * Empty string means no date filter; otherwise a zero-padded year-month-day string built in
     * showDateDialog.
     */
    private String time;                                // 时间筛选
    /**
     * Empty string for all statuses; otherwise the spinner position minus one, as a decimal
     * string.
     */
    private String status;                               // 订单状态筛选

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_order_appointment_list);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Clears both filters so the first request asks for unfiltered page 1.
        page = 1;
        status = "";
        time = "";
        getOrderList();
    }

    /**
     * 获取订单信息列表
     */
    private void getOrderList() {
        // Without a logged-in user no request is sent, so the list keeps whatever it already
        // shows.
        if (CY4SApp.USER != null) {
            // 设置参数
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            // The current filters and page are sent as they stand; results come back through this
            // activity's listener methods below.
            interacter.getFacilitatorOrderAppointmentList(CY4SApp.USER.getUser_name(),
                    CY4SApp.USER.getPassword(),
                    time,
                    status,
                    page, this);
        }

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        // 设置标题
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        // 筛选时间
        textFilterTime = (TextView) getView(R.id.text_filter_time);
        // 没有数据
        textNodata = (TextView) getView(R.id.text_no_data);
        // 筛选订单状态
        spinnerFilterStatus = (Spinner) getView(R.id.spinner_filter_status);
        // 预约订单列表
        listOrder = (PullToRefreshListView) getView(R.id.list_order);
        // 去除拉动多余的效果
        listOrder.setMode(PullToRefreshBase.Mode.DISABLED);
        /** 设置刷新监听器 */
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrderList();
            }
        });
        // Scrolling to the last row requests the next page, which setAppointmentOrderListAdapter
        // then appends because page is above 1.
        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                getOrderList();
            }
        });
        // 设置列表点击监听器
        listOrder.setOnItemClickListener(this);
        // 筛选时间
        textFilterTime.setOnClickListener(this);
        // 筛选订单状态
        spinnerFilterStatus.setOnItemSelectedListener(this);
        // The order of these labels defines the status codes. Position 0 clears the filter and
        // position n sends n - 1, so the second label sends "0".
        List<String> statusList = new ArrayList<>();
        statusList.add("预约状态筛选");
        statusList.add("待服务商确认订单");
        statusList.add("已确认，待进店消费");
        statusList.add("会员取消预约");
        statusList.add("服务商取消预约");
        statusList.add("已转正式订单");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                // 列表项布局
                R.layout.item_region,
                // 显示文字的控件
                R.id.text_region_name,
                statusList);
        spinnerFilterStatus.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_filter_time:
                showDateDialog();
                break;
        }
    }

    /**
     * 显示时间选择
     */
    private void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
                // Builds a zero-padded year-month-day string; for example, month index 2 and day 5
                // produce "-03-05" after the four-digit year.
                time = String.format("%04d", mYear) + "-"
                        + String.format("%02d", mMonth) + "-"
                        + String.format("%02d", mDay);
                textFilterTime.setText(time);
                page = 1;
                getOrderList();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Each callback here first stops any refresh indicator that is still running, before
        // handling its result.
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
        switch (type) {
            case "order":
                // An empty later page leaves the rows already shown; only an empty first page
                // swaps the list for the no-data text.
                if (1 == page) {
                    textNodata.setVisibility(View.VISIBLE);
                    listOrder.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
        switch (type) {
            case "order":
                // Brings the list back if an earlier empty first page had hidden it.
                if (1 == page) {
                    textNodata.setVisibility(View.GONE);
                    listOrder.setVisibility(View.VISIBLE);
                }
                break;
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
    public void setAppointmentOrderListAdapter(List<FacilitatorOrderAppointmentModel> list) {
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
        // The first response creates the adapter whatever the page. After that, page 1 replaces
        // the rows and later pages append them.
        if (orderAdapter == null) {
            orderAdapter = new FacilitatorOrderAppointmentListAdapter(this, list);
            listOrder.setAdapter(orderAdapter);
        } else {
            if (1 == page) {
                orderAdapter.setList(list);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.addList(list);
            }
            orderAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Rows are read at position - 1 of the adapter's list, so a click at position 1 opens the
        // first order.
        bundle.putString("orderId", orderAdapter.getList().get(position - 1).getOrder_id());
        bundle.putString("sid", orderAdapter.getList().get(position - 1).getSupplier_id());
        openActivity(UserServicesOrderAppointmentDetailsActivity2.class, bundle, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A Spinner also reports its initial selection of position 0 after layout, which sends the
        // first page again with an empty status.
        if (R.id.spinner_filter_status == parent.getId()) {
            if (position == 0) {
                status = "";
            } else {
                // For example, position 3 yields status "2".
                status = position - 1 + "";
            }
            page = 1;
            getOrderList();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
