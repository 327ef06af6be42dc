/*
 * Form for adding or editing an insured house: province, city and district are picked from pop-up
 * menus, a street address is typed in, and the result is saved or deleted through
 * InsuranceInteractor. onCreate runs initView before getData, because getData writes into the text
 * views and the address field. getData picks new or edit mode from the extras, seeds the three
 * selections, then replaces them with matching nodes from the region tree read from region.json.
 * The menus and submit share the cacheProvince/cacheCity/cacheDistrict fields, and onResult closes
 * the screen when the call returns code 1.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.model.InsuranceHousesModel;
import cn.zendatra.model.RegionModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class InsuranceHousesEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays true unless the extras set isNew to false and also carry a house.
     */
    private boolean isNew = true;
    private InsuranceHousesModel house;
    private TextView textProvince, textCity, textDistrict;
    private EditText editAddress;
    /**
     * The current province, city and district selection; once the tree loads these point at tree
     * nodes, so the menus can read getChild() from them.
     */
    private RegionModel cacheProvince, cacheCity, cacheDistrict;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_resurance_houses_edit);
        getData();
    }

    /**
     * Parsed region tree; while it is null or empty, every region menu shows the failure message
     * instead of opening.
     */
    private List<RegionModel> regionList;

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // Defaults to new mode when the key is absent.
            isNew = bundle.getBoolean("isNew", true);
            if (!isNew) {
                house = bundle.getParcelable("house");
                // Edit mode without a house parcel falls back to new mode, and the delete row
                // stays hidden.
                if (house == null) {
                    isNew = true;
                } else {
                    getView(R.id.lay_delete).setVisibility(View.VISIBLE);
                    getView(R.id.lay_delete).setOnClickListener(this);
                }
            }
        }

        // A new entry starts from the cached region choices. An edit builds models from the
        // house's stored ids with empty names, so the names shown come from the tree nodes the
        // loops below select.
        if (house==null){
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            cacheProvince = cacheInteracter.getProvince();
            cacheCity = cacheInteracter.getCity();
            cacheDistrict = cacheInteracter.getDistrict();
        }else{
            cacheProvince = new RegionModel(house.getProvince(),"");
            cacheCity = new RegionModel(house.getCity(),"");
            cacheDistrict = new RegionModel(house.getDistrict(),"");
            editAddress.setText(house.getAssets_access());
        }
        // Fixed default province and city ids fill any cache gaps so that later code never works
        // with a null selection.
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }

        if (cacheCity == null) {
            // This default city and its built-in district list are replaced by a tree node at
            // cacheCity = cityList.get(indexCity) once region.json parses.
            cacheCity = new RegionModel("77", "深圳");
            List<RegionModel> districtList = new ArrayList<>();
            districtList.add(new RegionModel("705", "福田区"));
            districtList.add(new RegionModel("706", "罗湖区"));
            districtList.add(new RegionModel("707", "南山区"));
            districtList.add(new RegionModel("708", "宝安区"));
            districtList.add(new RegionModel("709", "龙岗区"));
            districtList.add(new RegionModel("710", "盐田区"));
            districtList.add(new RegionModel("3409", "龙华新区"));
            districtList.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(districtList);
        }

        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }

        // The region tree comes from the bundled asset region.json, read as UTF-8.
        String jsonData = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        try {
            regionList = JacksonUtil.json2pojo(jsonData, new TypeReference<List<RegionModel>>() {
            });

            // Each level falls back to index 0 when no entry equals the seeded value; an unknown
            // province therefore gives the first province in the file, then its first city and
            // first district.
            int indexProvince = 0;
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    indexProvince = i;
                    break;
                }
            }
            // The seed is swapped for the tree node so that the city and district menus can list
            // its children.
            cacheProvince = regionList.get(indexProvince);

            List<RegionModel> cityList = regionList.get(indexProvince).getChild();
            int indexCity = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (cacheCity.equals(cityList.get(i))) {
                    indexCity = i;
                    break;
                }
            }
            cacheCity = cityList.get(indexCity);

            List<RegionModel> districtList = cityList.get(indexCity).getChild();
            // A city without districts acts as its own single district, so cacheDistrict becomes
            // that city.
            if (districtList == null || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(indexCity));
            }
            int indexDistrict = 0;
            for (int i = 0; i < districtList.size(); i++) {
                if (cacheDistrict.equals(districtList.get(i))) {
                    indexDistrict = i;
                    break;
                }
            }
            cacheDistrict = districtList.get(indexDistrict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The labels are set after the try block, so they show the tree-matched names or, on
        // failure, the seeded ones.
        textProvince.setText(cacheProvince.getRegion_name());
        textCity.setText(cacheCity.getRegion_name());
        textDistrict.setText(cacheDistrict.getRegion_name());
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Keeps the soft keyboard hidden until the user taps the address field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);
        editAddress = (EditText) getView(R.id.edit_address);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);
        getView(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_delete:
                delete();
                break;
            case R.id.btn_ok:
                submit();
                break;
            case R.id.text_city:
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    // Menu entries are built in the order of the province's children, so the
                    // clicked position indexes that same list.
                    for (RegionModel region : cacheProvince.getChild()) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                    cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheCity = cacheProvince.getChild().get(position);
                            textCity.setText(cacheCity.getRegion_name());
                            // Choosing a city resets the district to the city's first district, or
                            // to the city itself when it has none.
                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(0);
                                textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                textDistrict.setText(cacheCity.getRegion_name());
                            }
                        }
                    });
                    cityMenu.showAsDropDown(textCity);
                } else onMessage("初始化失败");
                break;
            case R.id.text_province:
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : regionList) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu provinceMenu = new CY4SPopMenu(this, menus);
                    provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            // Changing the province cascades: the city becomes its first city, and
                            // the district becomes that city's first district or the city itself.
                            cacheProvince = regionList.get(position);
                            textProvince.setText(menuName);

                            cacheCity = cacheProvince.getChild().get(0);
                            textCity.setText(cacheCity.getRegion_name());
                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(0);
                                textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                textDistrict.setText(cacheCity.getRegion_name());
                            }
                        }
                    });
                    provinceMenu.showAsDropDown(textProvince);
                } else onMessage("初始化失败");
                break;
            case R.id.text_district:
                if (regionList != null && !regionList.isEmpty()) {
                    // A city with no districts gets itself as its only child, which changes the
                    // tree node so that the menu has one entry.
                    if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                        List<RegionModel> districtList = new ArrayList<>();
                        districtList.add(cacheCity);
                        cacheCity.setChild(districtList);
                    }

                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : cacheCity.getChild()) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu districtMenu = new CY4SPopMenu(this, menus);
                    districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            // Picks the district at the clicked position, or falls back to the
                            // city itself when it has no districts.
                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(position);
                                textDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                textDistrict.setText(cacheCity.getRegion_name());
                            }
                        }
                    });
                    districtMenu.showAsDropDown(textDistrict);
                } else onMessage("初始化失败");
                break;
        }
    }

    private void delete() {
        // Delete needs both an edited house and a logged-in user; otherwise only a message is
        // shown.
        if (house != null && CY4SApp.USER != null) {
            InsuranceInteractor interactor = new InsuranceInteractor();
            interactor.deleteInsuranceHouse(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), house.getAssets_id(), this);
        } else
            onMessage("没有删除");
    }

    private void submit() {
        if (CY4SApp.USER != null) {
            String address = editAddress.getText().toString().trim();
            // The address is trimmed first, so input made only of spaces counts as empty and is
            // rejected.
            if (!address.isEmpty()) {
                if (cacheProvince != null && cacheCity != null && cacheDistrict != null) {
                    InsuranceInteractor interactor = new InsuranceInteractor();
                    if (isNew) {
                        // A new entry sends null as the house id; an edit sends the house's
                        // assets_id together with the same region ids and address.
                        interactor.editInsuranHouse(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), null, cacheProvince.getRegion_id(), cacheCity.getRegion_id(), cacheDistrict.getRegion_id(), address, this);
                    } else {
                        interactor.editInsuranHouse(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), house.getAssets_id(), cacheProvince.getRegion_id(), cacheCity.getRegion_id(), cacheDistrict.getRegion_id(), address, this);
                    }
                } else onMessage("初始化失败");
            } else onMessage("请输入详细地址");
        } else {
            // Without a logged-in user, the user is sent to the login screen and nothing is
            // submitted.
            onMessage("您还没有登陆，请登陆");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Both save and delete report here; code 1 closes the form, and any other code leaves it
        // open with its current input.
        if (code == 1) {
            finish();
        }
    }
}
