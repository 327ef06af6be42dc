/*
 * Extends OnBreezeListener with one method that receives a list of plain String contents.
 */
package cn.zendatra.listener;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnHomeNotificationListener extends OnBreezeListener {

    void setHomeNotification(List<String> contents);

}
