/*
 * Shows the supplier's appointment orders in a pull-to-refresh list, loaded page by page through
 * EntrepreneurInteracter with order status "1" and the logged-in user's supplier id. Pulling down
 * and resuming both reload page 1, and reaching the last row requests the next page. Replies come
 * back through the listener callbacks: setAppointmentOrderList fills the rows, showData and
 * onNoData switch between the list and the no-data layout, and setBadge passes a count on to the
 * OnBadgeListener. Row actions arrive as messages to mHandler, which either calls the interacter
 * or opens the quote screen.
 */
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
import cn.zendatra.app.entrepreneur.activity.QuoteActivity;
import cn.zendatra.app.entrepreneur.adapter.AppointmentOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnAppointmentOrderListListener;
import cn.zendatra.listener.OnBadgeListener;
import cn.zendatra.model.BackAppointmentOrderBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端 预约订单页面
 */

public class AppointmentFragment extends BaseFragment implements OnAppointmentOrderListListener {

    /**
     * Message codes handled by mHandler, which reads msg.arg1 as the appointment id for each of
     * them.
     */
    public final static int CONFIRM_APPOINTMENT_ORDER = 0x01;//确认预约
	public final static int CANCEL_APPOINTMENT_ORDER = 0x02;//退订预约
    public final static int REJECT_APPOINTMENT_ORDER = 0x03;//拒绝预约
    public final static int QUOTE_ORDER = 0x04;//跳转到报价页面
    public final static int QUOTED_ORDER = 0x05;//已报价

    private PullToRefreshListView listOrder;
    private RelativeLayout layNoData;

    private List<BackAppointmentOrderBean> mList;

    private AppointmentOrderListAdapter mAdapter;
    private OnBadgeListener mListener;
    private EntrepreneurInteracter mInteracter;
    /**
     * One-based page of the latest request, reset to 1 on refresh, on resume and after any
     * non-list reply.
     */
    private int page = 1;
    private int pageTotal = 1;
    private final String ORDER_STATUS = "1";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        // initView must run before getData, because getData sets the adapter on listOrder.
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        // This list replaces the one made in initView, and the adapter keeps this instance, so
        // mList is only cleared and refilled from here on.
        mList = new ArrayList<>();
        mAdapter = new AppointmentOrderListAdapter(getActivity(), mList, mHandler);
        listOrder.setAdapter(mAdapter);
        mInteracter = new EntrepreneurInteracter();
        getList();
    }

    @Override
    protected void initView(View view) {
        listOrder = getView(view, R.id.list_order);
        layNoData = getView(view, R.id.lay_no_data);
        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });

        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is advanced before the request. If that page comes back empty, onNoData
                // steps it back.
                page = page + 1;
                getList();
            }
        });
        mList = new ArrayList<>();
    }


    private void getList() {
        // With no user or an empty supplier id, nothing is requested and the current rows stay.
        if (null != CY4SApp.USER && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            EntrepreneurInteracter interacter = new EntrepreneurInteracter();
            // The page goes out as a decimal string, so page 3 is sent as "3".
            interacter.getBackAppointmentOrderList(CY4SApp.USER.getSupplier_id(), ORDER_STATUS, page + "", this);
        }
    }

	@Override
	public void setAppointmentOrderList(List<BackAppointmentOrderBean> list) {
		// A reply for page 1 replaces the rows, and a reply for a later page is appended.
		if (page == 1) {
			mList.clear();
			mList.addAll(list);
		} else {
			mList.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setPage(int p) {
	}

    @Override
    public void setBadge(String num) {

        int badge = -1;

        // Because && binds tighter than ||, the badge takes num when num is at least 1, or when it
        // is 0 past the first page. For example, "5" gives 5, "0" on page 2 gives 0, and "0" on
        // page 1 gives -1. A non-numeric num throws NumberFormatException.
        if (page > 1 && Integer.parseInt(num) == 0 || Integer.parseInt(num) >= 1) {
            badge = Integer.parseInt(num);
        }
        mListener.setBadge(badge);
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Only a list reply shows the list. Any other type reloads from page 1, so the rows
        // reflect the action that just finished.
        if ("back_appointment_order".equals(type)) {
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
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }

        // An empty first page shows the no-data layout. An empty later list page steps page back,
        // so the next scroll asks for it again.
        if (1 == page) {
            listOrder.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        } else if ("back_appointment_order".equals(type)) {
            page--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getList();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The int id becomes a string, so 42 is sent as "42".
            String appointmentId = "" + msg.arg1;
            switch (msg.what) {
                case CONFIRM_APPOINTMENT_ORDER:
                    mInteracter.confirmAppointmentOrder(appointmentId,AppointmentFragment.this);
                    showProgress();
                    break;
                case CANCEL_APPOINTMENT_ORDER:
                    mInteracter.cancelAppointmentOrder(appointmentId,AppointmentFragment.this);
                    showProgress();
                    break;
                // Rejecting uses the same cancelAppointmentOrder call as unsubscribing.
                case REJECT_APPOINTMENT_ORDER:
                    mInteracter.cancelAppointmentOrder(appointmentId,AppointmentFragment.this);
                    showProgress();
                    break;
                case QUOTE_ORDER:
                    Bundle bundle = new Bundle();
                    // QuoteActivity receives the id under the key "orderId".
                    bundle.putString("orderId", appointmentId);
                    openActivity(QuoteActivity.class, bundle);
                    break;
                case QUOTED_ORDER:
                    onMessage("已报价");
                    break;
            }
        }
    };

    /**
     * This must be set before a badge reply arrives, because setBadge calls mListener without a
     * null check.
     */
    public void setListener(OnBadgeListener listener) {
        mListener = listener;
    }

}
