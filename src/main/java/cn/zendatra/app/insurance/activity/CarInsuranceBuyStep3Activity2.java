/*
 * Shows one car-insurance appointment order and moves it through its stages: submitting the chosen
 * offer, paying, confirming receipt and commenting. On every resume, getData loads the order by
 * offer id, or by order id when there is no offer id, with this activity as the listener.
 * setUserInsuranceAppointmentOrderDetails stores the result in details, copies its offer id into
 * offerId, and sets button text, visibility and click listeners from the order and shipping
 * status. The click handlers then read the shared fields details, offerId, selectSupplierId and
 * userAddress. An address picked from the address list comes back through onActivityResult and
 * replaces the one shown.
 */
package cn.zendatra.app.insurance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceOfferProjectListAdapter;
import cn.zendatra.app.insurance.adapter.SelectInsuranceOffersListAdapter;
import cn.zendatra.app.main.activity.SelectAddressListActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog2;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.user.activity.UserInsuranceElectronicPolicyActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderDetailsListener;
import cn.zendatra.model.UserAddressModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderCasesModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * @function 车险购买
 */
public class CarInsuranceBuyStep3Activity2 extends BaseActivity implements View.OnClickListener,
        OnUserInsuranceAppointmentOrderDetailsListener,
        SelectInsuranceOffersListAdapter.OnCheckSupplierListener {
    /**
     * Passed as the request code when the address list is opened; onActivityResult compares the
     * returned result code against this same value.
     */
    private static final int RESULT_ADDRESS = 0x01;
    private Button btnOrderOk, btnComment;
    private Button btnSubmit;
    private TextView textOrderNo, textOrderStatus, textOrderInvoiceNo, textSeeInvoice;
    private TextView textPeopleInfo, textCarInfo;
    private TextView textName, textPhone, textAddress, textSupplier, textMoney;
    private LinearLayoutListView listInsuranceProject;
    private InsuranceOfferProjectListAdapter offerProjectAdapter;
    /**
     * offerId and orderId start from the extras. Each load overwrites offerId with the loaded
     * offer, and onCheckSupplier sets both offerId and selectSupplierId.
     */
    private String offerId, orderId, selectSupplierId;
    /**
     * Must be non-null before submitOrder sends the order; filled from the order's default address
     * or from the address picker.
     */
    private UserAddressModel userAddress;
    /**
     * The last loaded order, null until the first load returns; submit, pay and orderOk all read
     * it.
     */
    private UserInsuranceAppointmentOrderCasesModel details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_buy_step_3_2);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than once in onCreate refreshes the order every time the screen
        // comes back, for example after the payment screen or the address picker closes.
        super.onResume();
        getData();
    }

    private void getData() {
        // The offer id wins over the order id when both are present. Both requests pass this
        // activity as the listener.
        Bundle bundle = getExtras();
        if (bundle != null && CY4SApp.USER != null) {
            offerId = bundle.getString("offerId");
            orderId = bundle.getString("orderId");
            if (offerId != null) {
                CarInsuranceInteractor interactor = new CarInsuranceInteractor();
                interactor.getUserInsuranceAppointmentOrderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), offerId, CarInsuranceBuyStep3Activity2.this);
            } else if (orderId != null) {//没有报价编号时按订单ID查询
                LogUtil.debug("orderId=" + orderId);
                CarInsuranceInteractor interactor = new CarInsuranceInteractor();
                interactor.getUserInsuranceOrderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);
            } else {
                finish();
            }
        } else {
            // The screen closes when there are no extras or no logged-in user, since every request
            // needs the user name and password.
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textOrderInvoiceNo = (TextView) getView(R.id.text_order_invoice_no);
        textSeeInvoice = (TextView) getView(R.id.text_see_invoice);

        textPeopleInfo = (TextView) getView(R.id.text_people_info);
        textCarInfo = (TextView) getView(R.id.text_car_info);

        textName = (TextView) getView(R.id.edit_name);
        textPhone = (TextView) getView(R.id.edit_phone);
        textAddress = (TextView) getView(R.id.edit_address);

        textSupplier = (TextView) getView(R.id.text_supplier);
        textMoney = (TextView) getView(R.id.text_money);

        listInsuranceProject = (LinearLayoutListView) getView(R.id.list_insurance_project);

        btnSubmit = (Button) getView(R.id.btn_submit);
        btnOrderOk = (Button) getView(R.id.btn_order_ok);
        btnComment = (Button) getView(R.id.btn_comment);


        // The address row is not wired here; it gets this listener only when a loaded order is in
        // status "1".
        btnSubmit.setOnClickListener(this);
        btnOrderOk.setOnClickListener(this);
        btnComment.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_comment://评论
                comment();
                break;
            // Reachable only while the address row has this activity as its listener, which is set
            // for orders in status "1".
            case R.id.lay_address:
                startActivityForResult(new Intent(this, SelectAddressListActivity.class), RESULT_ADDRESS);
                break;
            // setUserInsuranceAppointmentOrderDetails removes this button's listener while the
            // order waits for shipment and sets it again once the order is shipped.
            case R.id.btn_order_ok://确认收货
                orderOk();
                break;
        }
    }

    private void comment() {
        // Opens the comment screen without passing any order data.
        openActivity(MallUserCommentActivity.class);
    }

    private void orderOk() {
        // Needs the loaded order as well as a user; without a user the login prompt is shown.
        if (CY4SApp.USER != null && details != null && details.getOrder() != null) {
            // Only the positive button calls orderDeal; the negative button just closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您确认收货吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getOrder().getOrder_id(), new OnBreezeListener() {
                        @Override
                        public void showData(String msg) {
                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void onResult(int code, String message) {
                            onMessage(message);
                            // Code 1 means receipt was confirmed. The buttons swap in place so the
                            // user can comment straight away without a reload.
                            if (code == 1) {
                                btnComment.setVisibility(View.VISIBLE);
                                btnComment.setEnabled(true);
                                btnOrderOk.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onMessage(String message) {
                            // Forwards the listener's messages to the activity, so the onMessage
                            // call in onResult also ends up there.
                            CarInsuranceBuyStep3Activity2.this.onMessage(message);
                        }

                        @Override
                        public void onNoData(String msg) {

                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else if (CY4SApp.USER != null) {
            onMessage("未获取的订单信息，请稍后再试");
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }


    private void submit() {//初始订单 直接提交订单，待确认订单，待付款订单状态下就显示支付
        // Reads details, which the first load sets. Outer status "1" submits the offer, "2" opens
        // payment, and any other status does nothing.
        if ("1".equals(details.getOrder_status())) {
            submitOrder();
        } else if ("2".equals(details.getOrder_status())) {
            pay();
        }
    }

    private void submitOrder() {
        // Unchecking a supplier stores empty strings, so the supplier check fails and the user is
        // asked to pick an insurer.
        if (offerId != null && selectSupplierId != null && !selectSupplierId.isEmpty()) {
            if (userAddress == null) {
                onMessage("请选择收获地址");
            } else if (CY4SApp.USER != null) {
                // The progress indicator is hidden again at the end of
                // setUserInsuranceAppointmentOrderDetails.
                showProgress();
                CarInsuranceInteractor interactor = new CarInsuranceInteractor();
                // Sends the selected offer and supplier ids, with an empty string as the fifth
                // argument, and this activity as the listener.
                interactor.buyInsuranceStep3(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), offerId, selectSupplierId, "", CarInsuranceBuyStep3Activity2.this);
            } else {
                onMessage("您还没有登录，请登录");
                openActivity(UserLoginActivity.class);
            }
        } else {
            onMessage("请选择保险公司");
        }
    }


    private void pay() {
        if (CY4SApp.USER != null) {
            if (details.getOrder() != null) {
                UserInsuranceAppointmentOrderModel order = details.getOrder();

                // Passes the order id, serial number and amount to the payment dialog. The subject
                // prefixes the serial: serial "A1" gives "订单A1".
                Bundle bundle = new Bundle();
                bundle.putString("orderId", order.getOrder_id());
                bundle.putString("orderSn", order.getOrder_sn());
                bundle.putString("isParent", "0");
                bundle.putString("subject", "订单" + order.getOrder_sn());
                bundle.putString("price", order.getOrder_amount());

                openActivity(SelectPayWayDialog2.class, bundle, false);
            } else {
                // When the order part is missing, a reload is started and the user is asked to try
                // again.
                getData();
                onMessage("未获取的订单信息，请稍后再试");
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Code 1002 starts a reload; every code is first handled by BaseActivity.
        if (code == 1002) {//需要刷新数据
            getData();
        }
    }

    @Override
    public void setUserInsuranceAppointmentOrderDetails(final UserInsuranceAppointmentOrderCasesModel details) {
        this.details = details;

        // Taking the loaded offer id means the supplier lookup below and a later submitOrder both
        // use the offer that was actually loaded.
        offerId = details.getOffer_order_id();

        if ("1".equals(details.getOrder_status())) {//初始订单待提交订单
            getView(R.id.lay_address).setOnClickListener(this);
            btnSubmit.setText("提交订单");
            btnSubmit.setVisibility(View.VISIBLE);

            // A status "1" order has no placed order yet, so the order number and invoice section
            // stay hidden.
            getView(R.id.lay_order_info).setVisibility(View.GONE);
        } else if ("2".equals(details.getOrder_status()) && details.getOrder() != null && !"2".equals(details.getOrder().getPay_status())) {//待确认订单待支付订单
            btnSubmit.setText("支付");
            btnSubmit.setVisibility(View.VISIBLE);

            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待支付</font>"));
            getView(R.id.lay_order_info).setVisibility(View.VISIBLE);

            getView(R.id.lay_address).setOnClickListener(null);
        } else {
            btnSubmit.setVisibility(View.GONE);
            getView(R.id.lay_address).setOnClickListener(null);

            if (details.getOrder() != null) {
                getView(R.id.lay_order_info).setVisibility(View.VISIBLE);//订单状态
                if (!TextUtils.isEmpty(details.getOrder().getOrder_status())) {
                    // Order status strings not listed here leave the status text as it was.
                    switch (details.getOrder().getOrder_status()) {
                        case "0":
                            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待确认订单</font>"));
                            break;
                        case "1":
                            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已确认</font>"));
                            if ("0".equals(details.getOrder().getShipping_status())) {//尚未发货
                                btnOrderOk.setText("待商家发货");
                                // With no listener, the button acts only as a label while the
                                // order waits for shipment.
                                btnOrderOk.setOnClickListener(null);
                                btnOrderOk.setVisibility(View.VISIBLE);
                            } else if ("1".equals(details.getOrder().getShipping_status())) {//已发货
                                btnOrderOk.setText("确认签收");
                                btnOrderOk.setVisibility(View.VISIBLE);
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>物流为已发货</font>"));
                                btnOrderOk.setOnClickListener(this);
                            } else if ("2".equals(details.getOrder().getShipping_status())) {//收获确认
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已完成</font>"));
                                // The comment button appears for any comment_s value other than
                                // "0".
                                if (!"0".equals(details.getOrder().getComment_s())) {//评价
                                    btnComment.setVisibility(View.VISIBLE);
                                }
                            } else if ("3".equals(details.getOrder().getShipping_status())) {
                                btnOrderOk.setText("确认签收");
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>物流为已发货</font>"));
                                btnOrderOk.setOnClickListener(this);

                                btnOrderOk.setVisibility(View.VISIBLE);
                            } else {
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已支付</font>"));

                                btnOrderOk.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "2":
                            if ("2".equals(details.getOrder().getShipping_status())) {//收货确认
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已完成</font>"));
                                if (!"0".equals(details.getOrder().getComment_s())) {//评价
                                    btnComment.setVisibility(View.VISIBLE);
                                }
                            } else {
                                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已支付</font>"));
                                btnOrderOk.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "3":
                            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待支付</font>"));
                            break;
                        case "4":
                            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待支付</font>"));
                            break;
                        case "5":
                            textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已确认</font>"));
                            break;
                    }
                }
            }
        }

        if (details.getGoods() != null) {
            // Clearing the views first stops rows from stacking up when a reload happens on each
            // resume. The adapter is created once and later given the new list.
            listInsuranceProject.removeAllViews();
            if (offerProjectAdapter == null) {
                offerProjectAdapter = new InsuranceOfferProjectListAdapter(this, details.getGoods());
                listInsuranceProject.setAdapter(offerProjectAdapter);
            } else {
                offerProjectAdapter.setList(details.getGoods());
                listInsuranceProject.notifyChange();
            }
        }

        if (details.getOffers() != null) {
            // Stops at the first offer matching offerId. It shows that offer's supplier and stores
            // its supplier id for submitOrder. Offer status "1" shows the price, so goods_amount
            // "1200" shows as "1200元"; other statuses show the offer's status text. With no match,
            // selectSupplierId keeps its old value.
            for (UserInsuranceAppointmentOrderCasesModel cases : details.getOffers()) {
                if (offerId != null && offerId.equals(cases.getOffer_order_id())) {
                    textSupplier.setText(cases.getSupplier_name());
                    if("1".equals(cases.getOrder_status())){//已报价可以查看
                        textMoney.setText(cases.getGoods_amount() + "元");
                        textMoney.setTextColor(Color.parseColor("#1fcadf"));
                    }else{
                        textMoney.setText(cases.getStatus());
                    }
                    selectSupplierId = cases.getSupplier_id();
                    break;
                }
            }
        }

        // The default address fills userAddress only when none is held yet, so an address picked
        // in onActivityResult survives the load started by the following onResume.
        if (details.getDefault_address() != null && userAddress == null) {
            userAddress = details.getDefault_address();
            textName.setText(userAddress.getConsignee());
            textPhone.setText(userAddress.getMobile());
            textAddress.setText(userAddress.getAddress());
        }

        if (details.getInsurer() != null) {
            // The leading spaces line up the labels of the three lines.
            String info = "    被保险人：" + details.getInsurer().getModels_name() + "\n" +
                    "身份证号码：" + details.getInsurer().getModels_id() + "\n" +
                    "    联系电话：" + details.getInsurer().getMobile();
            textPeopleInfo.setText(info);
        }

        if (details.getCar() != null) {
            String info = "        车牌号：" + details.getCar().getLicense_id() + "\n" +
                    "        车品牌：" + details.getCar().getBrand().getName() + "\n" +
                    "    发动机号：" + details.getCar().getEngine_id() + "\n" +
                    "        车架号：" + details.getCar().getFrame_id() + "\n" +
                    "    注册日期：" + details.getCar().getRegister_date();
            textCarInfo.setText(info);
        }

        if (details.getOrder() != null) {
            textOrderNo.setText(details.getOrder().getOrder_sn());
        }
        // The invoice number and its link appear only when invoice_no is non-empty and pay_status
        // is "1" or "2". Otherwise placeholder text is shown and the link is hidden.
        if (details.getOrder() != null && details.getOrder().getInvoice_no() != null && !details.getOrder().getInvoice_no().isEmpty()
                && ("1".equals(details.getOrder().getPay_status()) || "2".equals(details.getOrder().getPay_status()))) {
            textOrderInvoiceNo.setText(details.getOrder().getInvoice_no());
            textSeeInvoice.setVisibility(View.VISIBLE);
            textSeeInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Here details is the final parameter of this load, not the field, so the link
                    // opens the invoice of the order that was loaded when it was set.
                    bundle.putString("invoiceNo", details.getOrder().getInvoice_no());
                    bundle.putString("orderId", details.getOrder().getOrder_id());
                    bundle.putString("from", "car");
                    openActivity(UserInsuranceElectronicPolicyActivity.class, bundle, false);
                }
            });
        } else {
            textOrderInvoiceNo.setText("    未出单\n等待出单");
            textSeeInvoice.setVisibility(View.GONE);
        }

        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_ADDRESS) {
            // The returned extras must hold a parcelable "address".
            userAddress = data.getExtras().getParcelable("address");

            textName.setText(userAddress.getConsignee());
            textPhone.setText(userAddress.getMobile());
            // Joins country, province, city, district and street with "-", giving "A-B-C-D-E". The
            // default-address path shows only the street part.
            String strAdd = userAddress.getCountry_name() + "-" +
                    userAddress.getProvince_name() + "-" +
                    userAddress.getCity_name() + "-" +
                    userAddress.getDistrict_name() + "-" +
                    userAddress.getAddress();
            textAddress.setText(strAdd);
        }
    }

    @Override
    public void onCheckSupplier(int index, boolean isChecked, UserInsuranceAppointmentOrderCasesModel supplier) {
        // Checking a supplier selects its offer for submitOrder. Unchecking stores empty strings
        // rather than null, which submitOrder's supplier check rejects.
        if (isChecked) {
            selectSupplierId = supplier.getSupplier_id();
            offerId = supplier.getOffer_order_id();
        } else {
            selectSupplierId = "";
            offerId = "";
        }

    }
}
