/*
 * Static helpers over Android system services and resources: dp conversion and screen size, system
 * bar heights looked up by dimen name, hiding the soft keyboard, network and running-service
 * checks, opening settings and the package installer, and turning file or content Uris into file
 * paths. Each method takes the Context it needs and keeps no state. The Uri helpers share
 * getDataColumn, which reads the MediaStore data column of the first matching row;
 * getAbsolutePathFromUri picks that row for document Uris from three known providers and otherwise
 * falls back to getPathFromUri.
 */
package me.taldano.breeze.library.utils;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;

/**
 * @描述：应用、屏幕、键盘、网络相关工具
 */
public class AppUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 3 dp at
        // density 1.5 gives 5.0 → 5, and 1 dp at density 2.625 gives 3.125 → 3.
        return (int) (dip * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        // A fresh DisplayMetrics is filled from the default display on every call; nothing is
        // cached.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 状态栏高度，取系统 dimen status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * 虚拟导航栏高度，取系统 dimen navigation_bar_height，没有时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no dimen of that name, hence the fallback
        // to 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view attached to the same window will
        // do; flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 打开系统设置
     */
    public static void openSystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开应用详情页
     */
    public static void openApplicationDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" Uri built from the given name selects which app's details page opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 服务是否在运行
     * @param className 服务的完整类名
     */
    public static boolean isServiceWork(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many entries as the system returns; a match needs the
        // exact full class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装 apk。7.0 起经由 FileProvider（authority 为 包名 + ".fileprovider"）交给安装器
     */
    public static void installApk(Context context, String filePath) {
        File apkFile = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.android.package-archive";
        // Before N the file Uri is passed directly; from N on, a FileProvider content Uri plus a
        // read grant lets the installer open the file, which needs a provider with that authority
        // declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), type);
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(contentUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    /**
     * 4.4 以前的 Uri 转路径：直接查询 MediaStore 的 _data 列，file:// 直接取路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri carries the path itself; anything else is taken as a content Uri and queried
        // for its data column.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 4.4 及以后的 Uri 转路径，能识别 DocumentsProvider 返回的图片、下载和外部存储文档
     */
    public static String getAbsolutePathFromUri(Context context, Uri uri) {
        // Only document Uris on KITKAT or later take this branch; any other Uri goes through
        // getPathFromUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg" is a path below the primary external storage.
                String[] split = docId.split(":");
                // split[0] always exists, and the length check guards split[1] for an id without a
                // colon; other volumes fall through and give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download id must parse as a long; a non-numeric id returns null instead
                    // of throwing.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" is row 42 of the media table of that type.
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Media types other than image, video and audio give null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                // split[1] is the row id, bound as the argument for _id.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getPathFromUri(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // A null cursor or no rows gives null; the finally block closes the cursor on every
            // path, including the early return.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
                // return the data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
