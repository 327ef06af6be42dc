/*
 * Shows one order's number, time, rebate, totals and line items, loaded by the order id passed in
 * the extras. getData reads the id and status, then getDetail sends the request and shows the
 * progress indicator. The answer arrives in setBackOrderDetail, which fills the text fields,
 * stores the model and posts an empty message. mHandler then counts the goods, adds one
 * BackOrderServiceItemView per item to mServices and hides the progress indicator.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackOrderDetailListener;
import cn.zendatra.model.BackOrderDetailItemModel;
import cn.zendatra.model.BackOrderDetailModel;
import cn.zendatra.widget.BackOrderServiceItemView;

import java.util.List;

/**
 * 文件描述：订单详情
 */
public class BackOrderDetailsActivity extends BaseActivity
        implements View.OnClickListener,
        OnBackOrderDetailListener {

    //view
    private ImageButton mBack;
    private TextView mTitle;
    private TextView mOrderNo;
    private TextView mOrderTime;
    private TextView mServiceNum;
    private TextView mOrderTotal;
    private TextView mProportion;
    private TextView mPay;
    private LinearLayout mServices;

    //data
    private String mOrderId;
    private EntrepreneurInteracter mInteracter;
    private boolean isPaid;
    private BackOrderDetailModel mModel;
    /**
     * Built with the default Handler constructor, so messages run on the looper of the thread that
     * creates the activity; it reads mModel as left by setBackOrderDetail.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mModel != null) {
                List<BackOrderDetailItemModel> list = mModel.getItems();
                //商品总数
                if (list != null) {
                    // Quantities are strings summed with Integer.parseInt; items with "2" and "3"
                    // give "共5个商品". A quantity that isn't a whole number throws
                    // NumberFormatException.
                    int goodsCount = 0;
                    for (BackOrderDetailItemModel model : list) {
                        goodsCount += Integer.parseInt(model.getGoods_number());
                    }
                    mServiceNum.setText("共" + goodsCount + "个商品");
                }
                if (list != null && list.size() > 0) {
                    for (BackOrderDetailItemModel item : list) {
                        // Each message appends rows to mServices and does not remove earlier ones.
                        BackOrderServiceItemView view = new BackOrderServiceItemView(BackOrderDetailsActivity.this);
                        view.setPrice(item.getGoods_price());
                        view.setService(item.getGoods_name());
                        view.setNum(item.getGoods_number());
                        // Items without a thumbnail URL show the placeholder drawable instead.
                        if (!TextUtils.isEmpty(item.getGoods_thumb())) {
                            view.setImage(item.getGoods_thumb());
                        } else {
                            view.setImage(R.drawable.image_no_picture);
                        }
                        mServices.addView(view);
                    }
                    // The progress indicator is hidden here once item rows have been added.
                    hideProgress();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_order_details);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
        // getData runs first so that mOrderId is set before getDetail checks it.
        getDetail();
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mTitle = (TextView) getView(R.id.tv_title);
        mOrderNo = (TextView) getView(R.id.tv_order_no);
        mOrderTime = (TextView) getView(R.id.tv_order_time);
        mServiceNum = (TextView) getView(R.id.tv_service_num);
        mOrderTotal = (TextView) getView(R.id.tv_order_total);
        mProportion = (TextView) getView(R.id.tv_proportion);
        mPay = (TextView) getView(R.id.tv_should_pay);
        mServices = (LinearLayout) getView(R.id.ll_services);
        mTitle.setText(getTitle());
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    private void getData() {
        mInteracter = new EntrepreneurInteracter();
        Bundle bundle = getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("order_id");
            String status = bundle.getString("status");
            // Only the string "1" counts as paid; a missing status leaves isPaid false.
            isPaid = "1".equals(status);
        }
    }

    private void getDetail() {
        // With an empty or missing order id nothing is requested and no progress is shown.
        if (!TextUtils.isEmpty(mOrderId)) {
            mInteracter.getOrderDetails(mOrderId, this);
            showProgress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setBackOrderDetail(BackOrderDetailModel model) {
        if (model != null) {
            this.mModel = model;
            mOrderNo.setText(model.getOrder_sn());
            mOrderTime.setText(model.getAdd_time());
            mProportion.setText(model.getSupplier_rebate());
            String price;
            if (isPaid) {
                price = model.getMoney_paid();
            } else {
                price = model.getOrder_amount();
            }
            mOrderTotal.setText(model.getGoods_amount());
            mPay.setText(model.getIncome_money());
            // Building the item rows is left to mHandler, which handles the message after this
            // callback returns.
            mHandler.sendEmptyMessage(0);
        }
    }

}
