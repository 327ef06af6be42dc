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
import cn.zendatra.app.entrepreneur.activity.EditShippingAddressActivity;
import cn.zendatra.app.entrepreneur.adapter.UnshipOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackOrdersListener;
import cn.zendatra.model.BackOrdersModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists this supplier's orders with status "3", one page at a time. Pulling down reloads page 1,
 * and reaching the last row loads the next page.
 */
public class UnshippedOrderFragment extends BaseFragment implements OnBackOrdersListener{

    private final String ORDER_STATUS = "3";

    private PullToRefreshListView listOrder;
    private RelativeLayout layNoData;

    private int page = 1;
    private int pageTotal = 1;
    // The page whose request is still unanswered, 0 when none is. Only one goes out at a time.
    private int loadingPage;

    private EntrepreneurInteracter mInteracter;
    private UnshipOrderListAdapter mAdapter;
    private List<BackOrdersModel> mList;

    public static final int CANCEL_ORDER = 1;
    public static final int STOCKOUT = 2;
    public static final int SHIP = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unshipped_order, container, false);

        // initView must run first, because getData sets the adapter on listOrder and initView is
        // what looks listOrder up.
        initView(view);
        getData();
        return view;
    }

    @Override
    protected void initView(View view) {

        listOrder = (PullToRefreshListView) getView(view, R.id.list_order);
        layNoData = (RelativeLayout) getView(view, R.id.lay_no_data);
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });
        // page is advanced before the request, so setBackOrderItems sees page > 1 and appends the
        // rows instead of replacing them.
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

    private void getData() {

        mList = new ArrayList<>();
        // mHandler is a field initialiser, so it already exists when the adapter receives it.
        mAdapter = new UnshipOrderListAdapter(getActivity(), mList, mHandler);
        listOrder.setAdapter(mAdapter);

        // Must exist before getList below, and before any cancel message uses it.
        mInteracter = new EntrepreneurInteracter();
        getList();
    }

    private void getList() {
        // With no user or an empty supplier id, no request is sent and no callback follows, and
        // none while a page is loading (isWantedReply asks again when it answers). The
        // page goes as a decimal string, e.g. 2 becomes "2".
        if (loadingPage == 0 && CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            loadingPage = page;
            mInteracter.getBackOrderLists(CY4SApp.USER.getSupplier_id(), ORDER_STATUS, page + "", this);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The adapter puts the order id in arg1. It is used both for the reject request and
            // for the "orderId" extra.
            String orderId = msg.arg1 + "";
            switch (msg.what) {
                case CANCEL_ORDER:
                    // The reply comes back through this fragment's listener methods, and progress
                    // is shown while it is pending.
                    mInteracter.rejectAppointmentOrder(orderId, UnshippedOrderFragment.this);
                    showProgress();
                    break;
                case STOCKOUT:
                    break;
                case SHIP:
                	// EditShippingAddressActivity receives the order id as the string extra
                	// "orderId".
                	Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					openActivity(EditShippingAddressActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setBackOrderItems(List<BackOrdersModel> list) {
        if (!isWantedReply()) {
            return;
        }
    	// Page 1 replaces the rows and any later page appends. isWantedReply has made sure
    	// that page is the requested one.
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
        // Only "back_order3" ends the refresh and shows the list. Any other result type, such as a
        // finished reject, reloads page 1.
        if ("back_order3".equals(type)) {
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
        if ("back_order3".equals(type) && !isWantedReply()) {
            return;
        }
        if (listOrder.isRefreshing()) {
        	listOrder.onRefreshComplete();
        }
        // Only an empty first page switches to the no-data layout. An empty later page keeps the
        // current rows.
        if (1 == page) {
        	listOrder.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
		} else if ("back_order3".equals(type)) {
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
        // Each resume reloads the first page. At the first, the load begun in onCreateView serves.
        page = 1;
        getList();
    }

}
