/*
 * Shows an agent's commission statement. On creation it binds the back button and views, then
 * requests page 1 of commission details through VShopInteracter, with this activity as the
 * callback, but only when a user is stored in CY4SApp.USER. The reply arrives in
 * userCommissionDetails, which fills the total label and an expandable list. onNoData shows a zero
 * total instead.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.CommissionDetailsAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnAgencyCommissionDetails;
import cn.zendatra.model.CommissionDetailsModel;
import cn.zendatra.model.CommissionPartnershipModel;

import java.util.List;

/**
 * 代理中心 - 佣金统计
 */
public class AgencyCommissionDetailsActivity extends BaseActivity implements View.OnClickListener, OnAgencyCommissionDetails {

    private ExpandableListView mListView;
    private TextView mTvMoney;

    /**
     * Page number sent with the request. getData always resets it to 1, so only the first page is
     * ever requested here.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_agency_commission_details);

        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {
        // With no logged-in user no request is sent and the screen keeps its empty layout.
        if (CY4SApp.USER != null) {
            page = 1;
            VShopInteracter vShopInteracter = new VShopInteracter();
            vShopInteracter.userCommissionDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());

        mListView = (ExpandableListView) getView(R.id.my_listview);
        mTvMoney = (TextView) getView(R.id.text_money);

    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Used when the server reports no data, so the total label shows zero rather than staying
        // blank.
        mTvMoney.setText("￥ 0");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void userCommissionDetails(CommissionDetailsModel list) {
        // A null model leaves the screen unchanged. Otherwise the adapter gets the whole model
        // plus the list view, and clearing the group indicator removes the default expand arrow
        // from each group row.
        if (list != null) {
            mTvMoney.setText("￥" + list.getTotalAmount());
            CommissionDetailsAdapter adapter = new CommissionDetailsAdapter(list, this, mListView);
            mListView.setAdapter(adapter);
            mListView.setGroupIndicator(null);
            adapter.notifyDataSetChanged();
            mTvMoney.setText("￥" + list.getTotalAmount());
        }
    }

    @Override
    public void userCommissionPartnership(List<CommissionPartnershipModel> lists) {

    }
}
