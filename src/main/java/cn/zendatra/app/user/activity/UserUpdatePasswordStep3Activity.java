/*
 * Lets the user set a new password by typing it twice, then logs in again with it to refresh the
 * stored user. The phone number and the old password come from the launching extras and are read
 * once in getData. Each password field is driven by its own KeyboardUtil keyboard view instead of
 * the system soft keyboard. update validates the input and calls UserInteracter.modifyPassword
 * with this activity as the listener. That reply arrives in onResult, which then calls login,
 * whose user arrives in setUserInfo, which caches it and opens PasswordUpdateDialog.
 */
package cn.zendatra.app.user.activity;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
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
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;
import cn.zendatra.tools.KeyboardUtil;

import java.lang.reflect.Method;

import me.taldano.breeze.library.utils.StringUtil;

/**
 * 描述： 用于重置用户密码
 */
public class UserUpdatePasswordStep3Activity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {
    /**
     * Both fields are filled from the extras "phone" and "passwordOld" and passed unchanged to
     * modifyPassword; phone is used again for the follow-up login.
     */
    private String phone;
    private String passwordOld;
    private EditText editPassword1;
    private EditText editPassword2;
    private TextView textHintMsg;

    /**
     * Static handle to the live instance, assigned in getData, so other code can reach this screen
     * while it exists.
     */
    public static Activity activity;

    // 键盘
    private KeyboardUtil keyboardUtil1, keyboardUtil2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_update_password_3);
        getData();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance, so a newer instance that
        // has already replaced it keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void getData() {
        activity = this;
        // Without extras the screen finishes; finish only schedules closing, so onCreate still
        // completes with phone and passwordOld left null.
        Bundle bundle = getExtras();
        if (bundle != null){
            phone = bundle.getString("phone");
            passwordOld = bundle.getString("passwordOld");
        }else{
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        editPassword1 = (EditText) getView(R.id.edit_password_1);
        editPassword2 = (EditText) getView(R.id.edit_password_2);
        textHintMsg = (TextView) getView(R.id.text_hint_msg);
        // Suppressing the system keyboard on focus leaves the KeyboardView that KeyboardUtil
        // manages as the only input surface for these fields.
        disableShowSoftInput(editPassword1);
        disableShowSoftInput(editPassword2);
        getView(R.id.btn_update).setOnClickListener(this);

        // Each field is bound to its own KeyboardView, so the two keyboards are shown and hidden
        // independently.
        keyboardUtil1 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword1, KeyboardUtil.TypeKeyboard.QWERTY, false);
        keyboardUtil2 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view_2), editPassword2, KeyboardUtil.TypeKeyboard.QWERTY, false);
        editPassword1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textHintMsg.setVisibility(View.VISIBLE);
                // The input type is saved, set to TYPE_NULL while the custom keyboard opens, then
                // restored, so the field keeps its original type; the cursor is then moved to the
                // end so typed keys append.
                int inputback = editPassword1.getInputType();
                //让软键盘不显示
                editPassword1.setInputType(InputType.TYPE_NULL);
                keyboardUtil1.showKeyboard();
                editPassword1.setInputType(inputback);
                editPassword1.setSelection(editPassword1.getText().length());
                // Returning false lets the EditText handle the touch as usual, so it still takes
                // focus and places the cursor.
                return false;
            }
        });
        editPassword1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When this field loses focus its keyboard is hidden, so tapping the other field
                // switches which keyboard is shown.
                if (!hasFocus) {
                    keyboardUtil1.hideKeyboard();
                } else {
                    int inputback = editPassword1.getInputType();
                    //让软键盘不显示
                    editPassword1.setInputType(InputType.TYPE_NULL);
                    keyboardUtil1.showKeyboard();
                    editPassword1.setInputType(inputback);
                    editPassword1.setSelection(editPassword1.getText().length());
                }
            }
        });
        editPassword2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textHintMsg.setVisibility(View.VISIBLE);
                int inputback = editPassword2.getInputType();
                //让软键盘不显示
                editPassword2.setInputType(InputType.TYPE_NULL);
                keyboardUtil2.showKeyboard();
                editPassword2.setInputType(inputback);
                editPassword2.setSelection(editPassword2.getText().length());
                return false;
            }
        });
        editPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    keyboardUtil2.hideKeyboard();
                } else {
                    int inputback = editPassword2.getInputType();
                    //让软键盘不显示
                    editPassword2.setInputType(InputType.TYPE_NULL);
                    keyboardUtil2.showKeyboard();
                    editPassword2.setInputType(inputback);
                    editPassword2.setSelection(editPassword2.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_update:
                update();
                break;
            default:
                break;
        }
    }

    private void update() {
        // Trimming happens before any check, so only inner spaces can reach the space check; for
        // example " abc12345 " becomes "abc12345".
        String password1 = editPassword1.getText().toString().trim();
        String password2 = editPassword2.getText().toString().trim();
        // Checks run in order (both filled, StringUtil.isPassword format, no inner spaces, both
        // equal), and only the first failing one shows its message.
        if (!password1.isEmpty() && !password2.isEmpty()){
            if (StringUtil.isPassword(password1) && StringUtil.isPassword(password2)){
                if (password1.contains(" ") || password2.contains(" ")){
                    onMessage("密码不能含有空格");
                    return;
                }
                // Only a matching pair reaches the server, with password1 sent as the new
                // password; the reply comes back through onResult.
                if (password1.equals(password2)){
                    UserInteracter interacter = new UserInteracter();
                    interacter.modifyPassword(phone, passwordOld, password1, this);
                }else{
                    onMessage("两次密码不一致");
                }
            }else{
                onMessage("请输入含字母数字的8-16位字符(可包含特殊字符)");
            }
        }else{
            onMessage("请填写完整");
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1000 is treated as success; the new password is read again from the field and used
        // to log in, so setUserInfo receives fresh user data. Any other code goes to the
        // BaseActivity handling.
        if (code == 1000){
            // 重新请求用户信息
            UserInteracter userInteracter = new UserInteracter();
            userInteracter.login(phone, editPassword1.getText().toString().trim(), this);
        }else{
            super.onResult(code, msg);
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        hideProgress();
        // With a null user the progress is hidden and nothing else happens, so the screen stays
        // open.
        if (user != null) {
            // The returned user becomes the app-wide user, and its name, password and full model
            // are written to CacheInteracter.
            CY4SApp.USER = user;

            // 密码管理
            CacheInteracter interacter = new CacheInteracter(this);
            interacter.setUsername(user.getUser_name());
            interacter.setPassword(user.getPassword());
            interacter.setUserInfo(user);

            Bundle bundle = new Bundle();
            // The dialog activity receives TYPE_USER under the key "type"; false is passed through
            // to openActivity.
            bundle.putSerializable("type", PasswordUpdateDialog.TypePassword.TYPE_USER);
            openActivity(PasswordUpdateDialog.class, bundle, false);
        }
    }

    /**
     * 禁止EditText获取焦点时弹出系统软键盘
     *
     * @param editText EditText
     */
    public void disableShowSoftInput(EditText editText) {
        // On API 10 and lower the field is given TYPE_NULL. On newer levels each method name is
        // looked up by reflection and called with false; a lookup or call that fails is ignored,
        // so whichever method exists takes effect.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // 3.0以下 give input text type
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
