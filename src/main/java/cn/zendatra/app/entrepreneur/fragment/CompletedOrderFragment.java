package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.CompletedOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackOrdersListener;
import cn.zendatra.model.BackOrdersModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单
 */
public class CompletedOrderFragment extends BaseFragment implements OnBackOrdersListener {

    private PullToRefreshListView listOrder;

    private CompletedOrderListAdapter mAdapter;

    private EntrepreneurInteracter mInteracter;

    private List<BackOrdersModel> mList;

    private RelativeLayout layNoData;

    /**
     * Page number sent to the server, starting at 1. Page 1 replaces the shown rows and higher
     * pages append to them.
     */
    private int page = 1;

    private int pageTotal = 1;
    // The page whose request is still unanswered, 0 when none is. Only one goes out at a time.
    private int loadingPage;

    public static final int EVALUATE = 1;

    /**
     * Sent as the order status filter and also used to build the "back_order" type that showData
     * matches.
     */
    private final String ORDER_STATUS = "5";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_order, container, false);
        initView(view);
        getData();
        return view;
    }

    @Override
    protected void initView(View view) {
        listOrder = (PullToRefreshListView) getView(view, R.id.list_order);
        layNoData = (RelativeLayout) getView(view, R.id.lay_no_data);
        // Pulling down restarts from page 1, so setBackOrderItems replaces the rows instead of
        // appending.
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });
        // Each time the last row becomes visible, the next page is requested.
        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (loadingPage != 0)
                    return;
                page++;
                getList();
            }
        });
    }

    /**
     * No request is sent without a logged-in user who has a supplier id, nor while a page is
     * loading (isWantedReply asks again when it answers). mInteracter must already
     * have been created by getData.
     */
    private void getList() {
        if (loadingPage == 0 && CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            loadingPage = page;
            mInteracter.getBackOrderLists(CY4SApp.USER.getSupplier_id(), ORDER_STATUS, page + "", this);
        }
    }

    private void getData() {
        mList = new ArrayList<>();
        mAdapter = new CompletedOrderListAdapter(getActivity(), mList, mHandler);
        listOrder.setAdapter(mAdapter);
        mInteracter = new EntrepreneurInteracter();
        getList();
    }

    @Override
    public void setBackOrderItems(List<BackOrdersModel> list) {
        if (!isWantedReply()) {
            return;
        }
        if (page == 1) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Only the response for this list stops the refresh and shows the list. Any other type
        // reloads from page 1.
        if (("back_order" + ORDER_STATUS).equals(type)) {
            if (listOrder.isRefreshing()) {
                listOrder.onRefreshComplete();
            }

            listOrder.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        } else {
            page = 1;
            getList();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        if (("back_order" + ORDER_STATUS).equals(type) && !isWantedReply()) {
            return;
        }
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
        // An empty later page keeps the rows already shown. Only an empty first page switches to
        // the no-data layout.
        if (1 == page) {
            listOrder.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        } else if (("back_order" + ORDER_STATUS).equals(type)) {
            page--;
        }
    }

    /**
     * Ends the pending list request. A reply to a page that is no longer wanted (the list was
     * pulled down or reloaded while it loaded) is dropped, and the wanted page is asked for.
     */
    private boolean isWantedReply() {
        boolean wanted = loadingPage == page;
        loadingPage = 0;
        if (!wanted) {
            getList();
        }
        return wanted;
    }

    @Override
    public void onResult(int code, String data) {
        // An error reply ends the pending request too, so the list can be asked for again.
        loadingPage = 0;
        super.onResult(code, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume. At the first, the request made in onCreateView
        // serves.
        page = 1;
        getList();
    }

    /**
     * Receives messages from the adapter. arg1 carries an id, and only EVALUATE is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String id = msg.arg1 + "";
            switch (msg.what) {
                case EVALUATE:
                    //评价
                    onMessage("功能待开发");
                    break;
            }
        }
    };

}
