/*
 * Lets a signed-in user set a new six-digit payment password by typing it twice, each field on its
 * own custom numeric keyboard. onCreate builds the views and listeners in initView. It then runs
 * getData, which applies the optional "isFind" title and closes the screen when no user is logged
 * in. The update button runs submit, which checks both entries and sends the new password through
 * PayInteractor with this activity as the callback. onResult then opens PasswordUpdateDialog on
 * code 1.
 */
package cn.zendatra.app.user.activity;

import android.app.Activity;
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
import cn.zendatra.app.user.dialog.PasswordUpdateDialog;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.tools.KeyboardUtil;

public class UserPaySettingStep2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Public and static, so code outside the class can reach the instance that getData last
     * assigned here.
     */
    public static Activity  activity;

    //    UI
    private TextView    textHintMsg;
    private EditText    editPassword, editPassword2;
    private KeyboardUtil keyboardUtil1;
    private KeyboardUtil keyboardUtil2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_user_pay_setting_step_2);

        // getData runs after initView because initView sets the title from getTitle(); running it
        // first would let that overwrite the "isFind" title.
        getData();
    }

    private void getData() {

        activity = this;
        Bundle bundle = getExtras();
        if (bundle != null) {
            boolean isFind = bundle.getBoolean("isFind", false);
            if (isFind) {
                ((TextView) getView(R.id.tv_title)).setText("找回支付密码");
            }
        }

        if (CY4SApp.USER == null) {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        editPassword = (EditText) getView(R.id.edit_password);
        editPassword2 = (EditText) getView(R.id.edit_password_2);
        textHintMsg = (TextView) getView(R.id.text_hint_msg);

        // Each field gets its own KeyboardUtil and KeyboardView, both with the NUMBER layout, so
        // the two keyboards show and hide independently.
        keyboardUtil1 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword, KeyboardUtil.TypeKeyboard.NUMBER, true);
        keyboardUtil2 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view_2), editPassword2, KeyboardUtil.TypeKeyboard.NUMBER, true);

        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //截断软件默认键盘
                textHintMsg.setVisibility(View.VISIBLE);
                // TYPE_NULL keeps the system soft keyboard from opening while the custom one
                // shows. The saved type is restored so the field keeps its original attributes.
                int inputback = editPassword.getInputType();
                editPassword.setInputType(InputType.TYPE_NULL);
                keyboardUtil1.showKeyboard();
                editPassword.setInputType(inputback);
                // Putting the selection at the text length moves the cursor after the last digit,
                // e.g. position 3 for "123", so new digits append.
                editPassword.setSelection(editPassword.getText().length());
                // Returning false leaves the touch unconsumed, so the EditText's own handling
                // still runs and it can take focus.
                return false;
            }
        });

        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Hiding on focus loss means moving from one field to the other swaps which custom
                // keyboard is on screen.
                if (!hasFocus) {
                    keyboardUtil1.hideKeyboard();
                } else {
                    int inputback = editPassword.getInputType();
                    editPassword.setInputType(InputType.TYPE_NULL);
                    keyboardUtil1.showKeyboard();
                    editPassword.setInputType(inputback);
                    editPassword.setSelection(editPassword.getText().length());
                }
            }
        });

        editPassword2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //截断软件默认键盘
                textHintMsg.setVisibility(View.VISIBLE);
                int inputback = editPassword2.getInputType();
                editPassword2.setInputType(InputType.TYPE_NULL);
                keyboardUtil2.showKeyboard();
                editPassword2.setInputType(inputback);
                editPassword2.setSelection(editPassword2.getText().length());
                return false;
            }
        });

        editPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    keyboardUtil2.hideKeyboard();
                } else {
                    int inputback = editPassword2.getInputType();
                    editPassword2.setInputType(InputType.TYPE_NULL);
                    keyboardUtil2.showKeyboard();
                    editPassword2.setInputType(inputback);
                    editPassword2.setSelection(editPassword2.getText().length());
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
                submit();
                break;
        }
    }

    private void submit() {
        if (CY4SApp.USER != null) {
            String password = editPassword.getText().toString().trim();
            String password2 = editPassword2.getText().toString().trim();
            // Both entries are trimmed first, so " 12345" counts as length 5 and gets the
            // incomplete-entry message. Length is checked before equality: "123456" and "123465"
            // pass here but fail the comparison below.
            if (6 == password.length() && 6 == password2.length()) {
                if (password.equals(password2)) {
                    PayInteractor interactor = new PayInteractor(this);
                    // Sends the account's user name and login password with the new pay password;
                    // the outcome returns through onResult.
                    interactor.updatePayPassword(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), password, this);
                } else {
                    onMessage("两次密码输入不一致");
                }
            } else {
                onMessage("请填写完整");
            }

        } else {
            // Without a user nothing is sent; the user is told to log in and UserLoginActivity
            // opens.
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 counts as success and opens PasswordUpdateDialog with type TYPE_PAY; other codes
        // go to BaseActivity's handling.
        if (code == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", PasswordUpdateDialog.TypePassword.TYPE_PAY);
            openActivity(PasswordUpdateDialog.class, bundle, false);
        } else {
            super.onResult(code, msg);
        }
    }

}
