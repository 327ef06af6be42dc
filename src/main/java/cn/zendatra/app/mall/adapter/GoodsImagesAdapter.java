/*
 * Supplies the pages of a goods image carousel as stretched ImageViews loaded by Glide. The
 * address comes from img_url, or from thumb_url when img_url is empty, and a relative path is
 * placed after the mall server address before loading.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.GoodsImagesModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商品图片轮播适配器
 */
public class GoodsImagesAdapter extends BreezeAdapter<GoodsImagesModel> {

    public GoodsImagesAdapter(Context context, List<GoodsImagesModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }

        // 商品详情给 img_url，拼团页面只给 thumb_url
        GoodsImagesModel image = getList().get(position);
        String url = TextUtils.isEmpty(image.getImg_url()) ? image.getThumb_url() : image.getImg_url();
        // 商城接口给相对路径，拼团接口给完整地址
        if (url != null && !url.startsWith("http")) {
            url = UrlConst.getServerUrlEC() + url;
        }
        // Glide shows img_loading while the image loads and image_no_picture if the load fails.
        Glide.with(getContext()).load(url)
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into((ImageView) convertView);
        return convertView;
    }
}
