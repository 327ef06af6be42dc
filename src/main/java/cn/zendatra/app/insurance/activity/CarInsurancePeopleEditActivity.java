/*
 * Lets the user add a car-insurance insured person, or edit or delete an existing one. getData
 * reads isNew and, when editing, the parcelable person, then fills the three fields and shows the
 * delete row. If the person is missing, it falls back to add mode. Submitting validates the name,
 * ID number and phone, then sends them through InsuranceInteractor with the person's insurer id,
 * which is null for a new person. This activity is the listener, and onResult closes the screen on
 * code 1 or re-enables the button otherwise.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.model.InsurancePeopleParamsModel;
import cn.zendatra.tools.IdCard;

import java.text.ParseException;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车险投保人新增或编辑
 */

public class CarInsurancePeopleEditActivity extends BaseActivity implements View.OnClickListener, OnBreezeListener {
    private Button mBtSubmit;
    private EditText mEtName, mEtIdCard, mEtPhone;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private LinearLayout mLayDelete;


    /**
     * Stays true when there are no extras or no edit flag, so the screen defaults to adding a
     * person.
     */
    private boolean isNew = true;
    private InsurancePeopleParamsModel people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_car_insurance_people_edit);

        // Must run after initView, because it writes into the views that findViews looks up.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            isNew = bundle.getBoolean("isNew", true);
            if (!isNew) {//编辑状态
                people = bundle.getParcelable("people");

                if (people == null) {
                    isNew = true;
                } else {
                    mLayDelete.setVisibility(View.VISIBLE);
                    mLayDelete.setOnClickListener(this);

                    mEtName.setText(people.getModels_name());
                    mEtIdCard.setText(people.getModels_id());
                    mEtPhone.setText(people.getMobile());
                }
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();

    }

    private void initListener() {
        // The delete row always gets a listener; deletePeople shows a message instead of deleting
        // when no person was loaded.
        mLayDelete.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    private void findViews() {
        mBtSubmit = (Button) getView(R.id.btn_next);
        mEtName = (EditText) getView(R.id.edit_name);
        mEtIdCard = (EditText) getView(R.id.edit_card_no);
        mEtPhone = (EditText) getView(R.id.edit_phone);
        mIbBack = (ImageButton) getView(R.id.ib_back);
        mTvTitle = (TextView) getView(R.id.tv_title);
        mTvTitle.setText("保险人信息");

        mLayDelete = (LinearLayout) getView(R.id.lay_delete);
        mBtSubmit.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_delete://删除联系人
                deletePeople();
                break;
            case R.id.btn_next://提交
                if (checkInfo()) {
                    submit();
                }
                break;
        }
    }

    private boolean checkInfo() {
        // Checks run in order and stop at the first failure. A non-empty string from
        // IDCardValidate is shown as the error, while a null or empty result counts as valid. If a
        // ParseException is thrown, validate stays null and the ID check passes. The phone is only
        // checked for being non-empty.
        boolean isValid = false;
        //对姓名，身份证号，手机号合法性检验
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            onMessage("请填写您的姓名");
        } else if (TextUtils.isEmpty(mEtIdCard.getText().toString().trim())) {
            onMessage("请填写您的身份证号");
        } else {
            String validate = null;
            try {
                validate = IdCard.IDCardValidate(mEtIdCard.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(validate)) {
                onMessage(validate);
            } else if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                onMessage("请填写您的手机号");
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    private void deletePeople() {
        if (people != null && CY4SApp.USER != null) {
            InsuranceInteractor interactor = new InsuranceInteractor();
            interactor.deleteCarInsurancePeople(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), people.getInsurer_id(), this);
        } else {
            onMessage("没有删除");
        }
    }

    private void submit() {
        if (CY4SApp.USER != null) {
            String insurerId = null;
            if (!isNew) {
                // Only set when editing; a null id sends the data as a new person.
                insurerId = people.getInsurer_id();
            }
            InsuranceInteractor interactor = new InsuranceInteractor();
            interactor.editCarInsurancePeople(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                    mEtName.getText().toString().trim(), mEtPhone.getText().toString().trim(), mEtIdCard.getText().toString().trim(), insurerId, this);
            // Disabled to block repeat submits until onResult re-enables it or closes the screen.
            mBtSubmit.setEnabled(false);
        } else {
            onMessage("您还没有登陆，请登陆");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Delete and save share this listener, so code 1 from either one closes the screen.
        if (1 == code) {
            finish();
        } else {
            mBtSubmit.setEnabled(true);
        }
    }
}
