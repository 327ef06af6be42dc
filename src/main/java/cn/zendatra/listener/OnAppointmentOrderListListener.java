package cn.zendatra.listener;

import cn.zendatra.model.BackAppointmentOrderBean;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 维保预约订单列表
 */
public interface OnAppointmentOrderListListener extends OnBreezeListener {

    /**
     * 设置页码
     *
     * @param page
     */
    void setPage(int page);

    /**
     * 预约订单列表
     *
     * @param appointmentOrderList
     */
    void setAppointmentOrderList(List<BackAppointmentOrderBean> appointmentOrderList);

    /**
     * 设置订单数
     *
     * @param badge
     */
    void setBadge(String badge);
}
