/*
 * Shows the rebate orders credited in one month as a paged pull-to-refresh list, with the month,
 * year and income in a header. The bill model passed in the extras under "model" drives every
 * request: getDetail sends it with the current page to EntrepreneurInteracter, and results come
 * back through setBillOrderList, showData and onNoData. The page and loading fields are shared by
 * the refresh, last-item and callback paths. A refresh restarts at page 1, and scrolling to the
 * end appends the next page. Tapping a row opens BackBillDetailActivity with that row's order id.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackBillOrderListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackBillOrderListListener;
import cn.zendatra.model.BackBillListModel;
import cn.zendatra.model.BackBillOrderListItemModel;
import cn.zendatra.model.BackBillOrderListModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：企业商户返利按月到账
 */
public class BackMonthBillActivity extends BaseActivity
        implements View.OnClickListener,
        OnBackBillOrderListListener {

    /**
     * One-based page number sent with each request; a pull-to-refresh resets it to 1 and it goes
     * up by one when the last row becomes visible.
     */
    private int page = 1;
    // True while a page request is outstanding; starts true for the first load.
    private boolean loading = true;
    private ImageButton mBack;
    private TextView mTitle;
    private TextView mMonth;
    private TextView mYear;
    private TextView mIncome;
    private PullToRefreshListView mLv;
    private LinearLayout layNoData;
    //List Data
    private List<BackBillOrderListItemModel> list;
    /**
     * The adapter wraps the same list instance, so edits to list show up after
     * notifyDataSetChanged.
     */
    private BackBillOrderListAdapter mAdapter;

    /**
     * Month bill chosen on the previous screen; when it is absent no request is ever sent and the
     * list stays empty.
     */
    private BackBillListModel mBillModel;

    //Data Interacter
    private EntrepreneurInteracter mInteracter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_month_bill);
    }

    /**
     * Views are bound before listeners are set and before getData, because the request callbacks
     * write into those views.
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mTitle = (TextView) getView(R.id.tv_title);
        mMonth = (TextView) getView(R.id.tv_month);
        mYear = (TextView) getView(R.id.tv_year);
        mIncome = (TextView) getView(R.id.tv_money);
        mLv = (PullToRefreshListView) getView(R.id.lv_month__bill);
        layNoData = (LinearLayout) getView(R.id.lay_no_data);
        //init list data
        list = new ArrayList<>();
        mAdapter = new BackBillOrderListAdapter(this, list);
        mLv.setAdapter(mAdapter);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always restarts from the first page, so setBillOrderList replaces the
                // rows instead of appending.
                page = 1;
                loading = false;
                getDetail();
            }
        });
        mLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row shows, the next page is requested. After pages 1 and 2
                // this asks for page 3. Nothing is requested while a refresh or page load is
                // still outstanding.
                if (loading || mLv.isRefreshing()) return;
                // Set before the request so repeated last-item events during one scroll don't
                // fetch the same page again; showData or onNoData clear it.
                loading = true;
                page++;
                getDetail();
            }
        });
        //item click
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions here are treated as one past the list index: position 1 reads list.get(0).
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //get order id
                String orderId = list.get(position - 1).getOrder_id();
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                openActivity(BackBillDetailActivity.class, bundle, false);
            }
        });
    }

    //init data
    private void getData() {
        //get extras
        Bundle bundle = getExtras();
        // Without extras mBillModel stays null and getDetail does nothing.
        if (bundle != null) {
            mBillModel = bundle.getParcelable("model");
        }
        //init Interacter
        mInteracter = new EntrepreneurInteracter();
        //get detail
        getDetail();
    }

    //request the current page of bill orders
    private void getDetail() {
        // The page goes out as a decimal string; page 3 is sent as "3".
        if (mBillModel != null) {
            mInteracter.getBackBillOrderList(mBillModel, "" + page, this);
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

    @Override
    public void setBillOrderList(BackBillOrderListModel model) {
        // A null model leaves the header and the rows unchanged.
        if (model != null) {
            mMonth.setText(model.getMonth());
            mYear.setText(model.getYear());
            mIncome.setText(model.getPrice());
            mTitle.setText(model.getMonth() + "月到账明细");
            List<BackBillOrderListItemModel> models = model.getList();
            // Page 1 replaces the rows; later pages append, so two pages of 10 rows leave 20 in
            // the list.
            if (page == 1) {
                list.clear();
                list.addAll(models);
            } else {
                list.addAll(models);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Clearing loading lets the next last-item event fetch another page, and stopping the
        // spinner ends a pull-to-refresh.
        loading = false;
        if (mLv.isRefreshing()) mLv.onRefreshComplete();
        mLv.setVisibility(View.VISIBLE);
        layNoData.setVisibility(View.GONE);
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        loading = false;
        if (mLv.isRefreshing()) mLv.onRefreshComplete();
        // An empty later page keeps the rows already shown; only an empty first page swaps the
        // list for the no-data layout.
        if (1 == page) {
            mLv.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
    }
}
