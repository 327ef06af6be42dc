package cn.zendatra.listener;

import cn.zendatra.model.UserAddressModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 地址列表回调接口
 */
public interface OnAddressListListener extends OnBreezeListener {
    /**
     * 设置地址列表
     *
     * @param addressList
     */
    void setAddressListAdapter(List<UserAddressModel> addressList);
}
