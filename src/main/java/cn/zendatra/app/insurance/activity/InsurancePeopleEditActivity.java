/*
 * Creates or edits an insured person's record. The screen reads an optional existing person from
 * the launch extras and fills the form. It resolves the province, city and district against a
 * region tree loaded from the bundled region.json asset. It then fetches document types and
 * relationship options, whose callbacks build the two pop-up menus. The three cached region fields
 * are shared by getData, the region menus and submit, and are kept as a province, city and
 * district chain taken from the loaded tree. submit validates the form, copies it into the people
 * model and sends it, delete removes an existing person, and onResult closes the screen on code 1.
 */
package cn.zendatra.app.insurance.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnPermitTypeListListener;
import cn.zendatra.listener.OnRelationsListListener;
import cn.zendatra.model.InsurancePeopleParamsModel;
import cn.zendatra.model.PermitTypeModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.RelationsModel;

import com.bigkoo.pickerview.TimePickerView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * Serves as the click listener for every tappable view and as the receiver of both option-list
 * callbacks started in getData.
 */
public class InsurancePeopleEditActivity extends BaseActivity
    implements View.OnClickListener, OnPermitTypeListListener, OnRelationsListListener {

    private TextView textProvince, textCity, textDistrict, textTypeCard, textRelationship, textBirthday;
    private EditText editName, editPinyin, editCardId, editPhone, editAddress, editEmail;
    private RadioGroup groupSex;

    /**
     * Each menu is built only when its callback delivers a non-empty list. While it is null,
     * onClick and submit show a message instead of opening the menu or reading its selection.
     */
    private CY4SPopMenu menuTypeCard, menuRelationship;

    /**
     * The current region selection. After a successful tree lookup in getData these point into
     * regionList's nodes, so getChild on them gives the lists shown by the city and district
     * menus.
     */
    private RegionModel cacheProvince, cacheCity, cacheDistrict;
    /**
     * Province tree parsed from region.json. It stays null if parsing throws, and then all three
     * region menus only show a failure message.
     */
    private List<RegionModel> regionList;

    /**
     * Stays true unless the extras say false and also carry a non-null person. It controls whether
     * the delete row is shown.
     */
    private boolean isNew = true;
    private InsurancePeopleParamsModel people;

    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH);
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before getData, because getData writes into the view fields that initView
        // looks up.
        initView(R.layout.activity_insurance_people_edit);

        getData();
    }

    /**
     * Restores the person and the region selection, then starts both option requests. The
     * callbacks read people, which is non-null by then because both branches below assign it.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            isNew = bundle.getBoolean("isNew", true);
            if (!isNew) {
                people = bundle.getParcelable("people");
                // A missing parcelable falls back to create mode instead of failing.
                if (people == null) {
                    isNew = true;
                } else {
                    getView(R.id.lay_delete).setVisibility(View.VISIBLE);
                    getView(R.id.lay_delete).setOnClickListener(this);
                }
            }
        }
        // For a new person, the form starts from the region last cached by CacheInteracter.
        if (people == null) {
            people = new InsurancePeopleParamsModel();

            CacheInteracter cacheInteracter = new CacheInteracter(this);
            // 初始化所选地区
            cacheProvince = cacheInteracter.getProvince();
            cacheCity = cacheInteracter.getCity();
            cacheDistrict = cacheInteracter.getDistrict();
        } else {
            // 初始化所选地区
            cacheProvince = new RegionModel(people.getProvince(), "");
            cacheCity = new RegionModel(people.getCity(), "");
            cacheDistrict = new RegionModel(people.getDistrict(), "");

            // 初始化基本信息显示
            editName.setText(people.getModels_name());
            editPinyin.setText(people.getModels_ename());
            editPhone.setText(people.getMobile());
            editCardId.setText(people.getModels_id());
            editAddress.setText(people.getAddress());
            editEmail.setText(people.getEmail());
            textBirthday.setText(people.getBirthday());
        }
        // Any level that is still null falls back to a fixed node. The default city carries its
        // own district list, so it has children even if the tree lookup fails.
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }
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
        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }

        // Each level is matched with RegionModel.equals and falls back to index 0 when nothing
        // matches. For example, a cached province missing from the tree selects the first
        // province, and the city search then runs in that province's children.
        String data = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        try {
            regionList = JacksonUtil.json2pojo(data, new TypeReference<List<RegionModel>>() {
            });
            int index = 0;
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);
            List<RegionModel> cityList = regionList.get(index).getChild();
            index = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (cacheCity.equals(cityList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheCity = cityList.get(index);
            List<RegionModel> districtList = cityList.get(index).getChild();
            // A city without districts is treated as its own single district, so cacheDistrict
            // becomes the city node.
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
            cacheDistrict = districtList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textProvince.setText(cacheProvince.getRegion_name());
        textCity.setText(cacheCity.getRegion_name());
        textDistrict.setText(cacheDistrict.getRegion_name());

        // 获取证件类型和投保人关系
        InsuranceInteractor interactor = new InsuranceInteractor();
        interactor.getPermitType(this);
        interactor.getRelations(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // Keeps the soft keyboard hidden when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);
        textTypeCard = (TextView) getView(R.id.text_card_type);
        textRelationship = (TextView) getView(R.id.text_relationship);
        textBirthday = (TextView) getView(R.id.text_birthday);

        editName = (EditText) getView(R.id.edit_name);
        editPinyin = (EditText) getView(R.id.edit_name_pinyin);
        editCardId = (EditText) getView(R.id.edit_card_no);
        editPhone = (EditText) getView(R.id.edit_phone);
        editAddress = (EditText) getView(R.id.edit_address);
        editEmail = (EditText) getView(R.id.edit_email);

        groupSex = (RadioGroup) getView(R.id.group_sex);

        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);
        textTypeCard.setOnClickListener(this);
        textRelationship.setOnClickListener(this);
        textBirthday.setOnClickListener(this);

        getView(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_delete:
                delete();
                break;
            case R.id.btn_ok:
                submit();
                break;
            // The city menu lists the children of the current province. Choosing a city resets the
            // district to that city's first child, or to the city itself when it has none.
            case R.id.text_city:
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : cacheProvince.getChild()) {
                        menus.add(region.getRegion_name());
                    }

                    final CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                    cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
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
                } else {
                    onMessage("初始化失败");
                }
                break;
            // Shows the menu built by setPermitTypeList. Its item listener only updates the label;
            // submit reads the selected position back later.
            case R.id.text_card_type:
                if (menuTypeCard != null) {
                    menuTypeCard.showAsDropDown(textTypeCard);
                } else {
                    onMessage("初始化失败，请稍后再试");
                }
                break;
            case R.id.text_birthday:
                showTimeDialog();
                break;
            // The province menu mirrors regionList by position, so the clicked position indexes
            // regionList directly. Picking a province cascades to its first city and to that
            // city's first district, or to the city itself.
            case R.id.text_province:
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : regionList) {
                        menus.add(region.getRegion_name());
                    }

                    final CY4SPopMenu provinceMenu = new CY4SPopMenu(this, menus);
                    provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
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
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_district:
                if (regionList != null && !regionList.isEmpty()) {
                    // A city without districts is given itself as its only child, and this is
                    // stored on the shared node. The menu then has one entry, and the handler
                    // below takes the else branch with position 0.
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
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_relationship:
                if (menuRelationship != null) {
                    menuRelationship.showAsDropDown(textRelationship);
                } else {
                    onMessage("初始化失败，请稍后再试");
                }
                break;
        }
    }

    private void delete() {
        if (people != null && CY4SApp.USER != null) {
            InsuranceInteractor interactor = new InsuranceInteractor();
            // Sends the person's insurer id with the logged-in user's name and password, passing
            // this activity as the listener.
            interactor.deleteInsurancePeople(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), people.getInsurer_id(), this);
        } else {
            onMessage("没有删除");
        }
    }

    private void showTimeDialog() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted and parsed back, which yields midnight of that day.
                // It is rejected only if that midnight is later than now, so today is accepted and
                // tomorrow triggers the alert.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                long select = TimeUtil.timeStringToTime(time, "yyyy-MM-dd");
                if (System.currentTimeMillis() < select) {
                    // Confirming the alert reopens the picker. The other action only closes the
                    // alert and keeps the previous birthday text.
                    showAlertDialog("温馨提示", "出生日期不能超过今日", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showTimeDialog();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    textBirthday.setText(time);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();

        // The picker opens on the current date, not on the stored birthday.
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);
        pvTime.show();
    }

    /**
     * Checks run in this order and stop at the first failure with a message: login, region,
     * birthday, required text fields, email, mobile, document type menu, document number,
     * relationship menu.
     */
    private void submit() {
        if (CY4SApp.USER != null) {
            if (people == null) {
                people = new InsurancePeopleParamsModel();
            }

            if (cacheProvince == null || cacheCity == null || cacheDistrict == null) {
                onMessage("请选择所在地区");
                return;
            }

            String birthday = textBirthday.getText().toString().trim();
            // The literal compared here also counts as no birthday chosen.
            if (birthday.isEmpty() || "请选择".equals(birthday)) {
                onMessage("请选择出生日期");
                return;
            }

            String name = editName.getText().toString().trim();
            String pinyin = editPinyin.getText().toString().trim();
            String cardId = editCardId.getText().toString().trim();
            String address = editAddress.getText().toString().trim();
            String phone = editPhone.getText().toString().trim();
            String email = editEmail.getText().toString().trim();
            if (name.isEmpty() || pinyin.isEmpty() || cardId.isEmpty() || address.isEmpty() || phone.isEmpty() || email.isEmpty()) {
                onMessage("请填写完整");
                return;
            } else {
                people.setModels_name(name);
                people.setModels_ename(pinyin);
                people.setModels_id(cardId);
                people.setAddress(address);
                people.setMobile(phone);
                people.setEmail(email);
            }
            people.setProvince(cacheProvince.getRegion_id());
            people.setCity(cacheCity.getRegion_id());
            people.setDistrict(cacheDistrict.getRegion_id());
            people.setBirthday(birthday);
            people.setInsurer_status("1");
            if (!StringUtil.isEmail(people.getEmail())) {
                onMessage("请填写有效的Email地址");
                return;
            }
            if (!StringUtil.isMobile(people.getMobile())) {
                onMessage("请填写有效的手机号码");
                return;
            }
            // Any checked id other than radio_women, or no checked button at all, stores "0".
            people.setSex(groupSex.getCheckedRadioButtonId() == R.id.radio_women ? "1" : "0");

            if (menuTypeCard == null) {
                onMessage("请选择证件类型");
                return;
            }
            // The type is stored as a one-based position, so the first menu entry becomes "1".
            // setPermitTypeList subtracts 1 when restoring it.
            people.setModels_type("" + (menuTypeCard.getSelectedPostion() + 1));
            if (people.getModels_id() == null || people.getModels_id().isEmpty()) {
                onMessage("请填写证件号码");
                return;
            }
            if (menuRelationship == null) {
                onMessage("请选择与投保人关系");
                return;
            }
            // Uses the same one-based mapping as the document type, which setRelationsList
            // reverses.
            people.setRelations_id("" + (menuRelationship.getSelectedPostion() + 1));

            showProgress();

            InsuranceInteractor interactor = new InsuranceInteractor();
            // The request carries the name and password from CY4SApp.USER together with the filled
            // model, and this activity as the listener.
            interactor.editInsuranPeople(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), people, this);
        } else {
            // When no user is logged in, nothing is validated and the login screen opens instead.
            onMessage("您还没有登陆，请登陆");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Both the edit and the delete requests pass this activity as the listener. Only code 1 closes
     * the screen; any other code leaves the form open after the base handling.
     */
    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        if (1 == code) {
            finish();
        }
    }

    /**
     * Builds the document type menu and keeps each type's regex as the menu's hidden per-item
     * value, aligned by index with the names.
     */
    @Override
    public void setPermitTypeList(List<PermitTypeModel> list) {
        if (list != null && !list.isEmpty()) {
            List<String> menus = new ArrayList<>();
            List<String> hiddenProList = new ArrayList<>();
            for (PermitTypeModel type : list) {
                menus.add(type.getPermit_name());
                hiddenProList.add(type.getPermit_regex());
            }
            menuTypeCard = new CY4SPopMenu(this, menus);
            menuTypeCard.setHiddenProList(hiddenProList);
            menuTypeCard.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    textTypeCard.setText(menuName);
                }
            });
            // Restores the stored one-based type, so "3" selects index 2. The name-matching loops
            // below run afterwards and override this choice when they find a match.
            if (people == null || people.getModels_type() == null || people.getModels_type().isEmpty()) {
                menuTypeCard.setSelectedPosition(0);
                textTypeCard.setText(menus.get(0));
            } else {
                menuTypeCard.setSelectedPosition(Integer.parseInt(people.getModels_type()) - 1);
                textTypeCard.setText(menus.get(Integer.parseInt(people.getModels_type()) - 1));
            }

            if (people != null) {
                if (!TextUtils.isEmpty(people.getPermit_name())) {
                    // The loop has no break, so if several entries have the stored name, the last
                    // one wins.
                    for (int i = 0; i < menus.size(); i++) {
                        if (menus.get(i).equals(people.getPermit_name())) {
                            menuTypeCard.setSelectedPosition(i);
                            textTypeCard.setText(menus.get(i));
                        }
                    }
                } else {
                    // With no stored permit name, the entry equal to the fixed literal is
                    // preferred. people is non-null here, so one of these two loops runs.
                    for (int i = 0; i < menus.size(); i++) {
                        if (menus.get(i).equals("身份证")) {
                            menuTypeCard.setSelectedPosition(i);
                            textTypeCard.setText(menus.get(i));
                        }
                    }
                }
            }
        } else {
            onMessage("没有查询到可选择的证件类型");
        }
    }

    /**
     * Builds the relationship menu from the fetched names, without any hidden per-item values.
     */
    @Override
    public void setRelationsList(List<RelationsModel> list) {
        if (list != null && !list.isEmpty()) {
            List<String> menus = new ArrayList<>();
            for (RelationsModel model : list) {
                menus.add(model.getRelations_name());
            }
            menuRelationship = new CY4SPopMenu(this, menus);
            menuRelationship.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    textRelationship.setText(menuName);
                }
            });
            if (people == null || people.getRelations_id() == null || people.getRelations_id().isEmpty()) {
                menuRelationship.setSelectedPosition(0);
                textRelationship.setText(menus.get(0));
            } else {
                // The stored id is one-based, so "2" selects index 1. Zero or a negative value
                // falls back to the first entry.
                int index = Integer.parseInt(people.getRelations_id());
                if (index > 0) {
                    menuRelationship.setSelectedPosition(index - 1);
                    textRelationship.setText(menus.get(index - 1));
                } else {
                    menuRelationship.setSelectedPosition(0);
                    textRelationship.setText(menus.get(0));
                }
            }
        } else {
            onMessage("没有查询到可选择的投保人关系");
        }
    }
}
