/*
 * Binds each service category row to its icon and its name. The icon is loaded with Glide from a
 * relative path joined to the server base URL.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.ServiceCategoryModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ServiceCategoryAdapter extends BreezeAdapter<ServiceCategoryModel> {

    public ServiceCategoryAdapter(Context context, List<ServiceCategoryModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is given.
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_service_category, parent, false);

        ImageView imageIcon = ViewHolder.get(convertView, R.id.image_icon);
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);

        // getIcon holds a path relative to getServerUrlTP(); for example, a base ending in "/"
        // plus "a.png" gives the full image address.
        Glide.with(getContext()).load(UrlConst.getServerUrlTP()+getList().get(position).getIcon()).into(imageIcon);
        textName.setText(getList().get(position).getService_type_name());

        return convertView;
    }
}
