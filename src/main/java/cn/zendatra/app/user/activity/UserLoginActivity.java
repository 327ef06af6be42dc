/*
 * Login screen. The username uses the normal system keyboard, while the password is typed on a
 * custom KeyboardUtil keyboard with the system keyboard held back. login checks the input, saves
 * the auto-login choice and starts UserInteracter.login. On success, setUserInfo stores the user
 * globally and in the cache, registers analytics and push identity, returns an optional result
 * code and closes the screen. Registration is launched for a result so its username and password
 * can prefill the form. Launch extras can lock the username field.
 */
package cn.zendatra.app.user.activity;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.mall.activity.MerchantsSettledStep2Activity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.UserModel;
import cn.zendatra.tools.KeyboardUtil;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashSet;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.PreferenceUtil;

/**
 * 登录页
 */
public class UserLoginActivity extends BaseActivity implements
        View.OnClickListener, OnUserLoginListener {

    private EditText editUsername, editPassword;
    private CheckBox checkAutoLogin;
    private ImageView mImgEye;

    private static final int RESULT_LOGIN = 1;
    /**
     * Used as the request code when opening registration and compared as the result code in
     * onActivityResult, so registration must finish with this value.
     */
    private static final int RESULT_REGISTER = 2;
    /**
     * Result code passed in as the "key" extra; -1 means the caller wants no result set after
     * login.
     */
    private int action;

    private TextView mQuestion;

    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_login);
        // Must run after initView, because it writes into editUsername.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // For merchant launches, the given username is filled in and locked so only the
            // password can be typed.
            boolean isMerchants = bundle.getBoolean("isMerchants", false);
            String username = bundle.getString("username");
            if (isMerchants) {
                editUsername.setText(username);
                editUsername.setEnabled(false);
            }

        }
        action = getIntent().getIntExtra("key", -1);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        editUsername = (EditText) getView(R.id.edit_username);
        editPassword = (EditText) getView(R.id.edit_password);
        checkAutoLogin = (CheckBox) getView(R.id.check_auto_login);
        mImgEye = (ImageView) getView(R.id.image_eye);


        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());


        mQuestion = (TextView) getView(R.id.tv_question);
        mQuestion.setOnClickListener(this);

        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.text_register).setOnClickListener(this);
        getView(R.id.text_forget_password).setOnClickListener(this);
        getView(R.id.btn_login).setOnClickListener(this);

        keyboardUtil = new KeyboardUtil(this,
                (KeyboardView) getView(R.id.keyboard_view), editPassword,
                KeyboardUtil.TypeKeyboard.QWERTY,false);

        // Stops the system keyboard from opening on focus, so only the custom keyboard appears.
        disableShowSoftInput(editPassword);
        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switching briefly to TYPE_NULL keeps this touch from raising the system
                // keyboard. The saved input type is then restored to keep masking, and the cursor
                // moves to the end. Returning false lets the field still take focus and handle the
                // touch.
                int inputback = editPassword.getInputType();
                editPassword.setInputType(InputType.TYPE_NULL);
                keyboardUtil.showKeyboard();
                editPassword.setInputType(inputback);
                editPassword.setSelection(editPassword.getText().length());
                return false;
            }
        });

        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the custom keyboard, and gaining it repeats the same show
                // steps used on touch.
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

        editUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtil.closeKeyboard(editUsername, UserLoginActivity.this);
                }
            }
        });

        // Press-and-hold reveal: pressing shows the password as plain text and lifting masks it
        // again. Other touch actions return false and leave the masking as it is.
        mImgEye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isTouch = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isTouch = true;
                }
                return isTouch;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_forget_password:
                openActivity(UserFindPasswordStep1Activity.class);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.text_register:
                startActivityForResult(new Intent(this, UserRegisterActivity.class), RESULT_REGISTER);
                break;
            case R.id.tv_question:
                Bundle bundle = new Bundle();
                HomeAdvertisementImagesModel ad = new HomeAdvertisementImagesModel();
                ad.setAd_link(UrlConst.getServerUrlTP() + "mobile/article/qalist?app=1");
                ad.setAd_name("问题解答");
                bundle.putParcelable("ad", ad);
                openActivity(HomeAdvertisementImageActivity.class, bundle, false);
                break;
        }
    }

    private void login() {
        String username = editUsername.getText().toString().trim();
        // The password is not trimmed, so spaces are rejected explicitly, while the username is
        // trimmed.
        String password = editPassword.getText().toString();
        if (!username.isEmpty() && !password.isEmpty()) {
            if (password.contains(" ")) {
                onMessage("密码不能含有空格");
                return;
            }

            // Both the system keyboard and the custom keyboard are hidden before the request.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editPassword.getWindowToken(), 0); //强制隐藏键盘
            keyboardUtil.hideKeyboard();

            // The auto-login choice is saved before the request, whatever the request's outcome.
            PreferenceUtil utils = new PreferenceUtil(this);
            utils.setBooleanPreference("auto_login",
                    checkAutoLogin.isChecked());
            UserInteracter interacter = new UserInteracter();
            interacter.login(username, password, this);
            // The progress indicator stays until a callback hides it; setUserInfo hides it on
            // success.
            showProgress();
        } else {
            onMessage("请填写完整");
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        hideProgress();

        // The user becomes the global current user, which other screens such as the invite form
        // read for credentials.
        CY4SApp.USER = user;
        MobclickAgent.onProfileSignIn(user.getUser_id());
        CacheInteracter interacter = new CacheInteracter(this);
        interacter.setUserInfo(user);
        interacter.setUsername(user.getUser_name());
        interacter.setPassword(user.getPassword());

        // The push alias is the user id, with an empty tag set.
        JPushInterface.setAliasAndTags(this, user.getUser_id(), new HashSet(), null);

        onMessage("登录成功");
        if (action != -1) {
            setResult(action);
        }
        // The main screen opens only when neither MainActivity2.activity nor
        // MerchantsSettledStep2Activity.activity is set; otherwise this screen just closes back to
        // the caller.
        if (MainActivity2.activity == null && MerchantsSettledStep2Activity.activity == null)
            openActivity(MainActivity2.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open custom keyboard and consumes the key; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil.isShowSeyboard()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_REGISTER) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String username = bundle.getString("username");
                    String password = bundle.getString("password");
                    // Only non-empty values overwrite the fields, so a partial result leaves the
                    // rest as typed.
                    if (username != null && !username.isEmpty()) {
                        editUsername.setText(username);
                    }
                    if (password != null && !password.isEmpty()) {
                        editPassword.setText(password);
                    }
                }
            }

        }
    }

    /**
     * On API 10 and lower, the field's input type becomes TYPE_NULL. On newer versions, two method
     * names are tried by reflection, and a name missing on the running platform is skipped through
     * the empty catch.
     */
    public void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {

            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {

            }
        }
    }
}
