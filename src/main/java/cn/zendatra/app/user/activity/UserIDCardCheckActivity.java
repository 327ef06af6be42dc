/*
 * Asks the user to re-enter their ID card number as a check step. On success it sends them to the
 * next screen of the password or pay-password flow named by the "from" extra. The ID field uses
 * the app's KeyboardUtil keyboard in place of the system one. submit() validates locally, then
 * calls UserInteracter.checkUserIDCard with this activity as the callback. onResult then handles
 * the server's answer.
 */
package cn.zendatra.app.user.activity;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.tools.KeyboardUtil;

import me.taldano.breeze.library.utils.StringUtil;

public class UserIDCardCheckActivity extends BaseActivity implements View.OnClickListener {

    private EditText editIDCard;

    /**
     * Owns the custom keyboard view and the ID field it types into; onKeyDown asks it whether the
     * keyboard is showing.
     */
    private KeyboardUtil keyboardUtil;

    private String userId;
    private String phone;

    /**
     * Chooses the screen opened after a successful check; compared in onResult.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_check_idcard);
        // Runs after initView; the extras are only needed later, when submit and onResult run.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (null != bundle) {
            userId = bundle.getString("userId");
            phone = bundle.getString("phone");
            from = bundle.getString("from");
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        editIDCard = (EditText) getView(R.id.edit_id_card);

        // Binds the keyboard to the ID field using the ID card key layout.
        keyboardUtil = new KeyboardUtil(this, (KeyboardView) getView(R.id.keyboard_view), editIDCard, KeyboardUtil.TypeKeyboard.IDCARD, false);

        editIDCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The input type is cleared for a moment so the system soft keyboard stays closed
                // while the custom one opens. It is then restored so the field keeps its normal
                // editing behaviour, and the cursor is moved to the end.
                int inputback = editIDCard.getInputType();
                editIDCard.setInputType(InputType.TYPE_NULL);
                keyboardUtil.showKeyboard();
                editIDCard.setInputType(inputback);
                editIDCard.setSelection(editIDCard.getText().length());

                // Returning false lets the EditText still handle the touch itself, such as taking
                // focus.
                return false;
            }
        });

        getView(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                submit();
                break;
        }
    }

    private void submit() {
        String idcard = editIDCard.getText().toString().trim();

        // Blank input and a number failing StringUtil.isIdCard each show a message and stop before
        // any request is sent.
        if(idcard.isEmpty()) {
            onMessage("请输入身份证号码");
        } else if(!StringUtil.isIdCard(idcard)) {
            onMessage("请填写有效的身份证号码");
        } else {
            UserInteracter interacter = new UserInteracter();
            // userId and phone come from the extras and are null if the activity was started
            // without them.
            interacter.checkUserIDCard(userId, phone, idcard, this);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 is treated as success; every other code goes to the base class handling.
        if(1 == code) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            // The phone number is passed on for the next step. The payPasswordEdit branch opens
            // its screen without a bundle. A "from" value that matches no branch opens nothing, so
            // the screen stays put.
            if("findPassword".equals(from)) {
                openActivity(UserFindPasswordStep2Activity.class, bundle, true);
            } else if("updatePassword".equals(from)) {
                openActivity(UserUpdatePasswordStep1Activity.class, bundle, true);
            } else if("payPasswordSetting".equals(from)) {
                openActivity(UserPaySettingStep1Activity.class, bundle, true);
            } else if("payPasswordEdit".equals(from)) {
                openActivity(UserPaySettingUpdateStep1Activity.class, true);
            }
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard; only when it is hidden does back reach the normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil.isShowSeyboard()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
