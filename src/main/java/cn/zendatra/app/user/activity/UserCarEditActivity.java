/*
 * Lets the user add a new car to their garage or edit an existing one, including plate, brand,
 * series, model, engine and frame numbers, registration date and two licence page images. getData
 * fills the form when a "car" extra is passed; otherwise the screen is in add mode. Each picker
 * screen reports back through onActivityResult, which stores the chosen models in the brand, son
 * and spec fields. Images come from TakePhoto, which calls takeSuccess; mIvType records which slot
 * the image fills. submit checks the fields, sends them through CarInsuranceInteractor with this
 * activity as the listener, and the reply arrives in onResult.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.SelectCarBrandActivity;
import cn.zendatra.app.insurance.activity.SelectCarFrameActivity;
import cn.zendatra.app.insurance.activity.SelectCarModelActivity;
import cn.zendatra.app.insurance.activity.SelectLicencePrefixActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.model.CarBrandModel;
import cn.zendatra.model.CarBrandSonModel;
import cn.zendatra.model.CarSpecModel;
import cn.zendatra.model.InsuranceCarFrameModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserCarModel;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * Acts as its own click listener for every tappable view and as the TakePhoto result listener.
 */
public class UserCarEditActivity extends BaseActivity implements
        View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * These codes are passed as request codes, but onActivityResult matches them against
     * resultCode, so each picker screen must finish with the matching value as its result code.
     */
    private static final int RESULT_LICENCE_PREFIX = 1;//车牌
    private static final int RESULT_LOCATION = 2;
    private static final int RESULT_CAR_BRAND = 3;
    private static final int RESULT_CAR_MODEL = 4;
    private static final int RESULT_UPLOAD = 5;
    public static final int RESULT_FRAME_NUM = 6;
    private TextView textCarNoPrefix;
    private TextView textCarBrand;
    private TextView textCarModel;
    private TextView textRegion;
    private TextView textDate;
    private TextView textImagePath;
    private TextView textCarFrameNo;
    private Button btnSubmit;
    private UserCarModel car;
    private String imagePath;
    private CarBrandModel brand;
    private CarBrandSonModel son;
    private CarSpecModel spec;
    private EditText editCarNo;
    private EditText editCarEngineNo;

    /**
     * Holds either a server URL built from an existing car's licence_img or a local file path from
     * the image picker; both are sent as they are to buyInsuranceStep1.
     */
    private String mLicencePath;
    private String mDuplicationLicensePath;

    private TakePhoto takePhoto;
    private ImageView mIvLicense;
    private ImageView mIvDuplicationLicense;
    /**
     * 提交后的冷却计时
     */
    private TimeCount timeCount = new TimeCount(6 * 1000, 1000);
    /**
     * Set to 1 for the main licence page and 2 for the duplicate page just before the picker
     * opens. It is saved in onSaveInstanceState and restored in onCreate so takeSuccess still
     * knows the slot if the activity is recreated while the picker is open.
     */
    private int mIvType = 0;/*默认无操作*/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto's state is restored and mIvType is read back before super.onCreate, so both
        // are ready before the view is built.
        getTakePhoto().onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mIvType = savedInstanceState.getInt("ivType", 0);
        }
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_car_edit);
        getData();
    }

    /**
     * Edit mode starts when a "car" parcelable is passed in: the button text changes and the
     * stored values are copied into the form. With no extras at all, the button reads "添加"
     * instead.
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            car = bundle.getParcelable("car");
            if (car != null) {
                btnSubmit.setText("确认");
                if (!TextUtils.isEmpty(car.getLicence_img())) {
                    String path = car.getLicence_img();
                    String[] paths = null;
                    // A single leading or trailing comma means only one image is stored, so the
                    // comma is dropped and one path is kept. For example, ",abcdef" gives the
                    // single path "abcdef", and anything else is split into parts on commas.
                    if (",".equals(path.substring(0, 1))) {
                        paths = new String[]{path.substring(1, path.length())};
                    } else if(",".equals(path.substring(path.length() - 1, path.length()))){
                        paths = new String[]{path.substring(0, path.length() - 1)};
                    }else {
                        paths = path.split(",");
                    }
                    if (paths != null && paths.length == 2) {
                        // Two paths fill both slots in order. Each path loses its first five
                        // characters, and the server prefix from UrlConst is put in front.
                        String imag_1 = UrlConst.getServerUrlTP() + paths[0].substring(5, paths[0].length());
                        String imag_2 = UrlConst.getServerUrlTP() + paths[1].substring(5, paths[1].length());
                        mLicencePath = imag_1;
                        mDuplicationLicensePath = imag_2;
                        Glide.with(this).load(imag_1).into(mIvLicense);
                        Glide.with(this).load(imag_2).into(mIvDuplicationLicense);
                    } else if (paths != null && paths.length == 1) {
                        String imag = UrlConst.getServerUrlTP() + paths[0].substring(5, paths[0].length());
                        // With only one path, its first four characters decide the slot: "img1"
                        // goes to the main page, anything else goes to the duplicate page.
                        if ("img1".equals(paths[0].substring(0, 4))) {
                            Glide.with(this).load(imag).into(mIvLicense);
                            mLicencePath = imag;
                        } else {
                            Glide.with(this).load(imag).into(mIvDuplicationLicense);
                            mDuplicationLicensePath = imag;
                        }
                    }
                }
                // If any of these parts is missing, the method returns early, leaving brand, son
                // and spec null, so submit will ask the user to pick a model.
                if (car.getBrand() == null || car.getSeries() == null
                        || car.getLicense_id() == null || car.getSpec() == null) {
                    return;
                }
                textCarBrand.setText(car.getBrand().getName() + " "
                        + car.getSeries().getName());
                textCarModel.setText(car.getModels_name());

                editCarEngineNo.setText(car.getEngine_id());
                textCarFrameNo.setText(car.getFrame_id());
                if (car.getRegister_date() == null
                        || car.getRegister_date().isEmpty()) {
                    textDate.setText("点击选择时间");
                } else {
                    textDate.setText(car.getRegister_date());
                    textDate.setTextColor(Color.parseColor("#353535"));
                }
                // The first two characters are treated as the plate prefix and the rest as the
                // number. For example, "AB12345" shows prefix "AB" and number "12345", which
                // passes submit's five-character check. IDs of three characters or fewer leave
                // both fields untouched.
                if (car.getLicense_id().length() > 3) {
                    editCarNo.setText(car.getLicense_id().substring(2));
                    textCarNoPrefix.setText(car.getLicense_id().substring(0, 2));
                }
                brand = car.getBrand();
                son = car.getSeries();
                spec = car.getSpec();
            }
        } else {
            btnSubmit.setText("添加");
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        mIvLicense = (ImageView) getView(R.id.iv_license_main_page);
        mIvDuplicationLicense = (ImageView) getView(R.id.iv_license_duplication_page);
        textRegion = (TextView) getView(R.id.text_distance);
        textCarNoPrefix = (TextView) getView(R.id.text_car_on_prefix);
        textCarBrand = (TextView) getView(R.id.text_car_brand);
        textCarModel = (TextView) getView(R.id.text_car_model);
        textImagePath = (TextView) getView(R.id.text_image_path);
        textDate = (TextView) getView(R.id.text_date);
        editCarNo = (EditText) getView(R.id.edit_car_no);
        editCarEngineNo = (EditText) getView(R.id.edit_car_engine_no);
        textCarFrameNo = (TextView) getView(R.id.text_car_frame_no);
        btnSubmit = (Button) getView(R.id.btn_submit);
        textCarNoPrefix.setOnClickListener(this);
        textCarBrand.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        textDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        mIvLicense.setOnClickListener(this);
        mIvDuplicationLicense.setOnClickListener(this);
        getView(R.id.text_camera).setOnClickListener(this);
        getView(R.id.lay_region).setOnClickListener(this);
        textCarFrameNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.lay_region:
                Intent iRegion = new Intent(this, LocationCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("district", false);
                iRegion.putExtras(bundle);
                startActivityForResult(iRegion, RESULT_LOCATION);
                break;
            case R.id.text_car_on_prefix:
                startActivityForResult(new Intent(this,
                        SelectLicencePrefixActivity.class), RESULT_LICENCE_PREFIX);
                break;
            case R.id.text_car_frame_no:
                startActivityForResult(new Intent(this,
                        SelectCarFrameActivity.class), RESULT_FRAME_NUM);
                break;
            case R.id.text_car_brand:
                startActivityForResult(
                        new Intent(this, SelectCarBrandActivity.class),
                        RESULT_CAR_BRAND);
                break;
            case R.id.text_car_model:
                // The model picker needs the chosen series id, so a brand and series must be
                // picked first.
                if (son != null) {
                    Intent intent = new Intent(this, SelectCarModelActivity.class);
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putString("seriesId", son.getId());
                    intent.putExtras(bundle_1);
                    startActivityForResult(intent, RESULT_CAR_MODEL);
                } else {
                    onMessage("请先选择汽车品牌");
                }
                break;
            case R.id.text_date:
                showDateDialog();
                break;
            case R.id.iv_license_main_page:
                mIvType = 1;
                // Both image views open the same document picker; only mIvType tells takeSuccess
                // which slot to fill.
                getTakePhoto().onPickFromDocuments();
                break;
            case R.id.iv_license_duplication_page:
                mIvType = 2;
                getTakePhoto().onPickFromDocuments();
                break;
        }
    }

    /**
     * The chosen date is formatted as yyyy-MM-dd and parsed back to milliseconds before it is
     * compared with the current time. A date after now reopens a fresh picker and shows a message;
     * otherwise the text is set and turned dark, which is how submit tells it apart from the
     * "点击选择时间" placeholder.
     */
    private void showDateDialog() {
        TimePickerView pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        String ctime = formatter.format(date);
                        long t = TimeUtil
                                .timeStringToTime(ctime, "yyyy-MM-dd");
                        if (t > System.currentTimeMillis()) {
                            showDateDialog();
                            onMessage("注册日期不能超过今天,请重新选择");
                        } else {
                            textDate.setText(ctime);
                            textDate.setTextColor(Color.parseColor("#353535"));
                        }
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);
        pvTime.show();
    }

    /**
     * Creates the TakePhoto instance lazily, with default compression, so onCreate,
     * onSaveInstanceState and onActivityResult all share one instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        outState.putInt("ivType", mIvType);
        super.onSaveInstanceState(outState);
    }

    /**
     * The user, brand, series and spec must all be set before any field checks run. The checks
     * then run in order and stop at the first failure: plate number of exactly 5 characters,
     * engine number of at least 7, frame number of at least 17, a chosen prefix, and a chosen
     * date.
     */
    private void submit() {
        if (CY4SApp.USER == null || brand == null || son == null
                || spec == null) {
            onMessage("请选择车型");
            return;
        }
        String carNoPrefix = textCarNoPrefix.getText().toString().trim();
        String carNo = editCarNo.getText().toString().trim();
        String carEngineNo = editCarEngineNo.getText().toString().trim();
        String carFrameNo = textCarFrameNo.getText().toString().trim();
        String date = textDate.getText().toString().trim();

        if (carNo.length() != 5) {
            onMessage("请填写正确的车牌号码");
        } else if (carEngineNo.length() < 7) {
            onMessage("请填写正确的发动机号");
        } else if (carFrameNo.length() < 17) {
            onMessage("请填写正确的车架号");
        } else if ("请选择".equals(carNoPrefix)) {
            onMessage("请选择车牌号前缀");
        } else if ("点击选择时间".equals(date)) {
            onMessage("请选择注册日期");
        } else if (carNo.length() < 5 || carEngineNo.length() < 7
                || carFrameNo.length() < 17) {
            onMessage("请填写完整");
        } else {
            // A null carId is sent when adding a car; in edit mode the existing car's id is sent
            // instead.
            String carId = null;
            if (car != null) {
                carId = car.getCar_id();
            }
            CarInsuranceInteractor interactor = new CarInsuranceInteractor();
            interactor.buyInsuranceStep1(CY4SApp.USER.getUser_name(),
                    CY4SApp.USER.getPassword(), carId, carNoPrefix, carNo,
                    brand.getId(), son.getId(), spec.getId(), carEngineNo,
                    carFrameNo, date, null, mLicencePath, mDuplicationLicensePath, this);
            // Starts the six-second cooldown right after the request is sent, so the button is
            // disabled while the request is in progress.
            timeCount.start();
        }

    }

    @Override
    public void onResult(int type, String message) {
        // Type 1000 is handled here with a dialog that closes the screen once the user confirms;
        // every other type goes to BaseActivity's handling.
        if (1000 == type) {
            showAlertDialog("温馨提示", "该车辆已更新到您的车库", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null);
        } else {
            super.onResult(type, message);
        }
    }

    /**
     * Counts down 6000 ms in 1000 ms steps. Each tick disables the button and shows the whole
     * seconds left; for example, 4300 ms left shows "4秒后才能再次操作". When it finishes, the button is
     * enabled again and reads "确定".
     */
    private class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#cccccc"));
            btnSubmit.setText(millisUntilFinished / 1000 + "秒后才能再次操作");
        }

        @Override
        public void onFinish() {// 计时完毕的方法
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setText("确定");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Brand and series are only replaced when both are present in the result, so a partial
        // reply keeps the earlier pair.
        if (RESULT_LICENCE_PREFIX == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getString("prefix") != null) {
                    textCarNoPrefix.setText(bundle.getString("prefix"));
                }
            }
        } else if (RESULT_CAR_BRAND == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getParcelable("brand") != null
                        && bundle.getParcelable("son") != null) {
                    brand = bundle.getParcelable("brand");
                    son = bundle.getParcelable("son");
                    textCarBrand.setText(brand.getName() + " " + son.getName());
                }
            }
        } else if (RESULT_CAR_MODEL == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getParcelable("spec") != null) {
                    spec = bundle.getParcelable("spec");
                    textCarModel.setText(spec.getName());
                }
            }
        } else if (RESULT_UPLOAD == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getString("path") != null) {
                    imagePath = bundle.getString("path");
                    textImagePath.setText(StringUtil.getFileNameFromURL(imagePath));
                }
            }
        } else if (RESULT_LOCATION == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    RegionModel province = bundle.getParcelable("province");
                    RegionModel city = bundle.getParcelable("city");
                    RegionModel district = bundle.getParcelable("district");
                    textRegion.setText(province.getRegion_name() + " "
                            + city.getRegion_name());
                }
            }
        } else if (RESULT_FRAME_NUM == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Choosing a car by frame number fills in brand, series and spec in one step.
                    // Empty models are created when needed and only their ids are set, which is
                    // enough for submit's null checks and for the ids it sends; the shown names
                    // come from the frame record.
                    InsuranceCarFrameModel seleteModle = (InsuranceCarFrameModel) bundle.getSerializable("value");
                    String frameNum = bundle.getString("frameNum");
                    if (spec == null) {
                        spec = new CarSpecModel();
                    }
                    spec.setId(seleteModle.getSpec_id());
                    imagePath = seleteModle.getImg();
                    if (son == null) {
                        son = new CarBrandSonModel();
                    }
                    son.setId(seleteModle.getSeries_id());
                    if (brand == null) {
                        brand = new CarBrandModel();
                    }
                    brand.setId(seleteModle.getBrand_id());
                    textCarFrameNo.setText(frameNum);
                    textCarBrand.setText(seleteModle.getBrand_name() + ' '
                            + seleteModle.getSeries_name());
                    textCarModel.setText(seleteModle.getSpec_name());
                }
            }
        } else {
            // Any result code not handled above goes to TakePhoto, and this is how picked images
            // reach takeSuccess or takeFail.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        File file;
        // The picked image's original path is stored in the slot chosen by mIvType and shown from
        // the local file. If mIvType is 0, the result is ignored.
        switch (mIvType) {
            case 1:
                mLicencePath = result.getImage().getOriginalPath();
                file = new File(mLicencePath);
                Glide.with(UserCarEditActivity.this).load(file).into(mIvLicense);
                break;
            case 2:
                mDuplicationLicensePath = result.getImage().getOriginalPath();
                file = new File(mDuplicationLicensePath);
                Glide.with(UserCarEditActivity.this).load(file).into(mIvDuplicationLicense);
                break;
            default:
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        onMessage(msg);
    }

    @Override
    public void takeCancel() {

    }
}
