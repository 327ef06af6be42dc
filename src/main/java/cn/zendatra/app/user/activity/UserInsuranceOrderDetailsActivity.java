/*
 * Shows one insurance order, identified by the "orderId" extra, and lets the user cancel it, pay
 * for it, confirm receipt and view or write a comment on it. Each onResume asks
 * InsuranceInteractor for the details. setOrderDetails stores the model in details, fills the
 * views and picks which action buttons show from the order, pay and shipping status strings.
 * Cancel and the sign-for button report back through onResult, which closes the screen on code 1.
 * The orderOk flow instead updates the buttons in place. For completed orders it also requests the
 * user's comment list, and the comment callbacks show or hide the comment section.
 */
package cn.zendatra.app.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemListAdapter;
import cn.zendatra.app.insurance.adapter.InsurancePeopleParamsAdapter;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnInsuranceOrderDetailsListener;
import cn.zendatra.listener.OnUserCommentListListener;
import cn.zendatra.model.CommentRepsModel;
import cn.zendatra.model.FacilitatorSevTypeItemModel;
import cn.zendatra.model.FacilitatorSevTypeModel;
import cn.zendatra.model.InsuranceOrderDetailsModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserCommentModel;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * The same instance serves as click handler, order-details listener and comment-list listener, and
 * it is passed straight to the interactors, so their results land in this class's override
 * methods.
 */
public class UserInsuranceOrderDetailsActivity extends BaseActivity implements View.OnClickListener, OnInsuranceOrderDetailsListener, OnUserCommentListListener {
    /**
     * Bound once in initView and filled from the loaded model in setOrderDetails.
     */
    private TextView textTime, textOrderNo, textOrderStatus, textPriceOld, textPriceNow, textGoodsCount, textPeopleName,
            textPeoplePhone, textPeopleCard, textAddressName, textAddressPhone, textAddress, textHouseRegion,
            textHouseAddress, textOrderInvoiceNo, textSeeInvoice;
    /**
     * listPeople shows the insured persons. listProject shows the goods collected from every
     * category in the order.
     */
    private LinearLayoutListView listPeople, listProject;
    /**
     * layComment is toggled by showData and onNoData when they get the "comment" tag. layhouse is
     * shown only when the order has insured assets.
     */
    private LinearLayout layComment, layhouse;
    /**
     * Visibility is driven by the status codes in setOrderDetails. The orderOk success callback
     * also changes it.
     */
    private Button btnPay, btnCancel, btnSignFor, btnComment, btnOrderOk;
    /**
     * Null until the first setOrderDetails call, and null again if a load returns null. pay and
     * orderOk treat null like a missing login.
     */
    private InsuranceOrderDetailsModel details;
    /**
     * Read from the launching extras. If it is missing, onResume never requests details and the
     * layout keeps its default contents.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before getData runs. onResume always follows onCreate, so orderId is
        // already set when the first request goes out.
        initView(R.layout.activity_insurance_order_details);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // getString returns null when the "orderId" key is absent, which suppresses the
            // request in onResume.
            orderId = bundle.getString("orderId");
        }
    }

    /**
     * Reloads on every resume, so coming back from the pay dialog or another screen shows the
     * current server status.
     */
    protected void onResume() {
        super.onResume();
        // Both the logged-in user and an order id are required. Without a user, nothing is
        // requested and no login prompt appears here.
        if (CY4SApp.USER != null && orderId != null) {
            InsuranceInteractor interactor = new InsuranceInteractor();
            // The user's name and password are sent with each request. The result comes back
            // through this activity's listener methods, such as setOrderDetails.
            interactor.getInsuranceOrderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);
        }
    }

    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The toolbar title shows the activity's own title rather than a value from the order.
        textTitle.setText(getTitle());
        textTime = (TextView) getView(R.id.text_order_time);
        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textOrderInvoiceNo = (TextView) getView(R.id.text_order_invoice_no);
        textSeeInvoice = (TextView) getView(R.id.text_see_invoice);
        textPriceOld = (TextView) getView(R.id.text_price_old);
        textPriceNow = (TextView) getView(R.id.text_price_new);
        textGoodsCount = (TextView) getView(R.id.text_goods_count);
        textPeopleName = (TextView) getView(R.id.text_people_name);
        textPeoplePhone = (TextView) getView(R.id.text_people_phone);
        textPeopleCard = (TextView) getView(R.id.text_people_card);
        textAddressName = (TextView) getView(R.id.text_address_name);
        textAddressPhone = (TextView) getView(R.id.text_address_phone);
        // The delivery address text is bound to the view with id edit_address.
        textAddress = (TextView) getView(R.id.edit_address);

        listPeople = (LinearLayoutListView) getView(R.id.list_people);
        listProject = (LinearLayoutListView) getView(R.id.list_project);

        layComment = (LinearLayout) getView(R.id.lay_comment);

        // The house section is filled from the first insured asset and stays hidden when the order
        // has none.
        layhouse = (LinearLayout) getView(R.id.lay_houses);
        textHouseRegion = (TextView) getView(R.id.text_house_region);
        textHouseAddress = (TextView) getView(R.id.text_house_address);

        btnPay = (Button) getView(R.id.btn_pay);
        btnCancel = (Button) getView(R.id.btn_cancel);
        btnSignFor = (Button) getView(R.id.btn_sign_for);
        btnComment = (Button) getView(R.id.btn_comment);
        btnOrderOk = (Button) getView(R.id.btn_order_ok);

        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSignFor.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnOrderOk.setOnClickListener(this);

        // Starts disabled. Later code in this class only changes its visibility, so showing it
        // does not enable it.
        btnSignFor.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_cancel:
                // The positive callback cancels the order after confirmation and reads
                // CY4SApp.USER at click time, not when the dialog was built.
                DialogInterface.OnClickListener callBack = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (CY4SApp.USER != null) {
                            // The progress indicator is hidden in onResult on code 1. Other codes
                            // are left to the base class.
                            showProgress();
                            OrderInteractor interactor = new OrderInteractor();
                            // Passing the activity as listener routes the result to onResult,
                            // which finishes the screen on success.
                            interactor.cancelOrder(CY4SApp.USER.getUser_name(),
                                    CY4SApp.USER.getPassword(), orderId, UserInsuranceOrderDetailsActivity.this);
                        }
                    }
                };
                // An empty negative callback, so declining just closes the dialog.
                DialogInterface.OnClickListener callBack1 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                };
                showAlertDialog("温馨提示", "您确定取消该订单吗?", callBack, callBack1);
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.btn_comment:
                // Opens the comment screen with no bundle, so no order id is handed over from
                // here.
                openActivity(MallUserCommentActivity.class);
                break;
            case R.id.btn_order_ok:
                orderOk();
                break;
            // Asks for receipt confirmation with the same dialog pattern as cancel, but calls
            // orderDeal. Success also closes this screen through onResult.
            case R.id.btn_sign_for:
                DialogInterface.OnClickListener callBack3 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (CY4SApp.USER != null) {
                            showProgress();
                            OrderInteractor interactor = new OrderInteractor();
                            interactor.orderDeal(CY4SApp.USER.getUser_name(),
                                    CY4SApp.USER.getPassword(), orderId, UserInsuranceOrderDetailsActivity.this);
                        }
                    }
                };
                DialogInterface.OnClickListener callBack4 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                };
                showAlertDialog("温馨提示", "您确定收货吗?", callBack3, callBack4);
                break;
        }
    }

    /**
     * Also confirms receipt through orderDeal, but with its own listener, so on success the screen
     * stays open and only the buttons change.
     */
    private void orderOk() {
        if (CY4SApp.USER != null && details != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您确认收货吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses details.getOrder_id() from the loaded model rather than the orderId
                    // extra.
                    OrderInteractor interactor = new OrderInteractor();
                    interactor.orderDeal(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                            details.getOrder_id(), new OnBreezeListener() {
                                @Override
                                public void onResult(int resultCode, String result) {

                                    // The result text is shown whatever the code is.
                                    onMessage(result);
                                    // On code 1, cancel, pay and confirm are hidden, and the
                                    // comment button is shown and enabled so the user can review
                                    // right away.
                                    if (resultCode == 1) {
                                        btnCancel.setVisibility(View.GONE);
                                        btnPay.setVisibility(View.GONE);
                                        btnComment.setVisibility(View.VISIBLE);
                                        btnComment.setEnabled(true);
                                        btnOrderOk.setVisibility(View.GONE);

                                    }
                                }

                                @Override
                                public void onMessage(String message) {
                                    // The outer class is named explicitly because an unqualified
                                    // onMessage here would call this anonymous listener's own
                                    // method again.
                                    UserInsuranceOrderDetailsActivity.this.onMessage(message);
                                }

                                @Override
                                public void showData(String message) {

                                }

                                @Override
                                public void onNoData(String message) {

                                }


                                @Override
                                public void close() {

                                }
                            });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else {
            // Also reached when the user is logged in but details has not loaded yet. The message
            // means "You are not logged in, please log in".
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Hands the payment screen the order id, order number, amount and a subject. Without a user or
     * loaded details, it asks for login instead.
     */
    private void pay() {
        if (CY4SApp.USER != null && details != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", details.getOrder_id());
            bundle.putString("orderSn", details.getOrder_sn());
            bundle.putString("isParent", "0");
            // The subject is "订单" ("order") followed by the order number. For example, order
            // number "A1" gives "订单A1".
            bundle.putString("subject", "订单" + details.getOrder_sn());
            // Uses the same order_amount that setOrderDetails shows as the amount actually paid.
            bundle.putString("price", details.getOrder_amount());
            openActivity(SelectPayWayDialog.class, bundle, false);
        } else {
            onMessage("请登录后再试");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Handles results of cancelOrder and the sign-for orderDeal. Code 1 hides progress, shows the
     * message and finishes. Any other code goes to BaseActivity's handling.
     */
    @Override
    public void onResult(int code, String message) {
        if (1 == code) {
            hideProgress();
            onMessage(message);
            finish();
        } else {
            super.onResult(code, message);
        }
    }

    @Override
    public void setOrderDetails(final InsuranceOrderDetailsModel details) {
        // Stored before the null check, so a null response also clears the previous model.
        this.details = details;
        // Progress is hidden even when the response is null.
        hideProgress();
        if (details != null) {
            // Both times must be non-empty. They are parsed as whole seconds and multiplied by
            // 1000 for milliseconds, so "1600000000" becomes 1600000000000 before formatting as
            // yyyy-MM-dd HH:mm.
            if (details.getEffective_time() != null && !details.getEffective_time().isEmpty()
                    && details.getInvalid_time() != null && !details.getInvalid_time().isEmpty()) {
                textTime.setText("开始时间：" +
                        TimeUtil.convertTime(Long.parseLong(details.getEffective_time()) * 1000, "yyyy-MM-dd HH:mm")
                        + "\n结束时间：" +
                        TimeUtil.convertTime(Long.parseLong(details.getInvalid_time()) * 1000, "yyyy-MM-dd HH:mm"));
            }
            textOrderNo.setText(details.getOrder_sn());
            // Html.fromHtml turns the font tag into a styled span, so only the amount is colored
            // and the label stays plain.
            textPriceOld.setText(Html.fromHtml("原价：<font color='#df2827'>￥" + details.getGoods_amount() + "</font>"));
            textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥" + details.getOrder_amount() + "</font>"));

            // The policy number and "view" link appear only when a number exists and pay_status is
            // "1" or "2". Otherwise the placeholder text (not issued, waiting for issue) replaces
            // it.
            if (details.getInvoice_no() != null && !details.getInvoice_no().isEmpty() && ("1".equals(details.getPay_status()) || "2".equals(details.getPay_status()))) {
                textOrderInvoiceNo.setText(details.getInvoice_no());
                textSeeInvoice.setVisibility(View.VISIBLE);
                // The listener captures the details passed to this call. A later load sets a new
                // listener carrying the newer model.
                textSeeInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("invoiceNo", details.getInvoice_no());
                        bundle.putString("orderId", details.getOrder_id());
                        bundle.putString("from", "normal");
                        openActivity(UserInsuranceElectronicPolicyActivity.class, bundle, false);
                    }
                });
            } else {
                textOrderInvoiceNo.setText("    未出单\n等待出单");
                textSeeInvoice.setVisibility(View.GONE);
            }

            // Status "0" shows cancel and pay with the "pending confirmation" label. "1" and "5"
            // share the confirmed branch. Any other value hides four buttons, but leaves
            // btnOrderOk and the status text as they were.
            if ("0".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnSignFor.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待确认订单</font>"));
            } else if ("1".equals(details.getOrder_status()) || "5".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnSignFor.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已确认</font>"));
                // Once paid, cancel and pay are hidden. Shipping status "2" shows "completed", "0"
                // shows "paid, awaiting shipment" with the sign-for button, and "1" or "4" shows
                // "shipped, not received" with the confirm button. Any other shipping value keeps
                // the "confirmed" label.
                if ("1".equals(details.getPay_status()) || "2".equals(details.getPay_status())) {
                    btnCancel.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    if ("2".equals(details.getShipping_status())) {
                        textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已完成</font>"));
                        // The comment button shows for every comment_s value except "0". Nothing
                        // in this branch hides it again.
                        if (!"0".equals(details.getComment_s())) {
                            btnComment.setVisibility(View.VISIBLE);
                        }
                        if (CY4SApp.USER != null) {
                            CommentInteractor interactor = new CommentInteractor();
                            // Asks for page 1 of the user's comments on this order. Results arrive
                            // in setMyCommentListAdapter, showData and onNoData.
                            interactor.getMyCommentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                    orderId, 1, this);
                        }
                    } else if ("0".equals(details.getShipping_status())) {
                        textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已支付，待发货</font>"));
                        btnSignFor.setVisibility(View.VISIBLE);
                    } else if ("1".equals(details.getShipping_status()) || "4".equals(details.getShipping_status())) {
                        textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>已发货，未收货</font>"));
                        btnOrderOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Confirmed but unpaid orders keep cancel and pay and show the "awaiting
                    // payment" label.
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.VISIBLE);
                    textOrderStatus.setText(Html.fromHtml("<font color='#eb621e'>待支付</font>"));
                }
            } else {
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnSignFor.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
            }

            // Flattens categories into their items and items into their goods. For example, two
            // categories each holding one item with 3 goods give 6 entries, labelled "共6个项目" ("6
            // items in total").
            if (details.getCats() != null && !details.getCats().isEmpty()) {
                List<FacilitatorSevTypeItemModel> serTypeList = new ArrayList<>();
                for (FacilitatorSevTypeModel sevTypeModel : details.getCats()) {
                    if (sevTypeModel.getItems() != null && !sevTypeModel.getItems().isEmpty()) {
                        for (FacilitatorSevTypeModel model : sevTypeModel.getItems()) {
                            if (model.getGoods() != null && !model.getGoods().isEmpty()) {
                                serTypeList.addAll(model.getGoods());
                            }
                        }
                    }
                }
                textGoodsCount.setText("共" + serTypeList.size() + "个项目");
                // Clears rows from an earlier load before the new adapter is set, because this
                // runs on every resume.
                listProject.removeAllViews();
                listProject.setAdapter(new FcailitatorProjectItemListAdapter(this, serTypeList));
            }

            // Only the first applicant is shown.
            if (details.getApplicant() != null && !details.getApplicant().isEmpty()) {
                textPeopleName.setText(details.getApplicant().get(0).getModels_name());
                textPeoplePhone.setText(details.getApplicant().get(0).getMobile());
                // The document type falls back to "身份证" (ID card) when permit_name is null, empty
                // or the literal "false", followed by a space and models_id. For example, "false"
                // with id "X1" gives "身份证 X1".
                textPeopleCard.setText(
                        (details.getApplicant().get(0).getPermit_name() == null || details.getApplicant().get(0).getPermit_name().isEmpty()
                                || "false".equals(details.getApplicant().get(0).getPermit_name()) ? "身份证" : details.getApplicant().get(0).getPermit_name()) + " " + details.getApplicant().get(0).getModels_id());
            }

            if (details.getInsured() != null && !details.getInsured().isEmpty()) {
                listPeople.removeAllViews();
                // Shows the insured persons with the NONE selection mode.
                listPeople.setAdapter(new InsurancePeopleParamsAdapter(this, details.getInsured(),
                        InsurancePeopleParamsAdapter.TypeSelectWay.NONE, false));
            }

            // Only the first consignee entry is shown.
            if (details.getConsignee_info() != null && !details.getConsignee_info().isEmpty()) {
                textAddressName.setText(details.getConsignee_info().get(0).getConsignee());
                textAddressPhone.setText(details.getConsignee_info().get(0).getMobile());
                textAddress.setText(details.getConsignee_info().get(0).getAddress());
            }

            // The raw region string is shown first and is replaced below only if the region lookup
            // succeeds.
            if (details.getInsur_assets() != null && !details.getInsur_assets().isEmpty()) {
                layhouse.setVisibility(View.VISIBLE);
                textHouseRegion.setText(details.getInsur_assets().get(0).getRegion());
                textHouseAddress.setText(details.getInsur_assets().get(0).getAssets_access());
                // Build the full region name from the bundled province/city/district list
                String json = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
                try {
                    List<RegionModel> list = JacksonUtil.json2pojo(json, new TypeReference<List<RegionModel>>() {
                    });
                    if (list != null && !list.isEmpty()) {
                        // These probes carry only the asset's province, city and district values
                        // plus an empty second field. Matching depends on RegionModel.equals
                        // against list entries.
                        RegionModel cacheProvince = new RegionModel(details.getInsur_assets().get(0).getProvince(), "");
                        RegionModel cacheCity = new RegionModel(details.getInsur_assets().get(0).getCity(), "");
                        RegionModel cacheDistrict = new RegionModel(details.getInsur_assets().get(0).getDistrict(), "");
                        // index stays 0 when nothing matches, so an unknown province falls back to
                        // the first entry in the file. The city and district searches below work
                        // the same way.
                        int index = 0;
                        for (int j = 0; j < list.size(); j++) {
                            if (cacheProvince.equals(list.get(j))) {
                                index = j;
                                break;
                            }
                        }
                        RegionModel cacheProvince1 = list.get(index);
                        // A null child list here throws. The catch below absorbs it and the raw
                        // region text stays.
                        List<RegionModel> cityList = list.get(index).getChild();
                        index = 0;
                        for (int j = 0; j < cityList.size(); j++) {
                            if (cacheCity.equals(cityList.get(j))) {
                                index = j;
                                break;
                            }
                        }
                        RegionModel cacheCity1 = cityList.get(index);
                        List<RegionModel> districtList = cityList.get(index).getChild();
                        // A city with no districts is used as its own only district, so its name
                        // appears twice. For example, "P" + "C" + "C".
                        if (districtList == null || districtList.isEmpty()) {
                            districtList = new ArrayList<>();
                            districtList.add(cityList.get(index));
                        }
                        index = 0;
                        for (int j = 0; j < districtList.size(); j++) {
                            if (cacheDistrict.equals(districtList.get(j))) {
                                index = j;
                                break;
                            }
                        }
                        RegionModel cacheDistrict1 = districtList.get(index);
                        // Joins the three names with no separator. For example, "A省", "B市" and
                        // "C区" become "A省B市C区". The joined name is also written back into the
                        // model.
                        details.getInsur_assets().get(0).setRegion(cacheProvince1.getRegion_name() + cacheCity1.getRegion_name() + cacheDistrict1.getRegion_name());
                        textHouseRegion.setText(details.getInsur_assets().get(0).getRegion());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layhouse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On the "comment" tag, meaning no comment exists, the comment section is hidden and the
     * comment button is shown so the user can write one.
     */
    @Override
    public void onNoData(String message) {
        super.onNoData(message);
        if ("comment".equals(message)) {
            layComment.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the "comment" tag, the section that setMyCommentListAdapter fills is shown.
     */
    @Override
    public void showData(String message) {
        super.showData(message);
        if ("comment".equals(message)) {
            layComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int pageTotal) {

    }

    /**
     * Only the first comment in the list is used. Its views are looked up on each call, not kept
     * in fields.
     */
    @Override
    public void setMyCommentListAdapter(List<UserCommentModel> list) {
        if (list != null && list.size() > 0) {
            TextView textShareTitle = (TextView) getView(R.id.text_share_title);
            TextView textShareContent = (TextView) getView(R.id.text_share_content);
            TextView textCommentContent = (TextView) getView(R.id.text_comment_content);
            ImageView imageCommentLevel = (ImageView) getView(R.id.image_comment_level);
            LinearLayout layCommentShare = (LinearLayout) getView(R.id.lay_comment_share);
            UserCommentModel myComment = list.get(0);
            // A submitted comment changes the status to "已评价" (reviewed) and shows its text. A
            // rank of 0 to 5 picks the matching stars image, and any other number falls back to
            // stars0.
            if ("1".equals(myComment.getComment_state()) && myComment.getComment() != null) {
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已评价</font>"));
                textCommentContent.setVisibility(View.VISIBLE);
                textCommentContent.setText(myComment.getComment().getContent());
                switch (Integer.parseInt(myComment.getComment().getComment_rank())) {
                    case 0:
                        imageCommentLevel.setImageResource(R.drawable.stars0);
                        break;
                    case 1:
                        imageCommentLevel.setImageResource(R.drawable.stars1);
                        break;
                    case 2:
                        imageCommentLevel.setImageResource(R.drawable.stars2);
                        break;
                    case 3:
                        imageCommentLevel.setImageResource(R.drawable.stars3);
                        break;
                    case 4:
                        imageCommentLevel.setImageResource(R.drawable.stars4);
                        break;
                    case 5:
                        imageCommentLevel.setImageResource(R.drawable.stars5);
                        break;
                    default:
                        imageCommentLevel.setImageResource(R.drawable.stars0);
                        break;
                }
                // Only the first reply is shown. hide_username "1" hides the replier's name,
                // otherwise the name appears between "管理员" and "回复：".
                List<CommentRepsModel> repsList = myComment.getComment().getComment_reps();
                if (repsList != null && repsList.size() > 0) {
                    CommentRepsModel reps = repsList.get(0);
                    LinearLayout layReps = (LinearLayout) getView(R.id.lay_comment_reps);
                    TextView textWho = (TextView) getView(R.id.text_who);
                    TextView textRepsContent = (TextView) getView(R.id.text_resp_content);
                    layReps.setVisibility(View.VISIBLE);
                    if (reps.getHide_username() != null && "1".equals(reps.getHide_username()))
                        textWho.setText("管理员回复：");
                    else
                        textWho.setText("管理员" + reps.getUser_name() + "回复：");
                    textRepsContent.setText(reps.getContent());
                }
            } else {
                // Without a submitted comment, the grey message "超期不能评论" ("overdue, cannot
                // comment") is shown only when over_due is "0".
                if (myComment.getOver_due() != null && "0".equals(myComment.getOver_due())) {
                    textCommentContent.setVisibility(View.VISIBLE);
                    textCommentContent.setText(Html.fromHtml("<font color='#a3a3a3'>超期不能评论</font>"));
                }
            }
            // Share content is shown only when shaidan_state is "1", a share object exists and its
            // status is "1". Other states with a share object leave these views unchanged.
            if ("1".equals(myComment.getShaidan_state()) && myComment.getComment().getShaidan() != null) {
                if ("1".equals(myComment.getComment().getShaidan().getStatus())) {
                    textShareTitle.setVisibility(View.VISIBLE);
                    textShareContent.setVisibility(View.VISIBLE);
                    textShareTitle.setText("晒单：" + myComment.getComment().getShaidan().getTitle());
                    textShareContent.setText(myComment.getComment().getShaidan().getMessage());
                    layCommentShare.setVisibility(View.VISIBLE);
                    List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add((ImageView) getView(R.id.image_comment_share_1));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_2));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_3));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_4));
                    // A single urls list is shared by all image click listeners and is fully
                    // filled before any click can happen, so each tap opens the full set at its
                    // own position.
                    final ArrayList<String> urls = new ArrayList<>();
                    // One image view per share image, loading the thumbnail with Glide while the
                    // full image URL goes into urls.
                    for (int i = 0; i < myComment.getComment().getShaidan_img().size(); i++) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(this).load(myComment.getComment().getShaidan_img().get(i).getThumb()).into(imageViews.get(i));
                        urls.add(myComment.getComment().getShaidan_img().get(i).getImage());
                        // Copied into a final local so each listener keeps its own position.
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", index);
                                bundle.putStringArrayList("images", urls);
                                openActivity(BigImageActivity.class, bundle, false);
                            }
                        });
                    }
                    // Hides slots beyond the image count. For example, 2 images leave slots 3 and
                    // 4 hidden.
                    for (int i = myComment.getComment().getShaidan_img().size(); i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // Without share content, the share block, title and text are hidden.
                layCommentShare.setVisibility(View.GONE);
                textShareTitle.setVisibility(View.GONE);
                textShareContent.setVisibility(View.GONE);
            }
        }
    }
}
