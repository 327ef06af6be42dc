/*
 * Extends OnBreezeListener with one method that receives a list of String keywords.
 */
package cn.zendatra.listener;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSearchHotKeywordListener extends OnBreezeListener {

    void setSearchHotKeywordList(List<String> keyword);
}
