/*
 * Download callback contract with three signals: an int progress value, a success carrying a
 * String path, and a failure without detail.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnDownloadListener extends OnBreezeListener {
    /**
     * 下载成功回调
     *
     * @param path
     */
    void onSucceed(String path);

    /**
     * 下载失败回调
     */
    void onFailure();

    /**
     * 显示下载进度
     *
     * @param progress
     */
    void onProgress(int progress);
}
