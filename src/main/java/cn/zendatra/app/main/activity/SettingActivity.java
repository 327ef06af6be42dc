/*
 * Builds the settings screen: initView looks up the views and registers this activity as their
 * click listener, then getData fills in the new-version badge, the push switch and the cache size.
 * One onClick switch routes each tap to another screen, to push stop or resume, to cache clearing,
 * to an update check or to a logoff confirmation. The update check hands this activity to
 * UpdateInteracter, and the overridden callbacks below report its outcome and the download. Logoff
 * clears the user held in CY4SApp.USER and the cached credentials before the screen closes.
 */
package cn.zendatra.app.main.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.VersionUpdateDialog;
import cn.zendatra.app.user.activity.UserIDCardCheckActivity;
import cn.zendatra.app.user.activity.UserUpdatePasswordStep1Activity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UpdateInteracter;
import cn.zendatra.listener.OnDownloadListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.DataCleanManager;
import me.taldano.breeze.library.utils.PreferenceUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener, OnDownloadListener {

    /**
     * These view fields are set in initView; getData and getCacheSize write to them, so they must
     * not run before initView.
     */
    private TextView textNewVersion;
    private TextView textCache;
    private SwitchCompat switchMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to come first because getData reads the views that initView looks up.
        initView(R.layout.activity_setting);

        getData();
    }

    private void getData() {
        // The badge shows only when the new version code held in CY4SApp is above 47; for example
        // 48 shows it and 47 hides it.
        if (CY4SApp.APP_VERSION_CODE_NEW > 47) {
            textNewVersion.setVisibility(View.VISIBLE);
        } else {
            textNewVersion.setVisibility(View.GONE);
        }
        // The switch is on only if push is not stopped and PushService is found running; if either
        // check fails, it starts off.
        switchMsg.setChecked(!JPushInterface.isPushStopped(this) && AppUtil.isServiceWork(this, PushService.class.getName()));
        getCacheSize();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textNewVersion = (TextView) getView(R.id.text_new_version);
        textCache = (TextView) getView(R.id.text_cache);
        switchMsg = (SwitchCompat) getView(R.id.switch_msg);

        getView(R.id.lay_about).setOnClickListener(this);
        getView(R.id.lay_feedback).setOnClickListener(this);
        getView(R.id.lay_user_update_password).setOnClickListener(this);
        getView(R.id.lay_check_update).setOnClickListener(this);
        getView(R.id.lay_setting_test).setOnClickListener(this);
        getView(R.id.lay_test).setOnClickListener(this);
        getView(R.id.btn_logoff).setOnClickListener(this);
        getView(R.id.lay_clean).setOnClickListener(this);
        getView(R.id.lay_question).setOnClickListener(this);

        // A click listener is used rather than a checked-change listener, so the setChecked call
        // in getData does not stop or resume push.
        switchMsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.lay_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.lay_question:
                Bundle bundle = new Bundle();
                HomeAdvertisementImagesModel ad = new HomeAdvertisementImagesModel();
                // The question page reuses the advertisement web screen: an ad model carrying the
                // Q&A link and a title is passed under the key "ad".
                ad.setAd_link(UrlConst.getServerUrlTP() + "mobile/article/qalist?app=1");
                ad.setAd_name("问题解答");
                bundle.putParcelable("ad", ad);
                openActivity(HomeAdvertisementImageActivity.class, bundle, false);
                break;
            case R.id.switch_msg:
                // The switch has already toggled when its click listener runs, so isChecked is the
                // state the user just chose.
                if (switchMsg.isChecked()) {
                    JPushInterface.resumePush(this);
                } else {
                    JPushInterface.stopPush(this);
                }
                break;
            case R.id.lay_user_update_password:
                // With no user, or a null or empty card, the plain password flow opens; otherwise
                // the ID card check opens first and receives phone, userId and
                // from=updatePassword.
                if (CY4SApp.USER == null || CY4SApp.USER.getCard()==null || CY4SApp.USER.getCard().isEmpty()) {
                    openActivity(UserUpdatePasswordStep1Activity.class);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("phone", CY4SApp.USER.getMobile_phone());
                    bundle2.putString("userId", CY4SApp.USER.getUser_id());
                    bundle2.putString("from", "updatePassword");
                    openActivity(UserIDCardCheckActivity.class, bundle2, false);
                }
                break;
            case R.id.lay_check_update:
                checkUpdate();
                break;
            case R.id.lay_clean:
                // Deletes the contents of the app's external files directory, then measures it
                // again so the cache label matches the new size.
                DataCleanManager.deleteFolderFile(getApplicationContext().getExternalFilesDir(null).getPath(), true);
                getCacheSize();
                onMessage("清除缓存成功");
                break;
            case R.id.lay_setting_test:
                openActivity(TestSettingActivity.class);
                break;
            case R.id.lay_test:
                openActivity(TestActivity.class);
                break;
            case R.id.btn_logoff:
                showLogoffDialog();
                break;
        }
    }

    private void checkUpdate() {
        UpdateInteracter interacter = new UpdateInteracter();
        interacter.getNewVersionInfo(this);
    }

    private void showLogoffDialog() {
        showAlertDialog("温馨提示", "您确定注销吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Logoff steps: sign the analytics profile off, reset no_see_splash (the flag
                // SplashActivity writes) to false, drop the user from memory and from the cache,
                // and clear the push alias and tags before finishing.
                MobclickAgent.onProfileSignOff();
                PreferenceUtil preferenceUtil = new PreferenceUtil(SettingActivity.this);
                preferenceUtil.setBooleanPreference("no_see_splash", false);

                CY4SApp.USER = null;
                CacheInteracter cacheInteracter = new CacheInteracter(SettingActivity.this);
                cacheInteracter.setUserInfo(null);
                cacheInteracter.setUsername("");
                cacheInteracter.setPassword("");

                JPushInterface.setAliasAndTags(SettingActivity.this, "", new HashSet<String>(), null);
                SettingActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onResult(int code, String msg) {
        // A positive code opens a dismissible update dialog and -3 opens one that cannot be
        // cancelled; -2 and -1 show msg through onMessage, and any other code shows nothing.
        hideProgress();
        if (code > 0) {
            //更新
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, msg, true);
            dialog.show();
        } else if (code == -3) {
            //强制更新
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, msg, false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            if (-2 == code) {
                onMessage(msg);
            } else if (-1 == code) {
                onMessage(msg);
            }
        }
    }

    @Override
    public void onSucceed(final String filePath) {
        // filePath is the downloaded package; installing starts only after the user confirms, and
        // the negative button does nothing.
        showAlertDialog("温馨提示", "下载完成，是否升级？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtil.installApk(SettingActivity.this, filePath);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onFailure() {
        onMessage("下载失败");
    }

    @Override
    public void onProgress(int process) {

    }

    /**
     * 获取缓存大小
     */
    public void getCacheSize() {

        //获取到缓存的目录地址
        File filesDir = getApplicationContext().getExternalFilesDir(null);
        // cacheSize stays null if measuring throws, and null hides the label in the same way an
        // empty result does.
        String cacheSize = null;
        try {
            cacheSize = DataCleanManager.getCacheSize(filesDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(cacheSize)) {
            textCache.setText(cacheSize);
            textCache.setVisibility(View.VISIBLE);
        } else {
            textCache.setVisibility(View.GONE);
        }
    }
}
