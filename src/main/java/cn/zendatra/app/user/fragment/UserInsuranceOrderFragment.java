/*
 * Shows the signed-in user's car-insurance orders in a pull-to-refresh list filtered by one type.
 * The type comes from the fragment arguments and defaults to APPOINTMENT. APPOINTMENT loads
 * appointment records through CarInsuranceInteractor into their own adapter. Every other type
 * loads orders through OrderInteractor into a second adapter. Both adapters attach to the same
 * list, but type is set only once in getData, so one instance fills only one of them. Paging,
 * refresh and the empty-state swap follow the shared page counter.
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

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep3Activity2;
import cn.zendatra.app.insurance.adapter.InsuranceAppointmentOrderListAdapter;
import cn.zendatra.app.user.activity.UserInsuranceOrderDetailsActivity;
import cn.zendatra.app.user.adapter.UserInsuranceOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderListener;
import cn.zendatra.listener.OnUserOrderListListener;
import cn.zendatra.model.OrderModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 用户车险订单
 */
public class UserInsuranceOrderFragment extends BaseFragment implements OnUserOrderListListener,OnUserInsuranceAppointmentOrderListener {
    /**
     * Sent unchanged as the fourth argument of every getOrderList call from this fragment.
     */
    private static final String ORDER_TYPE = "2";
    /**
     * Next page to request; reset by refresh and onStop, advanced by the last-item listener, and
     * overwritten by setPage. Both adapter callbacks read it to choose between replace and append.
     */
    private int page = 1;
    private int pageTotal = 1;

    //view
    private PullToRefreshListView listOrder;
    private LinearLayout layNoData;

    //model
    private UserInsuranceOrderListAdapter orderAdapter;
    /**
     * Holds appointment rows; it is created only when type is APPOINTMENT and stays null
     * otherwise.
     */
    private InsuranceAppointmentOrderListAdapter appointmentAdapter;
    private TypeOrder type;


    /**
     * APPOINTMENT selects the appointment request. Each other constant maps in getList to a status
     * code for getOrderList, for example PAID sends "2" and DONE sends "6".
     */
    public enum TypeOrder {
        APPOINTMENT,ALL, NOT_PAY, PAID, CANCEL,DONE
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order, container, false);
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        hideProgress();
        // Resumes at the current page, which onStop has already reset to 1 after the fragment was
        // stopped.
        getList();
    }

    private void getList() {
        if (CY4SApp.USER != null) {
            OrderInteractor interactor = new OrderInteractor();
            switch (type) {
                case APPOINTMENT:
                    // Appointments use a separate interactor whose results arrive through
                    // setUserInsuranceAppointmentOrderList, not setOrderListAdapter.
                    CarInsuranceInteractor carInsuranceInteractor = new CarInsuranceInteractor();
                    carInsuranceInteractor.getUserInsuranceAppointmentOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
                    break;
                case ALL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", ORDER_TYPE, page, this);
                    break;
                case NOT_PAY:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", ORDER_TYPE, page, this);
                    break;
                case PAID:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "2", ORDER_TYPE, page, this);
                    break;
                case DONE:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "6", ORDER_TYPE, page, this);
                    break;
                case CANCEL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "4", ORDER_TYPE, page, this);
                    break;
                default:
                    onNoData("userOrder");
                    break;
            }
        } else {
            // Without a signed-in user there are no credentials to send, so the host activity is
            // closed.
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ensures that the reload after returning from another screen begins at the first page and
        // replaces the rows rather than appending.
        page = 1;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                // A missing bundle or a null "type" entry both fall back to APPOINTMENT.
                type = TypeOrder.APPOINTMENT;
            }
        } else {
            type = TypeOrder.APPOINTMENT;
        }
    }

    @Override
    protected void initView(final View view) {
        listOrder = (PullToRefreshListView) getView(view, R.id.list_order);
        layNoData = (LinearLayout) getView(view, R.id.lay_no_data);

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
                // Reaching the last row requests the next page, which the active adapter callback
                // appends.
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appointment rows open nothing; only order rows are tappable, and orderAdapter is
                // created only for non-appointment types.
                if(type != TypeOrder.APPOINTMENT){
                    // Order type "3" opens the insurance order details screen; any other order
                    // type reopens the purchase flow's step-3 screen with the same order id.
                    // position - 1 skips the pull-to-refresh header row.
                    if ("3".equals(orderAdapter.getList().get(position - 1).getOrder_type())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderAdapter.getList().get(position - 1).getOrder_id());
                        openActivity(UserInsuranceOrderDetailsActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderAdapter.getList().get(position - 1).getOrder_id());
                        openActivity(CarInsuranceBuyStep3Activity2.class, bundle);
                    }
                }
            }
        });

    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // Both listener keys reach the same handling, so an empty result from either the order
            // request or the appointment request hides the list on page 1.
            case "order":
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                // An empty later page, for example page 4, keeps the rows already loaded visible.
                if (1 == page) {
                    listOrder.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            // Either source of data makes the list visible again and hides the empty-state layout.
            case "order":
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                listOrder.setVisibility(View.VISIBLE);
                layNoData.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        this.pageTotal = total;
    }

    @Override
    public void setOrderListAdapter(List<OrderModel> list) {
        // The first result set creates the order adapter with this fragment passed in and attaches
        // it. Later sets replace the rows on page 1 and append otherwise.
        if (orderAdapter == null) {
            orderAdapter = new UserInsuranceOrderListAdapter(getActivity(), list, this);
            listOrder.setAdapter(orderAdapter);
        } else {
            if (page == 1) {
                orderAdapter.setList(list);
            } else {
                orderAdapter.addList(list);
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserInsuranceAppointmentOrderList(List<UserInsuranceAppointmentOrderModel> list) {
        // The appointment adapter is created and attached on the first result set. After that,
        // page 1 replaces the rows, any later page appends them, and the view is notified.
        if (appointmentAdapter == null) {
            appointmentAdapter = new InsuranceAppointmentOrderListAdapter(getActivity(), list);
            listOrder.setAdapter(appointmentAdapter);
        } else {
            if (1 == page) {
                appointmentAdapter.setList(list);
            } else {
                appointmentAdapter.addList(list);
            }
            appointmentAdapter.notifyDataSetChanged();
        }
    }
}
