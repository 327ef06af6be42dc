/*
 * Lets a signed-in user enter a new six-digit payment password twice, after
 * UserPaySettingUpdateStep1Activity has accepted the old one. initView ties each of the two fields
 * to its own custom numeric keyboard. getData then records this instance in the static activity
 * field and closes the screen when no user is logged in. The update button runs submit, which
 * validates both entries and sends the new password through PayInteractor, and onResult opens
 * PasswordUpdateDialog on code 1. onDestroy clears the static reference.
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

public class UserPaySettingUpdateStep2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this instance from getData until onDestroy, so code outside the class can reach the
     * screen.
     */
    public static Activity  activity;
    //    UI
    private EditText    editPassword, editPassword2;
    private KeyboardUtil keyboardUtil1;
    private KeyboardUtil keyboardUtil2;
    //    UI
    private TextView    textHintMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_pay_setting_update_step_2);

        getData();
    }

    private void getData() {

        activity = this;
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

        // Two KeyboardUtil instances, each bound to one KeyboardView and one field, let each field
        // show and hide its own NUMBER keyboard.
        keyboardUtil1 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword, KeyboardUtil.TypeKeyboard.NUMBER, true);
        keyboardUtil2 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view_2), editPassword2, KeyboardUtil.TypeKeyboard.NUMBER, true);

        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //截断软件默认键盘
                textHintMsg.setVisibility(View.VISIBLE);
                int inputback = editPassword.getInputType();
                // TYPE_NULL blocks the system soft keyboard while the custom one opens. The
                // saved type is restored afterwards.
                editPassword.setInputType(InputType.TYPE_NULL);
                keyboardUtil1.showKeyboard();
                editPassword.setInputType(inputback);
                // Putting the selection at the text length places the cursor after the last digit,
                // e.g. position 4 for "1234", so typing appends.
                editPassword.setSelection(editPassword.getText().length());
                // Returning false leaves the touch unconsumed, so the EditText's own handling
                // still runs and it can take focus.
                return false;
            }
        });

        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus loss the field's keyboard hides. On focus gain the same TYPE_NULL
                // sequence as the touch listener runs, so focus reached without a touch also opens
                // the custom keyboard.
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

            // After trimming, both entries must be exactly six characters before they are
            // compared. "12345" with "123456" gives the incomplete-entry message; "123456" with
            // "654321" gives the mismatch message.
            if (6 == password.length() && 6 == password2.length()) {
                if (password.equals(password2)) {
                    PayInteractor interactor = new PayInteractor(this);
                    // Authenticates with the account's user name and login password; the result
                    // returns through onResult.
                    interactor.updatePayPassword(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), password, this);
                } else {
                    onMessage("两次密码输入不一致");
                }
            } else {
                onMessage("请填写完整");
            }
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 opens PasswordUpdateDialog with type TYPE_PAY; other codes fall to
        // BaseActivity.onResult.
        if (code == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", PasswordUpdateDialog.TypePassword.TYPE_PAY);
            openActivity(PasswordUpdateDialog.class, bundle, false);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points at this instance, so destroying an
        // older instance after a newer one registered leaves the newer reference in place.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


}
