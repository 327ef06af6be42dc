/*
 * Shows agent and supplier counts for the region or agency chosen by the caller. getData reads the
 * launch extras for the title and for the "region" or "agency" filter, then calls
 * AgentInteracter.getAgentAll. setAgentAll fills the four count labels from the result, and with
 * no extras both filters stay null.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnAgentAllListener;
import cn.zendatra.model.AgentAllModel;

public class UserAgentOrganizationActivity extends BaseActivity implements View.OnClickListener, OnAgentAllListener {
    private TextView textTotal;
    private TextView textTotalSign;
    private TextView textTotalUser;
    private TextView textAgentUser;
    /**
     * Kept as a field because getData rewrites the title after initView has set it.
     */
    private TextView textTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent_organization);
        // getData must run after initView because it writes to textTitle.
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = ((TextView)getView(R.id.tv_title));
        textTitle.setText(getTitle());

        textTotal = (TextView) getView(R.id.text_total);
        textTotalSign = (TextView) getView(R.id.text_total_sign);
        textTotalUser = (TextView) getView(R.id.text_total_user);
        textAgentUser = (TextView) getView(R.id.text_agent_user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    public void getData() {
        if(CY4SApp.USER == null){
            return;
        }

        // Both filters stay null when there are no extras and are passed to the request as they
        // are.
        String region = null;
        String agency = null;

        Bundle bundle = getExtras();
        if(bundle != null){
            int type = bundle.getInt("type",-1);
            if(type == 0){
                textTitle.setText("大区域代理情况");
            }else if(1 == type){
                textTitle.setText("省代理情况");
            }else if(2 == type){
                textTitle.setText("市代理情况");
            }else if(3 == type){
                textTitle.setText("区级代理情况");
            }else{
                textTitle.setText("所有区域代理情况");
            }

            // "总" is used only when the key is absent; UserAgentActivity always sends a title.
            String title = bundle.getString("title","总");
            region = bundle.getString("region");
            agency = bundle.getString("agency");
            textTitle.setText(title+"代理情况");
        }


        AgentInteracter agentInteracter = new AgentInteracter();
        // Unlike the other agent requests, this one sends no user name or password, although a
        // signed-in user is still required above.
        agentInteracter.getAgentAll(region, agency,this);
    }

    @Override
    public void setAgentAll(AgentAllModel agent) {
        // Each label joins fixed text with the model's value as returned, with no formatting.
        textTotal.setText("总机构数："+agent.getSupplierCount());
        textTotalSign.setText("已签约"+agent.getSupplierVia()+"家，未签约"+agent.getSupplierFail()+"家");
        textTotalUser.setText("总用户数："+agent.getUserCount());
        textAgentUser.setText("已申请代理数 "+agent.getAgentCount()+"，已审核代理数 "+ agent.getAgentVia());
    }
}
