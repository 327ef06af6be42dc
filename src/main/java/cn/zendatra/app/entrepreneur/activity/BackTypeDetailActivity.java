/*
 * Lists the products in one category, a page at a time, in a pull-to-refresh list. The category id
 * and screen title come from the intent extras "cat_id" and "title". Pulling down reloads page 1,
 * and reaching the last item requests the next page. Results return through the
 * OnBackProductListener callback and the base activity's onNoData and onResult. When a later page
 * fails, page is stepped back so the next scroll asks for the same page again.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackTypeDetailAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackProductListener;
import cn.zendatra.model.BackProductDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BackTypeDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnBackProductListener {

    /**
     * Read from the "cat_id" extra on every getData() call and sent with each request; it stays
     * null if the intent has no extras.
     */
    private String mCatId;
    private EntrepreneurInteracter mInteracter;

    private ImageButton mBack;
    private PullToRefreshListView mLv;
    private TextView mHint;
    private TextView     mTitle;
    /**
     * The same list object the adapter holds. It is changed in place and then the adapter is
     * notified.
     */
    private List<BackProductDetailModel> mList;
    private BackTypeDetailAdapter        mAdapter;

    /**
     * 1-based page number. Refresh resets it to 1 and scrolling to the end adds 1 before each
     * request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_type_detail);
    }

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
        mLv = (PullToRefreshListView) getView(R.id.lv);
        // The list is created before the adapter so both share one instance.
        mList = new ArrayList<>();
        mHint = (TextView) getView(R.id.tv_hint);
        mAdapter = new BackTypeDetailAdapter(this, mList);
        mLv.setAdapter(mAdapter);

        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }
        });

        mLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is raised before the request is sent. A failed or empty answer lowers
                // it again, so page 2 becomes 3 and, with no data, goes back to 2.
                page++;
                getData();
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }

    private void getData() {
        // Extras are re-read and a new interacter is created on every load, including refresh and
        // paging.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String title = b.getString("title");
            mCatId = b.getString("cat_id");
            mTitle.setText(title);
        }
        mInteracter = new EntrepreneurInteracter();
        // No request is sent when there is no logged-in user.
        if (CY4SApp.USER != null) {
            mInteracter.getSecondTypeProduction(CY4SApp.USER.getSupplier_id(), page, mCatId, this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void getBackProductList(List<BackProductDetailModel> list) {
        // A null list means no data. On page 1 the list is emptied, and on later pages the page
        // number is rolled back. In both cases the hint is shown.
        if (list != null) {
            mHint.setVisibility(View.GONE);
            // Page 1 replaces the contents; later pages are appended.
            if (page == 1) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
            mHint.setVisibility(View.VISIBLE);
        }
        // Each callback ends the pull-to-refresh indicator so the list does not stay in refreshing
        // state.
        if (mLv.isRefreshing()) {
            mLv.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Page 1 is never rolled back below 1. Only later pages are, so the same page can be
        // requested again.
        if (page > 1) {
            page--;
        }
        if (mLv.isRefreshing()) {
            mLv.onRefreshComplete();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Same rollback as onNoData, applied to any result code.
        if (page > 1) {
            page--;
        }
        if (mLv.isRefreshing()) {
            mLv.onRefreshComplete();
        }
    }
}
