/*
 * Extends OnBreezeListener with one method that receives a message count as an int.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMessageCountListener extends OnBreezeListener {

    void setMsgCount(int msgCount);

}
