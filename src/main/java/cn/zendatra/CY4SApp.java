/*
 * Holds app-wide state in statics: the logged-in user, the rebate names, the newest server version
 * and the list of open activities. On process start it initializes image loading, Baidu maps and
 * JPush. exitApp finishes every activity in the shared list and then empties it. getDaoSession
 * opens the greenDAO database on first use and returns the same session on every later call.
 */
package cn.zendatra;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

import cn.zendatra.dao.DaoMaster;
import cn.zendatra.dao.DaoSession;
import cn.zendatra.model.RebateNameModel;
import cn.zendatra.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序
 */
public class CY4SApp extends Application {

    /**
     * 当前登录用户，未登录时为 null
     */
    public static UserModel USER;

    /**
     * 返利名称（服务器下发的各种返利叫法）
     */
    public static RebateNameModel REBATE = new RebateNameModel();

    /**
     * 服务器上最新的版本号
     */
    public static int APP_VERSION_CODE_NEW;

    private static final String DB_NAME = "cy4s-db";

    /**
     * Callers fill this list through getActivityList, which hands out the list itself. exitApp
     * only closes what has been added here.
     */
    private static List<Activity> activityList = new ArrayList<>();

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 百度地图
        SDKInitializer.initialize(this);
        // 极光推送
        JPushInterface.init(this);
    }

    /**
     * 打开的 Activity 列表
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 退出应用程序：关闭所有打开的 Activity
     */
    public static void exitApp() {
        // Looping over a copy keeps the loop valid even if finishing an activity changes
        // activityList while it runs.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 数据库会话，第一次使用时打开数据库
     */
    public synchronized DaoSession getDaoSession() {
        // synchronized plus the null check means only the first caller opens the database. In
        // greenDAO, DevOpenHelper drops and recreates all tables on a schema upgrade, so local
        // data does not survive a version change.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
