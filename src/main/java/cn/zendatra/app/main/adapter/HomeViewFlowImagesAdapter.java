/*
 * Supplies the slides of the home ad carousel. Each slide is a plain ImageView stretched to fill
 * its cell and shows the image at getAd_app_img, appended to the TP server address. A tap opens
 * HomeAdvertisementImageActivity with the whole ad model as a Parcelable under "ad", but only for
 * ads that carry a link.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.HomeAdvertisementImagesModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.BitmapUtil;

/**
 * 首页轮播广告图（CirculateViewFlow），点击有链接的广告进入广告页
 */
public class HomeViewFlowImagesAdapter extends BreezeAdapter<HomeAdvertisementImagesModel> {

    public HomeViewFlowImagesAdapter(Context context, List<HomeAdvertisementImagesModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No layout is inflated because the row view is the ImageView itself, which is why
            // convertView can be cast to ImageView below.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }
        // Final so that the click handler below can capture the ad of this position.
        final HomeAdvertisementImagesModel ad = getList().get(position);
        // 广告图为 TP 服务器上的相对路径
        BitmapUtil.getInstance().displayImage(UrlConst.getServerUrlTP() + ad.getAd_app_img(), (ImageView) convertView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A link that is null or empty makes the tap do nothing, since TextUtils.isEmpty
                // treats both the same way.
                if (!TextUtils.isEmpty(ad.getAd_link())) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ad", ad);
                    openActivity(HomeAdvertisementImageActivity.class, bundle);
                }
            }
        });
        return convertView;
    }
}
