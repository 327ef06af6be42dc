/*
 * Second step of changing the password: the user re-enters the current password on an in-app
 * KeyboardUtil keyboard instead of the system one. The phone comes from the "phone" extra that
 * step one passes. update logs in with that phone and the typed password. setUserInfo, on a
 * non-null user, stores it as CY4SApp.USER and opens step three with the phone and the old
 * password.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;
import cn.zendatra.tools.KeyboardUtil;

/**
 * 修改密码.
 */
public class UserUpdatePasswordStep2Activity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {

    private EditText editPasswordOld;
    private String phone;
    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_update_password_2);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // Without extras, phone stays null and is passed as is to the login call.
            phone = bundle.getString("phone");
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());


        editPasswordOld = getView(R.id.edit_password_old);

        // Binds the custom QWERTY keyboard view to the old-password field.
        keyboardUtil = new KeyboardUtil(this, getView(R.id.keyboard_view), editPasswordOld, KeyboardUtil.TypeKeyboard.QWERTY,false);

        editPasswordOld.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switching to TYPE_NULL before showing the custom keyboard keeps the system soft
                // keyboard from rising. Restoring the saved type afterwards lets the field keep
                // its original input behaviour, such as hiding the characters.
                int inputback = editPasswordOld.getInputType();
                editPasswordOld.setInputType(InputType.TYPE_NULL);
                keyboardUtil.showKeyboard();
                editPasswordOld.setInputType(inputback);
                //光标所在的位置
                editPasswordOld.setSelection(editPasswordOld.getText().length());
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        editPasswordOld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the custom keyboard. Gaining focus repeats the touch
                // handling, which covers focus that arrives without a touch.
                if (!hasFocus) {
                    keyboardUtil.hideKeyboard();
                } else {
                    int inputBack = editPasswordOld.getInputType();
                    editPasswordOld.setInputType(InputType.TYPE_NULL);
                    keyboardUtil.showKeyboard();
                    editPasswordOld.setInputType(inputBack);
                    //光标所在的位置
                    editPasswordOld.setSelection(editPasswordOld.getText().length());
                }
            }
        });
        getView(R.id.btn_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_update:
                update();
                break;
        }
    }

    private void update() {
        String passwordOld = editPasswordOld.getText().toString().trim();
        // A password of fewer than 6 characters after trimming, including an empty one, is
        // rejected before any request.
        if (6 > passwordOld.length()) {
            onMessage("请填写完整");
        } else {
            UserInteracter interacter = new UserInteracter();
            // A login with the phone and the typed password checks that the old password is
            // correct.
            interacter.login(phone, passwordOld, this);
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        // A null user leaves the screen as it is. On success, the trimmed old password is read
        // again from the field and handed to step three.
        if (user != null) {
            CY4SApp.USER = user;
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("passwordOld", editPasswordOld.getText().toString().trim());
            openActivity(UserUpdatePasswordStep3Activity.class, bundle, true);
        }
    }
}
