/*
 * Shows the details of one service appointment order, looked up by the "orderId" extra, and lets
 * the user pay, cancel, call or navigate to the provider, and see their own review. onCreate binds
 * the views and reads the id. Each onResume fetches the order again, so coming back from the pay
 * or comment screens shows fresh state. setOrderDetails caches the result in details, which pay()
 * and the call and navigate handlers read later. For a completed order it also asks for the user's
 * review, which comes back through setMyCommentListAdapter, onNoData or showData and rewrites the
 * status line.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemListAdapter;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnFacilitatorOrderDetailsListener;
import cn.zendatra.listener.OnUserCommentListListener;
import cn.zendatra.model.CommentRepsModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.FacilitatorSevTypeItemModel;
import cn.zendatra.model.FacilitatorSevTypeModel;
import cn.zendatra.model.UserCommentModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

//服务订单详情
public class UserServicesOrderDetailsActivity extends BaseActivity
        implements View.OnClickListener, OnFacilitatorOrderDetailsListener
        , OnUserCommentListListener {

    /**
     * Vertical list that holds one row per service item, flattened from the order's categories in
     * setOrderDetails.
     */
    private LinearLayoutListView listProject;

    private TextView textFacilitatorName;
    private TextView textFacilitatorAddress;
    private TextView textTime;

    private TextView textOrderNo;
    private TextView textOrderStatus;

    /**
     * Shows goods_amount, the list price of the items, for every order status.
     */
    private TextView textPriceOld;
    /**
     * Shows order_amount while payment is still due, and money_paid once the order is confirmed
     * and paid.
     */
    private TextView textPriceNow;
    /**
     * Item count label. It is hidden when no items are found, and forced to "共1个项目" for order type
     * 4.
     */
    private TextView textGoodsCount;

    /**
     * Review block. It is shown only when showData reports comment data, and hidden by onNoData or
     * when no review was written.
     */
    private LinearLayout layComment;
    private Button btnPay;
    private Button btnCancel;
    private Button btnComment;

    /**
     * Last order received by setOrderDetails. It stays null until the first fetch answers, and
     * pay() treats null the same as not being logged in.
     */
    private FacilitatorOrderAppointmentModel details;
    /**
     * Order id from the launching Intent. If it is missing, onResume never fetches, and every view
     * keeps its layout default.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before getData and before the first onResume fetch, because
        // setOrderDetails writes straight into the fields bound there.
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_order_details);
        getData();
    }

    /**
     * Reads only the "orderId" string. With no extras, orderId stays null and the screen stays
     * empty.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch needs both a logged-in user and an order id. Credentials are sent on each
        // call, and the reply arrives through setOrderDetails on this listener.
        if (CY4SApp.USER != null && orderId != null) {
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorOrderDetails(CY4SApp.USER.getUser_name(),
                    CY4SApp.USER.getPassword(), orderId, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        //返回
        getView(R.id.ib_back).setOnClickListener(this);
        //标题
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The title comes from the activity's own label, so it does not depend on the order.
        textTitle.setText(getTitle());

        textFacilitatorName = (TextView) getView(R.id.text_facilitator_name);
        textFacilitatorAddress = (TextView) getView(R.id.text_facilitator_address);
        textTime = (TextView) getView(R.id.text_order_time);

        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);

        textPriceOld = (TextView) getView(R.id.text_price_old);
        textPriceNow = (TextView) getView(R.id.text_price_new);

        textGoodsCount = (TextView) getView(R.id.text_goods_count);
        listProject = (LinearLayoutListView) getView(R.id.list_project);

        layComment = (LinearLayout) getView(R.id.lay_comment);

        // All three action buttons share this activity's onClick. Their visibility is set later by
        // setOrderDetails, onNoData and the order status.
        btnPay = (Button) getView(R.id.btn_pay);
        btnCancel = (Button) getView(R.id.btn_cancel);
        btnComment = (Button) getView(R.id.btn_comment);

        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_cancel:
                // Cancelling needs confirmation first. The network call starts only on the
                // positive button, and the negative handler just closes the dialog.
                showAlertDialog("温馨提示", "您确定取消该订单吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With no user the dialog closes and nothing is sent. On success the
                        // answer comes back through onResult with code 1.
                        if (CY4SApp.USER != null) {
                            showProgress();
                            OrderInteractor interactor = new OrderInteractor();
                            interactor.cancelOrder(CY4SApp.USER.getUser_name()
                                    , CY4SApp.USER.getPassword(), orderId
                                    , UserServicesOrderDetailsActivity.this);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                break;
            case R.id.btn_pay: {
                pay();
                break;
            }
            // Opens the comment screen without passing the order, so anything it needs has to come
            // from elsewhere.
            case R.id.btn_comment: {
                //评价
                openActivity(MallUserCommentActivity.class);
            }
            default:
                break;
        }
    }

    /**
     * Builds the payment request from the cached order. For example, order_sn "A100" with
     * order_amount "58.00" sends subject "订单A100" and price "58.00". isParent "0" marks it as a
     * single order, not a parent one.
     */
    private void pay() {
        if (CY4SApp.USER != null && details != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", details.getOrder_id());
            bundle.putString("orderSn", details.getOrder_sn());
            bundle.putString("isParent", "0");
            bundle.putString("subject", "订单" + details.getOrder_sn());
            bundle.putString("price", details.getOrder_amount());
            openActivity(SelectPayWayDialog.class, bundle, false);
        } else {
            onMessage("请登录后再试");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 is handled as a successful cancel: the progress indicator is dropped, a message
        // is shown and the screen closes. Every other code is left to BaseActivity.
        if (1 == code) {
            //取消订单
            hideProgress();
            onMessage("订单已取消");
            finish();
        } else {
            super.onResult(code, msg);
        }
    }


    @Override
    public void setOrderDetails(final FacilitatorOrderAppointmentModel details) {
        // Caches the order before rendering, so pay() and the click handlers below use the latest
        // reply. A null order, or one without supplier, only clears the progress indicator.
        this.details = details;
        hideProgress();
        if (details != null && details.getSupplier() != null) {
            //服务商信息
            if (!TextUtils.isEmpty(details.getSupplier().getSupplier_name()))
                textFacilitatorName.setText(details.getSupplier().getSupplier_name());
            textFacilitatorAddress.setText(details.getSupplier().getAddress());
            //订单时间
            if (!TextUtils.isEmpty(details.getReservation_order_date())) {
                if (!TextUtils.isEmpty(details.getReservation_order_stime())) {
                    if (!TextUtils.isEmpty(details.getReservation_order_etime())) {
                        textTime.setText("预约时间:" + details.getReservation_order_date()
                                + " " + details.getReservation_order_stime() + "~" + details.getReservation_order_etime());
                    } else {
                        textTime.setText("预约时间:" + details.getReservation_order_date()
                                + " " + details.getReservation_order_stime());
                    }
                } else {
                    textTime.setText("预约时间:" + details.getReservation_order_date());
                }
            } else {
                textTime.setText("");
            }
            //订单信息
            textOrderNo.setText("订单编号：" + details.getOrder_sn());
            textPriceOld.setText(Html.fromHtml("原价：<font color='#df2827'>￥"
                    + details.getGoods_amount() + "</font>"));//项目原价
            // 0 待付款  1、5已确认  2已取消
            if ("0".equals(details.getOrder_status())) {
                //待付款
                textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥"
                        + details.getOrder_amount() + "</font>"));
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待付款</font>"));
            } else if ("1".equals(details.getOrder_status()) || "5".equals(details.getOrder_status())) {
                //已确认待进店消费
                textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥"
                        + details.getMoney_paid() + "</font>"));
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已确认，待进店消费</font>"));
                // Pay status "1" or "2" counts as paid: both buttons are hidden. Shipping status
                // "2" then marks the service as done.
                if ("1".equals(details.getPay_status())
                        || "2".equals(details.getPay_status())) {
                    //已支付，显示状态为已支付
                    btnCancel.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    //shipping_status 2已完成
                    if ("2".equals(details.getShipping_status())) {
                        textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已完成</font>"));
                        // For a finished order the status label is cut to a bare prefix while page
                        // 1 of the user's reviews for this order loads. The review callbacks then
                        // write the final status.
                        if (CY4SApp.USER != null) {
                            textOrderStatus.setText("订单状态：");
                            CommentInteractor interactor = new CommentInteractor();
                            interactor.getMyCommentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword()
                                    , orderId, 1, this);
                        }
                    } else {
                        textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已支付</font>"));
                    }
                } else {
                    //未支付,显示状态为待支付
                    textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥"
                            + details.getOrder_amount() + "</font>"));
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.VISIBLE);
                    textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待支付</font>"));
                }
            } else if ("2".equals(details.getOrder_status())) {
                textPriceNow.setText(Html.fromHtml("实付金额：<font color='#df2827'>￥"
                        + details.getOrder_amount() + "</font>"));
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已取消</font>"));
            }

            //显示服务项目
            if (details.getCats() != null && !details.getCats().isEmpty()) {
                List<FacilitatorSevTypeItemModel> serTypeList = new ArrayList<>();
                for (FacilitatorSevTypeModel sevTypeModel : details.getCats()) {//项目大类
                    if (sevTypeModel.getItems() != null && !sevTypeModel.getItems().isEmpty()) {
                        for (FacilitatorSevTypeModel model : sevTypeModel.getItems()) {//项目小类
                            if (model.getGoods() != null && !model.getGoods().isEmpty()) {
                                serTypeList.addAll(model.getGoods());
                            }
                        }
                    }
                }
                if (serTypeList.size() != 0) {
                    textGoodsCount.setText("共" + serTypeList.size() + "个项目");
                } else {
                    textGoodsCount.setVisibility(View.INVISIBLE);
                }
                // Old rows are removed before a new adapter is set, because this method runs again
                // on every resume.
                listProject.removeAllViews();
                listProject.setAdapter(new FcailitatorProjectItemListAdapter(this, serTypeList));
            } else {
                textGoodsCount.setVisibility(View.INVISIBLE);
            }

            // The logo sits left of the provider name as a 32dp square. Bounds are set by hand
            // because setCompoundDrawables draws with the drawable's own bounds.
            if (TextUtils.isEmpty(details.getSupplier().getShoplogo())) {
                Drawable drawable = getResources().getDrawable(R.drawable.image_no_picture);
                drawable.setBounds(0, 0, AppUtil.dip2Px(this, 32), AppUtil.dip2Px(this, 32));
                textFacilitatorName.setCompoundDrawables(drawable, null, null, null);
                textFacilitatorName.setCompoundDrawablePadding(5);
            } else {
                // Glide loads the logo as a Bitmap into a SimpleTarget, so the image can be
                // wrapped as a compound drawable and not set into an ImageView. Load errors fall
                // back to the placeholder image.
                Glide.with(this).load(details.getSupplier().getShoplogo()).asBitmap()
                        .error(getResources().getDrawable(R.drawable.image_no_picture))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Drawable drawable = new BitmapDrawable(resource);
                                drawable.setBounds(0, 0, AppUtil.dip2Px(UserServicesOrderDetailsActivity.this, 32)
                                        , AppUtil.dip2Px(UserServicesOrderDetailsActivity.this, 32));
                                textFacilitatorName.setCompoundDrawables(drawable, null, null, null);
                                textFacilitatorName.setCompoundDrawablePadding(5);
                            }
                        });
            }
            //拨打电话
            getView(R.id.lay_call_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (details.getSupplier().getTel() != null && !details.getSupplier().getTel().isEmpty()) {
                        showAlertDialog("温馨提示", "您确定要拨打客服电话："
                                + details.getSupplier().getTel(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Without CALL_PHONE permission, ACTION_DIAL opens the dialer with
                                // the number filled in. With it granted, ACTION_CALL places the
                                // call directly.
                                if (ActivityCompat.checkSelfPermission(UserServicesOrderDetailsActivity.this
                                        , Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + details.getSupplier().getTel());
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                            + details.getSupplier().getTel())));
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
            //导航
            getView(R.id.lay_goto_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs both coordinates as non-empty strings. They are sent
                    // longitude first: lng "116.4" and lat "39.9" become "116.4,39.9".
                    if (details.getSupplier().getLat() != null && !details.getSupplier().getLat().isEmpty() &&
                            details.getSupplier().getLng() != null && !details.getSupplier().getLng().isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("position", details.getSupplier().getLng() + "," + details.getSupplier().getLat());
                        openActivity(FacilitatorNavigationActivity.class, bundle, false);
                    } else {
                        onMessage("该服务商没有设置地理位置");
                    }
                }
            });

            //订单类型为4时只显示单个服务项目
            if (!TextUtils.isEmpty(details.getOrder_type()) && details.getOrder_type().equals("4")) {
                textGoodsCount.setText("共1个项目");
                textGoodsCount.setVisibility(View.VISIBLE);
                getView(R.id.lay_time).setVisibility(View.GONE);
                textTime.setVisibility(View.GONE);
                listProject.setVisibility(View.GONE);
                TextView tvName = (TextView) getView(R.id.text_sev_type_name);
                TextView price = (TextView) getView(R.id.text_price);
                getView(R.id.lay_service_type).setVisibility(View.VISIBLE);
                tvName.setText(details.getGoods_names());
                price.setText(Html.fromHtml("<font color='#df2827'>￥" + details.getGoods_amount() + "</font>"));
            } else {
                // Every other order type hides the single-item row, so the list is the only
                // display of items.
                getView(R.id.lay_service_type).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoData(String type) {
        // The "comment" type means the user has not reviewed this order: the review block is
        // hidden, the comment button is shown, and the status asks for a review and a photo share.
        super.onNoData(type);

        if ("comment".equals(type)) {
            layComment.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
            textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待评价 待晒单</font>"));
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);

        // The review block is only made visible here. Its contents come from
        // setMyCommentListAdapter.
        if ("comment".equals(type)) {
            layComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only page 1 is requested in setOrderDetails, so no paging state is kept.
     */
    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int total) {

    }

    @Override
    public void setMyCommentListAdapter(List<UserCommentModel> list) {
        // Only the first review in the list is shown. An empty or null list leaves the views as
        // they are, and the status as the bare prefix set earlier.
        if (list != null && list.size() > 0) {
            //晒单标题
            TextView textShareTitle = (TextView) getView(R.id.text_share_title);
            //晒单内容
            TextView textShareContent = (TextView) getView(R.id.text_share_content);

            //评论
            TextView textCommentContent = (TextView) getView(R.id.text_comment_content);
            TextView textTime = (TextView) getView(R.id.text_comment_time);
            ImageView imageCommentLevel = (ImageView) getView(R.id.image_comment_level);
            LinearLayout layCommentShare = (LinearLayout) getView(R.id.lay_comment_share);

            UserCommentModel myComment = list.get(0);


            // Sets the default status, which the rated branch or the no-share branch below may
            // overwrite. The last write decides what is shown.
            textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已完成</font>"));
            //评论时间
            textTime.setText(TimeUtil.convertTime(Long.valueOf(myComment.getAdd_time()) * 1000, "yyyy-MM-dd HH:mm"));
            // A review counts as written only when comment_state is "1" and the comment object
            // exists. Otherwise the branch for no review runs.
            if ("1".equals(myComment.getComment_state()) && myComment.getComment() != null) {
                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>已评价</font>"));
                textCommentContent.setVisibility(View.VISIBLE);
                textCommentContent.setText(myComment.getComment().getContent());
                // Rank 0 to 5 picks the matching star image, and any other number shows zero
                // stars.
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

                // Only the first admin reply is shown. hide_username "1" shows a generic admin
                // label, and otherwise the admin's user name is put into the label.
                List<CommentRepsModel> repsList = myComment.getComment().getComment_reps();
                if (repsList != null && repsList.size() > 0) {
                    CommentRepsModel reps = repsList.get(0);
                    LinearLayout layReps = (LinearLayout) getView(R.id.lay_comment_reps);
                    TextView textWho = (TextView) getView(R.id.text_who);
                    TextView textRepsContent = (TextView) getView(R.id.text_resp_content);
                    layReps.setVisibility(View.VISIBLE);
                    if (reps.getHide_username() != null && "1".equals(reps.getHide_username())) {
                        textWho.setText("管理员回复：");
                    } else {
                        textWho.setText("管理员" + reps.getUser_name() + "回复：");
                    }
                    textRepsContent.setText(reps.getContent());
                }
            } else {
                //未评论
                if (myComment.getOver_due() != null && "0".equals(myComment.getOver_due())) {
                    //超期不能评论
                    textCommentContent.setVisibility(View.VISIBLE);
                    textCommentContent.setText(Html.fromHtml("<font color='#a3a3a3'>超期不能评论</font>"));
                }
                layComment.setVisibility(View.GONE);
            }
            //晒单内容
            if ("1".equals(myComment.getShaidan_state()) && myComment.getComment() != null
                    && myComment.getComment().getShaidan() != null) {
                if ("1".equals(myComment.getComment().getShaidan().getStatus())) {
                    textShareTitle.setVisibility(View.VISIBLE);
                    textShareContent.setVisibility(View.VISIBLE);

                    textShareTitle.setText("晒单：" + myComment.getComment().getShaidan().getTitle());
                    textShareContent.setText(myComment.getComment().getShaidan().getMessage());

                    layCommentShare.setVisibility(View.VISIBLE);
                    // Four fixed image slots hold the share photos, in order.
                    List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add((ImageView) getView(R.id.image_comment_share_1));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_2));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_3));
                    imageViews.add((ImageView) getView(R.id.image_comment_share_4));

                    // Every click listener shares this one list, so each tap passes all full-size
                    // URLs. The thumbnail is what gets loaded into the slot.
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < myComment.getComment().getShaidan_img().size(); i++) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(this).load(myComment.getComment().getShaidan_img().get(i).getThumb())
                                .into(imageViews.get(i));
                        urls.add(myComment.getComment().getShaidan_img().get(i).getImage());
                        // The index is copied into a final local for the listener. With two
                        // photos, tapping the second opens the viewer at position 1 with both
                        // URLs.
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", index);
                                bundle.putStringArrayList("images", urls);
                                openActivity(BigImageActivity.class, bundle, false);
                            }
                        });
                    }
                    // Hides the slots after the last photo. Two photos leave slots 3 and 4 gone.
                    for (int i = myComment.getComment().getShaidan_img().size(); i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // With no approved share, the share views are hidden and the status is reset to
                // awaiting review and share. This also replaces the "已评价" text set above.
                layCommentShare.setVisibility(View.GONE);
                textShareTitle.setVisibility(View.GONE);
                textShareContent.setVisibility(View.GONE);

                textOrderStatus.setText(Html.fromHtml("订单状态：<font color='#eb621e'>待评价 待晒单</font>"));
            }

        }
    }
}
