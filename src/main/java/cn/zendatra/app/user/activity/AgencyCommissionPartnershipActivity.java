/*
 * Lists an agent's institutional partners. onCreate sets up the views, then getData requests page
 * 1 of the partnership list through VShopInteracter; with no logged-in user it shows a login
 * prompt and closes instead. The reply comes back in userCommissionPartnership, which puts the
 * entry count in the title and binds the list to a CommissionPartnershipAdapter.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.CommissionPartnershipAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnAgencyCommissionDetails;
import cn.zendatra.model.CommissionDetailsModel;
import cn.zendatra.model.CommissionPartnershipModel;

import java.util.List;

/**
 * 代理中心 - 机构合伙人
 */
public class AgencyCommissionPartnershipActivity extends BaseActivity implements View.OnClickListener, OnAgencyCommissionDetails {


    private ListView mListView;

    private int page;
    /**
     * Kept as a field because the title is rewritten with the partner count once data arrives.
     */
    private TextView mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_agency_commission_partnership);

        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {
        if (CY4SApp.USER != null) {
            page = 1;
            VShopInteracter vShopInteracter = new VShopInteracter();
            // This call takes the page as a string, so page 1 is sent as "1".
            vShopInteracter.userCommissionPartnership(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page + "", this);
        } else {
            // Closing right after the prompt keeps the screen from sitting empty when there is no
            // account to query.
            onMessage("请先登录");
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        mTvTitle = (TextView) getView(R.id.tv_title);

        mTvTitle.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        mListView = (ListView) getView(R.id.lay_list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void userCommissionDetails(CommissionDetailsModel list) {

    }

    @Override
    public void userCommissionPartnership(List<CommissionPartnershipModel> lists) {
        if (lists != null) {
            // For example, a list of 3 partners gives the title 机构合伙人(3). A null list keeps the
            // activity title set in initView.
            mTvTitle.setText("机构合伙人(" + lists.size() + ")");
            CommissionPartnershipAdapter adapter = new CommissionPartnershipAdapter(this, lists);
            mListView.setAdapter(adapter);
        }
    }
}
