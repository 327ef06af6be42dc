/*
 * Shows the details of one appointment-type service order. It reads orderId and orderInfoId from
 * the launch extras and requests the details through FacilitatorInteracter, passing the stored
 * user credentials and this activity as the listener. The setOrderDetails callback then fills the
 * text views, sets which buttons are visible from the status code and the overdue flag, builds the
 * service item grid, loads the shop logo and wires the call and navigation tap targets. The cancel
 * and reorder buttons send requests for the same orderId, and onResult changes the buttons and
 * status text for result codes 1000 and 1001 without fetching the details again.
 */
package cn.zendatra.app.user.activity;

import android.Manifest;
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemGridAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorAppointmentOrderDetailsListener;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.FacilitatorSevTypeItemModel;
import cn.zendatra.model.FacilitatorSevTypeModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * 功能描述 预约服务订单详情
 */
public class UserServicesOrderAppointmentDetailsActivity extends BaseActivity implements View.OnClickListener, OnFacilitatorAppointmentOrderDetailsListener {
    /**
     * View references are bound once in initView, and the callbacks write to them later, so they
     * must be set before any request is sent.
     */
    private TextView textFacilitatorName, textFacilitatorAddress, textTime, textOrderNo, textOrderStatus, textOverDue;
    private Button btnNext, btnCancel, btnReorder;
    private LinearLayoutGridView gridProject;
    private FcailitatorProjectItemGridAdapter projectAdapter;
    /**
     * orderId identifies the appointment and is used for the detail, cancel and reorder requests;
     * orderInfoId is the follow-on order id used only by btn_next. Either can be null if the
     * extras lack the key.
     */
    private String orderId, orderInfoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before getData so the view fields exist before any result callback can
        // touch them.
        initView(R.layout.activity_facilitator_order_appointment_details);
        getData();
    }

    /**
     * Nothing is requested when there are no extras or no logged-in user, and the progress
     * indicator is shown only when a request is actually sent.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orderInfoId = bundle.getString("orderInfoId");
            if (CY4SApp.USER != null) {
                showProgress();
                FacilitatorInteracter interacter = new FacilitatorInteracter();
                interacter.getFacilitatorAppointmentOrderDetails(CY4SApp.USER.getUser_name(),
                        CY4SApp.USER.getPassword(), orderId,this);
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(this.getTitle());
        textFacilitatorName = (TextView) getView(R.id.text_facilitator_name);
        textFacilitatorAddress = (TextView) getView(R.id.text_facilitator_address);
        textTime = (TextView) getView(R.id.text_order_time);
        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textOverDue = (TextView) getView(R.id.text_over_due);
        gridProject = (LinearLayoutGridView) getView(R.id.grid_project);
        btnNext = (Button) getView(R.id.btn_next);
        btnCancel = (Button) getView(R.id.btn_cancel);
        btnReorder = (Button) getView(R.id.btn_reorder);
        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReorder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                // The button acts only when orderInfoId is non-empty. The id is passed under the
                // key "orderId", so the next screen gets the follow-on order id rather than the
                // appointment id.
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderInfoId);
                    openActivity(UserServicesOrderDetailsActivity.class, bundle, true);
                }
                break;
            case R.id.btn_reorder:
                // Reorder and cancel both act on the appointment orderId, not on orderInfoId, and
                // do nothing when no user is logged in.
                if (CY4SApp.USER != null) {
                    showProgress();
                    FacilitatorInteracter interacter = new FacilitatorInteracter();
                    interacter.reAppointmentOrder(CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(), orderId, this);
                }
                break;
            case R.id.btn_cancel:
                if (CY4SApp.USER != null) {
                    showProgress();
                    FacilitatorInteracter interacter = new FacilitatorInteracter();
                    interacter.cancelAppointmentOrder(CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(), orderId, this);
                }
                break;
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Code 1000 switches the screen to the member-cancelled state with reorder offered; 1001
        // switches it back to awaiting facilitator confirmation with cancel offered. Any other
        // code changes nothing here beyond the base handling.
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
        // hideProgress runs before this check, so the spinner is dismissed even when details or
        // its pickup data is null, in which case the screen is left unfilled.
        if (details != null && details.getPickup() != null) {
            textFacilitatorName.setText(details.getPickup().getShop_name());
            textFacilitatorAddress.setText(details.getPickup().getAddress());
            // With date D, start S and end E the line reads "预约时间：D S~E"; null parts appear as the
            // text "null".
            textTime.setText("预约时间：" + details.getOrder_date() + " " + details.getOrder_stime() + "~" + details.getOrder_etime());
            textOrderNo.setText("订单编号：" + details.getOrder_sn());

            // Status "0" and "1" offer cancel; "2" and "3" (cancelled by buyer or by shop) offer
            // reorder; "4" and "5" hide both and show btn_next only when orderInfoId is present.
            // An unrecognised or null status leaves the buttons and status text as the layout
            // defines them.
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
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已转正式订单</font>"));
            } else if ("5".equals(details.getOrder_status())) {
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.GONE);
                if (orderInfoId != null && !orderInfoId.isEmpty()) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已确认,待买家确认</font>"));
            }

            // This check runs after the status branch so it overrides it: any value other than
            // "1", including null, hides both cancel and reorder even for a status that offered
            // them, and shows the overdue notice.
            if (!"1".equals(details.getIs_overdue())) {//订单已过期
                btnCancel.setVisibility(View.GONE);
                btnReorder.setVisibility(View.GONE);
                textOverDue.setVisibility(View.VISIBLE);
            } else {
                textOverDue.setVisibility(View.GONE);
            }

            // The categories are flattened through three levels, cats to items to goods. For
            // example, one category with two items holding 3 and 0 goods yields a 3-entry list. If
            // cats is null or empty the grid is not touched and keeps whatever it showed before.
            if (details.getCats() != null && !details.getCats().isEmpty()) {
                List<FacilitatorSevTypeItemModel> serTypeList = new ArrayList<FacilitatorSevTypeItemModel>();
                for (FacilitatorSevTypeModel sevTypeModel : details.getCats()) {
                    if (sevTypeModel.getItems() != null && !sevTypeModel.getItems().isEmpty()) {
                        for (FacilitatorSevTypeModel model : sevTypeModel.getItems()) {
                            if (model.getGoods() != null && !model.getGoods().isEmpty()) {
                                serTypeList.addAll(model.getGoods());
                            }
                        }
                    }
                }

                // The old rows are cleared before the new adapter is set so that repeated
                // deliveries do not stack duplicate rows.
                gridProject.removeAllViews();
                gridProject.setAdapter(new FcailitatorProjectItemGridAdapter(this, serTypeList));
            }

            // The logo URL is the server base joined with the shop's logo path. Only a successful
            // load changes the UI; start, failure and cancellation leave the name without an icon.
            BitmapUtil.getInstance().loadImage(UrlConst.getServerUrlEC() + details.getPickup().getShoplogo(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    // setCompoundDrawables draws using the drawable's existing bounds, so the
                    // bounds are set explicitly to a 32dp square converted to pixels; without this
                    // the icon would have zero size.
                    drawable.setBounds(0, 0, AppUtil.dip2Px(UserServicesOrderAppointmentDetailsActivity.this, 32), AppUtil.dip2Px(UserServicesOrderAppointmentDetailsActivity.this, 32));
                    textFacilitatorName.setCompoundDrawables(drawable, null, null, null);
                    // The padding value is in raw pixels, unlike the dp-converted icon size.
                    textFacilitatorName.setCompoundDrawablePadding(5);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });

            // The listener captures the final details object, so a later delivery replaces this
            // listener with one bound to the newer data.
            getView(R.id.lay_call_store).setOnClickListener(new View.OnClickListener() {//打电话服务商
                @Override
                public void onClick(View view) {
                    // A null or empty phone number shows a message instead of the confirmation
                    // dialog.
                    if (details.getPickup().getPhone() != null && !details.getPickup().getPhone().isEmpty()) {
                        showAlertDialog("温馨提示", "您确定要拨打客服电话：" + details.getPickup().getPhone(),
                                new DialogInterface.OnClickListener() {//确定方法
                                    public void onClick(DialogInterface dialog, int which) {
                                        //没有拨号权限时改为打开拨号界面
                                        if (ActivityCompat.checkSelfPermission(UserServicesOrderAppointmentDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in and needs no permission, while ACTION_CALL
                                            // in the branch below starts the call directly and is
                                            // used only once CALL_PHONE has been granted.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + details.getPickup().getPhone());
                                            intent.setData(data);
                                            startActivity(intent);
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + details.getPickup().getPhone())));
                                        }
                                    }
                                }, new DialogInterface.OnClickListener() {//取消方法
                                    // The negative button has no action of its own; the dialog is
                                    // simply dismissed.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        onMessage("该服务商没有留下联系方式");
                    }
                }
            });

            getView(R.id.lay_goto_store).setOnClickListener(new View.OnClickListener() {//服务商导航
                @Override
                public void onClick(View view) {
                    // Navigation needs both coordinates as non-empty strings; if either is
                    // missing, a message is shown instead.
                    if (details.getPickup().getLat() != null && !details.getPickup().getLat().isEmpty()
                            && details.getPickup().getLng() != null && !details.getPickup().getLng().isEmpty()) {
                        Bundle bundle = new Bundle();
                        // The position is passed longitude first, for example lng 116.4 and lat
                        // 39.9 give "116.4,39.9", so the receiving screen must parse it in that
                        // order.
                        bundle.putString("position", details.getPickup().getLng() + "," + details.getPickup().getLat());
                        openActivity(FacilitatorNavigationActivity.class, bundle, false);
                    } else {
                        onMessage("该服务商没有设置地理位置");
                    }
                }
            });
        }
    }
}
