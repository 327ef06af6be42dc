/*
 * Shows the final merchant-settlement screen with all four step markers and connecting lines
 * highlighted, then reports the application result from the extras. A non-empty "result" JSON is
 * parsed together with the "params" JSON. Its credentials log the user in with this activity as
 * OnUserLoginListener, and a dialog shows the contact phone and password. setUserInfo saves the
 * returned user globally and in the cache and updates the hint. The "code" extra and CY4SApp.USER
 * decide between an approved view and a pending-review message. Leaving by back or either button
 * runs close(), which finishes the earlier settlement steps and makes sure MainActivity2 exists.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledResultModel;
import cn.zendatra.model.UserModel;

import me.taldano.breeze.library.utils.JacksonUtil;

public class MerchantsSettledStep4Activity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {

    /**
     * Assigned in initView and read by getData and setUserInfo, which is why onCreate calls
     * initView first.
     */
    private TextView textStep4;
    private TextView textHint, textHintMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_4);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            String strResult = bundle.getString("result");
            // With a null or empty result, login and the dialog are skipped, but the status check
            // below still runs.
            if (strResult!=null && !strResult.isEmpty()){
                // Any exception while parsing, logging in or showing the dialog is printed and
                // ignored, so the status texts are still applied.
                try {
                    MerchantsSettledParamsModel params = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);
                    String phone = params.getContactsPhone();
                    MerchantsSettledResultModel result = JacksonUtil.json2pojo(strResult, MerchantsSettledResultModel.class);
                    UserInteracter interacter = new UserInteracter();
                    interacter.login(result.getUsername(), result.getPassword(), this);
                    // The dialog's button listener is empty and the last argument is null, so its
                    // buttons trigger no further code.
                    showAlertDialog("温馨提示", "系统已经为您自动注册，请牢记\n帐号："+phone+"\n密码："+result.getPassword(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                }catch (Exception e){e.printStackTrace();}
            }
            // Bundle.getInt gives 0 for a missing "code", so only an explicit 1 with a known user
            // shows the finished text and hides the detail message.
            if (bundle.getInt("code") == 1) {
                if (CY4SApp.USER != null) {
                    textStep4.setText("完成");
                    textHint.setText("恭喜您的审核已通过");
                    textHintMsg.setVisibility(View.GONE);
                }
            } else {
                // This pending-review text is the same one setUserInfo writes, so the result is
                // the same whether the user was already set or arrives from the login callback.
                if (CY4SApp.USER != null) {
                    textHintMsg.setText("\t尊敬的会员 " + CY4SApp.USER.getUser_name() + "，您提交的入驻申请已成功提交给安途优选，请耐心等待管理员审核。");
                }
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText("商家入驻");

        ImageView imageStep1 = (ImageView) getView(R.id.image_step_1);
        ImageView imageStep2 = (ImageView) getView(R.id.image_step_2);
        ImageView imageStep3 = (ImageView) getView(R.id.image_step_3);
        ImageView imageStep4 = (ImageView) getView(R.id.image_step_4);
        textStep4 = (TextView) getView(R.id.text_step_4);

        imageStep1.setImageResource(R.drawable.step_check);
        imageStep2.setImageResource(R.drawable.step_check);
        imageStep3.setImageResource(R.drawable.step_check);
        // Step four uses its own checked drawable, while steps one to three share step_check.
        imageStep4.setImageResource(R.drawable.step_4_check);

        textStep4.setTextColor(getResources().getColor(R.color.orangered));

        // Highlights both sides of each connector from step one to step four so the whole progress
        // bar reads as complete.
        getView(R.id.view_line_step_1_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_left).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_3_left).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_3_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_4_left).setBackgroundColor(getResources().getColor(R.color.orangered));

        textHint = (TextView) getView(R.id.text_hint);
        textHintMsg = (TextView) getView(R.id.text_hint_msg);

        getView(R.id.btn_return_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                close();
                break;
            case R.id.btn_return_home:
                close();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the flow cleanup in close() runs instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void close() {
        // Each earlier step is finished through its static activity reference only if that
        // reference is set and not already finishing, so no step is finished twice and none is
        // left behind this screen.
        if (MerchantsSettledStep3Activity.activity != null && !MerchantsSettledStep3Activity.activity.isFinishing())
            MerchantsSettledStep3Activity.activity.finish();
        if (MerchantsSettledStep2Activity.activity != null && !MerchantsSettledStep2Activity.activity.isFinishing())
            MerchantsSettledStep2Activity.activity.finish();
        if (MerchantsSettledStep1Activity.activity != null && !MerchantsSettledStep1Activity.activity.isFinishing())
            MerchantsSettledStep1Activity.activity.finish();
        // MainActivity2 is opened only when its static reference is null, for example when no main
        // screen instance is alive; otherwise no new instance is started.
        if (MainActivity2.activity == null)
            openActivity(MainActivity2.class);
        // BaseActivity.close() runs last, after the earlier steps are finished and the main screen
        // is ensured.
        super.close();
    }

    @Override
    public void setUserInfo(UserModel user) {
        // A null user changes nothing; otherwise the user becomes CY4SApp.USER before the hint
        // reads its name.
        if (user != null) {
            CY4SApp.USER = user;
            textHintMsg.setText("\t尊敬的会员 " + CY4SApp.USER.getUser_name() + "，您提交的入驻申请已成功提交给安途优选，请耐心等待管理员审核。");
            // The user model, user name and password are each written through CacheInteracter.
            CacheInteracter interacter = new CacheInteracter(this);
            interacter.setUserInfo(user);
            interacter.setUsername(user.getUser_name());
            interacter.setPassword(user.getPassword());
        }
    }

}
