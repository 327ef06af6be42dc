/*
 * Collects a new service provider in a form and posts it through FacilitatorInteracter. On
 * creation it requests the service type list, which arrives in setServerClass. It also starts a
 * Baidu location request, whose first usable fix fills longitude and latitude. The region comes
 * back from RegionDialog through setRegion, and the type from an AlertDialog built from types.
 * submit checks the fields in screen order before sending, and the server's answer arrives in
 * onResult.
 */
package cn.zendatra.app.facilitator.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.dialog.RegionDialog;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.RegionModel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

/**
 * 新增服务商: a partner account (name and password), the service type, the region (province, city,
 * district), the provider's name, contact, phone and street address. The coordinates sent along
 * are the user's current location, so the form is meant to be filled in at the shop.
 */
public class FacilitatorEditActivity extends BaseActivity implements View.OnClickListener,
        OnMerchantsSettledServerClassListener, RegionDialog.OnRegionsChoiceListener, BDLocationListener {

    private EditText editUsername, editPassword, editName, editContacts, editPhone, editAddress;
    private TextView textType, textRegion;
    private RegionDialog regionDialog;
    private List<MerchantsSettledServerClassModel> types;
    private MerchantsSettledServerClassModel type;
    /**
     * Kept so that reopening the region dialog starts from the last choice. district may stay
     * null.
     */
    private RegionModel province, city, district;
    private LocationClient mLocClient;
    /**
     * Both stay 0.0 until a fix arrives, so a form submitted before location succeeds sends 0, 0.
     */
    private double longitude, latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_edit);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = getView(R.id.tv_title);
        textTitle.setText(getTitle());
        editUsername = getView(R.id.edit_username);
        editPassword = getView(R.id.edit_password);
        editName = getView(R.id.edit_name);
        editContacts = getView(R.id.edit_contacts);
        editPhone = getView(R.id.edit_phone);
        editAddress = getView(R.id.edit_address);
        textType = getView(R.id.text_type);
        textRegion = getView(R.id.text_region);
        textType.setOnClickListener(this);
        textRegion.setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    private void getData() {
        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
        interacter.getServerClassList(this);

        // One fix is enough; the client is stopped when it arrives.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's own latitude/longitude system, so the coordinates line up with Baidu
        // Maps rather than raw GPS (WGS84).
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            // Stops the client if it is still running because no usable fix ever came.
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_type:
                // types stays null until the type list request has answered. A tap before then
                // only shows the init-failed message.
                if (types != null) {
                    showTypes();
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_region:
                // The dialog is built once and reused. setRegions hands it the current choice each
                // time it opens.
                if (regionDialog == null) {
                    regionDialog = new RegionDialog(this);
                    regionDialog.setOnRegionsChoiceListener(this);
                }
                regionDialog.setRegions(province, city, district);
                regionDialog.show();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void showTypes() {
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).getService_type_name();
        }
        new AlertDialog.Builder(this).setTitle("请选择服务类型").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names, and names was built in the same order as types, so it maps
                // back to the matching model.
                type = types.get(which);
                textType.setText(type.getService_type_name());
            }
        }).show();
    }

    private void submit() {
        String username = editUsername.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        String name = editName.getText().toString().trim();
        String contacts = editContacts.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        // Checks run top to bottom, and only the first missing field is reported. District and
        // location are not required.
        if (TextUtils.isEmpty(username)) {
            onMessage("请输入伙伴账号");
        } else if (TextUtils.isEmpty(password)) {
            onMessage("请输入密码");
        } else if (type == null) {
            onMessage("请选择服务类型");
        } else if (province == null || city == null) {
            onMessage("请选择地区");
        } else if (TextUtils.isEmpty(name)) {
            onMessage("请输入服务商名称");
        } else if (TextUtils.isEmpty(contacts)) {
            onMessage("请输入联系人");
        } else if (TextUtils.isEmpty(phone)) {
            onMessage("请输入联系电话");
        } else if (TextUtils.isEmpty(address)) {
            onMessage("请输入详细地址");
        } else {
            showProgress();
            // The region goes by name: the server joins the names and the street into the full
            // address. A city without districts sends an empty district.
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.addFacilitator(username, password, type.getId(), province.getRegion_name(),
                    city.getRegion_name(), district == null ? "" : district.getRegion_name(), name,
                    contacts, phone, address, longitude, latitude, this);
        }
    }

    /**
     * Code 1 is success and closes the form; any other code only shows the server's message.
     */
    @Override
    public void onResult(int code, String msg) {
        onMessage(msg);
        if (1 == code) {
            finish();
        }
    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> classes) {
        types = classes;
    }

    @Override
    public void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        this.province = province;
        this.city = city;
        this.district = district;
        // Joins the names with no separator. With district null, only province and city are shown.
        // Province and city are read without a null check here.
        textRegion.setText(province.getRegion_name() + city.getRegion_name()
                + (district == null ? "" : district.getRegion_name()));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS, network and offline results carry a position. Any other type leaves the
        // coordinates unchanged and the client running for another try.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // Stopping here keeps a single reading, so later movement of the device does not
            // change what is submitted.
            mLocClient.stop();
        }
    }

    /**
     * Required by BDLocationListener; hot-spot messages are not used on this screen.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }
}
