/*
 * Lets a signed-in user pick an agency region in up to four nested levels (agency area, province,
 * city, district) and shows the registration fee for the latest choice. Region and agency lists
 * are read from bundled JSON assets once in onCreate, and the pop-up menus are built from them on
 * each tap. Each pick stores the chosen model in a cache field, clears every deeper level and asks
 * AgentInteracter for the fee, passing this activity as the listener. The fee comes back through
 * setAgentFee or onResult, and next() forwards the chosen ids, agent name and fee to the second
 * registration step.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.listener.OnAgentFeeListener;
import cn.zendatra.model.AgencyModel;
import cn.zendatra.model.AgentFeeModel;
import cn.zendatra.model.RegionModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;

public class UserAgentRegisterStep1Activity extends BaseActivity implements View.OnClickListener,OnAgentFeeListener{

    /**
     * Read from the launching extras; when true the protocol row and next button are shown,
     * otherwise the screen only browses regions under a fixed title.
     */
    private boolean hasNext=false;

    private TextView textTitle;
    private TextView textArea;
    private TextView textProvince;
    private TextView textCity;
    private TextView textDistrict;
    private TextView textAgentName;
    private TextView textAgentMoney;
    private TextView textProtocol;
    private CheckBox checkIsAgree;

    /**
     * Parsed from the asset files; both stay null if parsing throws, since regionList is parsed
     * first and an exception skips the agency parse too.
     */
    private List<AgencyModel> agencyList;
    private List<RegionModel> regionList;
    /**
     * The provinces offered for the current agency, kept in the same order as the province menu so
     * that a menu position indexes straight into it.
     */
    private List<RegionModel> regionList2;

    /**
     * Current selection at each level; a pick at one level sets the deeper fields to null, so a
     * non-null deeper field implies all shallower ones are set.
     */
    private AgencyModel cacheAgency;
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    /**
     * String form of the fee from the last setAgentFee, forwarded to step 2.
     */
    private String agentMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before getData, because getData writes to textTitle and toggles views
        // that initView looks up.
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent_register_step_1);

        getData();
    }

    private void getData(){
        // Both assets are read as UTF-8 text and parsed with Jackson into typed lists through
        // anonymous TypeReference subclasses that keep the generic type.
        String regionStr=FileUtil.readFileFromAsset(this,"region.json","utf-8");
        String agencyStr=FileUtil.readFileFromAsset(this,"agency.json","utf-8");
        try {
            regionList= JacksonUtil.json2pojo(regionStr,new TypeReference<List<RegionModel>>(){});
            agencyList= JacksonUtil.json2pojo(agencyStr,new TypeReference<List<AgencyModel>>(){});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without extras hasNext stays false, so the screen opens in browse-only mode.
        Bundle bundle=getExtras();
        if(bundle!=null){
            hasNext=bundle.getBoolean("hasNext",false);
        }
        if(hasNext){
            getView(R.id.lay_protocol).setVisibility(View.VISIBLE);
            getView(R.id.btn_next).setVisibility(View.VISIBLE);
            // The title set here replaces the one set in initView only for the browse-only case;
            // in register mode the same activity title is written again.
            textTitle.setText(getTitle());
        }else{
            getView(R.id.lay_protocol).setVisibility(View.GONE);
            getView(R.id.btn_next).setVisibility(View.GONE);
            textTitle.setText("其他区域情况");
        }
    }
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        textTitle=(TextView)getView(R.id.tv_title);

        // Set here first, then possibly overwritten by getData once hasNext is known.
        textTitle.setText(getTitle());
        textArea=(TextView)getView(R.id.text_area);
        textProvince =(TextView)getView(R.id.text_province);
        textCity=(TextView)getView(R.id.text_city);
        textDistrict=(TextView)getView(R.id.text_district);
        textAgentName=(TextView)getView(R.id.text_agent_name);
        textAgentMoney=(TextView)getView(R.id.text_agent_money);
        textProtocol=(TextView)getView(R.id.text_protocol);
        checkIsAgree=(CheckBox)getView(R.id.check_is_agree);

        textArea.setOnClickListener(this);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);

        getView(R.id.btn_next).setOnClickListener(this);
        getView(R.id.btn_see_detail).setOnClickListener(this);

        // The protocol link text is wrapped in an HTML underline tag so it reads as a link.
        textProtocol.setText(Html.fromHtml("<u>《车友无忧区域代理协议》</u>"));
        textProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the agent protocol page, passing the protocol type as a Serializable extra.
            case R.id.text_protocol:{
                Bundle bundle = new Bundle();
                bundle.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_AGENT);
                openActivity(ProtocolActivity.class, bundle, false);
            }
            break;
            case R.id.ib_back:{
                finish();
                break;
            }
            case R.id.btn_next:{
                next();
                break;
            }
            case R.id.text_city:{
                if(cacheProvince!=null){
                    List<String> menus=new ArrayList<>();
                    // The city menu follows the order of cacheProvince.getChild(), so the click
                    // handler can index that same list with the menu position.
                    for(RegionModel regionModel:cacheProvince.getChild()){
                        menus.add(regionModel.getRegion_name());
                    }
                    CY4SPopMenu cityMenu=new CY4SPopMenu(this,menus);
                    cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheCity=cacheProvince.getChild().get(position);
                            // Choosing a city clears only the district; province and agency stay
                            // selected.
                            cacheDistrict=null;
                            textAgentName.setText(menuName+"代理");
                            textCity.setText(cacheCity.getRegion_name());
                            textDistrict.setText("区县");
                            textAgentMoney.setText("正在获取...");
                            // The fee is requested for the city id, replacing any fee shown for a
                            // wider level.
                            getRegisterMoney(cacheAgency.getAgency_id(),cacheCity.getRegion_id());
                        }
                    });
                    cityMenu.showAsDropDown(textCity);
                }else{
                    onMessage("请先选择省份");
                }
                break;
            }
            case R.id.text_province:{
                if(cacheAgency!=null){
                    // regionList2 is reused across taps and cleared, so a stale list from another
                    // agency never lines up with the new menu.
                    if(regionList2==null){
                        regionList2=new ArrayList<>();
                    }else{
                        regionList2.clear();
                    }
                    List<String> menus=new ArrayList<>();
                    // The agency's agency_desc_id is a comma-separated list of region ids that
                    // limits which provinces it covers.
                    String[] regionIds= StringUtil.convertStrToArray(cacheAgency.getAgency_desc_id(),",");
                    // The outer loop runs over regionList, so menu order follows the asset file,
                    // not the id string; for ids "B,A" and regions [A,B,C] the menu is [A,B] and
                    // position 1 selects B. The break stops a region being added twice when its id
                    // repeats in the string.
                    for(RegionModel regionModel:regionList){
                        for(String regionId:regionIds){
                            if(regionId.equals(regionModel.getRegion_id())){
                                regionList2.add(regionModel);
                                menus.add(regionModel.getRegion_name());
                                break;
                            }
                        }
                    }
                    CY4SPopMenu provinceMenu=new CY4SPopMenu(this,menus);
                    provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheProvince=regionList2.get(position);
                            cacheCity=null;
                            cacheDistrict=null;
                            textAgentName.setText(menuName+"代理");
                            textProvince.setText(menuName);
                            textCity.setText("城市");
                            textDistrict.setText("区县");
                            textAgentMoney.setText("正在获取...");
                            // A province pick resets city and district labels to their
                            // placeholders and asks for the province-level fee.
                            getRegisterMoney(cacheAgency.getAgency_id(),cacheProvince.getRegion_id());
                        }
                    });
                    provinceMenu.showAsDropDown(textProvince);
                }else{
                    onMessage("请先选择大区域");
                }
                break;
            }
            case R.id.text_district:{
                // Three outcomes: a city with children shows the district menu, a city without
                // children reports there are no districts, and no city asks the user to choose one
                // first.
                if(cacheCity!=null&&cacheCity.getChild()!=null&&!cacheCity.getChild().isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel regionModel : cacheCity.getChild()) {
                        menus.add(regionModel.getRegion_name());
                    }
                    CY4SPopMenu districtMenu = new CY4SPopMenu(this, menus);
                    districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheDistrict=cacheCity.getChild().get(position);
                            textDistrict.setText(cacheDistrict.getRegion_name());
                            // The agent name joins the city name and the district name, unlike the
                            // other levels, which use only the picked name.
                            textAgentName.setText(cacheCity.getRegion_name()+menuName+"代理");
                            textAgentMoney.setText("正在获取...");
                            getRegisterMoney(cacheAgency.getAgency_id(),cacheDistrict.getRegion_id());
                        }
                    });
                    districtMenu.showAsDropDown(textDistrict);
                }else if(cacheCity!=null&&(cacheCity.getChild()==null||cacheCity.getChild().isEmpty())){
                    onMessage("没有可选择的区县");
                }else{
                    onMessage("请先选择城市");
                }
                break;
            }
            case R.id.text_area:{
                // An empty or null agency list means the asset parse failed, so only the failure
                // message is shown.
                if(agencyList!=null&&!agencyList.isEmpty()){
                    List<String> menus=new ArrayList<>();
                    for(AgencyModel agencyModel:agencyList){
                        menus.add(agencyModel.getAgency_name());
                    }
                    CY4SPopMenu areaMenu=new CY4SPopMenu(this,menus);
                    areaMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheAgency=agencyList.get(position);
                            cacheProvince=null;
                            cacheCity=null;
                            cacheDistrict=null;
                            textAgentName.setText(menuName+"代理");
                            textArea.setText(menuName);
                            textProvince.setText("省份");
                            textCity.setText("城市");
                            textDistrict.setText("区县");
                            textAgentMoney.setText("正在获取...");
                            // A null region id asks for the fee of the whole agency area.
                            getRegisterMoney(cacheAgency.getAgency_id(),null);
                        }
                    });
                    areaMenu.showAsDropDown(textArea);
                }else{
                    onMessage("初始化失败");
                }
                break;
            }
            // The deepest selected level wins: district gives type 3, city 2, province 1, agency
            // 0. Only the agency level sends its id under "agency" instead of "region"; with
            // nothing selected an empty bundle is sent.
            case R.id.btn_see_detail:{
                Bundle bundle=new Bundle();
                if(cacheDistrict!=null){
                    bundle.putInt("type",3);
                    bundle.putString("title",cacheDistrict.getRegion_name());
                    bundle.putString("region",cacheDistrict.getRegion_id());
                }else if(cacheCity!=null){
                    bundle.putInt("type",2);
                    bundle.putString("title",cacheCity.getRegion_name());
                    bundle.putString("region",cacheCity.getRegion_id());
                }else if(cacheProvince!=null){
                    bundle.putInt("type",1);
                    bundle.putString("title",cacheProvince.getRegion_name());
                    bundle.putString("region",cacheProvince.getRegion_id());
                }else if(cacheAgency!=null){
                    bundle.putInt("type",0);
                    bundle.putString("title",cacheAgency.getAgency_name());
                    bundle.putString("agency",cacheAgency.getAgency_id());
                }
                openActivity(UserAgentOrganizationActivity.class,bundle,false);
                break;
            }
        }
    }

    private void getRegisterMoney(String agencyId,String regionId){
        // The old fee is cleared before the request so that a failed or pending request never lets
        // next() forward a fee from an earlier selection.
        agentMoney=null;
        // Credentials come from the static CY4SApp.USER; without a signed-in user the request is
        // skipped and the login screen is opened.
        if(CY4SApp.USER!=null){
            AgentInteracter agentInteracter=new AgentInteracter();
            agentInteracter.getRegisterMoney(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),agencyId,regionId,this);
        }else{
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    private void next(){
        // Order of checks: protocol agreement first, then agency, then province; city and district
        // are optional and only added to the bundle when chosen.
        if(checkIsAgree.isChecked()) {
            if (cacheAgency == null) {
                onMessage("请选择代理区域");
            } else if (cacheProvince == null) {
                onMessage("请选择省");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("agency", cacheAgency.getAgency_id());
                if (cacheProvince != null) {
                    bundle.putString("province", cacheProvince.getRegion_id());
                }
                if (cacheCity != null) {
                    bundle.putString("city", cacheCity.getRegion_id());
                }
                if (cacheDistrict != null) {
                    bundle.putString("district", cacheDistrict.getRegion_id());
                }
                // The agent name is taken from the label, so it reflects the most recent pick at
                // any level.
                bundle.putString("agentName", textAgentName.getText().toString().trim());
                // agentMoney holds the fee from the latest setAgentFee callback. It is cleared
                // when a new fee is requested, and it is null if no callback has arrived.
                bundle.putString("agentMoney",agentMoney);
                openActivity(UserAgentRegisterStep2Activity.class, bundle, true);
            }
        }else{
            onMessage("请阅读并同意代理协议");
        }
    }

    @Override
    public void onResult(int state,String msg) {
        // State 1 treats msg as a numeric fee: "12.5" shows as the currency sign followed by 12.5,
        // while "0", a negative value or an empty msg clears the label. The base handler is called
        // before the label update on success and after it on failure.
        if(1==state){
            super.onResult(state,msg);
            if(msg!=null&&!msg.isEmpty()&&0< Double.parseDouble(msg)){
                textAgentMoney.setText("￥"+msg);
            }else{
                textAgentMoney.setText("");
            }
        }else{
            textAgentMoney.setText("");
            super.onResult(state,msg);
        }
    }

    @Override
    public void setAgentFee(AgentFeeModel agentFeeModel) {
        // The fee is kept as a string for step 2 before the label is updated.
        agentMoney=""+agentFeeModel.getFee();
        // A non-zero count marks the region as already registered; for fee 500 and count 2 the
        // label shows the 500 fee followed by that note in parentheses.
        if(agentFeeModel.getCount()!=0){
            textAgentMoney.setText("￥"+agentFeeModel.getFee()+"(该区域已被注册)");
        }else{
            textAgentMoney.setText("￥"+agentFeeModel.getFee());
        }
    }
}
