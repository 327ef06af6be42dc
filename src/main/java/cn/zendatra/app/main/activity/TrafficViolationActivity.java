/*
 * Lets the user look up traffic violations for a car by plate, frame number and engine number
 * against a chosen vehicle-registration office held in carorg. onCreate binds the views first,
 * then getData seeds carorg with a Shenzhen default and lists up to three saved searches. onResume
 * asks GarageInteracter for the logged-in user's cars, which come back through
 * setUserCarListAdapter as radio buttons that fill the form. Both a history row tap and the query
 * button call TrafficViolationInteracter.query, whose answer arrives in
 * setTrafficViolationQueryResult and opens the result screen. The frameno and engineno digits of
 * carorg decide which inputs show, their hints, how much of a saved number is copied, and what
 * query() requires.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.SelectLicencePrefixActivity;
import cn.zendatra.app.user.activity.UserCarEditActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.TrafficViolationHistory;
import cn.zendatra.dao.TrafficViolationHistoryDao;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.interacter.TrafficViolationInteracter;
import cn.zendatra.listener.OnTrafficViolationResultListener;
import cn.zendatra.listener.OnUserCarListListener;
import cn.zendatra.model.JisuapiResultQueryModel;
import cn.zendatra.model.TrafficViolationCityModel;
import cn.zendatra.model.UserCarModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.dao.query.Query;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;

/**
 * 违章查询
 */
public class TrafficViolationActivity extends BaseActivity
        implements View.OnClickListener, OnTrafficViolationResultListener, OnUserCarListListener {

    /**
     * Request codes for the two pickers; onActivityResult compares these values with the result
     * code, not the request code, so each picker must also return the same number as its result
     * code (TrafficViolationCityActivity returns 2).
     */
    private static final int RESULT_LICENCE_PREFIX = 1;
    private static final int RESULT_CITY = 2;

    //Params
    private TrafficViolationCityModel carorg;
    private List<UserCarModel> carList;

    //View
    private RadioGroup groupCar;
    private LinearLayout layCarNo;
    private TextView textCarOrg;
    private TextView textLsprefix;
    private TextView textShowMoreCar;
    private EditText editCarNo;
    private EditText editEngineNo;
    private EditText editClassNo;
    private LinearLayout layEngine;
    private LinearLayout layClassNo;
    private Button btnQuery;

    //Dao
    private TrafficViolationHistoryDao historyDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_traffic_violation);
        // Must run after initView, because updateParamsView and setHistoryParams write to views
        // that initView assigns; called earlier they would hit null fields.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from UserCarEditActivity or UserLoginActivity
        // requests the car list again and rebuilds the radio group.
        getUserCarList();
    }

    /**
     * 获取数据并初始化
     */
    private void getData() {
        //初始化车管所
        carorg = new TrafficViolationCityModel();
        // Default office used until the picker returns another; by the rules in updateParamsView,
        // frameno "4" asks for the last four frame digits and engineno "0" hides the engine field.
        carorg.setCity("深圳");
        carorg.setLsprefix("粤");
        carorg.setLsnum("B");
        carorg.setCarorg("shenzhen");
        carorg.setFrameno("4");
        carorg.setEngineno("0");
        updateParamsView();

        //初始化数据库
        CY4SApp app = (CY4SApp) getApplication();
        historyDao = app.getDaoSession().getTrafficViolationHistoryDao();

        //加载最近搜索的车辆
        setHistoryParams();
    }

    /**
     * 获取现有车辆
     */
    private void getUserCarList() {
        // With no logged-in user nothing is requested, so the car section is never made visible by
        // this class.
        if (CY4SApp.USER != null) {
            GarageInteracter interacter = new GarageInteracter();
            interacter.getUserCarList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    /**
     * 显示最近搜索的车辆
     */
    private void setHistoryParams() {
        // Clears old rows first because this method is called again after every insert and delete,
        // and rows would otherwise pile up.
        layCarNo.removeAllViews();

        // Highest ids first, at most three rows, so only the three most recently inserted searches
        // are shown.
        Query<TrafficViolationHistory> query = historyDao.queryBuilder()
                .orderDesc(TrafficViolationHistoryDao.Properties.Id)
                .limit(3).build();
        final List<TrafficViolationHistory> historyList = query.list();
        if (historyList != null && !historyList.isEmpty()) {
            getView(R.id.scroll_car_no).setVisibility(View.VISIBLE);
            for (final TrafficViolationHistory history : historyList) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_cheshouye_history_params, null);
                TextView textView = (TextView) getView(view, R.id.text_car_no);
                ImageView imageView = (ImageView) getView(view, R.id.image_close);
                textView.setText(history.getPrefix() + history.getCarNo());

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the row by primary key and rebuilds the list from the database
                        // rather than removing the single view.
                        historyDao.deleteByKey(history.getId());
                        setHistoryParams();
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Splits the saved two-character prefix into the province character and
                        // the letter that joins the plate, e.g. prefix "粤B" with car number
                        // "12345" sends "粤" and "B12345". This re-query uses the currently
                        // selected carorg, not the office in force when the search was saved, and
                        // does not insert a new history row.
                        String prefix = history.getPrefix().substring(0, 1);
                        String profixNo = history.getPrefix().substring(1, 2);
                        showProgress();
                        TrafficViolationInteracter interacter = new TrafficViolationInteracter();
                        interacter.query(carorg.getCarorg(), prefix, profixNo + history.getCarNo(),
                                "02", history.getFrameNo(), history.getEngineNo(), TrafficViolationActivity.this);
                    }
                });
                layCarNo.addView(view);
            }
        } else {
            getView(R.id.scroll_car_no).setVisibility(View.GONE);
        }
    }

    /**
     * 更新参数界面视图
     */
    private void updateParamsView() {
        if (carorg != null) {
            groupCar.clearCheck();

            // A province name is shown, with the "全省" suffix when the province carries a sub-list;
            // without a province the city name is shown instead.
            if (carorg.getProvince() != null && !carorg.getProvince().isEmpty()) {
                if (carorg.getList() != null && !carorg.getList().isEmpty()) {
                    textCarOrg.setText(carorg.getProvince() + "全省");
                } else {
                    textCarOrg.setText(carorg.getProvince());
                }
            } else {
                textCarOrg.setText(carorg.getCity());
            }

            // Typed frame and engine values are wiped on every call, so choosing another office
            // clears them.
            editClassNo.setText("");
            editEngineNo.setText("");
            // frameno is parsed as an integer: -1 asks for the full frame number, 0 hides the
            // field, and any other n asks for the last n digits, e.g. "6" gives the hint for the
            // last 6. A non-numeric value makes parseInt throw; a null or empty value leaves
            // visibility and hint unchanged.
            if (carorg.getFrameno() != null && !carorg.getFrameno().isEmpty()) {
                int frameno = Integer.parseInt(carorg.getFrameno());
                if (-1 == frameno) {
                    layClassNo.setVisibility(View.VISIBLE);
                    editClassNo.setHint("请输入完整的车架号");
                } else if (frameno == 0) {
                    layClassNo.setVisibility(View.GONE);
                } else {
                    layClassNo.setVisibility(View.VISIBLE);
                    editClassNo.setHint("请输入车架号后" + frameno + "位");
                }
            }
            // engineno follows the same scheme, except that 100, not -1, means the full engine
            // number.
            if (carorg.getEngineno() != null && !carorg.getEngineno().isEmpty()) {
                int engineno = Integer.parseInt(carorg.getEngineno());

                if (100 == engineno) {
                    layEngine.setVisibility(View.VISIBLE);
                    editEngineNo.setHint("请输入完整的发动机号");
                } else if (engineno == 0) {
                    layEngine.setVisibility(View.GONE);
                } else {
                    layEngine.setVisibility(View.VISIBLE);
                    editEngineNo.setHint("请输入发动机号后" + engineno + "位");
                }
            }
        } else {
            // Without an office the query button is relabelled and disabled, since query() needs
            // carorg.getCarorg().
            btnQuery.setText("初始化失败");
            btnQuery.setEnabled(false);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // Keeps the soft keyboard hidden when the screen opens, even though an EditText may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        groupCar = (RadioGroup) getView(R.id.group_car);
        layCarNo = (LinearLayout) getView(R.id.lay_car_no);
        textLsprefix = (TextView) getView(R.id.text_lsprefix);
        textCarOrg = (TextView) getView(R.id.text_carorg);
        textShowMoreCar = (TextView) getView(R.id.text_show_more_car);
        editCarNo = (EditText) getView(R.id.edit_car_no);
        editEngineNo = (EditText) getView(R.id.edit_engine_no);
        editClassNo = (EditText) getView(R.id.edit_classno);
        layEngine = (LinearLayout) getView(R.id.lay_engine);
        layClassNo = (LinearLayout) getView(R.id.lay_classno);
        btnQuery = (Button) getView(R.id.btn_query);

        textShowMoreCar.setOnClickListener(this);
        textLsprefix.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        getView(R.id.lay_carorg).setOnClickListener(this);
        getView(R.id.text_add_car).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_show_more_car:
                //显示更多爱车
                for (int i = 0; i < groupCar.getChildCount(); i++) {
                    groupCar.getChildAt(i).setVisibility(View.VISIBLE);
                }

                textShowMoreCar.setVisibility(View.GONE);
                break;
            case R.id.text_add_car:
                //新增车辆
                if (CY4SApp.USER != null) {
                    openActivity(UserCarEditActivity.class);
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.lay_carorg:
                //选择车管所
                Bundle bundle = new Bundle();
                bundle.putString("type", "carorg");
                // The current office goes under "city" so the picker can preselect the province
                // that contains it.
                bundle.putParcelable("city", carorg);
                Intent intent = new Intent(this, TrafficViolationCityActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_CITY);
                break;
            case R.id.text_lsprefix:
                //选择车牌前缀
                Bundle bundle1 = new Bundle();
                // Current prefix is passed so the picker can show it; the choice comes back under
                // "prefix".
                bundle1.putString("prefix", textLsprefix.getText().toString().trim());
                Intent intent1 = new Intent(this, SelectLicencePrefixActivity.class);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, RESULT_LICENCE_PREFIX);
                break;
            case R.id.btn_query:
                //查询
                query();
                break;
        }
    }

    /**
     * 查询
     */
    private void query() {
        String carNo = editCarNo.getText().toString().trim();
        String engineNo = editEngineNo.getText().toString().trim();
        String classNo = editClassNo.getText().toString().trim();
        String lsprefix = textLsprefix.getText().toString().trim();

        // Returns silently when the prefix has fewer than two characters, because substring(1, 2)
        // below needs both.
        if (lsprefix.length() < 2) return;
        // Plates shorter than five characters are rejected before the office fields are checked.
        if (carNo.length() < 5) {
            onMessage("请输入车牌号");
        } else if (carorg != null) {
            // An engine number is required unless engineno is exactly "0", so a null engineno also
            // makes it required; the frame check below works the same way with frameno.
            if (!"0".equals(carorg.getEngineno()) && engineNo.isEmpty()) {
                editEngineNo.setError(editEngineNo.getHint());
                onMessage(editEngineNo.getHint().toString());
            } else if (!"0".equals(carorg.getFrameno()) && classNo.isEmpty()) {
                editClassNo.setError(editClassNo.getHint().toString());
                onMessage(editClassNo.getHint().toString());
            } else {
                //保存搜索记录
                TrafficViolationHistory history = new TrafficViolationHistory();
                history.setPrefix(lsprefix);
                history.setCarNo(carNo);
                history.setEngineNo(engineNo);
                history.setFrameNo(classNo);
                historyDao.insert(history);

                // Rebuilds the history strip so the new search appears at once.
                setHistoryParams();

                //查询
                String prefix = lsprefix.substring(0, 1);
                String profixNo = lsprefix.substring(1, 2);
                showProgress();
                TrafficViolationInteracter interacter = new TrafficViolationInteracter();
                // Frame number (classNo) is passed before engine number, the same order the
                // history handler uses.
                interacter.query(carorg.getCarorg(), prefix, profixNo + carNo, "02", classNo, engineNo, this);
            }
        } else {
            onMessage("初始化失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are told apart by result code. If no "carorg" comes back the old office
        // is kept, but updateParamsView still runs and clears the frame and engine inputs.
        if (RESULT_CITY == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getParcelable("carorg") != null) {
                        //获取选择的carorg
                        carorg = bundle.getParcelable("carorg");
                    }
                    updateParamsView();
                }
            }
        } else if (RESULT_LICENCE_PREFIX == resultCode) {
            // Cancelling the prefix picker gives no data, so the prefix stays as it was.
            if (data == null) return;

            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getString("prefix") != null) {
                textLsprefix.setText(bundle.getString("prefix"));
            }
        }
    }

    @Override
    public void setTrafficViolationQueryResult(JisuapiResultQueryModel result) {
        // The result screen opens whether or not a result came back; the only difference is
        // whether the "result" key is present beside "city".
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelable("city", carorg);
        if (result != null) {
            bundle.putParcelable("result", result);
            openActivity(TrafficViolationResultActivity.class, bundle, false);
        } else {
            openActivity(TrafficViolationResultActivity.class, bundle, false);
        }
    }

    @Override
    public void setNotice(String notice) {

    }

    @Override
    public void setUserCarListAdapter(List<UserCarModel> carList) {
        this.carList = carList;

        // Makes the car section visible and clears earlier radio buttons, since this callback
        // fires again after each resume.
        getView(R.id.lay_car).setVisibility(View.VISIBLE);
        groupCar.removeAllViews();

        for (int i = 0; i < carList.size(); i++) {
            final RadioButton rb = new RadioButton(this);
            rb.setTextColor(Color.parseColor("#404040"));
            rb.setButtonDrawable(R.drawable.bg_checkbox_insurance);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setPadding(AppUtil.dip2Px(TrafficViolationActivity.this, 10), 0, 0, 0);
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);

            final UserCarModel car = carList.get(i);
            // Label and brand image are set only when both brand and spec exist; otherwise the
            // radio button shows no text.
            if (car.getBrand() != null && car.getSpec() != null) {
                rb.setText(car.getBrand().getName() + " " + car.getSpec().getName());

                BitmapUtil.getInstance().loadImage(car.getBrand().getImgurl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // setCompoundDrawables draws a drawable only within its bounds, so they
                        // are set to a 32dp square before it is attached to the left of the text.
                        Drawable drawable = new BitmapDrawable(loadedImage);
                        drawable.setBounds(0, 0, AppUtil.dip2Px(TrafficViolationActivity.this, 32), AppUtil.dip2Px(TrafficViolationActivity.this, 32));
                        rb.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        //根据所选的车初始化页面
                        if (car.getLicense_id().length() > 3) {
                            editCarNo.setText(car.getLicense_id().substring(2));
                            textLsprefix.setText(car.getLicense_id().substring(0, 2));
                        }

                        // The frame field is filled by the current office rules: "100" or "-1"
                        // copies the full frame number, "0" clears it, and any other n copies the
                        // last n characters.
                        if (carorg != null) {
                            if ("100".equals(carorg.getFrameno()) || "-1".equals(carorg.getFrameno())) {
                                editClassNo.setText(car.getFrame_id());
                            } else if ("0".equals(carorg.getFrameno())) {
                                editClassNo.setText("");
                            } else {
                                // Cutting the tail: with frameno "6" and a 17-character frame
                                // number, start = 17 - 6 = 11, so characters 11 to 16 are copied;
                                // a frame number of 6 characters or fewer is copied whole.
                                if (car.getFrame_id().length() > Integer.parseInt(carorg.getFrameno())) {
                                    int frameNoStart = car.getFrame_id().length() - Integer.parseInt(carorg.getFrameno());
                                    editClassNo.setText(car.getFrame_id().substring(frameNoStart));
                                } else {
                                    editClassNo.setText(car.getFrame_id());
                                }
                            }

                            // Engine field uses the same cut, with "100" meaning the full number
                            // and "0" meaning none, e.g. engineno "4" on an 8-character number
                            // starts at 8 - 4 = 4.
                            if ("100".equals(carorg.getEngineno())) {
                                editEngineNo.setText(car.getEngine_id());
                            } else if ("0".equals(carorg.getEngineno())) {
                                editEngineNo.setText("");
                            } else {
                                if (car.getEngine_id().length() > Integer.parseInt(carorg.getEngineno())) {
                                    int engineNoStart = car.getEngine_id().length() - Integer.parseInt(carorg.getEngineno());
                                    editEngineNo.setText(car.getEngine_id().substring(engineNoStart));
                                } else {
                                    editEngineNo.setText(car.getEngine_id());
                                }
                            }
                        }
                    }
                }
            });
            // Each row is 30dp high.
            groupCar.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(this, 30)));
        }

        // Only the first three cars stay visible and the link reveals the rest; because the group
        // is rebuilt on every resume, an expanded list collapses again.
        if (groupCar.getChildCount() > 3) {
            for (int i = 3; i < groupCar.getChildCount(); i++) {
                groupCar.getChildAt(i).setVisibility(View.GONE);
            }
            textShowMoreCar.setVisibility(View.VISIBLE);
        } else {
            textShowMoreCar.setVisibility(View.GONE);
        }

    }

    @Override
    public void setDefaultCar(String carId) {

    }
}
