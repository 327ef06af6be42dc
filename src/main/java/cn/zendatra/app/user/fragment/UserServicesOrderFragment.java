/*
 * Lists the user's service orders in one pull-to-refresh list filled from one of two sources. The
 * APPOINTMENT filter asks FacilitatorInteracter for appointment orders and fills an appointment
 * adapter. Every other filter asks OrderInteractor with ORDER_TYPE and fills a service order
 * adapter. The fragment implements both listener interfaces, so each source calls back into its
 * own setter, and the row click handler picks the adapter to read from the current type. Requests
 * start from onResume with the current page. onStop resets page to 1, so coming back to the screen
 * after it was stopped reloads from the first page.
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
import cn.zendatra.app.user.activity.UserServicesOrderAppointmentDetailsActivity2;
import cn.zendatra.app.user.activity.UserServicesOrderDetailsActivity;
import cn.zendatra.app.user.adapter.UserServicesOrderAppointmentListAdapter2;
import cn.zendatra.app.user.adapter.UserServicesOrderListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserFacilitatorOrderAppointmentListener;
import cn.zendatra.listener.OnUserOrderListListener;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.OrderModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserServicesOrderFragment extends BaseFragment implements OnUserOrderListListener,OnUserFacilitatorOrderAppointmentListener {

    /**
     * Sent as the fifth argument of every OrderInteractor request. The goods order fragment passes
     * null there.
     */
    private static final String ORDER_TYPE = "1";

    /**
     * Filter from the arguments, APPOINTMENT when none is given. It changes only in getData, so
     * one of the two adapters serves this fragment.
     */
    private TypeOrder type;
    private int page = 1;
    private int pageTotal = 1;

    private LinearLayout layNoData;
    private PullToRefreshListView listOrder;

    /**
     * Both adapters target the same listOrder. Each is created and installed by its own setter on
     * the first result from its source.
     */
    private UserServicesOrderListAdapter servicesOrderListAdapter;
    private UserServicesOrderAppointmentListAdapter2 appointmentListAdapter;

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
        // Reloads on every resume without resetting page. The reset to 1 happens in onStop.
        getList();
    }

    private void getList() {

        /**
         * 获取服务订单数据
         * 全部：order_status 传0
         * 待付款：order_status 传1
         * 已付款：order_status 传3
         * 已完成：order_status 传6
         * 已取消：order_status 传4
         * 预约订单：通过预约订单接口获取
         */

        if (CY4SApp.USER != null) {

            OrderInteractor interactor = new OrderInteractor();

            // Non-appointment filters send fixed order_status strings with ORDER_TYPE and the
            // page. For example, PAID on page 2 sends "3", "1" and 2.
            switch (type) {
                case ALL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "0", ORDER_TYPE, page, this);
                    break;

                case APPOINTMENT:
                    FacilitatorInteracter facilitatorInteracter = new FacilitatorInteracter();
                    // Both filters are null, so only credentials and page are sent. Results arrive
                    // through setAppointmentOrderListAdapter.
                    facilitatorInteracter.getFacilitatorOrderAppointmentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), null, null, page, this);

                    break;

                case NOT_PAY:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", ORDER_TYPE, page,this);
                    break;

                case PAID:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "3", ORDER_TYPE, page, this);
                    break;

                case DONE:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "6", ORDER_TYPE, page, this);
                    break;

                case CANCEL:
                    interactor.getOrderList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "4", ORDER_TYPE, page, this);
                    break;

                default:
                    // An enum value without its own case sends no request and shows the empty
                    // state under the "userOrder" key.
                    onNoData("userOrder");
                    break;
            }

        } else {
            // With no signed-in user nothing is requested and the hosting activity is closed.
            getActivity().finish();
        }

    }

    /**
     * A missing bundle or a missing "type" defaults to APPOINTMENT, not ALL.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                type = TypeOrder.APPOINTMENT;
            }
        } else {
            type = TypeOrder.APPOINTMENT;
        }
    }

    @Override
    protected void initView(View view) {
        listOrder = getView(view, R.id.list_order);
        layNoData = getView(view, R.id.lay_no_data);

        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // First page again, so whichever setter answers replaces the rows.
                page = 1;
                getList();
            }
        });

        listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Every time the last row appears the next page is requested for the active
                // source, and the rows are appended.
                page++;
                getList();
            }
        });

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row shifts positions by one, so position - 1 indexes the adapter.
                // Appointment rows pass the order id, the "sid" supplier id and the order info id.
                // Other rows pass only the order id to a different details screen.
                if (type == TypeOrder.APPOINTMENT) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", appointmentListAdapter.getList().get(position - 1).getOrder_id());
                    bundle.putString("sid", appointmentListAdapter.getList().get(position - 1).getSupplier_id());
                    bundle.putString("orderInfoId", appointmentListAdapter.getList().get(position - 1).getOrder_info_id());
                    openActivity(UserServicesOrderAppointmentDetailsActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", servicesOrderListAdapter.getList().get(position - 1).getOrder_id());
                    openActivity(UserServicesOrderDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Stops the refresh spinner when the request ends with a message instead of rows.
        if (listOrder.isRefreshing()) {
            listOrder.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // Both keys are treated alike, so the two sources and the default branch of getList
            // all reach the empty state. It is shown only when the first page is empty.
            case "order":
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                if (1 == page) {
                    listOrder.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Lets the next onResume load start from page 1 and replace the rows instead of appending
        // to a stale page count.
        page = 1;
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "order":
            case "userOrder":
                if (listOrder.isRefreshing()) {
                    listOrder.onRefreshComplete();
                }
                // Brings the list back after an earlier empty result.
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
        pageTotal = total;
    }

    @Override
    public void setOrderListAdapter(List<OrderModel> list) {
        // First result installs this adapter. Later results replace the rows on page 1 and are
        // appended otherwise, then the list is redrawn.
        if (servicesOrderListAdapter == null) {
            servicesOrderListAdapter = new UserServicesOrderListAdapter(getActivity(), list);
            listOrder.setAdapter(servicesOrderListAdapter);
        } else {
            if (page == 1) {
                servicesOrderListAdapter.setList(list);
            } else {
                servicesOrderListAdapter.addList(list);
            }
            servicesOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAppointmentOrderListAdapter(List<FacilitatorOrderAppointmentModel> list) {
        // Same replace or append rule as setOrderListAdapter, applied to appointment rows. Which
        // adapter is on the list depends only on which source answered first.
        if (appointmentListAdapter == null) {
            appointmentListAdapter = new UserServicesOrderAppointmentListAdapter2(getActivity(), list);
            listOrder.setAdapter(appointmentListAdapter);
        } else {
            if (1 == page) {
                appointmentListAdapter.setList(list);
            } else {
                appointmentListAdapter.addList(list);
            }
            appointmentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * APPOINTMENT is the default filter. The others map to order_status 0, 1, 3, 4 and 6 in
     * getList.
     */
    public static enum TypeOrder {
        APPOINTMENT, // 预约订单
        ALL, //全部
        NOT_PAY, //待付款
        PAID,     //已付款
        CANCEL,   //已取消
        DONE //已完成
    }

}
