/*
 * Fills a list with a provider's shop photos. Each row shows the model's region_name as the
 * caption. It loads the picture through Glide from the EC server address, followed by the
 * shop_image path and the model's name, with the same loading and error drawables as the other
 * image lists.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.FacilitatorImagesModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Shop photos of a service provider, each with its caption. The image path is the same one the
 * callers hand to BigImageActivity.
 */
public class FacilitatorImagesAdapter extends BreezeAdapter<FacilitatorImagesModel> {

    public FacilitatorImagesAdapter(Context context, List<FacilitatorImagesModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_images, parent, false);
        }
        ImageView imageShop = ViewHolder.get(convertView, R.id.image_shop);
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        FacilitatorImagesModel model = getList().get(position);
        textName.setText(model.getRegion_name());
        // The path is appended to getServerUrlEC with no slash of its own, so that address has to
        // end with a separator. model.getName() supplies only the file name.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + "data/Service/shop_image/" + model.getName())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(imageShop);
        return convertView;
    }
}
