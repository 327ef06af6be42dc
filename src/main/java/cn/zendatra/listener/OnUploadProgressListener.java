/*
 * Callback that reports upload progress to its implementer as a long value.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUploadProgressListener extends OnBreezeListener {
    void setProgress(long progress);
}
