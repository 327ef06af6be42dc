/*
 * Callback contract delivering a plain list of String values in one call.
 */
package cn.zendatra.listener;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnCompanyTypeListener extends OnBreezeListener {
    void OnCompanyTypeList(List<String> list);
}
