/*
 * Collects the user's real name and ID card number and submits them to update the account's
 * real-name details. The ID field uses the app's KeyboardUtil keyboard, driven by touch and focus
 * listeners. The name field uses the system keyboard, which is closed when it loses focus. A
 * WebView shows the local card.html asset next to the form. A successful submit opens
 * UserIDCardUpdateResultActivity.
 */
package cn.zendatra.app.user.activity;

import android.inputmethodservice.KeyboardView;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.tools.KeyboardUtil;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.StringUtil;

public class UserIDCardEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText editName;
    private EditText editIDCard;

    /**
     * Drives the custom keyboard for editIDCard; shown on touch or focus, hidden on focus loss or
     * back key.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_user_idcard_edit);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        editName = (EditText) getView(R.id.edit_name);
        editIDCard = (EditText) getView(R.id.edit_id_card);

        getView(R.id.btn_submit).setOnClickListener(this);

        WebView webProtocol = (WebView) getView(R.id.web_protocol);
        WebSettings webSettings = webProtocol.getSettings();
        // Single-column layout with overview mode makes the local page fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webProtocol.loadUrl("file:///android_asset/card.html");

        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling the handler stops the load on any SSL certificate error instead of
                // going on.
                handler.cancel();
            }
        });

        // Created after both fields are found, since the listeners below use it.
        keyboardUtil = new KeyboardUtil(UserIDCardEditActivity.this, (KeyboardView) getView(R.id.keyboard_view), editIDCard, KeyboardUtil.TypeKeyboard.IDCARD, false);
        editIDCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The input type is set to TYPE_NULL for a moment so the system keyboard does not
                // open over the custom one. It is then restored, the cursor goes to the end, and
                // returning false leaves the touch to the field.
                int inputback = editIDCard.getInputType();
                editIDCard.setInputType(InputType.TYPE_NULL);

                keyboardUtil.showKeyboard();

                editIDCard.setInputType(inputback);
                editIDCard.setSelection(editIDCard.getText().length());

                return false;
            }
        });

        // Covers focus arriving without a touch, for example moving on from the name field. Focus
        // moving away hides the custom keyboard so it does not stay over the form.
        editIDCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    keyboardUtil.hideKeyboard();
                } else {
                    int inputback = editIDCard.getInputType();
                    editIDCard.setInputType(InputType.TYPE_NULL);

                    keyboardUtil.showKeyboard();

                    editIDCard.setInputType(inputback);
                    editIDCard.setSelection(editIDCard.getText().length());
                }
            }
        });

        // Closes the system keyboard when the name field loses focus, so it does not overlap the
        // custom keyboard for the ID field.
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtil.closeKeyboard(editName, UserIDCardEditActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = editName.getText().toString().trim();
        String idcard = editIDCard.getText().toString().trim();

        // Checks run in order: name, then blank ID, then ID format; the first failure shows its
        // message and nothing is sent.
        if(name.isEmpty()) {
            onMessage("请输入真实姓名");
        } else if(idcard.isEmpty()) {
            onMessage("请输入身份证号码");
        } else if(!StringUtil.isIdCard(idcard)) {
            onMessage("请填写有效的身份证号码");
        } else {
            // With no logged-in user in CY4SApp.USER the submit does nothing and shows no message.
            if(CY4SApp.USER != null) {
                showProgress();
                UserInteracter interacter = new UserInteracter();
                // The stored user name, password and user id are sent with the new name and ID
                // number; this activity receives the answer in onResult.
                interacter.updateUserIDCard(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), CY4SApp.USER.getUser_id(), name, idcard, this);
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Only the success path hides the progress shown in submit; other codes go to the base
        // class.
        if(1 == code) {
            hideProgress();
            openActivity(UserIDCardUpdateResultActivity.class, true);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the custom keyboard instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil.isShowSeyboard()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
