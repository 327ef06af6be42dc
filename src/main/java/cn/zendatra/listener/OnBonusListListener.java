package cn.zendatra.listener;

import cn.zendatra.model.UserBonusModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 卡券模型列表接口回调
 */
public interface OnBonusListListener extends OnBreezeListener {

    /**
     * 设置页码
     *
     * @param page
     */
    void setPage(int page);

    /**
     * 设置页数量
     *
     * @param totalPage
     */
    void setPageTotal(int totalPage);

    /**
     * 设置卡券列表
     *
     * @param bonusList
     */
    void setBonusListAdapter(List<UserBonusModel> bonusList);
}
