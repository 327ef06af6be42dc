/*
 * Checks a server for a newer app build and downloads the installer file. getNewVersionInfo posts
 * fixed version parameters and parses the JSON reply into a list of version records. It reports to
 * an OnBreezeListener with a numeric code: -1, -2, -3, or the new version number itself, and on
 * that last path it also stores the number in CY4SApp.APP_VERSION_CODE_NEW. download derives a
 * file name from the URL and reuses an existing file of that name; otherwise it streams into a
 * ".download" temp file and renames it on success. Both methods return at once and report later
 * through HttpUtil callbacks.
 */
package cn.zendatra.interacter;

import cn.zendatra.CY4SApp;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnDownloadListener;
import cn.zendatra.model.AppVersionInfo;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.StringUtil;

/**
 * App版本更新数据接口实现类
 */
public class UpdateInteracter {

    /**
     * Singleton taken from HttpUtil.getInstance() in the constructor, and shared by both methods
     * to send their requests.
     */
    private HttpUtil httpUtil;

    public UpdateInteracter() {
        httpUtil = HttpUtil.getInstance();
    }


    /*
     * 获取新版本信息
     */
    public void getNewVersionInfo(final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("version_type", "1");
        params.put("version_no", "47");
        // Posts to the TP server's version endpoint; the handler below runs when the reply or
        // failure arrives, after this method has returned.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/version/get_version",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        try {
                            // A transport failure always maps to code -2. The try/catch keeps a
                            // listener exception from escaping the HTTP callback.
                            listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {

                            // The reply must fit ArrayResult<AppVersionInfo>. A parse error, or a
                            // null result that fails on getData, lands in the catch below and
                            // yields -2.
                            ArrayResult<AppVersionInfo> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<AppVersionInfo>>() {
                            });

                            List<AppVersionInfo> versionInfoList = objectResult.getData();

                            // A null or empty data list is reported as -1, the same code used when
                            // the server version is not newer.
                            if (versionInfoList == null || versionInfoList.size() <= 0) {
                                listener.onResult(-1, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                            } else {
                                // Only the first record is examined; any further records are
                                // ignored.
                                AppVersionInfo appVersionInfo = versionInfoList.get(0);
                                // Cases are checked in this order. A missing down_status gives -2.
                                // down_status "1" gives -3 with the raw response. A missing or
                                // empty version_no gives -2. version_no at most 47, or down_status
                                // other than "0", gives -1. Otherwise the version number is
                                // returned. Example: down_status "0" and version_no "48" yield 48;
                                // "0" with "47" yields -1. A non-numeric field throws
                                // NumberFormatException and ends in -2.
                                if (appVersionInfo.getDown_status() != null) {
                                    if (Integer.parseInt(appVersionInfo.getDown_status()) == 1) {
                                        listener.onResult(-3, responseString);
                                    } else if (appVersionInfo.getVersion_no() == null || appVersionInfo.getVersion_no().isEmpty()) {
                                        listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
                                    } else if (Integer.parseInt(appVersionInfo.getVersion_no()) <= 47 || !"0".equals(appVersionInfo.getDown_status())) {
                                        listener.onResult(-1, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                                    } else {
                                        // Set before the listener call, so the listener can
                                        // already read the new value from CY4SApp.
                                        CY4SApp.APP_VERSION_CODE_NEW = Integer.parseInt(appVersionInfo.getVersion_no());
                                        listener.onResult(Integer.parseInt(appVersionInfo.getVersion_no()), responseString);
                                    }
                                } else {
                                    listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            // Reports -2 first, then logs the class name and the raw response for
                            // diagnosis.
                            listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
                            LogUtil.error("[json error]" + getClass().getName() + ":getNewVersionInfo():" + responseString);
                        }
                    }
                });
    }

    /*
     * 下载新版本
     */
    public void download(final File file, String url, final OnDownloadListener listener) {
        // A null directory reports -2 at once, and no request is sent.
        if (file == null) {
            listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
            return;
        }
        // mkdir creates only the last path segment, and its result is not checked, so a missing
        // parent directory leaves the folder absent.
        if (!file.exists()) {
            file.mkdir();
        }
        // The final file name comes from the URL. A file already present under that name is taken
        // as a finished download and reported without any network call.
        File fileApk = new File(file, StringUtil.getFileNameFromURL(url));
        if (fileApk != null && fileApk.exists()) {
            listener.onSucceed(fileApk.getPath());
        } else {
            // Data is written to "<name>.download" so a partial file never carries the final name.
            // Any stale temp file is deleted first so the handler starts from an empty file.
            final File fileTemp = new File(file, StringUtil.getFileNameFromURL(url) + ".download");
            if (fileTemp.exists()) {
                fileTemp.delete();
            }
            httpUtil.send(HttpUtil.HttpMethod.GET, url, new FileAsyncHttpResponseHandler(fileTemp) {

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    try {
                        listener.onResult(-2, "\u62b1\u6b49\uff0c\u672a\u80fd\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\u4fe1\u606f");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    try {
                        // Strips the text after the last dot to recover the final name. For
                        // example, "app.apk.download" becomes "app.apk".
                        File newFile = new File(file.getParent(), file.getName().substring(0, file.getName().lastIndexOf(".")));
                        // If the rename fails, onFailure is called with no message and the temp
                        // file stays in place.
                        if (file.renameTo(newFile)) {
                            listener.onSucceed(newFile.getPath());
                        } else {
                            listener.onFailure();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long size) {
                    try {
                        // Sizes of zero or less are skipped to avoid dividing by zero. For
                        // example, 512 of 2048 bytes gives (512/2048)*100 = 25.
                        if (size > 0) {
                            listener.onProgress((int) ((bytesWritten * 1.0 / size) * 100));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
