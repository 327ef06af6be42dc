package cn.zendatra.listener;

import cn.zendatra.model.CheshouyeQueryResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车首页查询结果
 */
public interface OnCheshouyeQueryListener extends OnBreezeListener {


    /**
     * 获取查询结果
     *
     * @param cheshouyeQueryResultModel
     */
    void queryResult(CheshouyeQueryResultModel cheshouyeQueryResultModel);
}
