/*
 * Asks the signed-in user to re-enter their password on an in-app keyboard, then checks it by
 * running a login with the stored user name and the typed password. On a non-null result the
 * returned user replaces CY4SApp.USER, and UserPaySettingStep1Activity opens with "isFind" set to
 * true. Touching the field or giving it focus routes typing to KeyboardUtil instead of the system
 * keyboard.
 */
package cn.zendatra.app.user.activity;

import android.inputmethodservice.KeyboardView;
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

public class UserCheckPasswordActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {
    private EditText editPassword;

    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_check_password);
        getData();
    }

    private void getData(){

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView)getView(R.id.tv_title);
        textTitle.setText(getTitle());
        editPassword = (EditText)getView(R.id.edit_password_old);
        keyboardUtil = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword, KeyboardUtil.TypeKeyboard.QWERTY,false);
        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The input type is set to TYPE_NULL around showKeyboard so the system soft
                // keyboard stays down. It is then restored so the field keeps its original type,
                // and the cursor moves to the end of the text. Returning false lets the EditText
                // still handle the touch itself.
                int inputback = editPassword.getInputType();
                editPassword.setInputType(InputType.TYPE_NULL);
                keyboardUtil.showKeyboard();
                editPassword.setInputType(inputback);
                editPassword.setSelection(editPassword.getText().length());
                return false;
            }
        });

        // Losing focus hides the custom keyboard. Gaining focus repeats the touch listener's show
        // sequence, so focus moved without a touch also brings the keyboard up.
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    keyboardUtil.hideKeyboard();
                } else {
                    int inputback = editPassword.getInputType();
                    editPassword.setInputType(InputType.TYPE_NULL);
                    keyboardUtil.showKeyboard();
                    editPassword.setInputType(inputback);
                    editPassword.setSelection(editPassword.getText().length());
                }
            }
        });

        getView(R.id.btn_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_update:
                submit();
                break;
        }
    }
    /**
     * Empty or whitespace-only input shows a prompt instead of calling the server. CY4SApp.USER is
     * read without a null check, so a signed-in user is required here.
     */
    private void submit(){
        String password = editPassword.getText().toString().trim();
        if(!password.isEmpty()){
            showProgress();
            UserInteracter interacter = new UserInteracter();
            interacter.login(CY4SApp.USER.getUser_name(),password,this);
        }else {
            onMessage("请输入密码");
        }
    }

    /**
     * A null user only hides the progress indicator and leaves this screen open.
     */
    @Override
    public void setUserInfo(UserModel user) {
        hideProgress();
        if(user != null){
            CY4SApp.USER = user;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFind",true);
            openActivity(UserPaySettingStep1Activity.class,bundle,true);
        }
    }
}
