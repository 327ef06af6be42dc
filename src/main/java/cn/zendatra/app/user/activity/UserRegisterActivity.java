/*
 * Runs user sign-up. The user enters a phone number, a password, an optional parent number and an
 * SMS code. Dragging the slider to its end checks the phone, swaps the slider for the code row and
 * requests a code. After that, the text_get_code label sends later requests. register validates
 * the form and calls UserInteracter.register. onResult treats code 999 as the SMS being sent,
 * which starts a 60-second countdown. It treats code 1000 as successful sign-up, which leads
 * through a dialog back to the caller with the entered credentials. The password field opens a
 * custom KeyboardUtil keyboard in place of the system one.
 */
package cn.zendatra.app.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.tools.KeyboardUtil;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.StringUtil;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The result code set on the intent returned to the starting activity after a successful
     * sign-up.
     */
    private static final int RESULT_REGISTER = 2;
    private Button btnRegister;
    private Context mContext;
    private EditText editPhone;
    private EditText editPassword;
    private EditText editNumber;
    private EditText editCheackCode;
    private TextView textProtocol;
    private CheckBox checkIsAgree;
    private ImageView mImgEye;
    /**
     * Runs 60000 ms in 1000 ms steps, giving about 60 ticks. It is started in onResult and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);
    private SeekBar mSlide;
    private TextView mSlideHint;
    private LinearLayout mLlCode;
    private TextView textGetCode;
    /**
     * The custom QWERTY keyboard attached to the password field, shown and hidden by that field's
     * touch and focus listeners.
     */
    private KeyboardUtil keyboardUtil1;
    private boolean isOpen;
    private KeyboardUtil keyboardUtil2;
    private boolean isOpen2;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        initView(R.layout.activity_user_register);
        getData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no later tick writes to textGetCode once the activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    private void getData(){

    }

    @Override
    protected void initView( int layoutID) {
        super.initView(layoutID);

        mContext = this;

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        btnRegister = (Button) getView(R.id.btn_register);
        editPhone = (EditText) getView(R.id.edit_phone);
        editPassword = (EditText) getView(R.id.edit_password);
        editNumber = (EditText) getView(R.id.edit_number);
        editCheackCode = (EditText) getView(R.id.edit_checkcode);
        textProtocol = (TextView) getView(R.id.text_protocol);
        checkIsAgree = (CheckBox) getView(R.id.check_is_agree);
        mImgEye = (ImageView) getView(R.id.image_eye);
        mSlide = (SeekBar) getView(R.id.sb);
        mSlideHint = (TextView) getView(R.id.tv);

        mLlCode = (LinearLayout) getView(R.id.ll_code);
        textGetCode = (TextView) getView(R.id.text_get_code);
        textGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        textProtocol.setText(Html.fromHtml("<u>《车友无忧用户服务协议》</u>"));
        textProtocol.setOnClickListener(this);


        keyboardUtil1 = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editPassword,
                KeyboardUtil.TypeKeyboard.QWERTY, false);
        editPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v,  MotionEvent event) {
                // While the type is TYPE_NULL, the field does not call up the system input method,
                // so only the custom keyboard appears. The original type is then restored and the
                // cursor moved to the end. Returning false lets the normal touch handling still
                // give focus.
                int inputback = editPassword.getInputType();
                editPassword.setInputType(InputType.TYPE_NULL);
                keyboardUtil1.showKeyboard();
                editPassword.setInputType(inputback);
                editPassword.setSelection(editPassword.getText().length());
                return false;
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v,  boolean hasFocus) {
                // Losing focus hides the custom keyboard. Gaining focus repeats the touch steps,
                // so the keyboard also appears when focus arrives without a touch.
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
        // The other fields use the system keyboard, which is closed when they lose focus.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v,  boolean hasFocus) {
                if (!hasFocus) {
                    AppUtil.closeKeyboard(editPhone, UserRegisterActivity.this);
                }
            }
        });
        editNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v,  boolean hasFocus) {
                if (!hasFocus) {
                    AppUtil.closeKeyboard(editNumber, UserRegisterActivity.this);
                }
            }
        });
        editCheackCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v,  boolean hasFocus) {
                if (!hasFocus) {
                    AppUtil.closeKeyboard(editCheackCode, UserRegisterActivity.this);
                }
            }
        });


        mImgEye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event) {
                boolean state = false;
                // Press and hold reveals the password: DOWN shows plain text and UP masks it
                // again. These two actions are consumed by returning true, and any other action
                // returns false and changes nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 抬起时隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    state = true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按下时显示密码
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    state = true;
                }
                return state;
            }
        });
        // 滑到最右端后获取验证码
        mSlide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSlideHint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a progress of exactly 100 counts. Any shorter drag snaps back to 0 and
                // shows the hint again.
                if (seekBar.getProgress() != 100) {
                    seekBar.setProgress(0);
                    mSlideHint.setVisibility(View.VISIBLE);
                    return;
                }

                // Uses the same phone checks as getCheckCode. On success the slider is removed for
                // good and the code row with textGetCode takes its place.
                String phone = editPhone.getText().toString().trim();
                if (!phone.isEmpty()) {
                    if (StringUtil.isMobile(phone)) {
                        mSlide.setVisibility(View.GONE);
                        mLlCode.setVisibility(View.VISIBLE);
                        getCheckCode();
                        showProgress();

                    } else {
                        // An invalid or empty phone resets the slider, so the user must drag again
                        // after fixing it.
                        seekBar.setProgress(0);
                        onMessage("请输入有效的手机号码");
                        mSlideHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    seekBar.setProgress(0);
                    onMessage("请输入手机号码");
                    mSlideHint.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    public void onClick( View v) {
        switch (v.getId()){
            case R.id.text_protocol:
                Bundle bundle = new Bundle();
                // Opens the protocol screen in its registration mode.
                bundle.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_REGISTER);
                openActivity(ProtocolActivity.class, bundle,false);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.text_get_code:
                getCheckCode();
                break;
        }
    }

    private void register(){
        // Agreement is checked before any field is read.
        if(!checkIsAgree.isChecked()){
            onMessage("请阅读并同意代理协议");
            return;
        }

        String phone = editPhone.getText().toString().trim();
        // The password is not trimmed, so spaces reach the checks below.
        String password = editPassword.getText().toString();
        String checkCode = editCheackCode.getText().toString().trim();
        // The parent number is optional: it is left out of the empty check and sent as it is, even
        // when empty.
        String parentId = editNumber.getText().toString().trim();

        // Checks run in order: any empty required field, then StringUtil.isPassword, then spaces.
        // Only the first failure is reported.
        if(phone.isEmpty()
                ||password.isEmpty()
                ||checkCode.isEmpty()){

            onMessage("请填写必要的信息");

        }else if(!StringUtil.isPassword(password)){
            onMessage("请输入含字母数字的8-16位字符(可包含特殊字符)");
        } else if(password.contains(" ")){
            onMessage("密码不能含有空格");
        }else{

            // The progress indicator is hidden in onResult for codes 999 and 1000. Other codes go
            // to BaseActivity.onResult.
            showProgress();
            UserInteracter interacter = new UserInteracter();
            interacter.register(phone,
                    password,
                    checkCode,
                    parentId,this);
        }
    }

    private void getCheckCode(){
        String phone = editPhone.getText().toString().trim();
        if(!phone.isEmpty()){
            if(StringUtil.isMobile(phone)){
                showProgress();
                // Removing the listener ignores repeat taps while a request is pending. onResult
                // restores it for every result code.
                textGetCode.setOnClickListener(null);
                UserInteracter interacter = new UserInteracter();
                interacter.getCheckCodeNew(phone, this);
            }else{
                onMessage("请输入有效的手机号码");
            }
        }else{
            onMessage("请输入手机号码");
        }
    }

    @Override
    public void onResult( int code,  String msg) {
        textGetCode.setOnClickListener(this);
        // Code 999 is handled as the code request succeeding. The countdown then disables
        // textGetCode until it finishes.
        if(code == 999){
            hideProgress();
            onMessage("短信验证码即将发送到您的手机，请注意查收");
            timeCount.start();
        }else if(code == 1000){
            hideProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您已经注册成功了，现在就去登录？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which) {
                    gotoLogin();
                }
            });
            // Dismissing the dialog also leads to gotoLogin, so both ways out return the
            // credentials.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel( DialogInterface dialog) {
                    gotoLogin();
                }
            });
            builder.create().show();
        }else{
            super.onResult(code, msg);
        }
    }

    private void gotoLogin(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("username", editPhone.getText().toString().trim());
        bundle.putString("password", editPassword.getText().toString().trim());
        intent.putExtras(bundle);
        // The caller receives the "username" and "password" extras along with RESULT_REGISTER,
        // then this screen closes.
        setResult(RESULT_REGISTER, intent);
        finish();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount( long millisInFuture,  long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick( long millisUntilFinished) {
            // Each tick keeps the label disabled and shows whole seconds left, rounded down: 59500
            // ms shows "59秒后重新获取".
            textGetCode.setEnabled(false);
            textGetCode.setTextColor(Color.parseColor("#cccccc"));
            textGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // When the time runs out, the label is enabled again, so taps on it can reach
            // getCheckCode.
            textGetCode.setEnabled(true);
            textGetCode.setTextColor(Color.parseColor("#0cbcbc"));
            textGetCode.setText("获取验证码");
        }
    }


}
