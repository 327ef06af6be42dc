/*
 * Second step of agent registration. It reads the choices handed over from the first step out of
 * the extras and loads a province, city and district tree from the bundled region.json asset. The
 * user then picks a region through three chained drop-down menus and fills in contact fields. On a
 * logged-in submit, everything goes to AgentInteracter.registerAgent with this activity as the
 * callback, and onResult opens step 3 when the callback reports code 1. The three selection fields
 * form a cascade: picking a higher level clears every level below it.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AgentInteracter;
import cn.zendatra.model.RegionModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 用户代理加盟注册第二步
 */

public class UserAgentRegisterStep2Activity extends BaseActivity implements View.OnClickListener {

    private TextView textProvince;
    private TextView textCity;
    private TextView textDistrict;
    /**
     * Parsed region tree; stays null when the asset fails to parse, and the province menu then
     * shows an error message instead of opening.
     */
    private List<RegionModel> regionList;
    /**
     * Current cascade selection; agentCity is only set from agentProvince's children and
     * agentDistrict only from agentCity's children, so a non-null lower level always belongs to
     * the upper one.
     */
    private RegionModel agentProvince;
    private RegionModel agentCity;
    private RegionModel agentDistrict;
    private TextView textAgentName;
    private TextView textAgentMoney;
    /**
     * Shown and sent as the fee; the default survives only when there are no extras, because
     * Bundle.getString returns null for a missing key and that null replaces it.
     */
    private String agentMoney = "0.00";
    private EditText editContactsName;
    private EditText editContactsPhone;
    private EditText editAddress;
    private EditText editRefereePhone;
    /**
     * Ids received from the previous step and passed through unchanged to registerAgent, separate
     * from the region picked on this screen.
     */
    private String agencyId;
    private String provinceId;
    private String cityId;
    private String districtId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData writes into textAgentName and
        // textAgentMoney, which initView looks up.
        initView(R.layout.activity_user_agent_register_step_2);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            agencyId = bundle.getString("agency");
            provinceId = bundle.getString("province");
            cityId = bundle.getString("city");
            districtId = bundle.getString("district");
            agentMoney = bundle.getString("agentMoney");
            textAgentName.setText(bundle.getString("agentName"));
            textAgentMoney.setText("￥" + agentMoney);
        }

        // The asset is read and parsed on every creation; a parse failure is only printed, leaving
        // regionList null.
        String regionString = FileUtil.readFileFromAsset(this, "region.json", "utf-8");

        try {
            regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);

        textAgentName = (TextView) getView(R.id.text_agent_name);
        textAgentMoney = (TextView) getView(R.id.text_agent_money);

        editContactsName = (EditText) getView(R.id.edit_contacts_name);
        editContactsPhone = (EditText) getView(R.id.edit_contacts_phone);
        editAddress = (EditText) getView(R.id.edit_address);
        editRefereePhone = (EditText) getView(R.id.edit_referee_phone);

        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);

        getView(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_province:
                // Menu entries are built in list order, so a menu position indexes straight back
                // into regionList.
                if (regionList != null) {
                    List<String> menus = new ArrayList<>();

                    for (RegionModel region : regionList) {
                        menus.add(region.getRegion_name());
                    }

                    CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                    popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            // A new province invalidates the earlier city and district, so both
                            // are cleared and their labels reset to the prompt text.
                            agentProvince = regionList.get(position);
                            agentCity = null;
                            agentDistrict = null;
                            textProvince.setText(menuName);
                            textCity.setText("请选择");
                            textDistrict.setText("请选择");
                        }
                    });
                    popMenu.showAsDropDown(textProvince);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_city:
                if (agentProvince != null) {
                    List<String> menus = new ArrayList<>();

                    for (RegionModel region : agentProvince.getChild()) {
                        menus.add(region.getRegion_name());
                    }

                    CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                    popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            // The menu was built from agentProvince.getChild(), so the clicked
                            // position maps back to the same child.
                            agentCity = agentProvince.getChild().get(position);
                            agentDistrict = null;
                            textCity.setText(agentCity.getRegion_name());
                            textDistrict.setText("请选择");
                        }
                    });
                    popMenu.showAsDropDown(textCity);
                } else {
                    onMessage("请先选择省份");
                }
                break;
            case R.id.text_district:
                // The district menu opens only when a city is chosen and it has children;
                // otherwise the else branch tells apart "no districts exist" from "no city chosen
                // yet".
                if (agentCity != null && agentCity.getChild() != null && !agentCity.getChild().isEmpty()) {
                    List<String> menus = new ArrayList<>();

                    for (RegionModel region : agentCity.getChild()) {
                        menus.add(region.getRegion_name());
                    }

                    CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                    popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            agentDistrict = agentCity.getChild().get(position);
                            textDistrict.setText(agentDistrict.getRegion_name());
                        }
                    });
                    popMenu.showAsDropDown(textDistrict);
                } else {
                    if (agentCity != null && (agentCity.getChild() == null || agentCity.getChild().isEmpty())) {
                        onMessage("没有可选择的区县");
                    } else {
                        onMessage("请先选择城市");
                    }
                }
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void register() {
        // Without a logged-in user, the login screen opens and nothing is sent.
        if (CY4SApp.USER == null) {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        } else {
            String name = editContactsName.getText().toString().trim();
            String phone = editContactsPhone.getText().toString().trim();
            String address = editAddress.getText().toString().trim();
            String refereePhone = editRefereePhone.getText().toString().trim();

            if (name.isEmpty()) {
                onMessage("请输入机构联系人");
            } else if (phone.isEmpty()) {
                onMessage("请输入联系电话");
            } else if (address.isEmpty()) {
                onMessage("请输入详细地址");
            } else if (agentProvince == null || agentCity == null || (agentCity.getChild() != null && !agentCity.getChild().isEmpty() && agentDistrict == null)) {
                onMessage("请选择常驻地址所在地区");
            } else {
                showProgress();
                AgentInteracter interacter = new AgentInteracter();
                // The logged-in user's stored name and password authenticate the call, and this
                // activity receives the result via onResult.
                interacter.registerAgent(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), agencyId, provinceId, cityId, districtId, agentMoney,
                        name, phone, address, agentProvince.getRegion_id(), agentCity.getRegion_id(), agentDistrict != null ? agentDistrict.getRegion_id() : null, refereePhone, this);
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 1 counts as success here; every other code goes to the base class handling.
        if (1 == code) {
            hideProgress();
            openActivity(UserAgentRegisterStep3Activity.class, true);
        } else {
            super.onResult(code, msg);
        }
    }
}
