/*
 * Extends OnBreezeListener with one method that receives a list of NoticeModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.NoticeModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnNoticeListListener extends OnBreezeListener {

    void setNoticeList(List<NoticeModel> noticeModels);

}
