/*
 * Collects the details of a merchant to invite as an alliance member and hands them to a second
 * step screen. The flow is gated in stages. The inviter must be logged in. A verification code
 * must then be requested for the shop's mobile number, and only a method 1 result in onResult
 * reveals the shop form and the Next button. Region pickers cascade province, city and district
 * over a tree parsed from region.json. Service types arrive from a server callback in two levels,
 * and a map screen supplies the coordinates. On Next the form is validated in a fixed order and
 * packed into an InviteAllianceBean parcel.
 */
package cn.zendatra.app.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.MapSelectActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.activity.UserInviteStep2Activity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.onInviteAllianceListener;
import cn.zendatra.model.InviteAllianceBean;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.RegionModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * Acts as its own click handler and implements the two listener interfaces, so the interacters can
 * call setServerClass and getSupplierId back on this activity.
 */
public class ServiceInviteActivity extends BaseActivity implements
        View.OnClickListener, OnMerchantsSettledServerClassListener,
        onInviteAllianceListener {
    private LinearLayout mShopLoction;
    private Button mSendPwd;
    private EditText mShopMobilePhone;
    private EditText mShopName;
    private EditText mShopAddress;
    private EditText mShopContacts;
    private EditText mShopTel;
    private TextView mRecommender;
    private TextView mProvince;
    private TextView mCity, mShopType, mShopTopType;
    private TextView mDistrict, mShopIndustry;
    private TextView mLocation;
    /**
     * Becomes true only when the map screen returns a non-zero latitude and longitude;
     * checkShopInfo refuses to continue while it is false.
     */
    private boolean hasLocation = false;
    /**
     * Shared with the map screen. It is sent out with the store name and region names that
     * checkAddress fills in, and replaced by the returned parcel in onActivityResult. It also
     * holds the chosen store class, which checkShopInfo requires.
     */
    private MerchantsSettledParamsModel paramsModel;

    /**
     * String forms of the coordinates from the map result, copied into the bean on Next.
     */
    private String latitude, longitude;

    /**
     * The currently selected region nodes. After initData they are the instances inside
     * regionList, so their child lists drive the city and district pickers.
     */
    private RegionModel cacheCity;
    private RegionModel cacheProvince;
    private RegionModel cacheDistrict;

    /**
     * Kept in step with the cached nodes; each picker callback updates the matching id together
     * with its label.
     */
    private String province, city, district;// 地区ID，将作为参数提交

    private LinearLayout mBaseInfo;

    private Button mNext;

    /**
     * -1 means no industry has been picked yet and blocks both type menus; the only other value
     * ever set is 0, from the single entry in showIndustryOption.
     */
    private int mIndustry = -1;// 行业

    /**
     * Holds the top-level service class id after a top pick, then is overwritten by the sub-type
     * id if one is picked, so the bean carries the most specific type chosen.
     */
    private String shopIIndustry;// 提交服务类型
    /**
     * Captured from the phone field when the code request succeeds, not when Next is pressed, so
     * later edits to the field are not submitted.
     */
    private String shopMobilePhone;
    /**
     * Filled by getSupplierId and passed through unchanged; it stays null if that callback never
     * arrives.
     */
    private String supplierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the overridden initView below, which also wires the views and loads the region
        // data.
        initView(R.layout.activity_service_invite);
    }

    /**
     * Order matters: findViews must run before initListener attaches listeners, and before
     * initData writes region names into the text views.
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        ((TextView) getView(R.id.tv_title)).setText("邀请联盟商户");
        findViews();
        initListener();
        initData();
    }

    private void findViews() {
        mShopLoction = (LinearLayout) getView(R.id.rl_shop_location);
        mShopMobilePhone = (EditText) getView(R.id.et_shop_mobile_phone);
        mShopName = (EditText) getView(R.id.et_shop_name);
        mShopAddress = (EditText) getView(R.id.et_shop_detail_address);
        mShopContacts = (EditText) getView(R.id.et_shop_contacts);
        mShopTel = (EditText) getView(R.id.et_shop_tel);
        mRecommender = (TextView) getView(R.id.et_recommender);
        mProvince = (TextView) getView(R.id.tV_province);
        mLocation = (TextView) getView(R.id.tv_shop_location);
        mCity = (TextView) getView(R.id.tv_city);
        mDistrict = (TextView) getView(R.id.tv_district);
        mShopIndustry = (TextView) getView(R.id.tv_shop_industry);
        mShopType = (TextView) getView(R.id.tv_shop_type);
        mShopTopType = (TextView) getView(R.id.tv_shop_top_type);
        mLocation = (TextView) getView(R.id.tv_shop_location);
        mSendPwd = (Button) getView(R.id.bt_send_pwd);
        mNext = (Button) getView(R.id.btn_next);
        mNext.setText("下一步");
        mNext.setVisibility(View.GONE);// 当输入手机短信点击获取验证码后才显示
        // Block of shop fields that stays hidden until onResult reveals it together with Next.
        mBaseInfo = (LinearLayout) getView(R.id.hide_base_info);

        // Without a logged-in user the login screen is opened but this screen stays open
        // underneath; sendPwd repeats the same check before any request.
        if (CY4SApp.USER != null) {
            mRecommender.setText(CY4SApp.USER.getUser_name() + "("
                    + CY4SApp.USER.getUser_id() + ")");
        } else {
            Toast.makeText(this, "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
            openActivity(UserLoginActivity.class);
        }
    }

    private void initListener() {
        mSendPwd.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mDistrict.setOnClickListener(this);
        mShopIndustry.setOnClickListener(this);
        mShopType.setOnClickListener(this);
        mShopTopType.setOnClickListener(this);
        mShopLoction.setOnClickListener(this);
    }

    /**
     * Resolves the starting province, city and district. It takes the cached choices from
     * CacheInteracter, or built-in defaults when they are missing. Each one is then matched by
     * equals against the parsed region tree and replaced by the tree's own node.
     */
    private void initData() {
        CacheInteracter interacter = new CacheInteracter(this);
        cacheProvince = interacter.getProvince();
        cacheCity = interacter.getCity();
        cacheDistrict = interacter.getDistrict();

        // The defaults serve only as match keys; the nodes used afterwards come from regionList.
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }
        if (cacheCity == null) {
            cacheCity = new RegionModel("77", "深圳");
            List<RegionModel> sz = new ArrayList<RegionModel>();
            sz.add(new RegionModel("705", "福田区"));
            sz.add(new RegionModel("706", "罗湖区"));
            sz.add(new RegionModel("707", "南山区"));
            sz.add(new RegionModel("708", "宝安区"));
            sz.add(new RegionModel("709", "龙岗区"));
            sz.add(new RegionModel("710", "盐田区"));
            sz.add(new RegionModel("3409", "龙华新区"));
            sz.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(sz);
        }
        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }
        // The asset is read as a list of provinces whose children are cities and whose
        // grandchildren are districts.
        String str = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        try {
            regionList = JacksonUtil.json2pojo(str,
                    new TypeReference<List<RegionModel>>() {
                    });

            // index stays 0 when no match is found, so an unknown cached province falls back to
            // the first entry; the city and district searches below follow the same rule within
            // the chosen parent.
            int index = 0;
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);
            List<RegionModel> tem = regionList.get(index).getChild();
            index = 0;
            for (int i = 0; i < tem.size(); i++) {
                if (cacheCity.equals(tem.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheCity = tem.get(index);
            List<RegionModel> tem2 = tem.get(index).getChild();
            // A city with no districts stands in as its own single district, so the district id
            // then equals the city id.
            if (tem2 == null || tem2.isEmpty()) {
                tem2 = new ArrayList<RegionModel>();
                tem2.add(tem.get(index));
            }
            index = 0;
            for (int i = 0; i < tem2.size(); i++) {
                if (cacheDistrict.equals(tem2.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheDistrict = tem2.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created once here; onActivityResult may later replace it with the map screen's copy.
        if (paramsModel == null) {
            paramsModel = new MerchantsSettledParamsModel();
        }

        // Labels and ids are taken from the same node, so what is shown matches what is submitted.
        mProvince.setText(cacheProvince.getRegion_name());
        province = cacheProvince.getRegion_id();
        mCity.setText(cacheCity.getRegion_name());
        city = cacheCity.getRegion_id();
        mDistrict.setText(cacheDistrict.getRegion_name());
        district = cacheDistrict.getRegion_id();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                // Progress is shown before validation and hidden on both outcomes, since
                // checkShopInfo runs synchronously.
                showProgress();
                // 校验通过后跳转到步骤二
                if ((checkShopInfo())) {
                    // The region fields carry ids, whereas checkAddress put region names into
                    // paramsModel; the coordinates are the strings saved from the map result.
                    InviteAllianceBean bean = new InviteAllianceBean();
                    bean.setAct("2");
                    bean.setAddress(mShopAddress.getText().toString().trim());
                    bean.setCity(city);
                    bean.setProvince(province);
                    bean.setDistrict(district);
                    bean.setSupplierName(mShopName.getText().toString().trim());
                    bean.setLatitude(latitude);
                    bean.setLongitude(longitude);
                    bean.setContact(mShopContacts.getText().toString().trim());
                    bean.setTel(mShopTel.getText().toString().trim());
                    bean.setTypeId(shopIIndustry);// 具体服务类型
                    bean.setSupplierId(supplierId);// 由 getSupplierId 回调得到
                    bean.setMobile(shopMobilePhone);
                    Bundle budle = new Bundle();
                    budle.putParcelable("invite_alliance", bean);
                    hideProgress();
                    openActivity(UserInviteStep2Activity.class, budle, false);
                } else {
                    hideProgress();
                }

                break;

            case R.id.bt_send_pwd:
                sendPwd();
                break;
            case R.id.tV_province:
                // A null or empty regionList means initData could not load the regions, so each
                // region picker reports failure instead of opening.
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> items = new ArrayList<String>();
                    for (RegionModel region : regionList) {
                        items.add(region.getRegion_name());
                    }
                    CY4SPopMenu menu = new CY4SPopMenu(this, items);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

                        @Override
                        public void onPopMenuItemClick(int position,
                                                       String itemstring) {
                            // Picking a province resets the city to its first child, and the
                            // district to that city's first child or to the city itself when it
                            // has no districts. For example, choosing position 3 takes
                            // regionList.get(3), then its first city, then that city's first
                            // district.
                            cacheProvince = regionList.get(position);
                            province = regionList.get(position).getRegion_id();
                            mProvince.setText(itemstring);

                            // 获取市级数据
                            cacheCity = cacheProvince.getChild().get(0);
                            mCity.setText(cacheCity.getRegion_name());
                            city = cacheCity.getRegion_id();
                            if (cacheCity.getChild() == null
                                    || cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity;
                                mDistrict.setText(cacheCity.getRegion_name());
                                district = cacheDistrict.getRegion_id();
                            } else {
                                cacheDistrict = cacheCity.getChild().get(0);
                                mDistrict.setText(cacheCity.getChild().get(0)
                                        .getRegion_name());
                                district = cacheDistrict.getRegion_id();
                            }
                        }
                    });

                    menu.showAsDropDown(mProvince);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.tv_city:
                // Uses the same regionList guard; the items are the cities of the currently
                // selected province.
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> items = new ArrayList<String>();
                    for (RegionModel region : cacheProvince.getChild()) {
                        items.add(region.getRegion_name());
                    }
                    CY4SPopMenu menu = new CY4SPopMenu(this, items);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

                        @Override
                        public void onPopMenuItemClick(int position,
                                                       String itemstring) {
                            // As with provinces, the district resets to the city's first child, or
                            // to the city itself when it has none.
                            cacheCity = cacheProvince.getChild().get(position);
                            mCity.setText(itemstring);
                            city = cacheCity.getRegion_id();

                            if (cacheCity.getChild() == null
                                    || cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity;
                                mDistrict.setText(cacheCity.getRegion_name());
                            } else {
                                cacheDistrict = cacheCity.getChild().get(0);
                                mDistrict.setText(cacheCity.getChild().get(0)
                                        .getRegion_name());
                            }
                            district = cacheDistrict.getRegion_id();
                        }
                    });

                    menu.showAsDropDown(mCity);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.tv_district:
                if (regionList != null && !regionList.isEmpty()) {
                    // A city without districts gets itself as its only child, so the menu lists
                    // the city name once. Because this changes the node held in regionList, later
                    // opens find the list non-empty.
                    if (cacheCity.getChild() == null
                            || cacheCity.getChild().isEmpty()) {
                        List<RegionModel> list = new ArrayList<RegionModel>();
                        list.add(cacheCity);
                        cacheCity.setChild(list);
                    }
                    List<String> items = new ArrayList<String>();
                    for (RegionModel region : cacheCity.getChild()) {
                        items.add(region.getRegion_name());
                    }
                    CY4SPopMenu menu = new CY4SPopMenu(this, items);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

                        @Override
                        public void onPopMenuItemClick(int position,
                                                       String itemstring) {
                            // After the wrapping above the list is non-empty, so the tapped
                            // position indexes cacheCity's children.
                            if (cacheCity.getChild() == null
                                    || cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity;
                                mDistrict.setText(cacheCity.getRegion_name());

                            } else {
                                cacheDistrict = cacheCity.getChild()
                                        .get(position);
                                mDistrict.setText(cacheCity.getChild()
                                        .get(position).getRegion_name());
                            }
                            district = cacheDistrict.getRegion_id();
                        }
                    });

                    menu.showAsDropDown(mDistrict);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.tv_shop_industry:
                showIndustryOption();
                break;
            case R.id.tv_shop_top_type:
                // Both type menus wait for an industry, because mIndustry stays -1 until the entry
                // in showIndustryOption is chosen.
                if (mIndustry != -1) {
                    showStoreTopTypeMenu(mIndustry);
                } else {
                    onMessage("请选择店铺类型");
                }
                break;
            case R.id.tv_shop_type:
                if (mIndustry != -1) { // 选择门店行业后弹出子类型。
                    showStoreTypeMenu(mIndustry);
                } else {
                    onMessage("请选择店铺类型");
                }
                break;
            case R.id.rl_shop_location:
                // The map screen opens only when region and address pass checkAddress; the trimmed
                // address goes under "key", and the result comes back with request code 1.
                if (checkAddress()) {
                    Intent intent = new Intent(this, MapSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("paramsModel", paramsModel);
                    bundle.putString("key", mShopAddress.getText().toString()
                            .trim());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Province tree parsed in initData; it remains null until that parse succeeds.
     */
    private List<RegionModel> regionList;

    /**
     * Requests a verification code for the shop phone, using the logged-in user's name and
     * password; the outcome arrives in onResult.
     */
    private void sendPwd() {
        if (CY4SApp.USER != null) {
            if (TextUtils.isEmpty(mShopMobilePhone.getText().toString().trim())) {
                onMessage("请输入手机号");
            } else if (mShopMobilePhone.getText().toString().trim().length() != 11) {
                onMessage("请输入正确的手机号");
            } else {
                ServiceInteracter1 interacter = new ServiceInteracter1();
                interacter.sendPwd2(CY4SApp.USER.getUser_name(),// 用户名
                        CY4SApp.USER.getPassword(),// 用户密码
                        mShopMobilePhone.getText().toString().trim(),// 手机号码
                        ServiceInviteActivity.this);
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }

    }

    // 行业分类
    private void showIndustryOption() {
        // There is one entry only, so position 0 is the only possible pick.
        List<String> items = new ArrayList<String>();
        items.add("服务商");
        CY4SPopMenu menu = new CY4SPopMenu(this, items);
        menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

            @Override
            public void onPopMenuItemClick(int position, String itemstring) {
                // Choosing the entry sets mIndustry to 0 and asks the server for service classes.
                // The list is delivered through setServerClass, and until then serverClassList is
                // null and the top-type menu opens empty.
                MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                mShopIndustry.setText(itemstring);
                if (position == 0) {
                    mIndustry = 0;
                    // 获取服务类型列表
                    interacter.getServerClassList(ServiceInviteActivity.this);
                }
            }
        });
        menu.showAsDropDown(mShopIndustry);
    }

    /**
     * Copies the store name and the selected region names into paramsModel while validating, and
     * stops at the first empty field with its message. The name is written before any check, so it
     * is updated even when validation fails.
     */
    private boolean checkAddress() {
        paramsModel.setStoreName(mShopName.getText().toString());
        if (mProvince.getText().toString().isEmpty()) {
            onMessage("请选择省份");
            return false;
        } else {
            paramsModel.setStoreProvince(mProvince.getText().toString());
        }
        if (mCity.getText().toString().isEmpty()) {
            onMessage("请选择城市");
            return false;
        } else {
            paramsModel.setStoreCity(mCity.getText().toString());
        }
        if (mDistrict.getText().toString().isEmpty()) {
            onMessage("请选择地区");
            return false;
        } else {
            paramsModel.setStoreDistrict(mDistrict.getText().toString());
        }
        if (mShopAddress.getText().toString().isEmpty()) {
            onMessage("请填写店铺详细地址");
            return false;
        }
        return true;
    }

    /**
     * Validation runs in a fixed order and stops at the first failure with one message: name,
     * region and address via checkAddress, industry label, store class, location, contact, phone.
     * A label still reading "选择店铺类型" counts as no industry chosen.
     */
    private boolean checkShopInfo() {
        if (TextUtils.isEmpty(mShopName.getText().toString().trim())) {
            onMessage("请输入机构名称");
            return false;
        } else if (!checkAddress()) {
            return false;
        } else if ("选择店铺类型".equals(mShopIndustry.getText().toString().trim())) {
            onMessage("请选择店铺类型");
            return false;
        } else if (TextUtils.isEmpty(paramsModel.getStoreClass())) {
            onMessage("请选择店铺行业");
            return false;
        } else if (!hasLocation) {
            onMessage("店铺未定位");
            return false;
        } else if (TextUtils.isEmpty(mShopContacts.getText().toString().trim())) {
            onMessage("请输入联系人");
            return false;
        } else if (TextUtils.isEmpty(mShopTel.getText().toString().trim())) {

            onMessage("请输入服务电话");
            return false;
        }
        return true;
    }

    /**
     * Only request code 1, the map screen, is handled, and a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {

                case 1:
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // The returned parcel replaces paramsModel entirely.
                        paramsModel = bundle.getParcelable("paramsModel");
                        // A zero latitude or longitude counts as no fix, and the label and
                        // hasLocation keep their previous values. For example, latitude 22.5 with
                        // longitude 0 leaves an unlocated shop unlocated.
                        if (0 == paramsModel.getLongitude()
                                || 0 == paramsModel.getLatitude()) {
                            break;
                        }
                        mLocation.setText("已定位");
                        // The double values become strings by concatenation; for example 22.54
                        // becomes "22.54".
                        latitude = paramsModel.getLatitude() + "";
                        longitude = paramsModel.getLongitude() + "";
                        hasLocation = true;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The selected top-level service class; its getService list feeds the sub-type menu.
     */
    private MerchantsSettledServerClassModel mMerchantsSettledServerClassModel;
    /**
     * Filled by setServerClass after the industry pick; the top-type menu reads from it.
     */
    private List<MerchantsSettledServerClassModel> serverClassList;

    @Override
    public void setServerClass(
            List<MerchantsSettledServerClassModel> merchantServerClassList) {
        serverClassList = merchantServerClassList;
    }

    /**
     * Lists the sub-types of the chosen top class. If no class has been chosen, or it has no
     * sub-types, the menu opens empty. Picking one overwrites the store class and shopIIndustry
     * with the sub-type id.
     */
    private void showStoreTypeMenu(final int index) {
        if (index == 0) { // 服务商类型
            List<String> items = new ArrayList<String>();
            if (mMerchantsSettledServerClassModel != null
                    && mMerchantsSettledServerClassModel.getService() != null
                    && mMerchantsSettledServerClassModel.getService()
                    .size() != 0) {
                for (int i = 0; i < mMerchantsSettledServerClassModel
                        .getService().size(); i++) {
                    items.add(mMerchantsSettledServerClassModel.getService()
                            .get(i).getService_type_name());
                }
            }
            CY4SPopMenu menu = new CY4SPopMenu(this, items);
            menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

                @Override
                public void onPopMenuItemClick(int position, String itemstring) {
                    mShopType.setText(itemstring);
                    paramsModel.setStoreClass(mMerchantsSettledServerClassModel
                            .getService().get(position).getId());

                    shopIIndustry = mMerchantsSettledServerClassModel
                            .getService().get(position).getId(); // 服务类型
                }
            });
            menu.showAsDropDown(mShopType);
        }
    }

    /**
     * Lists the top service classes. A pick stores its id as both the store class and
     * shopIIndustry. For example, a top class with id "12" sets both to "12", until a sub-type
     * with id "31" replaces them with "31".
     */
    private void showStoreTopTypeMenu(final int index) {
        if (index == 0) { // 服务商大类
            List<String> items = new ArrayList<String>();
            if (null != serverClassList) {
                for (int i = 0; i < serverClassList.size(); i++) {
                    items.add(serverClassList.get(i).getService_type_name());
                }
            }

            CY4SPopMenu menu = new CY4SPopMenu(this, items);
            menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

                @Override
                public void onPopMenuItemClick(int position, String itemstring) {
                    mMerchantsSettledServerClassModel = serverClassList
                            .get(position);
                    paramsModel.setStoreClass(mMerchantsSettledServerClassModel
                            .getId());
                    shopIIndustry = serverClassList.get(position).getId();
                    mShopTopType.setText(itemstring);
                    // Opening the sub-type menu here chains the two pickers in one step; tapping
                    // tv_shop_type later reopens only the second one.
                    showStoreTypeMenu(index);

                }
            });
            menu.showAsDropDown(mShopTopType);
        }
    }

    /**
     * 网络请求回调
     *
     * @param method   方法 0:提示信息 1:获取验证码
     * @param response 返回信息
     */
    @Override
    public void onResult(int method, String response) {
        super.onResult(method, response);
        // Method 0 just shows the server's text. Method 1 marks the code as sent: it captures the
        // phone number and reveals the shop form and Next.
        switch (method) {
            case 0:
                onMessage(response);
                break;
            case 1:
                shopMobilePhone = mShopMobilePhone.getText().toString().trim();
                mBaseInfo.setVisibility(View.VISIBLE); // 当输入手机短信点击获取验证码后才显示
                mNext.setVisibility(View.VISIBLE);// 当输入手机短信点击获取验证码后才显示
                break;

            default:
                break;
        }
    }

    /**
     * Stores the supplier id delivered through the listener so the Next handler can put it in the
     * bean.
     */
    @Override
    public void getSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

}
