/*
 * Shows one service appointment order for the logged-in user. onCreate builds the views, then
 * getData reads orderId and orderInfoId from the extras and asks FacilitatorInteracter for the
 * details, passing this activity as the listener. The answer arrives in setOrderDetails. It fills
 * the texts, chooses the visible action buttons from order_status and is_overdue, fills the
 * project grid and wires the call and navigation rows. The cancel and reorder buttons send further
 * requests with the same orderId, and their outcome comes back through onResult as a code that
 * changes the buttons and the status line. The details field holds the last loaded model, and the
 * pay button forwards it.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.facilitator.adapter.FcailitatorAppointmentGridAdapter;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemGridAdapter;
import cn.zendatra.app.service.activity.ServiceBuyBillActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorAppointmentOrderDetailsListener;
import cn.zendatra.model.FacilitatorOrderAppointmentItemModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * desc   : 服务订单预约详情2
 */

public class UserServicesOrderAppointmentDetailsActivity2 extends BaseActivity implements View.OnClickListener,
        OnFacilitatorAppointmentOrderDetailsListener {

    private TextView textFacilitatorName;
    private TextView textFacilitatorAddress;
    private TextView textTime;
    private TextView textOrderNo;
    private TextView textOrderStatus;
    private LinearLayoutGridView gridProject;
    private FcailitatorProjectItemGridAdapter projectAdapter;
    private LinearLayout layGoodsPrice;
    private TextView textPriceOld;
    private TextView textPriceNow;
    private TextView textGoodsCount;
    private TextView textOverDue;
    private Button btnReorder;
    private Button btnCancel;
    private Button btnSumbit;
    private Button btnNext;

    /**
     * orderId identifies the appointment in the details, cancel and reorder requests. orderInfoId
     * is the formal order id: only the next button uses it, and it decides whether that button may
     * appear.
     */
    private String orderId;
    private String orderInfoId;
    /**
     * Null until setOrderDetails receives a model with a supplier. btn_sumbit forwards this value,
     * so tapping it before a load succeeds passes null.
     */
    private FacilitatorOrderAppointmentModel details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before getData starts the request, because the listener callbacks
        // write straight into these fields.
        initView(R.layout.activity_facilitator_order_appointment_details);

        getData();

    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orderInfoId = bundle.getString("orderInfoId");
            // With no extras or no logged-in user, nothing is requested, no progress is shown, and
            // the screen keeps its layout defaults.
            if (CY4SApp.USER != null) {
                showProgress();

                FacilitatorInteracter interacter = new FacilitatorInteracter();
                // The login name and password go with each request, and the result comes back
                // through setOrderDetails on this activity.
                interacter.getFacilitatorAppointmentOrderDetails2(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);

            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textFacilitatorName = (TextView) getView(R.id.text_facilitator_name);
        textFacilitatorAddress = (TextView) getView(R.id.text_facilitator_address);
        textTime = (TextView) getView(R.id.text_order_time);
        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textOverDue = (TextView) getView(R.id.text_over_due);
        gridProject = (LinearLayoutGridView) getView(R.id.grid_project);
        layGoodsPrice = (LinearLayout) getView(R.id.lay_goods_price);
        textPriceOld = (TextView) getView(R.id.text_price_old);
        textPriceNow = (TextView) getView(R.id.text_price_new);
        textGoodsCount = (TextView) getView(R.id.text_goods_count);

        // The visibility set in the layout is the starting state for these buttons;
        // setOrderDetails and onResult switch single buttons on or off per order state.
        btnNext = (Button) getView(R.id.btn_next);
        btnCancel = (Button) getView(R.id.btn_cancel);
        btnReorder = (Button) getView(R.id.btn_reorder);
        btnSumbit = (Button) getView(R.id.btn_sumbit);
        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReorder.setOnClickListener(this);
        btnSumbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                // Does nothing when orderInfoId is missing or empty, the same check that decides
                // whether this button is shown. The formal order id travels under the key orderId.
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderInfoId);
                    openActivity(UserServicesOrderDetailsActivity.class, bundle, true);
                }
                break;
            case R.id.btn_reorder:
                if (CY4SApp.USER != null) {
                    // Reorder and cancel both send orderId and report back through onResult rather
                    // than by reloading the details.
                    showProgress();

                    FacilitatorInteracter interacter = new FacilitatorInteracter();
                    interacter.reAppointmentOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);

                }
                break;
            case R.id.btn_cancel:
                if (CY4SApp.USER != null) {
                    showProgress();

                    FacilitatorInteracter interacter = new FacilitatorInteracter();
                    interacter.cancelAppointmentOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);

                }
                break;
            case R.id.btn_sumbit:
                if (CY4SApp.USER != null) {
                    Bundle bundle = new Bundle();
                    // The whole loaded model goes as a Parcelable under the key shop.
                    bundle.putParcelable("shop", details);
                    openActivity(ServiceBuyBillActivity.class, bundle, false);
                }
                break;
        }

    }

    @Override
    public void onResult(int code, String msg) {
        // Base handling runs first. After that only the two known codes change this screen; any
        // other code leaves the buttons and status text as they were.
        super.onResult(code, msg);

        // 1000: appointment cancelled, 1001: re-appointment submitted
        if (1000 == code) {
            btnCancel.setVisibility(View.GONE);
            btnReorder.setVisibility(View.VISIBLE);
            textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>会员取消预约</font>"));
        } else if (1001 == code) {
            btnCancel.setVisibility(View.VISIBLE);
            btnReorder.setVisibility(View.GONE);
            textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待服务商确认订单</font>"));
        }
    }

    @Override
    public void setOrderDetails(final FacilitatorOrderAppointmentModel details) {
        hideProgress();
        // A null model or a model without a supplier is dropped entirely. Progress is hidden
        // first, so a failed load leaves an unfilled screen rather than a spinner.
        if (details != null && details.getSupplier() != null) {
            this.details = details;
            textFacilitatorName.setText(details.getSupplier().getSupplier_name());
            textFacilitatorAddress.setText(details.getSupplier().getAddress());
            // Example: order_date D, order_stime 09:00 and order_etime 10:00 give 预约时间：D
            // 09:00~10:00.
            textTime.setText("预约时间：" + details.getOrder_date() + " " + details.getOrder_stime() + "~" + details.getOrder_etime());
            textOrderNo.setText("订单编号：" + details.getOrder_sn());

            // Statuses 0 and 1 (awaiting merchant confirmation, confirmed and awaiting a quote)
            // allow cancelling. 2 and 3 (cancelled by the buyer or the merchant) allow reordering.
            // 4 (turned into a formal order) hides both. 5 (confirmed, awaiting the buyer) shows
            // cancel, pay and the price block. Any other value leaves the buttons and the status
            // text as the layout set them.
            if ("0".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.VISIBLE);
                btnReorder.setVisibility(View.GONE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待商家确认</font>"));
            } else if ("1".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.VISIBLE);
                btnReorder.setVisibility(View.GONE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已确认,待商家报价</font>"));
            } else if ("2".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.VISIBLE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>买家已取消</font>"));
            } else if ("3".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.VISIBLE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>商家已取消</font>"));
            } else if ("4".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.GONE);
                // The next button appears only for statuses 4 and 5, and only when a formal order
                // id was passed in; onClick repeats the same check.
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已转正式订单</font>"));
            } else if ("5".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.VISIBLE);
                btnSumbit.setVisibility(View.VISIBLE);
                btnReorder.setVisibility(View.GONE);

                layGoodsPrice.setVisibility(View.VISIBLE);
                // The original price comes from goods_amount and the amount to pay from
                // order_amount. Each is wrapped in a red font tag and parsed as HTML.
                textPriceOld.setText(Html.fromHtml("原价：<font color='#df2827'>￥" + details.getGoods_amount() + "</font>"));
                textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥" + details.getOrder_amount() + "</font>"));
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已确认,待买家确认</font>"));
            }

            // Runs after the status branch. Whenever is_overdue is not exactly "1", including
            // null, it hides cancel and reorder whatever the status chose, and it shows the
            // overdue notice. The pay and next buttons are left as the status branch set them.
            if (!"1".equals(details.getIs_overdue())) {
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.GONE);
                textOverDue.setVisibility(View.VISIBLE);
            } else {
                textOverDue.setVisibility(View.GONE);
            }

            // A null or empty item list leaves both the count text and the grid unchanged.
            // removeAllViews clears rows from an earlier load before the new adapter fills the
            // grid. The adapter flag is true only for status 5, the same status that shows prices.
            if (details.getItems() != null && details.getItems().size() != 0) {
                List<FacilitatorOrderAppointmentItemModel> serTypeList = details.getItems();
                textGoodsCount.setText("共" + details.getItems().size() + "个项目");
                gridProject.removeAllViews();
                if ("5".equals(details.getOrder_status())) {
                    gridProject.setAdapter(new FcailitatorAppointmentGridAdapter(UserServicesOrderAppointmentDetailsActivity2.this, serTypeList, true));
                } else {
                    gridProject.setAdapter(new FcailitatorAppointmentGridAdapter(UserServicesOrderAppointmentDetailsActivity2.this, serTypeList, false));
                }
            }

            // Loads the supplier logo asynchronously and attaches it as a 32dp left drawable of
            // the name with 5px padding. Failures and cancellations do nothing, so the name then
            // shows without a logo.
            BitmapUtil.getInstance().loadImage(details.getSupplier().getShoplogo(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, AppUtil.dip2Px(UserServicesOrderAppointmentDetailsActivity2.this, 32), AppUtil.dip2Px(UserServicesOrderAppointmentDetailsActivity2.this, 32));//必须设置图片大小，否则不显示
                    textFacilitatorName.setCompoundDrawables(drawable, null, null, null);
                    textFacilitatorName.setCompoundDrawablePadding(5);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // Each successful load sets a fresh listener on the call row, replacing the previous
            // one. The listener reads the details object passed to this call.
            getView(R.id.lay_call_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(details.getSupplier().getTel())) {
                        showAlertDialog("温馨提示", "您确定要拨打客服电话：" + details.getSupplier().getTel(), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent;
                                        // Without CALL_PHONE permission, ACTION_DIAL only opens
                                        // the dialer with the number filled in. With the
                                        // permission, ACTION_CALL places the call directly.
                                        if (ActivityCompat.checkSelfPermission(UserServicesOrderAppointmentDetailsActivity2.this,
                                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + details.getSupplier().getTel());
                                            intent.setData(data);
                                            startActivity(intent);
                                        } else {
                                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + details.getSupplier().getTel()));
                                            startActivity(intent);
                                        }
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                    } else {
                        onMessage("该服务商没有留下联系方式");
                    }
                }
            });

            getView(R.id.lay_goto_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both coordinates must be non-empty. The position string puts longitude
                    // first: lng 116.4 and lat 39.9 become "116.4,39.9".
                    if (!TextUtils.isEmpty(details.getSupplier().getLat()) && !TextUtils.isEmpty(details.getSupplier
                            ().getLng())) {

                        Bundle bundle = new Bundle();
                        bundle.putString("position", details.getSupplier().getLng() + "," + details.getSupplier().getLat());
                        openActivity(FacilitatorNavigationActivity.class, bundle, false);

                    } else {
                        onMessage("该服务商没有设置地理位置");
                    }
                }
            });

        }
    }
}
