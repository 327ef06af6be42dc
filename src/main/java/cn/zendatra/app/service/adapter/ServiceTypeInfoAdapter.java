/*
 * Supplies the page views for an endless image carousel. Each page is a stretched ImageView that
 * shows one of the model images, loaded from the server with a loading drawable and an error
 * drawable.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.ServiceTypeImgModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ServiceTypeInfoAdapter extends BreezeAdapter<ServiceTypeImgModel> {

    public ServiceTypeInfoAdapter(Context context, List<ServiceTypeImgModel> img) {

        super(context, img);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is built in code with no layout, and FIT_XY stretches the picture to fill
            // the whole page.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }
        // The carousel asks for positions far beyond the list, so the position is wrapped to a
        // real index; with 3 images, position 3001 gives 3001 % 3 = 1.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + getList().get(Math.abs(position) % getList().size()).getImg_url())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into((ImageView) convertView);
        return convertView;
    }
}
