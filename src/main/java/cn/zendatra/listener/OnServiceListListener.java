/*
 * Extends OnBreezeListener with three methods: one receives a list of SerivceModel entries, the
 * other two a page total and a current page as ints.
 */
package cn.zendatra.listener;

import cn.zendatra.model.SerivceModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServiceListListener extends OnBreezeListener {

    void setServiceListAdpater(List<SerivceModel> serivceModels);

    void setPageTotal(int pageTotal);

    void setPage(int page);

}
