/*
 * Runs a background app update: on creation it asks UpdateInteracter for the latest version info,
 * and onResult parses the reply as an array of AppVersionInfo and either downloads the first
 * entry's link or stops. Download callbacks drive the notifications: onProgress posts a progress
 * notification with id 1001 only when the start intent's from is "SettingActivity"; onSucceed
 * checks the APK's package name and signatures against the installed app, posts an install
 * notification with id 1000 and launches installation. onFailure marks the progress notification
 * as failed and stops the service. The notification manager is fetched in onStartCommand, and
 * every notify call depends on it.
 */
package cn.zendatra.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;

import cn.zendatra.R;
import cn.zendatra.interacter.UpdateInteracter;
import cn.zendatra.listener.OnDownloadListener;
import cn.zendatra.model.AppVersionInfo;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.util.Arrays;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 更新服务
 */
public class UpdateService extends Service implements OnBreezeListener, OnDownloadListener {

    private NotificationManager notificationManager;
    /**
     * Created lazily on the first tracked progress update, so it is non-null only when a 1001
     * notification has been posted; onSucceed and onFailure test it for that reason.
     */
    private NotificationCompat.Builder builderProgress;
    private UpdateInteracter interacter = new UpdateInteracter();
    /**
     * Caller tag from the start intent; only "SettingActivity" enables progress notifications and
     * their removal on success.
     */
    private String from;

    @Override
    public void onCreate() {
        super.onCreate();

        // The version request is made once per service instance; later start commands only refresh
        // from and the notification manager.
        getNewVersionInfo();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so from keeps its previous value, which is null
        // for a new instance.
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 获取新版本更新信息
     */
    private void getNewVersionInfo() {
        interacter.getNewVersionInfo(this);
    }


    private void notification(String file) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("车友无忧")
                .setContentText("您有新的版本可更新，点击安装")
                .setContentIntent(install(file))//该通知要启动的Intent
                .setTicker("您有新的版本可更新，点击安装") //设置通知传入状态栏的提示
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setAutoCancel(true) //设置点击后取消Notification
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与 (如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认的振动效果
                .setSmallIcon(R.mipmap.ic_launcher);// icon不能是bitmap
        // Id 1000 keeps the install notification apart from the 1001 progress notification, so
        // cancelling one leaves the other.
        notificationManager.notify(1000, builder.build());
    }

    private PendingIntent install(String filePath) {
        File apkfile = new File(filePath);
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        // Before Android N a file URI is used; from N on, handing a file URI to another app
        // throws, so a FileProvider content URI with a read grant is used, and its authority must
        // match the provider declared as packageName + ".fileprovider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            installIntent.setDataAndType(Uri.fromFile(apkfile), type);
        } else {
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", apkfile);
            installIntent.setDataAndType(contentUri, type);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // notification points at the newest file.
        return PendingIntent.getActivity(getApplicationContext(), 0, installIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResult(int type, String result) {
        ArrayResult<AppVersionInfo> objectResult = null;
        try {
            objectResult = JacksonUtil.json2pojo(result, new TypeReference<ArrayResult<AppVersionInfo>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            // -1 and -2 carry a message, not JSON. A -2 after progress was posted is a failed
            // download, so onFailure shows it; otherwise onFailure only stops the service.
            onFailure();
            return;
        }
        // Only the first version entry is used; the data list must hold at least one item.
        AppVersionInfo appVersionInfo = objectResult.getData().get(0);
        // -1 and -2 stop the service; -3 and any positive type download into the app's external
        // Downloads directory, while 0 and values below -3 do nothing and leave the service
        // running.
        if (-2 == type) {
            stopSelf();
        } else if (-1 == type) {
            stopSelf();
        } else if (-3 == type) {
            interacter.download(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appVersionInfo.getDown_link(), this);
        } else if (type > 0) {
            interacter.download(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appVersionInfo.getDown_link(), this);
        }
    }

    @Override
    public void onNoData(String type) {

    }

    @Override
    public void showData(String result) {

    }

    @Override
    public void close() {

    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            // Reads package info and signatures from the file without installing it; null means
            // the file could not be parsed as an APK.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order, so an archive matching
            // one of two signatures still fails.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any lookup exception counts as a mismatch, so the download is rejected.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSucceed(String src) {
        // A null path, or an APK that fails the package and signature check, is deleted and
        // handled as a failed download, so nothing is offered for install.
        if (src == null || !isSignedLikeThisApp(src)) {
            if (src != null) {
                new File(src).delete();
            }
            onFailure();
            return;
        }
        try {
            // Only a tracked download has a progress notification, which is removed before the
            // install notification appears.
            if ("SettingActivity".equals(from) && builderProgress != null) {
                notificationManager.cancel(1001);
            }
            // A notification error is only logged, so installation below still starts.
            notification(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtil.installApk(this, src);
        stopSelf();
    }

    @Override
    public void onFailure() {
        if (builderProgress != null) {
            // setProgress(0, 0, false) removes the bar, so notification 1001 shows only the
            // failure text.
            builderProgress.setProgress(0, 0, false);
            builderProgress.setContentText("下载失败");
            notificationManager.notify(1001, builderProgress.build());
        }
        stopSelf();
    }

    /**
     * Last posted percentage; starting at -1 makes a first report of 0 still differ and get shown.
     */
    int mProgress = -1;

    @Override
    public void onProgress(int progress) {
        // Repeated percentages are skipped, e.g. reports of 42 then 42 post once; untracked
        // callers never post at all.
        if (mProgress != progress && "SettingActivity".equals(from)) {
            try {
                mProgress = progress;
                if (null == builderProgress) {
                    builderProgress = new NotificationCompat.Builder(this);
                    builderProgress.setContentTitle("车友无忧下载").setAutoCancel(false)
                            .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher);
                }
                // Max 100 treats progress as a percentage; a report of 37 shows the bar at 37 and
                // the text 下载进度：37%.
                builderProgress.setProgress(100, mProgress, false);
                builderProgress.setContentText("下载进度：" + mProgress + "%");
                notificationManager.notify(1001, builderProgress.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
