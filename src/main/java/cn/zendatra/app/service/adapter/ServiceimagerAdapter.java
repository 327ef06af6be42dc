package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.FalshPicBeanModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Banner images of a shop for CirculateViewFlow. The flow already maps its positions onto the
 * list, and the urls are relative to the EC server.
 */
public class ServiceimagerAdapter extends BreezeAdapter<FalshPicBeanModel> {

    public ServiceimagerAdapter(Context context, List<FalshPicBeanModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        }
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + getList().get(position).getUrl())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into((ImageView) convertView);
        return convertView;
    }
}
