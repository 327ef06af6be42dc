/*
 * Implements the merchant's basic shop settings screen: it loads the current shop data, lets the
 * user edit it and saves it back. On creation it binds the views and registers click handlers. It
 * then seeds the province/city/district selection from the cache or built-in defaults, parses the
 * region tree from the asset region.json, and requests the shop info and industry list, both of
 * which report back to this fragment as OnBackShopInfoListener. Clicks open cascading pop menus
 * for region and industry, or start the map and label activities, whose results return through
 * onActivityResult. On save, getModel merges the on-screen values into the fetched model and sends
 * it only if isChange is set. The shared state is model, the cache* regions, paramsModel and
 * isChange.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.ShopLabelActivity;
import cn.zendatra.app.main.activity.MapSelectActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackShopInfoListener;
import cn.zendatra.model.BackShopInfoModel;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.ShopTypeModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 商户基本设置
 */

public class BasicSetupFragment extends BaseFragment implements View.OnClickListener, OnBackShopInfoListener {

    /**
     * Request code for the label picker, matched in onActivityResult; the map picker uses the
     * literal request code 1 instead.
     */
    public static final int ACTION_SELECT_LABEL = 2;

    // 各种状态
    private boolean isChange;

    // 缓存
    private RegionModel cacheProvince, cacheCity, cacheDistrict;
    /**
     * Current shop labels, filled by splitting shop_keywords in setShopInfo or replaced by the
     * label activity's result; passed back to that activity only when non-empty.
     */
    private ArrayList<String> mLabels;

    // 基本信息
    private TextView mTvShopType;
    private TextView mTvShopTypeTop;
    private TextView mTvLocation;
    private EditText mEtShopName;
    private TextView mTvShopLabel;
    private TextView mTvProvince, mTvCity, mTvDistrict;
    private EditText mEtShopDetailAddress;
    private EditText mEtShopPhone;
    private Button mSave;
    private LinearLayout mLlLocation, mLlLabel;
    private Switch mSwSms, mSwEmail;

    /**
     * Carries the store name, region names and coordinates to and from MapSelectActivity. It stays
     * null until setShopInfo runs, so the location row shows 初始化失败 before the shop info arrives.
     */
    private MerchantsSettledParamsModel paramsModel;

    /**
     * Shop info returned by the server. showEtType, onActivityResult and getModel edit it in
     * place, and the same instance is sent on save.
     */
    private BackShopInfoModel model;

    /**
     * Selected industry, split into top level and sub-category; choosing a new top level clears
     * the sub-category.
     */
    private ShopTypeModel mShopTypeModel, mShopTypeTopModel;

    //接口获取的数据
    private List<ShopTypeModel> backShopTypes;
    /**
     * Province list parsed from the asset; each province's child list holds its cities, and each
     * city's child list holds its districts (possibly empty).
     */
    private List<RegionModel> regionList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener and getInitData, because both of those use the
        // view fields it assigns.
        View view = inflater.inflate(R.layout.fragment_back_basic_setup, container, false);
        initView(view);
        initListener();
        getInitData();
        return view;
    }

    /**
     * Both branches close the keyboard. The null checks cover calls that arrive before
     * onCreateView has bound mEtShopName or while the fragment has no context.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见与不可见时都关闭输入法
        if (isVisibleToUser) {
            if (mEtShopName != null && getContext() != null) {
                AppUtil.closeKeyboard(mEtShopName, getContext());
            }
        } else {
            if (mEtShopName != null && getContext() != null) {
                AppUtil.closeKeyboard(mEtShopName, getContext());
            }
        }

    }

    @Override
    protected void initView(View view) {
        mEtShopName = (EditText) getView(view, R.id.et_shop_name);
        mTvShopLabel = (TextView) getView(view, R.id.tv_shop_label);
        mEtShopDetailAddress = (EditText) getView(view, R.id.et_shop_detail_address);
        mEtShopPhone = (EditText) getView(view, R.id.et_shop_tel);
        mTvShopType = (TextView) getView(view, R.id.tv_shop_type);
        mTvShopTypeTop = (TextView) getView(view, R.id.tv_shop_type_top);
        mTvProvince = (TextView) getView(view, R.id.tV_province);
        mTvCity = (TextView) getView(view, R.id.tv_city);
        mTvDistrict = (TextView) getView(view, R.id.tv_district);
        mLlLocation = (LinearLayout) getView(view, R.id.rl_shop_location);
        mTvLocation = (TextView) getView(view, R.id.tv_shop_location);
        mSwSms = (Switch) getView(view, R.id.sw_sms_alert);
        mSwEmail = (Switch) getView(view, R.id.sw_email_alert);
        mSave = (Button) getView(view, R.id.bnt_save);
    }

    /**
     * Only the tappable rows and the save button get listeners; the text fields are read later by
     * checkAddress and getModel.
     */
    private void initListener() {
        mTvShopType.setOnClickListener(this);
        mTvShopTypeTop.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvDistrict.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
        mTvShopLabel.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    //获取缓存和初始化数据
    private void getInitData() {
        //加载缓存的地址信息
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
        // Each cached level may be missing on its own, so each one gets its own default below.
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();
        //没有缓存时使用默认地址
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }
        // The default city is built together with its district list so the district menu can list
        // entries without the asset data; cacheProvince's default is created without a child list.
        if (cacheCity == null) {
            cacheCity = new RegionModel("77", "深圳");
            List<RegionModel> regionList = new ArrayList<>();
            regionList.add(new RegionModel("705", "福田区"));
            regionList.add(new RegionModel("706", "罗湖区"));
            regionList.add(new RegionModel("707", "南山区"));
            regionList.add(new RegionModel("708", "宝安区"));
            regionList.add(new RegionModel("709", "龙岗区"));
            regionList.add(new RegionModel("710", "盐田区"));
            regionList.add(new RegionModel("3409", "龙华新区"));
            regionList.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(regionList);
        }
        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }

        //读取asset提前写好的地址
        String regionString = FileUtil.readFileFromAsset(getActivity(), "region.json", "utf-8");
        try {
            regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both calls pass this fragment as the listener; the results arrive through setShopInfo
        // and backShopTypesList. setShopInfo reads regionList, which was parsed just above.
        EntrepreneurInteracter interacter = new EntrepreneurInteracter();
        interacter.getShopInfo(CY4SApp.USER.getSupplier_id(), this);
        interacter.getShopIndustryList(this);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns early, so an activity that finishes without data changes nothing;
        // resultCode is not examined.
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 1://选择地址
                if (bundle != null) {
                    paramsModel = bundle.getParcelable("paramsModel");
                    // Coordinates are accepted only when both are non-zero. For example, longitude
                    // 114.05 and latitude 22.54 become model X "114.05" and Y "22.54", the same
                    // X=longitude, Y=latitude mapping that setShopInfo reads.
                    if (paramsModel.getLongitude() != 0 && paramsModel.getLatitude() != 0) {
                        mTvLocation.setText("已定位");
                        model.setX(paramsModel.getLongitude() + "");
                        model.setY(paramsModel.getLatitude() + "");
                        isChange = true;
                    }

                }
                break;
            case ACTION_SELECT_LABEL:
                // Labels are shown joined with 、; getModel later compares that displayed text with
                // shop_keywords.
                mLabels = bundle.getStringArrayList("labels");
                mTvShopLabel.setText(list2String(mLabels));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // One Bundle is created per click and used only by the location and label branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tV_province: //省
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                // Menu entries follow regionList order, so the clicked position indexes regionList
                // directly.
                List<String> menus = new ArrayList<>();
                for (RegionModel region : regionList) {
                    menus.add(region.getRegion_name());
                }
                final CY4SPopMenu provinceMenu = new CY4SPopMenu(getActivity(), menus);
                provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {

                        //切换省份
                        cacheProvince = regionList.get(position);
                        mTvProvince.setText(menuName);

                        //切换第一个城市
                        cacheCity = cacheProvince.getChild().get(0);
                        mTvCity.setText(cacheCity.getRegion_name());

                        //切换第一个地区
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            mTvDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(0);
                            mTvDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                        }
                    }
                });
                provinceMenu.showAsDropDown(mTvProvince);
                break;
            case R.id.tv_city: //市
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                List<String> menu_city = new ArrayList<>();
                // Lists the cities of the currently selected province; the guard above checks only
                // that the asset data loaded.
                for (RegionModel region : cacheProvince.getChild()) {
                    menu_city.add(region.getRegion_name());
                }
                final CY4SPopMenu cityMenu = new CY4SPopMenu(getActivity(), menu_city);
                cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        //切换城市
                        cacheCity = cacheProvince.getChild().get(position);
                        mTvCity.setText(cacheCity.getRegion_name());
                        //切换第一个地区
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            mTvDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(0);
                            mTvDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                        }
                    }
                });
                cityMenu.showAsDropDown(mTvCity);
                break;
            case R.id.tv_district: //地区
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                //设置没有地区时候
                if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                    List<RegionModel> districtList = new ArrayList<>();
                    districtList.add(cacheCity);
                    cacheCity.setChild(districtList);
                }
                List<String> menu_district = new ArrayList<>();
                for (RegionModel region : cacheCity.getChild()) {
                    menu_district.add(region.getRegion_name());
                }
                final CY4SPopMenu districtMenu = new CY4SPopMenu(getActivity(), menu_district);
                districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        //切换地区
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            mTvDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(position);
                            mTvDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                        }
                    }
                });
                districtMenu.showAsDropDown(mTvDistrict);
                break;
            case R.id.tv_shop_type: //主营行业
                // The sub-category menu opens from the top-level entry's children. When the top
                // level came from the server without a child list, the matching entry in
                // backShopTypes is found by sid, replaces mShopTypeTopModel and its children are
                // shown. If no top level is chosen, nothing opens.
                if (mShopTypeTopModel == null || mShopTypeTopModel.getChild() == null || mShopTypeTopModel.getChild().size() == 0) {
                    if (mShopTypeTopModel != null && mShopTypeTopModel.getChild() == null) {
                        for (int i = 0; i < backShopTypes.size(); i++) {
                            ShopTypeModel shopTypeModel = backShopTypes.get(i);
                            if (mShopTypeTopModel.getSid().equals(shopTypeModel.getSid())) {
                                mShopTypeTopModel = shopTypeModel;
                                if (mShopTypeTopModel != null && mShopTypeTopModel.getChild() != null && mShopTypeTopModel.getChild().size() != 0) {
                                    showType(mShopTypeTopModel.getChild(), 1, mTvShopType);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    showType(mShopTypeTopModel.getChild(), 1, mTvShopType);
                }
                break;
            case R.id.rl_shop_location://设置位置
                // checkAddress copies the name and region names into paramsModel first; the
                // trimmed detail address is passed as "key" to the map screen.
                if (checkAddress()) {
                    Intent intent = new Intent(getActivity(), MapSelectActivity.class);
                    bundle.putParcelable("paramsModel", paramsModel);
                    bundle.putString("key", mEtShopDetailAddress.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_shop_type_top:
                // The top-level industry menu needs backShopTypesList to have delivered the list;
                // level 0 makes the chosen item the new top level.
                if (backShopTypes == null) {
                    onMessage("初始化失败");
                    return;
                }
                showType(backShopTypes, 0, mTvShopTypeTop);
                break;
            case R.id.tv_shop_label://选择标签
                Intent intent = new Intent(getActivity(), ShopLabelActivity.class);
                // The label screen is pre-filled only when labels already exist; otherwise the
                // Intent carries no extras.
                if (mLabels != null && mLabels.size() != 0) {
                    bundle.putStringArrayList("labels", mLabels);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, ACTION_SELECT_LABEL);
                break;
            case R.id.bnt_save: //保存设置
                // getModel both merges the edits into model and decides whether anything changed;
                // a null result means no request is sent.
                if (getModel() != null) {
                    EntrepreneurInteracter interacter = new EntrepreneurInteracter();
                    interacter.setShopInfo(model, this);
                    showProgress();
                } else {
                    onMessage("数据没发生改变");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证地址
     *
     * @return 地址完整时返回true
     */
    private boolean checkAddress() {
        // Checks run in display order and stop at the first empty field, so fields before it are
        // already written into paramsModel even when false is returned. The store name is copied
        // without any check.
        if (paramsModel == null) {
            onMessage("初始化失败");
            return false;
        }
        paramsModel.setStoreName(mEtShopName.getText().toString());
        if (mTvProvince.getText().toString().isEmpty()) {
            onMessage("请选择省份");
            return false;
        }
        paramsModel.setStoreProvince(mTvProvince.getText().toString());
        if (mTvCity.getText().toString().isEmpty()) {
            onMessage("请选择城市");
            return false;
        }
        paramsModel.setStoreCity(mTvCity.getText().toString());
        if (mTvDistrict.getText().toString().isEmpty()) {
            onMessage("请选择地区");
            return false;
        }
        paramsModel.setStoreDistrict(mTvDistrict.getText().toString());
        if (mEtShopDetailAddress.getText().toString().isEmpty()) {
            onMessage("请填写店铺详细地址");
            return false;
        }
        return true;
    }

    /**
     * 得到店铺数据
     *
     * @param model
     */
    @Override
    public void setShopInfo(BackShopInfoModel model) {
        // Each region level is matched by region_id. When no entry matches, index stays 0, so an
        // unknown province falls back to the first province and an unknown city to the first city
        // of that province.
        this.model = model;

        int index = 0;
        //得到省
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).getRegion_id().equals(model.getProvince().getRegion_id())) {
                index = i;
                break;
            }
        }
        cacheProvince = regionList.get(index);
        //得到市
        List<RegionModel> cityList = regionList.get(index).getChild();
        index = 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getRegion_id().equals(model.getCity().getRegion_id())) {
                index = i;
                break;
            }
        }
        cacheCity = cityList.get(index);
        //得到地区
        List<RegionModel> districtList = cityList.get(index).getChild();
        // A city without districts is used as its own single district. Unlike the click path, this
        // list is not stored on the city.
        if (districtList == null || districtList.isEmpty()) {
            districtList = new ArrayList<>();
            districtList.add(cityList.get(index));
        }
        index = 0;
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getRegion_id().equals(model.getDistrict().getRegion_id())) {
                index = i;
                break;
            }
        }
        cacheDistrict = districtList.get(index);

        if (paramsModel == null) {
            paramsModel = new MerchantsSettledParamsModel();
        }

        mTvProvince.setText(cacheProvince.getRegion_name());
        mTvCity.setText(cacheCity.getRegion_name());
        mTvDistrict.setText(cacheDistrict.getRegion_name());
        mEtShopName.setText(model.getSupplier_name());
        mEtShopDetailAddress.setText(model.getAddress());
        mEtShopPhone.setText(model.getContacts_phone());
        mShopTypeModel = model.getService_type();
        mShopTypeTopModel = model.getService_type_top();
        // showEtType sets isChange to true, so the reset to false must come after it; otherwise
        // merely loading would count as an edit.
        showEtType();
        //显示定位
        isChange = false;
        paramsModel = new MerchantsSettledParamsModel();
        // The shop counts as located only when X, Y and fid are all non-empty; Y is parsed as
        // latitude and X as longitude.
        if (TextUtils.isEmpty(model.getX()) || TextUtils.isEmpty(model.getY()) || TextUtils.isEmpty(model.getFid())) {
            mTvLocation.setText("未定位");
        } else {
            paramsModel.setLatitude(Double.parseDouble(model.getY()));
            paramsModel.setLongitude(Double.parseDouble(model.getX()));
            mTvLocation.setText("已定位");
        }
        mTvShopLabel.setText(model.getShop_keywords());
        // Splits the stored keywords on 、 so the label screen gets them as a list, e.g. "a、b"
        // gives [a, b].
        mLabels = String2List(model.getShop_keywords());
    }

    @Override
    public void backShopTypesList(List<ShopTypeModel> list) {
        // Stored for the industry menus; until it arrives the top-level menu answers 初始化失败.
        this.backShopTypes = list;
    }

    /**
     * 显示列表
     */
    private void showType(final List<ShopTypeModel> list, final int level, TextView textView) {
        List<String> menus = new ArrayList<>();
        for (ShopTypeModel type : list) {
            menus.add(type.getService_type_name());
        }
        final CY4SPopMenu typeMenu = new CY4SPopMenu(getActivity(), menus);
        typeMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
            @Override
            public void onPopMenuItemClick(int position, String menuName) {
                ShopTypeModel shopTypeModel = list.get(position);
                if (level == 0) {
                    shopTypeModel.getChild();
                    //主营行业
                    mShopTypeTopModel = shopTypeModel;
                    mShopTypeModel = null;
                    showEtType();
                } else {
                    //店铺分类
                    mShopTypeModel = shopTypeModel;
                    showEtType();
                }
            }
        });
        typeMenu.showAsDropDown(textView);
    }

    /**
     * Shows both industry levels, blanks when null, marks the data as changed and writes both into
     * model, so model must already have been set by setShopInfo.
     */
    private void showEtType() {
        if (mShopTypeTopModel != null) {
            mTvShopTypeTop.setText(mShopTypeTopModel.getService_type_name());
        } else {
            mTvShopTypeTop.setText("");
        }

        if (mShopTypeModel != null) {
            mTvShopType.setText(mShopTypeModel.getService_type_name());
        } else {
            mTvShopType.setText("");
        }
        isChange = true;
        model.setService_type_top(mShopTypeTopModel);
        model.setService_type(mShopTypeModel);

    }


    /**
     * Null or empty input gives an empty list. Java's split drops trailing empty strings, so
     * "a、b、" gives [a, b], while "a、、b" keeps an empty middle entry.
     */
    private ArrayList<String> String2List(String string) {
        ArrayList<String> list;
        if (!TextUtils.isEmpty(string)) {
            list = new ArrayList<>();
            String str[] = string.split("、");
            for (String s : str) {
                list.add(s);
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Inverse of String2List: [a, b, c] gives "a、b、c", with no separator after the last item; an
     * empty list gives "".
     */
    private String list2String(ArrayList<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int size = list.size();
        for (int i=0;i<size;i++){
            String s = list.get(i);
            if (i == size - 1) {
                stringBuffer.append(s);
            } else {
                stringBuffer.append(s + "、");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 拿到商户数据
     *
     * @return 如果商户没有改动就返回null反之则返回实体类
     */
    public BackShopInfoModel getModel() {
        // With no model yet fetched, null is returned, which save reports as unchanged.
        if (this.model != null) {
            String temp;
            temp = mEtShopName.getText().toString().trim();
            // Each trimmed field is compared with the model's value and, when different, written
            // into the model and flagged. The model is therefore updated even though the request
            // is sent only after this returns.
            if (!this.model.getSupplier_name().equals(temp)){
                this.model.setSupplier_name(temp);
                this.isChange = true;
            }
            temp = mTvShopLabel.getText().toString().trim();
            if (!this.model.getShop_keywords().equals(temp)){
                this.model.setShop_keywords(temp);
                this.isChange = true;
            }
            // Regions are compared by region_id only, so choosing a same-id region object leaves
            // the model's own object in place.
            if (!this.model.getProvince().getRegion_id().equals(cacheProvince.getRegion_id())) {
                this.model.setProvince(cacheProvince);
                this.isChange = true;
            }
            if (!this.model.getCity().getRegion_id().equals(cacheCity.getRegion_id())) {
                this.model.setCity(cacheCity);
                this.isChange = true;
            }

            if (!this.model.getDistrict().getRegion_id().equals(cacheDistrict.getRegion_id())) {
                this.model.setDistrict(cacheDistrict);
                this.isChange = true;
            }
            temp = mEtShopDetailAddress.getText().toString().toString().trim();
            if (!this.model.getAddress().equals(temp)){
                this.model.setAddress(temp);
                this.isChange = true;
            }
            temp = mEtShopPhone.getText().toString().trim();
            if (!this.model.getContacts_phone().equals(temp)){
                this.model.setContacts_phone(temp);
                this.isChange = true;
            }
            // isChange may already be true from a location pick or an industry choice. It is reset
            // only in setShopInfo, so once set, every later save sends the model again.
            if (isChange) {
                return this.model;
            }
        }
        return null;
    }
}
