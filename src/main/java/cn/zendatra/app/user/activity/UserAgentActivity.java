/*
 * Agent home screen that loads the signed-in user's agent summary once, shows yesterday's income
 * and a region label, and routes taps to commission, partner, organization, protocol and
 * registration screens. setUserAgent stores the summary in agent, which onClick later reads to
 * decide how the organization screen is scoped. The region label is resolved from two bundled
 * asset files: agency.json supplies the agency name, and the province, city and district tree in
 * region.json replaces it with the deepest level that matches. The label text is also passed on as
 * the organization screen's title.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnUserAgentListener;
import cn.zendatra.model.AgencyModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserAgentModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class UserAgentActivity extends BaseActivity implements View.OnClickListener, OnUserAgentListener{

    private TextView textIncomeYesterday;
    private TextView textRegion;
    /**
     * Null until setUserAgent runs; onClick checks for null before reading it.
     */
    private UserAgentModel agent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent);
        // Fetched only once in onCreate, so the figures are not reloaded when the screen is
        // resumed.
        getData();
    }

    private void getData() {
        if(CY4SApp.USER == null){
            return;
        }
        AgentInteracter agentInteracter = new AgentInteracter();
        agentInteracter.getUserAgentIndex(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitile = ((TextView)getView(R.id.tv_title));
        textTitile.setText(getTitle());

        getView(R.id.lay_commission).setOnClickListener(this);
        getView(R.id.lay_friends).setOnClickListener(this);
        getView(R.id.lay_organization).setOnClickListener(this);
        getView(R.id.lay_protocol).setOnClickListener(this);
        getView(R.id.lay_income).setOnClickListener(this);
        getView(R.id.lay_other).setOnClickListener(this);

        textIncomeYesterday = (TextView) getView(R.id.text_income_yesterday);
        // This label, bound to the text_distance view, holds the agency or region name built in
        // setUserAgent.
        textRegion = (TextView) getView(R.id.text_distance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_income:
            // Both the income row and the commission row open the same commission screen.
            case R.id.lay_commission:
                openActivity(UserAgentCommissionActivity.class);
                break;
            case R.id.lay_friends:
                openActivity(UserAgentPartnerActivity.class);
                break;
            case R.id.lay_organization:
                Bundle bundle = new Bundle();

                // Picks the narrowest level that is set, tested with hasRegion: district gives
                // type 3, city 2, province 1, and an agency id gives type 0 under the "agency"
                // key. Example: district "0" and city "320100" give type 2 with region "320100".
                // If agent is null or nothing applies, only the title is sent and the organization
                // screen reads type as -1.
                if(agent != null && hasRegion(agent.getDistrict())){
                    bundle.putInt("type",3);
                    bundle.putString("region",agent.getDistrict());
                }else if(agent != null && hasRegion(agent.getCity())){
                    bundle.putInt("type",2);
                    bundle.putString("region",agent.getCity());
                }else if(agent != null && hasRegion(agent.getProvince())){
                    bundle.putInt("type",1);
                    bundle.putString("region",agent.getProvince());
                }else if(agent != null && agent.getAgency_id() != null){
                    bundle.putInt("type",0);
                    bundle.putString("agency",agent.getAgency_id());
                }

                // Whatever label setUserAgent produced, or the layout's initial text if the
                // summary has not arrived yet.
                bundle.putString("title",textRegion.getText().toString().trim());
                openActivity(UserAgentOrganizationActivity.class,bundle,false);
                break;
            case R.id.lay_protocol:
                bundle = new Bundle();
                bundle.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_AGENT);
                openActivity(ProtocolActivity.class,bundle,false);
                break;
            case R.id.lay_other:
                bundle = new Bundle();
                // "hasNext" false is passed to the first registration step.
                bundle.putBoolean("hasNext",false);
                openActivity(UserAgentRegisterStep1Activity.class,bundle,false);
                break;
        }
    }

    /**
     * Null, empty and "0" all count as no region; setUserAgent repeats the same test inline for
     * each level.
     */
    private boolean hasRegion(String id) {
        return id != null && !id.isEmpty() && !"0".equals(id);
    }

    @Override
    public void setUserAgent(UserAgentModel agent) {
        this.agent = agent;

        // The amount is appended as-is after the yuan sign, with no formatting.
        textIncomeYesterday.setText("￥"+agent.getAmount());

        try {
            // Both asset files are read and parsed again on every call, on the thread that
            // delivers the callback.
            String agencyJson = FileUtil.readFileFromAsset(this, "agency.json", "utf-8");
            List<AgencyModel> agencyModels = JacksonUtil.json2pojo(agencyJson, new TypeReference<List<AgencyModel>>() {
            });
            for (AgencyModel agency : agencyModels) {
                // The agency name is the base label; each deeper level that matches overwrites it,
                // and each return stops at the first level that is unset or has no match.
                if (agency.getAgency_id().equals(agent.getAgency_id())) {
                    textRegion.setText(agency.getAgency_name());

                    if(agent.getProvince() == null || agent.getProvince().isEmpty() || "0".equals(agent.getProvince())){
                        return;
                    }

                    //加载省
                    String regionJson = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
                    List<RegionModel> regionModels = JacksonUtil.json2pojo(regionJson, new TypeReference<List<RegionModel>>() {
                    });
                    // Example: the province matches and city is "0", so the label ends as the
                    // province name and the method returns.
                    for (RegionModel province : regionModels) {
                        if (agent.getProvince().equals(province.getRegion_id())) {
                            textRegion.setText(province.getRegion_name());

                            if(agent.getCity() == null || agent.getCity().isEmpty() || "0".equals(agent.getCity())){
                                return;
                            }

                            //加载市
                            for (RegionModel city : province.getChild()) {
                                if (agent.getCity().equals(city.getRegion_id())) {
                                    textRegion.setText(city.getRegion_name());

                                    if(agent.getDistrict() == null || agent.getDistrict().isEmpty() || "0".equals(agent.getDistrict())){
                                        return;
                                    }
                                    if(city.getChild() == null){
                                        return;
                                    }
                                    //加载区
                                    for(RegionModel district : city.getChild()){
                                        if(agent.getDistrict().equals(district.getRegion_id())){
                                            // At district level the label is the city name
                                            // followed by the district name, not the district name
                                            // alone.
                                            textRegion.setText(city.getRegion_name() + district.getRegion_name());
                                            return;
                                        }
                                    }
                                    // A matched city with no matching district keeps the city
                                    // name.
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }catch (Exception e){
            // Any failure while reading, parsing or matching is only printed, and the label keeps
            // the last text set before it.
            e.printStackTrace();
        }

    }
}
