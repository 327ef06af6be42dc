/*
 * Edits an existing shipping address or creates a new one. getData reads the launch extras: a new
 * address starts from the region cached by CacheInteracter, and an existing one fills the form
 * from the parceled UserAddressModel. Any region still missing falls back to fixed defaults, and
 * all three are then matched against the region tree read from the asset region.json. The
 * province, city and district labels open pop-up menus that cascade through that tree and keep the
 * three cache fields consistent. Add, update, delete and set-default requests go through
 * AddressInteracter with this activity as the callback, and onResult closes the screen on certain
 * result codes.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserAddressModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;

/**
 * 收货地址编辑
 */
public class UserAddressEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Address being edited. It is set from the extras only in edit mode and is created in
     * addNewAddress when null; delete and set-default send nothing while it is null.
     */
    private UserAddressModel address;
    private Button btnNewAddress;
    private RelativeLayout layAddressOption;
    private EditText editConsignee;
    private EditText editEmail;
    private EditText editAddress;
    private EditText editPhone;
    private EditText editZipcode;
    private TextView textProvince;
    private TextView textCity;
    private TextView textDistrict;

    /**
     * Currently selected region nodes. After getData they normally point into regionList, so
     * getChild on them walks the loaded tree. The menus replace them, and their ids are copied
     * into the address on save.
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    /**
     * Region tree from region.json: provinces whose children are cities, whose children are
     * districts. It stays null if json2pojo throws, which leaves the region menus showing only a
     * failure message.
     */
    private List<RegionModel> regionList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_address_edit);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // A missing flag counts as a new address. When the bundle itself is null, neither
            // branch runs and the region defaults below apply.
            boolean isNew = bundle.getBoolean("isNew", true);
            // New-address mode hides the edit options, shows the add button and starts from the
            // region remembered by CacheInteracter.
            if (isNew) {
                layAddressOption.setVisibility(View.GONE);
                btnNewAddress.setVisibility(View.VISIBLE);

                CacheInteracter cacheInteracter = new CacheInteracter(this);
                cacheProvince = cacheInteracter.getProvince();
                cacheCity = cacheInteracter.getCity();
                cacheDistrict = cacheInteracter.getDistrict();
            } else {
                layAddressOption.setVisibility(View.VISIBLE);
                btnNewAddress.setVisibility(View.GONE);
                // Edit mode reads the address from this extra and dereferences it at once, so a
                // caller passing isNew=false must supply it.
                address = bundle.getParcelable("address");

                editConsignee.setText(address.getConsignee());
                editEmail.setText(address.getEmail());
                editAddress.setText(address.getAddress());
                editPhone.setText(address.getMobile());
                editZipcode.setText(address.getZipcode());

                // Region nodes are rebuilt from the stored ids and names. They carry no children,
                // so below they are swapped for the matching nodes of the loaded tree.
                cacheProvince = new RegionModel(address.getProvince(), address.getProvince_name());
                cacheCity = new RegionModel(address.getCity(), address.getCity_name());
                cacheDistrict = new RegionModel(address.getDistrict(), address.getDistrict_name());
            }
        }


        //设置默认地址
        if (cacheProvince == null) cacheProvince = new RegionModel("6", "广东");
        // Defaults fill any region still unset. The default city gets its own district children,
        // so it already has districts before it is matched against the tree.
        if (cacheCity == null) {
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
        if (cacheDistrict == null) cacheDistrict = new RegionModel("705", "福田区");


        //获取到所有区域
        String regionString = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        // Any parse or lookup failure is only logged. The caches keep whatever values they held at
        // that point and still feed the labels below.
        try {
            regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
            });

            //确定省份
            int index = 0;
            // Finds the cached province in the tree by equals. With no match, index stays 0, so
            // the first province in the file is used. The city and district searches below repeat
            // this pattern inside the chosen parent.
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);


            //确定城市
            List<RegionModel> cityList = regionList.get(index).getChild();
            index = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (cacheCity.equals(cityList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheCity = cityList.get(index);


            //确定区
            List<RegionModel> districtList = cityList.get(index).getChild();
            // A city with no children becomes its own single district, so the district lookup
            // always has at least one entry to fall back to.
            if (districtList == null || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(index));
            }
            index = 0;
            for (int i = 0; i < districtList.size(); i++) {
                if (cacheDistrict.equals(districtList.get(i))) {
                    index = i;
                    break;
                }
            }
            // From here on the three caches are nodes of regionList, which the menus in onClick
            // rely on when they read getChild.
            cacheDistrict = districtList.get(index);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The labels are set outside the try, so they show the defaults or the extras even when
        // the tree failed to load.
        textProvince.setText(cacheProvince.getRegion_name());
        textCity.setText(cacheCity.getRegion_name());
        textDistrict.setText(cacheDistrict.getRegion_name());
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitile = (TextView) getView(R.id.tv_title);
        textTitile.setText(getTitle());

        getView(R.id.btn_delete_address).setOnClickListener(this);
        getView(R.id.btn_save).setOnClickListener(this);
        getView(R.id.btn_set_default).setOnClickListener(this);

        btnNewAddress = (Button) getView(R.id.btn_new_address);
        layAddressOption = (RelativeLayout) getView(R.id.lay_address_option);

        editConsignee = (EditText) getView(R.id.edit_consignee);
        editEmail = (EditText) getView(R.id.edit_email);
        editAddress = (EditText) getView(R.id.edit_address);
        editPhone = (EditText) getView(R.id.edit_phone);
        editZipcode = (EditText) getView(R.id.edit_zipcode);
        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);

        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);
        btnNewAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_city:
                // The region menus need the loaded tree. Without it the user only gets a failure
                // message.
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    // Menu entries follow child order, so the clicked position indexes the same
                    // child list in the callback.
                    for (RegionModel region : cacheProvince.getChild()) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                    cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            cacheCity = cacheProvince.getChild().get(position);
                            textCity.setText(cacheCity.getRegion_name());

                            // Choosing a city resets the district to its first child, or to the
                            // city itself when it has none, so the district never belongs to a
                            // different city.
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
                } else {
                    onMessage("初始化失败");
                }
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
                            cacheProvince = regionList.get(position);
                            textProvince.setText(menuName);

                            // A new province resets the city to its first child and then the
                            // district as in the city menu. This needs every province in the tree
                            // to have at least one city.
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
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_district:
                if (regionList != null && !regionList.isEmpty()) {
                    // A childless city is given itself as its only child. This changes the tree
                    // node in place, so later menus and the callback see one entry.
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
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.btn_delete_address:
                delete();
                break;
            case R.id.btn_save:
                updateAddress();
                break;
            case R.id.btn_set_default:
                // Only a loaded address, which carries an id, can be made the default. The reply
                // arrives in onResult.
                if (address != null) {
                    AddressInteracter interacter = new AddressInteracter();
                    interacter.setDefaultAddress(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), address.getAddress_id(), this);
                }
                break;
            case R.id.btn_new_address:
                addNewAddress();
                break;
        }
    }


    /**
     * 添加事件完成
     */
    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);

        // Codes 999, 1000 and 1 close the screen. Any other code keeps the form open so the user
        // can correct it and retry.
        if (code == 999 || code == 1000 || code == 1) {
            finish();
        }
    }

    /**
     * 添加新地址
     */
    private void addNewAddress() {
        // Field values are trimmed before validation, so a name made only of spaces is rejected as
        // empty.
        if (address == null) address = new UserAddressModel();
        address.setConsignee(editConsignee.getText().toString().trim());
        address.setEmail(editEmail.getText().toString().trim());
        address.setAddress(editAddress.getText().toString().trim());
        address.setMobile(editPhone.getText().toString().trim());
        address.setZipcode(editZipcode.getText().toString().trim());

        address.setProvince(cacheProvince.getRegion_id());
        address.setCity(cacheCity.getRegion_id());
        address.setDistrict(cacheDistrict.getRegion_id());

        // Checks run in the order name, address, mobile, email and stop at the first failure. The
        // email is optional: an empty one passes, and a non-empty one must satisfy
        // StringUtil.isEmail. For example, a valid name, address and mobile with the email left
        // blank are sent to addAddress.
        if (address.getConsignee() == null || address.getConsignee().isEmpty()) {
            onMessage("请填写您的名字");
        } else if (address.getAddress() == null || address.getAddress().isEmpty()) {
            onMessage("请填写您的地址");
        } else if (address.getMobile() == null || !StringUtil.isMobile(address.getMobile())) {
            onMessage("请填写有效的手机号码");
        } else if (address.getEmail() == null || address.getEmail().isEmpty() || StringUtil.isEmail(address.getEmail())) {
            //上传资料
            AddressInteracter interacter = new AddressInteracter();
            interacter.addAddress(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), address, this);
        } else {
            onMessage("请填写正确的邮箱地址");
        }
    }

    /**
     * 更新用户收货地址
     */
    private void updateAddress() {

        // Unlike addNewAddress, this creates no model and works on the address read from the
        // extras. Validation matches addNewAddress, but the request goes to updateAddress instead.
        address.setConsignee(editConsignee.getText().toString().trim());
        address.setEmail(editEmail.getText().toString().trim());
        address.setAddress(editAddress.getText().toString().trim());
        address.setMobile(editPhone.getText().toString().trim());
        address.setZipcode(editZipcode.getText().toString().trim());

        address.setProvince(cacheProvince.getRegion_id());
        address.setCity(cacheCity.getRegion_id());
        address.setDistrict(cacheDistrict.getRegion_id());

        if (address.getConsignee() == null || address.getConsignee().isEmpty()) {
            onMessage("请填写您的名字");
        } else if (address.getAddress() == null || address.getAddress().isEmpty()) {
            onMessage("请填写您的地址");
        } else if (address.getMobile() == null || !StringUtil.isMobile(address.getMobile())) {
            onMessage("请填写有效的手机号码");
        } else if (address.getEmail() == null || address.getEmail().isEmpty() || StringUtil.isEmail(address.getEmail())) {
            //上传资料
            AddressInteracter interacter = new AddressInteracter();
            interacter.updateAddress(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), address, this);
        } else {
            onMessage("请填写正确的邮箱地址");
        }
    }

    /**
     * 删除地址
     */
    private void delete() {
        // Deletion waits for the positive button of this confirmation dialog. The negative
        // listener does nothing.
        showAlertDialog("温馨提示", "您确定删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The server call needs the address id, so nothing is sent when no address was
                // loaded. The reply goes to onResult.
                if (address != null) {
                    AddressInteracter interacter = new AddressInteracter();
                    interacter.deleteAddress(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), address.getAddress_id(), UserAddressEditActivity.this);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }
}
