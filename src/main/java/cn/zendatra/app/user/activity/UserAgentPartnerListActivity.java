/*
 * Lists the agents at one level, taken from the "region" extra sent by UserAgentPartnerActivity.
 * getData uses the code to pick the title and to request the list, which arrives in
 * setUserAgentPartnerList. Tapping an agent opens UserAgentPartnerDetailActivity with that agent's
 * id.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserAgentPartnerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnUserAgentPartnerListListner;
import cn.zendatra.model.UserAgentPartnerModel;

import java.util.List;

public class UserAgentPartnerListActivity extends BaseActivity implements View.OnClickListener, OnUserAgentPartnerListListner, AdapterView.OnItemClickListener {

    /**
     * The level code, "0" to "4", sent by the overview screen.
     */
    private String region;

    private ListView listPartner;

    private TextView textTitle;

    private UserAgentPartnerAdapter partnerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getData, which writes to textTitle.
        initView(R.layout.activity_user_agent_partner_list);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if(bundle != null) {
            region = bundle.getString("region");
            // A code outside "0" to "4" keeps the activity title set in initView, but the request
            // is still sent with that code.
            if("0".equals(region)) {
                textTitle.setText("大区域代理列表");
            } else if("1".equals(region)) {
                textTitle.setText("省级代理列表");
            } else if("2".equals(region)) {
                textTitle.setText("市级代理列表");
            } else if("3".equals(region)) {
                textTitle.setText("区级代理列表");
            } else if("4".equals(region)) {
                textTitle.setText("镇级代理列表");
            }
            AgentInteracter interacter = new AgentInteracter();
            // The signed-in user's credentials go with the level code; the results come back in
            // setUserAgentPartnerList.
            interacter.getUserAgentPartnerList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), region, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listPartner = (ListView) getView(R.id.list_partner);
        listPartner.setOnItemClickListener(this);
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
    public void setUserAgentPartnerList(List<UserAgentPartnerModel> list) {
        // The first response creates and attaches the adapter; later ones replace its list and
        // notify the ListView.
        if(partnerAdapter == null) {
            partnerAdapter = new UserAgentPartnerAdapter(this, list);
            listPartner.setAdapter(partnerAdapter);
        } else {
            partnerAdapter.setList(list);
            partnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The agent's id goes under the "agentId" key that the detail screen reads to load its
        // data.
        bundle.putString("agentId", partnerAdapter.getList().get(position).getAgent_id());
        openActivity(UserAgentPartnerDetailActivity.class, bundle, false);
    }
}
