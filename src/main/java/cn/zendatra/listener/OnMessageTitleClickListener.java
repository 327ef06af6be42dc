/*
 * Standalone interface that does not extend OnBreezeListener, with one method taking an Android
 * View.
 */
package cn.zendatra.listener;

import android.view.View;

public interface OnMessageTitleClickListener {

    void onMessageTitleClick(View v);
}
