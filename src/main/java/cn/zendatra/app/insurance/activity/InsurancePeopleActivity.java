/*
 * Collects what an insurance order needs and submits it through InsuranceInteractor: the product
 * passed in as "buy", a policy holder, exactly `number` insured people, a mailing address, a start
 * date and, for house-related products, a house. onCreate binds the views first, then getData
 * reads the product, shows the person limit and premium, and requests the address list so
 * setAddressListAdapter can prefill the default address. Each choice comes from another activity
 * started for a result, and onActivityResult stores the returned model and refreshes its labels.
 * submit() validates the fields in a fixed order, converts the dates to epoch seconds and disables
 * the button until a callback answers.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsurancePeopleParamsAdapter;
import cn.zendatra.app.main.activity.SelectAddressListActivity;
import cn.zendatra.app.mall.activity.GoodsOrderDoneActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.model.InsuranceCartToAddResultModel;
import cn.zendatra.model.InsuranceHousesModel;
import cn.zendatra.model.InsurancePeopleParamsModel;
import cn.zendatra.model.OrderDoneModel;
import cn.zendatra.model.UserAddressModel;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 保险-提交 页面
 */

public class InsurancePeopleActivity extends BaseActivity implements
        View.OnClickListener, OnOrderDoneListener, OnAddressListListener {

    /**
     * Passed as request codes, but onActivityResult compares them with resultCode, so a picker's
     * result is handled only when the picker finishes with the same value as its result code.
     */
    private static final int RESULT_ADDRESS = 1;
    private static final int RESULT_POLICY_HOLDER = 11;
    private static final int RESULT_RECOGNIZEE = 22;
    private static final int RESULT_HOUSE = 33;

    //人数限制
    private int number = 0;

    //参保人数 title
    private TextView textPeopleNumber;
    //参保人信息
    private LinearLayoutListView listPeople;
    /**
     * Second entry point for choosing the policy holder; it shares its branch in onClick with
     * lay_people.
     */
    private TextView textAddPeople1;
    //起保日期
    private TextView textTimeStart;
    //终保日期
    private TextView textTimeEnd;
    //日期 calendar
    private Calendar calendar = Calendar.getInstance();
    /**
     * mYear, mMonth and mDay hold today's date from field initialisation; the one-day advance of
     * calendar in getData does not update them.
     */
    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH);
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    //合计保费
    private TextView textTotal;
    /**
     * Shows the policy holder as name plus mobile, and the next field shows ID type plus ID
     * number.
     */
    private TextView textPeople0Name;
    private TextView textPeople0Card;
    //邮寄地址
    private TextView textAddressName;
    private TextView textAddressPhone;
    private TextView textAddress;
    //房屋
    private LinearLayout layhouse;
    private TextView textHouseRegion;
    private TextView textHouseAddress;
    //提交 按钮
    private TextView textSubmit;

    /**
     * Product being bought, read from the extras. It stays null when there are no extras or no
     * logged-in user, and then getData finishes the activity.
     */
    private InsuranceCartToAddResultModel buy;
    //投保人
    private InsurancePeopleParamsModel people0;
    //邮寄地址
    private UserAddressModel userAddress;

    /**
     * Created on the first insured-people result. Its list supplies both the count check and the
     * insurer ids in submit.
     */
    private InsurancePeopleParamsAdapter peopleAdapter;

    /**
     * The value "1" marks a house-related product: updateBuy shows the house section and submit
     * requires a house.
     */
    private String tag;

    //房屋
    private InsuranceHousesModel house;


    /**
     * initView must run before getData, because getData writes to textPeopleNumber and textTotal
     * through updateBuy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_insurance_people);

        getData();
    }

    private void getData() {

        // buy is read only while CY4SApp.USER is set, so a logged-out user lands in the else
        // branch and the activity closes.
        Bundle b = getExtras();
        if (b != null) {
            if (CY4SApp.USER != null) {
                buy = b.getParcelable("buy");
            }
        }

        if (buy != null) {
            // Only this field calendar is moved to tomorrow; both date pickers build their own
            // Calendar for their initial date.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            tag = buy.getTag();
            // An empty or missing goods_number gives 0, and a non-numeric one throws
            // NumberFormatException. With 0, submit can never pass because it needs a non-empty
            // list whose size equals number.
            number = buy.getGoods_number() != null && !buy.getGoods_number().isEmpty() ?
                    Integer.parseInt(buy.getGoods_number()) : 0;
            textPeopleNumber.setText("被保险人信息(限" + number + "人)");
            updateBuy();

            //获取默认地址
            AddressInteracter addressInteracter = new AddressInteracter();
            // USER was non-null when buy was read, so the credentials are available here. The
            // result arrives in setAddressListAdapter.
            addressInteracter.getAddressList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);

        } else {
            onMessage("抱歉，不能购买该保险");
            finish();
        }

    }

    /**
     * Binds every view and makes this activity the click handler. The end-date text gets no
     * listener because getEndTime derives it from the start date.
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listPeople = (LinearLayoutListView) getView(R.id.list_people);
        textAddPeople1 = (TextView) getView(R.id.text_add_people_1);
        textTimeStart = (TextView) getView(R.id.text_time_start);
        textTimeEnd = (TextView) getView(R.id.text_time_end);
        textTotal = (TextView) getView(R.id.text_total);
        textPeopleNumber = (TextView) getView(R.id.text_people_number);
        textPeople0Name = (TextView) getView(R.id.edit_name);
        textPeople0Card = (TextView) getView(R.id.text_card);
        textAddressName = (TextView) getView(R.id.text_address_name);
        textAddressPhone = (TextView) getView(R.id.text_address_phone);
        textAddress = (TextView) getView(R.id.edit_address);

        layhouse = (LinearLayout) getView(R.id.lay_houses);
        textHouseRegion = (TextView) getView(R.id.text_house_region);
        textHouseAddress = (TextView) getView(R.id.text_house_address);

        textSubmit = (TextView) getView(R.id.edit_submit);
        textAddPeople1.setOnClickListener(this);
        textTimeStart.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
        getView(R.id.text_add_people_2).setOnClickListener(this);
        getView(R.id.text_add_house).setOnClickListener(this);
        getView(R.id.lay_address).setOnClickListener(this);
        getView(R.id.lay_people).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_address:
                //跳转 选择 邮寄地址
                intent = new Intent(this, SelectAddressListActivity.class);
                startActivityForResult(intent, RESULT_ADDRESS);
                break;
            // Both policy-holder entry points fall through to one branch that opens the people
            // list in policy-holder mode.
            case R.id.text_add_people_1://投保人
            case R.id.lay_people:
                bundle = new Bundle();
                bundle.putSerializable("type", InsurancePeopleListActivity.TypePeople.TYPE_POLICY_HOLDER);
                // A limit of 1 is sent for the policy holder. For insured people, any extra beyond
                // number is trimmed when the result comes back.
                bundle.putInt("number", 1);
                // The current holder is sent as the preselection so the list can show it as
                // already chosen.
                if (people0 != null) {
                    List<InsurancePeopleParamsModel> models = new ArrayList<>();
                    models.add(people0);
                    bundle.putParcelableArrayList("selectedPeople", (ArrayList<? extends Parcelable>) models);
                }

                intent = new Intent(this, InsurancePeopleListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_POLICY_HOLDER);
                break;
            case R.id.text_add_people_2://被保险人
                bundle = new Bundle();
                bundle.putSerializable("type", InsurancePeopleListActivity.TypePeople.TYPE_RECOGNIZEE);
                bundle.putInt("number", number);
                // The current insured list is sent as the preselection. The cast requires the
                // adapter's list to be an ArrayList, otherwise a ClassCastException is thrown.
                if (peopleAdapter != null && peopleAdapter.getList() != null && !peopleAdapter.getList().isEmpty()) {
                    bundle.putParcelableArrayList("selectedPeople", (ArrayList<? extends Parcelable>) peopleAdapter.getList());
                }

                intent = new Intent(this, InsurancePeopleListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_RECOGNIZEE);
                break;
            case R.id.text_time_start:
                showDateDialogInsurance();
                break;
            case R.id.text_add_house://房屋
                //跳转房屋页面
                intent = new Intent(this, InsuranceHousesListActivity.class);
                startActivityForResult(intent, RESULT_HOUSE);
                break;
            case R.id.edit_submit://提交订单
                submit();
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submit() {
        if (CY4SApp.USER != null) {
            if (buy != null) {
                if (people0 == null) {
                    onMessage("请选择投保人");
                } else {
                    if (peopleAdapter != null && peopleAdapter.getList() != null && !peopleAdapter.getList().isEmpty()
                            && peopleAdapter.getList().size() == number) {
                        List<String> peopleIds = new ArrayList<>();
                        for (InsurancePeopleParamsModel model : peopleAdapter.getList()) {
                            peopleIds.add(model.getInsurer_id());
                        }
                        if (userAddress == null) {
                            onMessage("请选择邮寄地址");
                        } else {
                            String timeStart = textTimeStart.getText().toString().trim();
                            String timeEnd = textTimeEnd.getText().toString().trim();
                            // A date counts as missing when either label is empty or still holds a
                            // 请选择 prompt, since these labels change only after a valid pick.
                            if (timeStart.isEmpty() || timeEnd.isEmpty() || timeStart.contains("请选择") ||
                                    timeEnd.contains("请选择")) {
                                onMessage("请选择起保日期");
                            } else {

                                // timeStringToTime yields milliseconds, as the pickers' comparison
                                // with System.currentTimeMillis shows, so dividing by 1000 sends
                                // seconds. For example, 1700000000000 becomes "1700000000".
                                timeStart = "" + TimeUtil.timeStringToTime(timeStart, "yyyy-MM-dd HH:mm:ss") / 1000;
                                timeEnd = "" + TimeUtil.timeStringToTime(timeEnd, "yyyy-MM-dd HH:mm:ss") / 1000;
                                InsuranceInteractor interactor = new InsuranceInteractor();
                                // House products send the chosen house's assets_id, and every
                                // other product sends null in that position.
                                if ("1".equals(tag)) {//房屋相关
                                    if (house == null) {
                                        onMessage("请选择房屋");
                                        return;
                                    }
                                    showProgress();

                                    interactor.submitOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                            buy.getGoods_id(), timeStart, timeEnd, people0.getInsurer_id(),
                                            StringUtil.listToString(peopleIds, ","), buy.getSupplier_id(),
                                            house.getAssets_id(), buy.getCat_id(), this);
                                } else {
                                    showProgress();

                                    interactor.submitOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                            buy.getGoods_id(), timeStart, timeEnd, people0.getInsurer_id(),
                                            StringUtil.listToString(peopleIds, ","), buy.getSupplier_id(),
                                            null, buy.getCat_id(), this);
                                }
                                // The button is disabled right after the request is fired. Only
                                // onNoData("submit") restores it, so a failed submit can be
                                // retried.
                                textSubmit.setEnabled(false);
                                textSubmit.setText("请勿重复提交");
                                textSubmit.setTextColor(Color.parseColor("#dddddd"));
                            }
                        }
                    } else {
                        onMessage("请选择" + number + "个被保险人");
                    }
                }
            } else {
                onMessage("初始化失败，请稍后重新再试");
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * 时间
     */
    private void showDateDialog() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                long t = TimeUtil.timeStringToTime(time, "yyyy-MM-dd");
                if (t <= System.currentTimeMillis()) {
                    // A rejected pick opens a fresh picker before showing the message, so the user
                    // cannot dismiss into an invalid state through this path.
                    showDateDialog();
                    onMessage("起保日期必须大于今日");
                } else {
                    textTimeStart.setText(TimeUtil.convertTime(t, "yyyy-MM-dd HH:mm:ss"));
                    textTimeEnd.setText(getEndTime(t));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        pvTime.setDate(c);
        pvTime.show();

    }

    /**
     * 时间 保险专用
     */
    private void showDateDialogInsurance() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = formatter.format(date);
                long t = TimeUtil.timeStringToTime(time, "yyyy-MM-dd HH:mm:ss");
                if (t <= System.currentTimeMillis()) {
                    // A rejected pick reopens a new picker. The start and end labels keep their
                    // previous values.
                    showDateDialogInsurance();
                    onMessage("起保日期必须大于今日");
                } else {
                    textTimeStart.setText(time);
                    textTimeStart.setTextColor(Color.parseColor("#353535"));
                    textTimeEnd.setText(getEndTime(t));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        pvTime.setDate(c);
        pvTime.show();

    }

    /**
     * 获取终保日期
     */
    private String getEndTime(long t) {
        String endTime = "";
        if (buy != null && buy.getGoods_attrs() != null && buy.getGoods_attrs().size() == 2) {
            // A non-numeric amount throws NumberFormatException at this point.
            int value = Integer.parseInt(buy.getGoods_attrs().get(0));
            String units = buy.getGoods_attrs().get(1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(t));
            if ("天".equals(units) || "日".equals(units)) {
                calendar.add(Calendar.DAY_OF_MONTH, value);
            } else if ("月".equals(units)) {
                calendar.add(Calendar.MONTH, value);
            } else if ("年".equals(units)) {
                calendar.add(Calendar.YEAR, value);
            } else {
                return endTime;
            }
            calendar.add(Calendar.SECOND, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endTime = sdf.format(calendar.getTime());
        }
        return endTime;
    }

    /**
     * The branch is chosen by resultCode and requestCode is ignored. Results without data are
     * dropped, and a result with data is assumed to have non-null extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (RESULT_POLICY_HOLDER == resultCode) {//投保人
                people0 = data.getExtras().getParcelable("policy_holder");
                textPeople0Name.setText(people0.getModels_name() + "  " + people0.getMobile());
                // The ID type falls back to 身份证 when permit_name is null, empty, or the literal
                // string "false".
                textPeople0Card.setText((people0.getPermit_name() != null && !people0.getPermit_name().isEmpty()
                        && !"false".equals(people0.getPermit_name()) ? people0.getPermit_name() : "身份证") + " " + people0.getModels_id());
            } else if (RESULT_RECOGNIZEE == resultCode) {//被保险人
                List<InsurancePeopleParamsModel> list = data.getExtras().getParcelableArrayList("recognizee");
                if (list != null) {
                    // Extra insured people are trimmed from the end. For example, with number 2
                    // and three returned, the third is removed and the limit message is shown.
                    if (number < list.size()) {
                        onMessage("限选" + number + "人");
                        // 超出人数限制的部分从末尾截掉
                        while (!list.isEmpty() && list.size() > number) {
                            list.remove(list.size() - 1);
                        }
                    }
                    // The first result creates and attaches the adapter. Later results swap its
                    // list and rebuild the child views, because the list view is cleared and told
                    // to refresh.
                    if (peopleAdapter == null) {
                        peopleAdapter = new InsurancePeopleParamsAdapter(this, list,
                                InsurancePeopleParamsAdapter.TypeSelectWay.NONE, false);
                        listPeople.setAdapter(peopleAdapter);
                    } else {
                        peopleAdapter.setList(list);
                        listPeople.removeAllViews();
                        listPeople.notifyChange();
                    }
                }
                // Refreshes the total and the house section. The premium is based on number, not
                // on how many people were picked.
                updateBuy();
            } else if (resultCode == RESULT_ADDRESS) {//收货地址
                userAddress = data.getExtras().getParcelable("address");
                textAddressName.setText(userAddress.getConsignee());
                textAddressPhone.setText(userAddress.getMobile());
                String strAdd = userAddress.getCountry_name() + "-" + userAddress.getProvince_name() + "-"
                        + userAddress.getCity_name() + "-" + userAddress.getDistrict_name() + "-" + userAddress.getAddress();
                textAddress.setText(strAdd);
            } else if (resultCode == RESULT_HOUSE) {//房屋
                house = data.getExtras().getParcelable("house");
                textHouseRegion.setText(house.getRegion());
                textHouseAddress.setText(house.getAssets_access());
            }
        }
    }

    /**
     * A "buy" failure closes the page. A "submit" failure restores the button's text, colour and
     * enabled state that submit changed.
     */
    @Override
    public void onNoData(String from) {
        super.onNoData(from);
        if ("buy".equals(from)) {
            finish();
        } else if ("submit".equals(from)) {
            textSubmit.setEnabled(true);
            textSubmit.setText("提交保单");
            textSubmit.setTextColor(Color.WHITE);
        }
    }

    /**
     * Premium is number × goods_price, shown with two decimals. For example, number 3, price
     * "25.5" and attrs ["1","年"] give "1年3人 保费76.50元". The total is written only when attrs has
     * exactly two entries.
     */
    private void updateBuy() {
        if (buy != null) {

            if (peopleAdapter != null && peopleAdapter.getList() != null && !peopleAdapter.getList().isEmpty()) {
                peopleAdapter.getCount();
            }

            double money = 0;
            if (buy.getGoods_price() != null && !buy.getGoods_price().isEmpty()) {
                money = number * Double.parseDouble(buy.getGoods_price());
            }
            if (buy != null && buy.getGoods_attrs() != null && buy.getGoods_attrs().size() == 2) {
                textTotal.setText(buy.getGoods_attrs().get(0) + buy.getGoods_attrs().get(1)
                        + number + "人 保费"
                        + String.format("%.2f", money)
                        + "元");
            }

            // Re-reads tag from buy so the house section's visibility always follows the current
            // product.
            tag = buy.getTag();
            if ("1".equals(tag)) {//房屋相关
                layhouse.setVisibility(View.VISIBLE);
            } else {
                layhouse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success the progress is hidden and the order model is forwarded to the order-done screen,
     * tagged with from = "insurance".
     */
    @Override
    public void orderDone(OrderDoneModel model) {
        hideProgress();
        onMessage("保单提交成功");
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderDone", model);
        bundle.putString("from", "insurance");
        openActivity(GoodsOrderDoneActivity.class, bundle, true);
    }

    /**
     * Only entries with flag 1 are taken as the default address. If several are flagged, the last
     * one wins, and if none is flagged, userAddress stays unchanged.
     */
    @Override
    public void setAddressListAdapter(List<UserAddressModel> models) {
        if (models != null && !models.isEmpty()) {
            for (UserAddressModel model : models) {
                if (model.getFlag() == 1) {//默认地址
                    this.userAddress = model;
                    textAddressName.setText(model.getConsignee());
                    textAddressPhone.setText(model.getMobile());
                    String strAdd = model.getCountry_name() + "-" + model.getProvince_name() + "-"
                            + model.getCity_name() + "-" + model.getDistrict_name() + "-" + model.getAddress();
                    textAddress.setText(strAdd);
                }
            }
        }
    }

}
