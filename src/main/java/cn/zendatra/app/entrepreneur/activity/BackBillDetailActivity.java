/*
 * Shows the details of one buy-back bill. The bill id is read from the order_id extra. initView
 * binds the views, wires the back button and fetches the details through EntrepreneurInteracter,
 * whose result arrives in setBackBillDetails and is copied into the text views. When the id is
 * missing or empty, nothing is requested and the layout keeps its defaults.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackBillDetailListener;
import cn.zendatra.model.BackBillDetailModel;

/**
 *回购账单详情
 */
public class BackBillDetailActivity extends BaseActivity implements View.OnClickListener,OnBackBillDetailListener {
    //金额
    private TextView mMoney;
    //订单号
    private TextView mOrderNo;
    //状态
    private TextView mStatus;
    //创建时间
    private TextView mCreateTime;
    //到账时间
    private TextView mReceivedTime;
    //预计到账时间
    private TextView mPredictTime;
    //实际到账时间
    private TextView mRealTime;
    //订单id
    private String mRebateId;
    /**
     * 接口
     */
    private EntrepreneurInteracter mInteracter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_bill_deatil);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // findViews must run before getData, because the result callback writes into the views it
        // binds.
        findViews();
        initListener();
        getData();
    }
    /**
     * 初始化id
     * **/
    private void findViews() {
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());

        mMoney = (TextView) getView(R.id.tv_money);
        mOrderNo = (TextView) getView(R.id.tv_order_no);
        mStatus = (TextView) getView(R.id.tv_order_status);
        mCreateTime = (TextView) getView(R.id.tv_order_create);
        mReceivedTime = (TextView) getView(R.id.tv_received_time);
        mPredictTime = (TextView) getView(R.id.tv_predict_time);
        mRealTime = (TextView) getView(R.id.tv_real_time);
    }
    /**
     * 初始化点击事件
     * **/
    private void initListener() {
        getView(R.id.ib_back).setOnClickListener(this);
    }
    /**
     * 初始数据
     * **/
    private void getData() {
        Bundle b = getExtras();
        if (b != null){
            mRebateId = b.getString("order_id");
        }
        // The interacter is created just before getDetail, which is its only user in this class.
        mInteracter = new EntrepreneurInteracter();
        getDetail();
    }
    //获取账单详情
    private void getDetail(){
        // An empty or null id skips the request, so the views keep their layout text.
        if (!TextUtils.isEmpty(mRebateId)){
            mInteracter.getBackBillDetail(mRebateId,this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setBackBillDetails(BackBillDetailModel model) {
        // A null model leaves every field unchanged.
        if (model != null){
            mMoney.setText(model.getIncome());
            mOrderNo.setText(model.getOrder_sn());
            mCreateTime.setText(model.getAdd_time());
            mReceivedTime.setText(model.getPay_time());
            mPredictTime.setText(model.getYuji_time());
            mRealTime.setText(model.getShiji_time());
            // A rebate_ispay of "1" shows 未到账 (not received). Any other value, including null,
            // shows 已到账 (received). Calling equals on the literal means a null value never throws.
            mStatus.setText("1".equals(model.getRebate_ispay())? "未到账" : "已到账");
        }
    }
}
