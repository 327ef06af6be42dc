/*
 * Builds one full-size ImageView per store picture for a picture player and loads the image with
 * Glide; the model holds a path relative to the EC server.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.StoreImagesPlayerModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 店铺图片轮播适配器
 */
public class StoreImagesPlayerAdapter extends BreezeAdapter<StoreImagesPlayerModel> {

    public StoreImagesPlayerAdapter(Context context, List<StoreImagesPlayerModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is created in code instead of being inflated, and FIT_XY stretches each
            // picture to fill the player's frame.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }

        // The server address is put in front of the relative path; Glide shows img_loading while
        // loading and image_no_picture if the load fails. The cast needs every recycled view to be
        // one of these ImageViews.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + getList().get(position).getImg_url())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into((ImageView) convertView);
        return convertView;
    }
}
