/*
 * Confirms a balance payment or a withdrawal by collecting a six-digit pay password on a custom
 * number keyboard and checking it through PayInteractor. onCreate builds the views first. getData
 * then reads the amount and labels from the extras and logs in again with the cached credentials.
 * The password can be submitted by the pay button, by the keyboard's done or Enter action, or
 * automatically once six characters are typed, and each of these goes through pay. The verdict
 * arrives in onResult, which either returns the password to the caller or clears the field for
 * another try.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;
import cn.zendatra.tools.KeyboardUtil;
import cn.zendatra.widget.PasswordInputView;

/**
 * 描述：余额支付
 */
public class PayByKActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Result code passed to setResult when the pay password is accepted; the caller reads it
     * together with the "checked" and "payCode" extras.
     */
    public static final int RESULT_PAY = 666;

    private TextView textMoney;
    private PasswordInputView editPassword;
    private KeyboardUtil keyboardUtil;

    private String price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_pay_by_k);
        // initView has to run before this, because getData writes into textMoney and looks up the
        // type label.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        // Without extras or a logged-in user there is nothing to pay for, so the screen closes at
        // once.
        if (bundle != null && CY4SApp.USER != null) {
            price = bundle.getString("price");
            // The price extra is a string shown with two decimals, so "12.5" becomes "12.50"; a
            // missing or non-numeric value makes parseDouble throw.
            textMoney.setText(String.format("%.2f", Double.parseDouble(price)));
            TextView textType = (TextView) getView(R.id.edit_type);
            // type 1 marks a withdrawal and is checked before payType; when neither matches, the
            // label keeps the layout's own text.
            if (1 == bundle.getInt("type", 0)) {
                textType.setText("提现金额");
                textType.setCompoundDrawables(null, null, null, null);
            } else if (1 == bundle.getInt("payType", -1)){
                textType.setText("余额支付总额");
            }
            getUserInfo();
        } else {
            finish();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        String username = cacheInteracter.getUsername();
        String password = cacheInteracter.getPassword();

        // With no cached username or password the login is skipped, and setUserInfo(null) shows a
        // message instead.
        if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
            setUserInfo(null);
        } else {
            UserInteracter userInteracter = new UserInteracter();
            // This activity is passed as the OnUserLoginListener, so the outcome comes back
            // through setUserInfo.
            userInteracter.login(username, password, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textMoney = (TextView) getView(R.id.text_money);
        editPassword = (PasswordInputView) getView(R.id.edit_password);
        editPassword.setOnEditorActionListener(this);
        editPassword.addTextChangedListener(this);

        getView(R.id.text_forget_password).setOnClickListener(this);
        getView(R.id.btn_pay).setOnClickListener(this);

        keyboardUtil = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword, KeyboardUtil.TypeKeyboard.NUMBER, true);
        // TYPE_NULL keeps the system soft keyboard from opening, which leaves input to the
        // KeyboardUtil number keyboard bound to this field.
        editPassword.setInputType(InputType.TYPE_NULL);
        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.showKeyboard();
                editPassword.setSelection(editPassword.getText().length());
                // Returning false lets the field still handle the touch itself after the custom
                // keyboard is shown and the cursor is moved to the end.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.text_forget_password:
                openActivity(UserPaySettingActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back dismisses the custom keyboard and consumes the event; only a Back pressed
        // while the keyboard is hidden reaches the default handling that closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil.isShowSeyboard()) {
            keyboardUtil.hideKeyboard();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 支付
     */
    private void pay() {
        if (CY4SApp.USER != null) {
            String password = editPassword.getText().toString().trim();
            // Exactly six characters are required after trimming. The cached user's login name and
            // password are sent along with the entered pay password, and the answer arrives in
            // onResult.
            if (password.length() == 6) {
                PayInteractor interactor = new PayInteractor(this);
                interactor.checkUserPayPassword(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), password, this);
            } else {
                onMessage("请输入完整的支付密码");
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 means the pay password was accepted, and the entered password goes back to the
        // caller as payCode.
        if (1 == code) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("checked", true);
            bundle.putString("payCode", editPassword.getText().toString().trim());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_PAY, intent);
            finish();
        } else {
            super.onResult(code, msg);
            // Clearing the field fires afterTextChanged with length 0, which does not submit
            // again.
            editPassword.setText("");
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        if (user != null) {
            CY4SApp.USER = user;
        } else {
            onMessage("获取用户余额");
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Pay runs only on the key-down half of an Enter press, or on an IME action with no
            // event, so one press does not pay twice; both halves are still reported as handled.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                pay();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reaching six characters submits at once, so a complete password never needs the pay
        // button.
        if (6 == editPassword.getText().toString().length()) {
            pay();
        }
    }
}
