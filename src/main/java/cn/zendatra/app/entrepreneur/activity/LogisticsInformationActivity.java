/*
 * Shows the shipping details of one order. getData reads the "orderId" extra and, when it is
 * non-empty, asks the interactor for logistics information. The answer comes back through
 * setLogisticsInformation and fills the carrier, tracking number and receiver fields. Views are
 * looked up in initView before the request, so the callback has them to write into.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnLogisticsInformationListener;
import cn.zendatra.model.LogisticsInfomationBean;
import cn.zendatra.model.LogisticsInformationModel;

import java.util.List;

import me.taldano.breeze.library.widget.NoScrollbarListView;

/**
 * 物流信息界面
 */
public class LogisticsInformationActivity extends BaseActivity implements View.OnClickListener, OnLogisticsInformationListener {

    private NoScrollbarListView mLv;
    private ImageButton mBack;
    private List<LogisticsInfomationBean> mList;
    private String mOrderId;
    private EntrepreneurInteracter mInteracter;
    private TextView mTitle;
    private TextView mPostCompany;
    private TextView mPostNo;
    private TextView mReceiver;
    private TextView mReceiverPhone;
    private TextView mReceiverAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_logistics_information);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
        initData();
    }

    /**
     * Without extras, or with an empty order id, no request is made and the fields keep their
     * layout text.
     */
    private void getData() {
        mInteracter = new EntrepreneurInteracter();
        Bundle b = getExtras();
        if (b != null) {
            mOrderId = b.getString("orderId");
            if (!TextUtils.isEmpty(mOrderId)) {
                mInteracter.getLogisticsInformation(mOrderId, this);
            }
        }
    }

    private void initData() {
    }

    private void findViews() {
        mTitle = (TextView) getView(R.id.tv_title);
        mBack = (ImageButton) getView(R.id.ib_back);
        mLv = (NoScrollbarListView) getView(R.id.logistics_lv);
        mPostCompany = (TextView) getView(R.id.post_company_tv);
        mPostNo = (TextView) getView(R.id.post_num_tv);
        mReceiver = (TextView) getView(R.id.receiver_name_tv);
        mReceiverPhone = (TextView) getView(R.id.receiver_phone_tv);
        mReceiverAddress = (TextView) getView(R.id.receiver_address_tv);
        // The title comes from the activity's own title.
        mTitle.setText(getTitle());
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setLogisticsInformation(LogisticsInformationModel model) {
        // A null model leaves all five fields unchanged.
        if (model != null) {
            mPostCompany.setText(model.getShipping_name());
            mPostNo.setText(model.getInvoice_no());
            mReceiver.setText(model.getConsignee());
            mReceiverPhone.setText(model.getMobile());
            mReceiverAddress.setText(model.getAddress());
        }
    }
}
