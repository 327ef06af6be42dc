/*
 * Shows a confirmation screen after a password change that counts down four seconds and then
 * closes itself together with the step screens of the user-password or pay-password flow. getData
 * reads the "type" extra, falling back to TYPE_USER, and starts the timer. Each tick rewrites the
 * hint. The timer finishing and the back key both end in gotoLogin, and onDestroy cancels the
 * timer so it cannot fire after the screen is gone.
 */
package cn.zendatra.app.user.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserPaySettingStep2Activity;
import cn.zendatra.app.user.activity.UserPaySettingUpdateStep2Activity;
import cn.zendatra.app.user.activity.UserUpdatePasswordStep3Activity;
import cn.zendatra.base.BaseActivity;

public class PasswordUpdateDialog extends BaseActivity {
    private TextView textMsgHint;

    private TypePassword type;

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms left shows 3 and the last tick before
            // finishing shows 0 or 1.
            textMsgHint.setText(Html.fromHtml("将在"+"<font color='#fe0001'>"+millisUntilFinished/1000+"</font>"+"秒后自动跳转到首页"));
        }

        @Override
        public void onFinish() {
            textMsgHint.setText("自动跳转到首页");
            gotoLogin();
        }
    }

    /**
     * Created with the instance but started only in getData, so the countdown begins once the view
     * and type are set.
     */
    private TimeCount timeCount = new TimeCount(4000,1000);

    /**
     * Finishes this screen, then finishes any flow screen still held in the other activities'
     * static fields; the isFinishing checks skip screens already closing.
     */
    private void gotoLogin(){
        finish();
        if(type == TypePassword.TYPE_USER){
            if(UserUpdatePasswordStep3Activity.activity!=null&&!UserUpdatePasswordStep3Activity.activity.isFinishing()){
                UserUpdatePasswordStep3Activity.activity.finish();
            }
        }else if(type == TypePassword.TYPE_PAY){
            if(UserPaySettingStep2Activity.activity!=null&&!UserPaySettingStep2Activity.activity.isFinishing()){
                UserPaySettingStep2Activity.activity.finish();
            }
            if(UserPaySettingUpdateStep2Activity.activity!=null&&!UserPaySettingUpdateStep2Activity.activity.isFinishing()){
                UserPaySettingUpdateStep2Activity.activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.dialog_password_update);
        getData();
    }

    private void getData(){
        Bundle bundle =getExtras();
        if(bundle!=null){
            type = (TypePassword) bundle.getSerializable("type");
            // A bundle without a "type" entry also falls back to TYPE_USER, so gotoLogin always
            // has a branch to take.
            if(type==null)
                type = TypePassword.TYPE_USER;
        }else{
            type = TypePassword.TYPE_USER;
        }
        timeCount.start();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        textMsgHint = (TextView) getView(R.id.text_hint_msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        timeCount.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back leaves at once through the same path as the timer; keys other than back
                // return false without reaching the superclass.
                gotoLogin();
                return true;
        }
        return false;
    }

    public enum TypePassword{
        TYPE_USER,TYPE_PAY;
    }
}
