/*
 * Feeds the mall home ad carousel. Each page is an ImageView stretched to fill its cell and loaded
 * by Glide from the mall server address plus the ad's getAd_code path.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.HomeMallAdModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商城首页广告轮播适配器
 */
public class HomeAdvertisementAdapter extends BreezeAdapter<HomeMallAdModel> {

    public HomeAdvertisementAdapter(Context context, List<HomeMallAdModel> list) {
        super(context, list);
    }

    /**
     * 换成新的广告列表并刷新
     */
    public void clearAndSetList(List<HomeMallAdModel> list) {
        // notifyDataSetChanged follows setList so that the views showing this adapter redraw with
        // the new list.
        setList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }

        // The placeholder covers the loading time, and the error image covers a failed load.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + getList().get(position).getAd_code())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into((ImageView) convertView);
        return convertView;
    }
}
