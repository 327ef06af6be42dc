/*
 * Callback for a click on a message entry; it receives the clicked View.
 */
package cn.zendatra.interacter;

import android.view.View;

/**
 * 消息条目点击回调
 */
public interface OnMessageClickListener {

    void onMessageClick(View v);
}
