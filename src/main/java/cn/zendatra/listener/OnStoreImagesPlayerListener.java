/*
 * Callback that hands its implementer a list of store image player models, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreImagesPlayerModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreImagesPlayerListener extends OnBreezeListener {
    void setImagesPlayerListAdaper( List<StoreImagesPlayerModel> imagesPlayerList);
}
