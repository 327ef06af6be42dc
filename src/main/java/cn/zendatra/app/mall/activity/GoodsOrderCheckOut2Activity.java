/*
 * Drives an order confirmation screen for the goods selection passed in the "selGoods" extra. On
 * creation it looks up views and registers listeners, then asks the order, user and address
 * interactors for the store list, invoice options, store coupons, a refreshed user profile and the
 * address list; each answer comes back through one of the listener callbacks this activity
 * implements. It also matches a cached province, city and district against a bundled region.json
 * so the invoice consignee pickers start on an entry that exists. Fields such as selGoods,
 * userAddress, orderStoreCoupons and the three cached regions carry state between those callbacks,
 * the click and check handlers, and submit(), which checks the form and sends an OrderParamsModel
 * through orderDone.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.SelectAddressListActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.mall.adapter.OrderCheckGoodsListAdapter;
import cn.zendatra.app.mall.adapter.OrderCheckStoreListAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.listener.OnOrderCheckOutGoodsListener;
import cn.zendatra.listener.OnOrderCheckOutInfoListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.listener.OnOrderStoreCouponsListener;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.OnUseHongbaoListener;
import cn.zendatra.model.OrderCheckOutPayModel;
import cn.zendatra.model.OrderCheckOutReceiptModel;
import cn.zendatra.model.OrderCheckOutStoreModel;
import cn.zendatra.model.OrderDoneModel;
import cn.zendatra.model.OrderParamsModel;
import cn.zendatra.model.OrderStoreCouponsModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UseHongbaoModel;
import cn.zendatra.model.UserAddressModel;
import cn.zendatra.model.UserModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * Describe: 确认订单页面
 */
public class GoodsOrderCheckOut2Activity extends BaseActivity implements OnOrderCheckOutGoodsListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnOrderCheckOutInfoListener, OnAddressListListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, OnUserLoginListener, OnOrderStoreCouponsListener, OrderCheckStoreListAdapter.OnGetOrderStoreCouponsListener, OnOrderDoneListener , OrderCheckGoodsListAdapter.OnHongbaoCheckListener, OnUseHongbaoListener {

    /**
     * Used both as the request code when opening the address picker and as the result code
     * onActivityResult tests before reading a chosen address from the returned data.
     */
    private static final int RESULT_ADDRESS = 1;

    private ImageView imageAddressIcon;

    private LinearLayoutListView listOrder;

    private RadioGroup groupReceiptTitle, groupSupply, groupSendTime;
    private EditText editCompanyName;//发票抬头

    private LinearLayout layReceiptSupply, layReceiptCommon, layVatInfo, layPayWay, layGroupPayWay, layPayYue;

    private CheckBox checkReceipt, checkPayWeixin, checkPayUnionpay, checkPayAlipay, checkYue;
    private RelativeLayout layAddress;//收货地址
    private TextView textUserName, textUserAddress, textUserPhone;//默认地址
    private Spinner spinnerOrderCheckType, spinnerOrderCheckReceipt;//发票类型选择，发票内容选择

    private TextView textReceiptSupply, textSendTime, textMessage;
    private EditText editMessage;
    private TextView textRebate;//预计未来收益
    private TextView textRedPackets;
    private TextView textTotalPrice;//商品总金额
    private TextView textPayPrice;//支付金额
    private TextView textUserMoney;//当前K币余额；
    private EditText editYue;
    private TextView textUseYueAfter;//点击使用后剩余额度
    private TextView textPayWay;//支付方式
    private TextView textUseRedbag;//使用红包

    private EditText editTaxpayerNo, editRegisterAddress, editRegisterPhone, editBankOfDeposit, editBankNo, editCheckTakerName, editCheckTakerPhone, editCheckTakerAddress;
    private TextView textProvince, textCity, textDistrict;
    private EditText editUnitName;

    /**
     * Selection string read from the "selGoods" extra; sent unchanged with every checkout, coupon
     * and red-packet request and with the submitted order, and stays null when the screen was
     * opened without extras.
     */
    private String selGoods;
    /**
     * Latest coupon and amount answer; its formatted amount drives the payable price and the
     * K-coin balance check, and its session order is required by getOrderStoreCoupons, which sends
     * nothing while this is null.
     */
    private OrderStoreCouponsModel orderStoreCoupons;

    /**
     * Delivery address for the order, filled either by the address flagged 1 in the list answer or
     * by the picker result; submit refuses to continue while it is null.
     */
    private UserAddressModel userAddress;

    /**
     * Both values are only written from a result bundle with result code 666 just before submit
     * runs again.
     */
    private String payCode;
    private boolean checked = false;
    /**
     * Created on the first store list answer and reused afterwards, so later answers replace its
     * list instead of building a new adapter.
     */
    private OrderCheckStoreListAdapter storeListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_order_check_out);
        getData();
    }

    /**
     * Network requests go out only when extras exist and a user is logged in, while the region
     * lookup below always runs, so the region pickers are ready even for a screen with no data.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null && CY4SApp.USER != null) {
            selGoods = bundle.getString("selGoods");

            OrderInteractor orderInteractor = new OrderInteractor();
            orderInteractor.orderCheckOut(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, this);
            orderInteractor.orderInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, this);
            orderInteractor.orderStoreCoupons(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, this);

            // Logs in again with the cached credentials; the answer arrives in setUserInfo, which
            // replaces the global user and shows the K-coin balance used by the balance payment
            // check.
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            String username = cacheInteracter.getUsername();
            String password = cacheInteracter.getPassword();

            UserInteracter userInteracter = new UserInteracter();
            userInteracter.login(username, password, this);

            AddressInteracter addressInteracter = new AddressInteracter();
            addressInteracter.getAddressList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }

        // Restores the last province, city and district choices from cache before checking them
        // against the bundled region list.
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();

        // When nothing is cached, fixed fallback region models are used so the text views below
        // always have a name to show.
        if (cacheProvince == null)
            cacheProvince = new RegionModel("6", "广东");

        // The fallback city gets a fixed list of child districts, so district handling still finds
        // children if region.json cannot be read.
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

        if (cacheDistrict == null)
            cacheDistrict = new RegionModel("705", "福田区");

        // Each level below searches by RegionModel.equals and falls back to index 0 when nothing
        // matches; for example, a cached province missing from the file resolves to the first
        // province, then to that province's first city unless the cached city is found among its
        // children.
        String regionString = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        int r = 0;
        try {
            regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
            });

            // Stops at the first match; r stays 0 when the loop finds nothing.
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    r = i;
                    break;
                }
            }
            cacheProvince = regionList.get(r);

            // r is reset before each level so a miss at one level cannot carry the previous
            // level's index into the next search.
            List<RegionModel> cityList = regionList.get(r).getChild();
            r = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (cacheCity.equals(cityList.get(i))) {
                    r = i;
                    break;
                }
            }
            cacheCity = cityList.get(r);

            // A city with no district children is treated as its own only district, so
            // cacheDistrict ends up equal to the city in that case.
            List<RegionModel> districtList = cityList.get(r).getChild();
            if (districtList == null || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(r));
            }
            r = 0;
            for (int i = 0; i < districtList.size(); i++) {
                if (cacheDistrict.equals(districtList.get(i))) {
                    r = i;
                    break;
                }
            }
            cacheDistrict = districtList.get(r);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the lookup succeeded, showing either the resolved entries or the
        // cached or fallback ones.
        textProvince.setText(cacheProvince.getRegion_name());
        textCity.setText(cacheCity.getRegion_name());
        textDistrict.setText(cacheDistrict.getRegion_name());
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);// 返回
        TextView textTitle = (TextView) getView(R.id.tv_title);// 设置头部标题
        textTitle.setText("确认订单");

        listOrder = (LinearLayoutListView) getView(R.id.list_order_check_out_store);

        layAddress = (RelativeLayout) getView(R.id.lay_address);

        imageAddressIcon = (ImageView) getView(R.id.image_address_icon);
        textUserName = (TextView) getView(R.id.edit_name);
        textUserAddress = (TextView) getView(R.id.edit_address);
        textUserPhone = (TextView) getView(R.id.edit_phone);
        getView(R.id.btn_modify_order).setOnClickListener(this);

        textReceiptSupply = (TextView) getView(R.id.text_receipt_supply);
        textSendTime = (TextView) getView(R.id.text_send_time);
        textMessage = (TextView) getView(R.id.text_message);

        textRebate = (TextView) getView(R.id.text_rebate);
        textRedPackets = (TextView) getView(R.id.text_red_packets);
        textTotalPrice = (TextView) getView(R.id.text_total_price);
        textUseRedbag = (TextView) getView(R.id.text_use_redbag);
        textPayPrice = (TextView) getView(R.id.text_pay_price);
        textUserMoney = (TextView) getView(R.id.text_user_money);
        textUseYueAfter = (TextView) getView(R.id.text_use_yue_after);

        textPayWay = (TextView) getView(R.id.text_pay_way);
        editMessage = (EditText) getView(R.id.edit_message);
        editCompanyName = (EditText) getView(R.id.edit_company_name);
        editYue = (EditText) getView(R.id.edit_yue);

        editUnitName = (EditText) getView(R.id.edit_unit_name);
        editTaxpayerNo = (EditText) getView(R.id.edit_taxpayer_no);
        editRegisterAddress = (EditText) getView(R.id.edit_register_address);
        editRegisterPhone = (EditText) getView(R.id.edit_register_phone);
        editBankOfDeposit = (EditText) getView(R.id.edit_bank_of_deposit);
        editBankNo = (EditText) getView(R.id.edit_bank_no);
        editCheckTakerName = (EditText) getView(R.id.edit_check_taker_name);
        editCheckTakerPhone = (EditText) getView(R.id.edit_check_taker_phone);
        editCheckTakerAddress = (EditText) getView(R.id.edit_check_taker_address);

        layReceiptSupply = (LinearLayout) getView(R.id.lay_receipt_supply);
        layReceiptCommon = (LinearLayout) getView(R.id.lay_receipt_common);
        layVatInfo = (LinearLayout) getView(R.id.lay_vat_info);

        layPayWay = (LinearLayout) getView(R.id.lay_pay_way);
        layPayYue = (LinearLayout) getView(R.id.lay_pay_yue);
        layGroupPayWay = (LinearLayout) getView(R.id.lay_group_pay_way);

        groupReceiptTitle = (RadioGroup) getView(R.id.group_receipt_title);
        groupSupply = (RadioGroup) getView(R.id.group_supply);
        groupSendTime = (RadioGroup) getView(R.id.group_send_time);

        checkReceipt = (CheckBox) getView(R.id.check_receipt);//是否开发票
        checkYue = (CheckBox) getView(R.id.check_yue);
        checkPayWeixin = (CheckBox) getView(R.id.check_pay_weixin);//微信
        checkPayUnionpay = (CheckBox) getView(R.id.check_pay_unionpay);//银联
        checkPayAlipay = (CheckBox) getView(R.id.check_pay_alipay);//支付宝

        spinnerOrderCheckType = (Spinner) getView(R.id.spinner_receipt_type);
        spinnerOrderCheckReceipt = (Spinner) getView(R.id.spinner_receipt_title);
        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);

        getView(R.id.btn_submit_order).setOnClickListener(this);

        layAddress.setOnClickListener(this);
        layPayWay.setOnClickListener(this);
        textReceiptSupply.setOnClickListener(this);
        textSendTime.setOnClickListener(this);
        textMessage.setOnClickListener(this);

        groupReceiptTitle.setOnCheckedChangeListener(this);
        checkReceipt.setOnCheckedChangeListener(this);
        checkYue.setOnCheckedChangeListener(this);
        checkPayWeixin.setOnCheckedChangeListener(this);
        checkPayUnionpay.setOnCheckedChangeListener(this);
        checkPayAlipay.setOnCheckedChangeListener(this);

        spinnerOrderCheckType.setOnItemSelectedListener(this);
        spinnerOrderCheckReceipt.setOnItemSelectedListener(this);

        // The address block starts in its default-address look: highlighted background, visible
        // icon and white text.
        layAddress.setBackgroundColor(getResources().getColor(R.color.color_default_address));
        imageAddressIcon.setVisibility(View.VISIBLE);
        textUserName.setTextColor(Color.WHITE);
        textUserAddress.setTextColor(Color.WHITE);
        textUserPhone.setTextColor(Color.WHITE);

        // Stays disabled until check_receipt is checked; onCheckedChanged turns it on and off
        // together with that box.
        spinnerOrderCheckType.setEnabled(false);
    }

    /**
     * Current invoice consignee region choices, shared by getData, the three pickers and the VAT
     * branch of submit, which sends their region ids.
     */
    private RegionModel cacheProvince, cacheCity, cacheDistrict;
    /**
     * Null until region.json parses; the picker cases in onClick check for this before building a
     * menu.
     */
    private List<RegionModel> regionList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.btn_modify_order:
                finish();
                break;
            case R.id.lay_address://选择收货地址
                startActivityForResult(new Intent(this, SelectAddressListActivity.class), RESULT_ADDRESS);
                break;
            case R.id.lay_pay_way://选择支付方式
                // Only an exact GONE state opens the panel; any other state, including INVISIBLE,
                // hides it.
                if (layGroupPayWay.getVisibility() == View.GONE)
                    layGroupPayWay.setVisibility(View.VISIBLE);
                else layGroupPayWay.setVisibility(View.GONE);
                break;
            case R.id.text_receipt_supply://设置缺货处理
                if (layReceiptSupply.getVisibility() == View.GONE)
                    layReceiptSupply.setVisibility(View.VISIBLE);
                else layReceiptSupply.setVisibility(View.GONE);
                break;
            case R.id.text_send_time://选择送货时间
                if (groupSendTime.getVisibility() == View.GONE)
                    groupSendTime.setVisibility(View.VISIBLE);
                else groupSendTime.setVisibility(View.GONE);
                break;
            case R.id.text_message://订单备注
                if (editMessage.getVisibility() == View.GONE)
                    editMessage.setVisibility(View.VISIBLE);
                else editMessage.setVisibility(View.GONE);
                break;
            case R.id.btn_submit_order://提交订单
                submit();
                break;
            // Lists the children of the current province; a chosen city resets the district to its
            // first child, or to the city itself when it has no children, so province, city and
            // district always stay consistent.
            case R.id.text_city:
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                List<String> menus = new ArrayList<>();
                for (RegionModel region : cacheProvince.getChild()) {
                    menus.add(region.getRegion_name());
                }
                CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // The menu position maps straight to the child index because the menu
                        // labels were built from the same list in the same order.
                        cacheCity = cacheProvince.getChild().get(position);
                        textCity.setText(cacheCity.getRegion_name());
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            textDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(0);
                            textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                        }
                    }
                });
                cityMenu.showAsDropDown(textCity);
                break;
            // A new province always resets the city to its first child and the district to that
            // city's first child or to the city itself, discarding the earlier city and district.
            case R.id.text_province:
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                List<String> menus1 = new ArrayList<>();
                for (RegionModel region : regionList) {
                    menus1.add(region.getRegion_name());
                }
                CY4SPopMenu provinceMenu = new CY4SPopMenu(this, menus1);
                provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // Indexes regionList directly, since the menu was built from regionList in
                        // order.
                        cacheProvince = regionList.get(position);
                        textProvince.setText(menuName);
                        cacheCity = cacheProvince.getChild().get(0);
                        textCity.setText(cacheCity.getRegion_name());
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            textDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(0);
                            textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                        }
                    }
                });
                provinceMenu.showAsDropDown(textProvince);
                break;
            // A city without districts gets itself inserted as its only child, so the menu shows
            // one entry and choosing it keeps the city as the district; this changes the child
            // list stored on cacheCity.
            case R.id.text_district:
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                    List<RegionModel> districtList = new ArrayList<>();
                    districtList.add(cacheCity);
                    cacheCity.setChild(districtList);
                }
                List<String> menus2 = new ArrayList<>();
                for (RegionModel region : cacheCity.getChild()) {
                    menus2.add(region.getRegion_name());
                }
                CY4SPopMenu districtMenu = new CY4SPopMenu(this, menus2);
                districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // After the insertion above the child list is never empty here, so the
                        // else branch is the one that normally runs.
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            textDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(position);
                            textDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                        }
                    }
                });
                districtMenu.showAsDropDown(textDistrict);
                break;
        }
    }

    /**
     * Checks run in order: address present, user logged in, then invoice fields. Each invoice
     * failure shows a message and returns before the order request is made; only when all checks
     * pass is orderDone called.
     */
    private void submit() {
        if (userAddress == null) {
            onMessage("请选择收货地址");
        } else if (CY4SApp.USER != null) {
            showProgress();

            OrderParamsModel params = new OrderParamsModel();//order params
            params.setSel_cartgoods(selGoods);//所选商品

            // Shortage handling is sent as "0", "1" or "2" depending on the checked radio button;
            // with none checked, how_oos is left unset.
            if (groupSupply.getCheckedRadioButtonId() == R.id.radio_wait)
                params.setHow_oos("0");
            else if (groupSupply.getCheckedRadioButtonId() == R.id.radio_cancel)
                params.setHow_oos("1");
            else if (groupSupply.getCheckedRadioButtonId() == R.id.radio_consult)
                params.setHow_oos("2");

            // need_inv is "1" or "0" from the invoice box, and the invoice fields are only checked
            // and filled when it is "1".
            params.setNeed_inv(checkReceipt.isChecked() ? "1" : "0");
            if (checkReceipt.isChecked()) {
                // Position 0 is the prompt entry added first in setOrderCheckReceipt, so 1 means
                // normal invoice and 2 means VAT invoice, matching the order of that list.
                if (spinnerOrderCheckType.getSelectedItemPosition() == 0) {
                    onMessage("请选择发票类型");
                    return;
                } else if (spinnerOrderCheckType.getSelectedItemPosition() == 1) {
                    params.setInv_type("normal_invoice");

                    // Position 0 of the content spinner is the prompt added in setOrderCheckType,
                    // so a real content entry must be chosen.
                    if (spinnerOrderCheckReceipt.getSelectedItemPosition() == 0) {
                        onMessage("请选择发票内容");
                        return;
                    }
                    String content = spinnerOrderCheckReceipt.getSelectedItem().toString();
                    params.setInv_content(content);

                    // The payee is set only for a company title, and then it must be non-empty; a
                    // personal title leaves inv_payee unset.
                    if (groupReceiptTitle.getCheckedRadioButtonId() == R.id.radio_company) {
                        String company = editCompanyName.getText().toString().trim();
                        if (company.isEmpty()) {
                            onMessage("请输入公司抬头名称");
                            return;
                        }
                        params.setInv_payee(company);
                    }
                } else if (spinnerOrderCheckType.getSelectedItemPosition() == 2) {
                    params.setInv_type("vat_invoice");

                    if (spinnerOrderCheckReceipt.getSelectedItemPosition() == 0) {
                        onMessage("请选择发票内容");
                        return;
                    }
                    String content = spinnerOrderCheckReceipt.getSelectedItem().toString();
                    params.setInv_content(content);
                    String unitName = editUnitName.getText().toString().trim();
                    String taxpayerNo = editTaxpayerNo.getText().toString().trim();
                    String registerAddress = editRegisterAddress.getText().toString().trim();
                    String registerPhone = editRegisterPhone.getText().toString().trim();
                    String bankOfDeposit = editBankOfDeposit.getText().toString().trim();
                    String bankNo = editBankNo.getText().toString().trim();
                    String checkTakerName = editCheckTakerName.getText().toString().trim();
                    String checkTakerPhone = editCheckTakerPhone.getText().toString().trim();
                    String checkTakerAddress = editCheckTakerAddress.getText().toString().trim();
                    // The consignee region is sent as the ids of the cached province, city and
                    // district chosen through the drop-down pickers.
                    String province = cacheProvince.getRegion_id();
                    String city = cacheCity.getRegion_id();
                    String district = cacheDistrict.getRegion_id();

                    // All twelve values must be non-empty; then the bank number must be at least
                    // 18 characters (a 16-character number is rejected) and the phone must pass
                    // StringUtil.isMobile, checked in that order.
                    if (unitName.isEmpty() || taxpayerNo.isEmpty() || registerAddress.isEmpty() || registerPhone.isEmpty() || bankOfDeposit.isEmpty() || bankNo.isEmpty() || checkTakerName.isEmpty() || checkTakerPhone.isEmpty() || checkTakerAddress.isEmpty() || province.isEmpty() || city.isEmpty() || district.isEmpty()) {
                        onMessage("您选择了增值税发票，请填写完整");
                        return;
                    } else if (bankNo.length() < 18) {
                        onMessage("您选择了增值税发票，请填写正确的银行卡号");
                        return;
                    } else if (!StringUtil.isMobile(checkTakerPhone)) {
                        onMessage("您选择了增值税发票，请填写正确的手机号码");
                        return;
                    } else {
                        params.setVat_inv_company_name(unitName);
                        params.setVat_inv_taxpayer_id(taxpayerNo);
                        params.setVat_inv_registration_address(registerAddress);
                        params.setVat_inv_registration_phone(registerPhone);
                        params.setVat_inv_deposit_bank(bankOfDeposit);
                        params.setVat_inv_bank_account(bankNo);
                        params.setInv_consignee_name(checkTakerName);
                        params.setInv_consignee_phone(checkTakerPhone);
                        params.setInv_consignee_province(province);
                        params.setInv_consignee_city(city);
                        params.setInv_consignee_district(district);
                        params.setInv_consignee_address(checkTakerAddress);
                    }
                }
            }
            // The postscript is always sent, even when the message box is hidden, so text typed
            // before hiding it is still submitted.
            params.setPostscript(editMessage.getText().toString().trim());//附言

            // The delivery-time choice is sent as its display text; with no radio button checked,
            // best_time is left unset.
            if (groupSendTime.getCheckedRadioButtonId() == R.id.radio_whatever) {
                params.setBest_time("送货时间不限");
            } else if (groupSendTime.getCheckedRadioButtonId() == R.id.radio_weekend) {
                params.setBest_time("只双休日/节假日送货(工作日不用送)");
            } else if (groupSendTime.getCheckedRadioButtonId() == R.id.radio_work_day) {
                params.setBest_time("只工作日(双休日/节假日不用送)");
            }

            // The answer arrives in orderDone, which hides the progress shown at the start of this
            // branch.
            OrderInteractor orderInteractor = new OrderInteractor();
            orderInteractor.orderDone(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), params, this);
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.group_receipt_title:
                if (checkedId == R.id.radio_myself) {
                    editCompanyName.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_company) {
                    editCompanyName.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_receipt:
                // Unchecking the invoice box resets the type spinner to its prompt entry before
                // disabling it, so a later submit does not see a stale invoice type.
                if (!isChecked) {
                    spinnerOrderCheckType.setSelection(0);
                }
                spinnerOrderCheckType.setEnabled(isChecked);
                break;
            case R.id.check_yue:
                if (isChecked) {
                    if (CY4SApp.USER != null) {
                        // With no coupon answer yet, order_money stays 0, so any balance of zero
                        // or more counts as enough.
                        double user_money = Double.parseDouble(CY4SApp.USER.getUser_money());
                        double order_money = 0;
                        if (orderStoreCoupons != null) order_money = Double.parseDouble(String.valueOf(orderStoreCoupons.getAmount_formated()));
                        if (user_money >= order_money) {
                            // Unchecking the other three boxes calls this handler again for them
                            // with isChecked false, which changes nothing for those cases.
                            checkPayWeixin.setChecked(false);
                            checkPayUnionpay.setChecked(false);
                            checkPayAlipay.setChecked(false);
                            textPayWay.setText("修改");
                            layPayYue.setVisibility(View.VISIBLE);
                            // Example: balance 120.5 and payable amount 99.9 put "99.90" in the
                            // amount box and "20.60" as the balance left; the amount to pay shows
                            // as zero.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            editYue.setText(df.format(order_money));
                            textUseYueAfter.setText(df.format(user_money - order_money));
                            textPayPrice.setText("￥0.00");
                        } else {
                            // A balance below the payable amount unchecks the box again, which
                            // runs the else branch below and hides the balance panel.
                            onMessage("K币不足，请选择其他支付方式");
                            checkYue.setChecked(false);
                        }
                    }
                } else {
                    // Leaving balance payment hides its panel; the stored coupon model is passed
                    // back through setOrderStoreCoupons unchanged.
                    layPayYue.setVisibility(View.GONE);
                    setOrderStoreCoupons(orderStoreCoupons);
                }
                break;
            case R.id.check_pay_weixin:
                // Unchecking checkYue here runs its else branch, hiding the balance panel; the
                // payable price then goes back to the coupon amount with a currency prefix.
                if (isChecked) {
                    checkYue.setChecked(false);
                    checkPayUnionpay.setChecked(false);
                    checkPayAlipay.setChecked(false);
                    textPayWay.setText(buttonView.getText().toString());
                    if (orderStoreCoupons != null) {
                        textPayPrice.setText("￥" + orderStoreCoupons.getAmount_formated());
                    }
                }
                break;
            case R.id.check_pay_unionpay:
                if (isChecked) {
                    checkYue.setChecked(false);
                    checkPayWeixin.setChecked(false);
                    checkPayAlipay.setChecked(false);
                    textPayWay.setText(buttonView.getText().toString());
                    if (orderStoreCoupons != null) {
                        textPayPrice.setText("￥" + orderStoreCoupons.getAmount_formated());
                    }
                }
                break;
            case R.id.check_pay_alipay:
                if (isChecked) {
                    checkYue.setChecked(false);
                    checkPayWeixin.setChecked(false);
                    checkPayUnionpay.setChecked(false);
                    textPayWay.setText(buttonView.getText().toString());
                    if (orderStoreCoupons != null) {
                        textPayPrice.setText("￥" + orderStoreCoupons.getAmount_formated());
                    }
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        new AddressInteracter();
        switch (parent.getId()) {
            case R.id.spinner_receipt_type:
                if (position == 0) {
                    spinnerOrderCheckReceipt.setEnabled(false);
                    layReceiptCommon.setVisibility(View.GONE);
                    layVatInfo.setVisibility(View.GONE);
                } else if (position == 1) {
                    spinnerOrderCheckReceipt.setEnabled(true);
                    layReceiptCommon.setVisibility(View.VISIBLE);
                    layVatInfo.setVisibility(View.GONE);
                } else if (position == 2) {
                    spinnerOrderCheckReceipt.setEnabled(true);
                    layReceiptCommon.setVisibility(View.GONE);
                    layVatInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void setOrderCheckStoreList(List<OrderCheckOutStoreModel> list) {
        if (storeListAdapter == null) {
            storeListAdapter = new OrderCheckStoreListAdapter(this, list);
            storeListAdapter.setOnGetOrderStoreCouponsListener(this);
            storeListAdapter.setOnHongbaoCheckListener(this);
            listOrder.setAdapter(storeListAdapter);
        } else {
            storeListAdapter.setList(list);
            listOrder.removeAllViews();
            listOrder.notifyChange();//刷新ListView
        }
    }

    @Override
    public void setOrderCheckType(List<String> types) {
        List<String> strings = new ArrayList<>();
        strings.add("请选择发票内容");
        strings.addAll(types);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, strings);
        spinnerOrderCheckReceipt.setAdapter(arrayAdapter);
    }

    @Override
    public void setOrderCheckReceipt(OrderCheckOutReceiptModel receipt) {
        List<String> strings = new ArrayList<>();
        strings.add("请选择发票类型");
        strings.add(receipt.getNormal_invoice());
        strings.add(receipt.getVat_invoice());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, strings);
        spinnerOrderCheckType.setAdapter(arrayAdapter);
    }

    @Override
    public void setOrderCheckPayList(List<OrderCheckOutPayModel> list) {

    }

    @Override
    public void setAddressListAdapter(List<UserAddressModel> list) {
        if (list != null && !list.isEmpty()) {
            for (UserAddressModel address : list) {
                if (address.getFlag() == 1) {
                    userAddress = address;
                    textUserName.setText(address.getConsignee());
                    textUserPhone.setText(address.getMobile());
                    String strAdd = address.getCountry_name() + "-" + address.getProvince_name() + "-" + address.getCity_name() + "-" + address.getDistrict_name() + "-" + address.getAddress();
                    textUserAddress.setText(strAdd);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_ADDRESS) {
            userAddress = data.getExtras().getParcelable("address");
            textUserName.setText(userAddress.getConsignee());
            textUserPhone.setText(userAddress.getMobile());
            String strAdd = userAddress.getCountry_name() + "-" + userAddress.getProvince_name() + "-" + userAddress.getCity_name() + "-" + userAddress.getDistrict_name() + "-" + userAddress.getAddress();
            textUserAddress.setText(strAdd);
        } else if (666 == resultCode) {
            Bundle bundle = data.getExtras();
            checked = bundle.getBoolean("checked");
            payCode = bundle.getString("payCode");
            submit();
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        CY4SApp.USER = user;
        CacheInteracter interacter = new CacheInteracter(this);
        interacter.setUserInfo(user);
        textUserMoney.setText("当前K币：" + user.getUser_money());
    }

    @Override
    public void setOrderStoreCoupons(OrderStoreCouponsModel model) {
        orderStoreCoupons = model;
    }

    @Override
    public void getOrderStoreCoupons(String storeId, String bonusId) {
        if (CY4SApp.USER != null && selGoods != null && orderStoreCoupons != null) {
            OrderInteractor orderInteractor = new OrderInteractor();
            orderInteractor.orderChangeBonus(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, storeId, orderStoreCoupons.getSession_order(), bonusId, this);
        }
    }

    @Override
    public void orderDone(OrderDoneModel model) {
        hideProgress();
        onMessage("订单提交成功");

        Bundle bundle = new Bundle();
        bundle.putParcelable("orderDone", model);
        bundle.putString("from", "goods");
        openActivity(GoodsOrderDoneActivity.class, bundle, true);
    }

    @Override
    public void checkHongbao(boolean isCheck, String recId) {
        if (CY4SApp.USER != null) {
            OrderInteractor orderInteractor = new OrderInteractor();
            orderInteractor.useHongbao(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selGoods, recId, isCheck ? "1" : "0", this);
        }
    }

    @Override
    public void setUseHongbaoReturn(UseHongbaoModel object) {
        //预计未来收益
        textRebate.setText("*预计未来收益：" + object.getRebate_price());
        //使用红包
        textUseRedbag.setText("" + object.getOrder_rebate());
        //商品总金额
        textTotalPrice.setText("" + object.getFormated_goods_price());
        //支付总金额
        textPayPrice.setText("" + object.getAmount_formated());
    }
}
