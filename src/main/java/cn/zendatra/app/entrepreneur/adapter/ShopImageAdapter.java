package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.model.ImageModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**店铺实景图片
 *
 * Like ShopCoverAdapter, but every cell is shown (the covers hide their sixth cell). A model with a
 * bitmap, the "add" cell, shows that bitmap; the others load their url.
 */
public class ShopImageAdapter extends BreezeAdapter<ImageModel> {

    public ShopImageAdapter(List<ImageModel> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.gridview_only_image_layout, parent, false);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.gridview_iv);
        ImageModel model = getList().get(position);
        if (model.getBitmap() != null) {
            imageView.setImageBitmap(model.getBitmap());
        } else {
            ImageLoader.getInstance().displayImage(model.getUrl(), imageView);
        }
        return convertView;
    }
}
