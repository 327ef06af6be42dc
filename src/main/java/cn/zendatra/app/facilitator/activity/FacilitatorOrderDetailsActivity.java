/*
 * Shows one order's details and its first review, and lets the user pay for it. Loading starts in
 * onCreate, where getData reads orderId from the extras and sends two requests; their answers
 * arrive in setOrderDetails and setMyCommentListAdapter. The review is handed to a Handler, which
 * fills the review views and picks a star image. Paying uses the stored orderDetails, and results
 * return through onResult or onActivityResult; both can hide the pay button via paySucceed. A
 * static field exposes the live instance to other code.
 */
package cn.zendatra.app.facilitator.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.PayWaySpinnerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.listener.OnOrderDetailsListener;
import cn.zendatra.listener.OnUserCommentListListener;
import cn.zendatra.model.CommentModel;
import cn.zendatra.model.OrderCheckOutPayModel;
import cn.zendatra.model.OrderDetailsResultModel;
import cn.zendatra.model.UserCommentModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务商端订单详情
 */
public class FacilitatorOrderDetailsActivity extends BaseActivity implements View.OnClickListener,
        OnOrderDetailsListener, OnUserCommentListListener {

    /**
     * Holds the most recently loaded instance and becomes null once that instance is destroyed.
     */
    public static FacilitatorOrderDetailsActivity activity;

    private TextView textFacilitatorName;               // 服务商名称
    private TextView textFacilitatorAddress;            // 服务商地址
    private TextView textOrderNo;                       // 订单号
    private TextView textOrderStatus;                   // 订单状态
    private TextView textOrderTime;                     // 下单时间
    private TextView textPrice;                         // 价格
    private LinearLayoutListView listProject;           // 项目列表
    private Button btnPay;                              // 支付按钮

    private String orderId;                             // 订单id
    private OrderDetailsResultModel orderDetails;       // 订单信息

    private TextView mCommentContent; //评论
    private TextView mCommentTime; // 评论时间
    private ImageView mCommentLevel; //评论级别
    /**
     * Review taken from the comment response; written by setMyCommentListAdapter and read by
     * mHandler.
     */
    private CommentModel mComment;
    private LinearLayout mllComment;

    /**
     * A Handler built with no looper runs handleMessage on the thread that created the activity,
     * so the review views are always set on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mComment != null) {
                mllComment.setVisibility(View.VISIBLE);
                mCommentContent.setText(mComment.getContent());
                mCommentTime.setText(mComment.getAdd_time());
                // A non-numeric rank makes parseInt throw. A rank outside 0 to 5 leaves res at -1,
                // so the star image stays unchanged. Rank "3" selects stars3.
                int level = Integer.parseInt(mComment.getComment_rank()); // 0，1，2，3，4，5
                int res = -1;
                switch (level) {
                    case 0:
                        res = R.drawable.stars0;
                        break;
                    case 1:
                        res = R.drawable.stars1;
                        break;
                    case 2:
                        res = R.drawable.stars2;
                        break;
                    case 3:
                        res = R.drawable.stars3;
                        break;
                    case 4:
                        res = R.drawable.stars4;
                        break;
                    case 5:
                        res = R.drawable.stars5;
                        break;
                }
                if (res != -1)
                    mCommentLevel.setImageDrawable(getResources()
                            .getDrawable(res));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_order_details);
        getData();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so destroying an older screen does not
        // clear a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * 获取传值及数据
     */
    private void getData() {
        // Set before the bundle check, so the static reference exists even when no orderId
        // arrives.
        activity = this;
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            // Both requests need a logged-in user. Without one the screen stays empty and pay()
            // reports failure.
            if (CY4SApp.USER != null) {
                // 订单详情
                OrderInteractor interactor = new OrderInteractor();
                interactor.orderDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, this);
                // 获取订单评论
                CommentInteractor in = new CommentInteractor();
                // Asks for page 1 of this order's reviews only.
                in.getMyCommentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, 1, this);
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        // 设置标题
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        // 服务商名称
        textFacilitatorName = (TextView) getView(R.id.text_facilitator_name);
        // 服务商地址
        textFacilitatorAddress = (TextView) getView(R.id.text_facilitator_address);
        // 订单号
        textOrderNo = (TextView) getView(R.id.text_order_no);
        // 订单状态
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        // 下单时间
        textOrderTime = (TextView) getView(R.id.text_order_time);
        // 价钱
        textPrice = (TextView) getView(R.id.text_price);
        // 项目列表
        listProject = (LinearLayoutListView) getView(R.id.list_project);
        // 支付按钮
        btnPay = (Button) getView(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        // 评论信息
        mCommentContent = (TextView) getView(R.id.text_comment_content);
        mCommentTime = (TextView) getView(R.id.text_comment_time);
        mCommentLevel = (ImageView) getView(R.id.image_comment_level);
        mllComment = (LinearLayout) getView(R.id.lay_comment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // orderDetails stays null until setOrderDetails has run, so tapping pay before the details
        // arrive only shows a failure message.
        if (orderDetails == null || CY4SApp.USER == null) {
            onMessage("操作失败");
        } else {
            // 设置支付方式
            final List<OrderCheckOutPayModel> payList = new ArrayList<>();
            // The click handler matches on these ids, and the dialog's item index picks the entry;
            // for example, index 1 gives "7".
            payList.add(new OrderCheckOutPayModel("1", "支付宝"));
            payList.add(new OrderCheckOutPayModel("7", "微信支付"));
            payList.add(new OrderCheckOutPayModel("9", "银联在线支付"));
            // 选择支付方式
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择支付方式");
            builder.setAdapter(new PayWaySpinnerAdapter(this, payList), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PayInteractor interactor = new PayInteractor(FacilitatorOrderDetailsActivity.this);
                    OrderCheckOutPayModel pay = payList.get(i);
                    if ("7".equals(pay.getPay_id())) {
                        // Only the WeChat and UnionPay branches show progress; onActivityResult
                        // hides it when it receives data.
                        showProgress();
                        interactor.payByWechat(CY4SApp.USER.getUser_name(),
                                CY4SApp.USER.getPassword(),
                                orderDetails.getOrder().getOrder_sn(),
                                "0");
                    } else if ("9".equals(pay.getPay_id())) {
                        showProgress();
                        interactor.payByUnionpay(CY4SApp.USER.getUser_name(),
                                CY4SApp.USER.getPassword(),
                                orderDetails.getOrder().getOrder_sn(),
                                "0");
                    } else if ("1".equals(pay.getPay_id())) {
                        // This call receives the activity as its listener, and that branch's
                        // outcome is handled in onResult.
                        interactor.payByAlipay(CY4SApp.USER.getUser_name(),
                                CY4SApp.USER.getPassword(),
                                orderDetails.getOrder().getOrder_sn(),
                                "订单" + orderDetails.getOrder().getOrder_sn(),
                                orderDetails.getOrder().getTotal_fee(),
                                "0",
                                FacilitatorOrderDetailsActivity.this);
                    }
                }
            });

            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    public void setOrderDetails(OrderDetailsResultModel orderDetails) {
        this.orderDetails = orderDetails;
        // A null result is still stored, which keeps pay() on its failure path.
        if (orderDetails != null) {
            // Name and address are blanked rather than filled from the order.
            textFacilitatorName.setText("");
            textFacilitatorAddress.setText("");
            textOrderNo.setText(orderDetails.getOrder().getOrder_sn());
            textOrderStatus.setText(orderDetails.getOrder().getOrder_status());
            textOrderTime.setText(orderDetails.getOrder().getAdd_time());
            // With three goods this renders "3项服务，服务总金额：" followed by the formatted amount in red.
            textPrice.setText(Html.fromHtml(orderDetails.getGoods_list().size() + "项服务，服务总金额：" +
                    "<font color='red'>" + orderDetails.getOrder().getFormated_order_amount() + "</font>"));
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Only code 9000 is acted on here: the pay button is hidden and msg is shown. Other codes
        // get just the base class's handling.
        if (9000 == code) {
            paySucceed();
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // hideProgress runs only when result data is present.
        if (data != null) {
            hideProgress();
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            // Only "success" can reach paySucceed. "fail" and "cancel" each set a message, and any
            // other value leaves msg empty.
            if (str.equalsIgnoreCase("success")) {

                // 对结果数据验签
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        // 验签代码
                        boolean ret = verify(dataOrg, sign, "00");
                        if (ret) {
                            paySucceed();
                            msg = "支付成功！";
                        } else {
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // 未收到签名信息
                    msg = "支付成功！";
                    paySucceed();
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            // Reached for every pay_result value, so a dialog always follows returned data.
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, null);
        }
    }

    private boolean verify(String msg, String sign64, String mode) {
        // 客户端不做验签，直接返回 true
        return true;
    }

    /**
     * 支付成功之后
     */
    public void paySucceed() {
        // Called from both payment result paths; hiding the button stops further payment attempts
        // from this screen.
        btnPay.setVisibility(View.GONE);
    }

    /**
     * Only the first review page is requested and only its first entry is used, so page counts are
     * ignored.
     */
    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int total) {

    }

    @Override
    public void setMyCommentListAdapter(List<UserCommentModel> list) {
        // A null or empty list leaves mComment unset, and the review block keeps the visibility
        // set in its layout.
        if (list != null && list.size() > 0) {
            UserCommentModel model = list.get(0);
            if (model != null) {
                mComment = model.getComment();
                // The message carries no data; handleMessage reads mComment directly.
                mHandler.sendEmptyMessage(0);
            }
        }
    }

}
