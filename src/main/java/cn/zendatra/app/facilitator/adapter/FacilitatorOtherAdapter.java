/*
 * Shows each entry as a title with an icon that Glide loads from the server base URL plus the
 * entry's icon path.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.FacilitatorOtherModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorOtherAdapter extends BreezeAdapter<FacilitatorOtherModel> {

    public FacilitatorOtherAdapter(Context context, List<FacilitatorOtherModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_other, parent, false);
        }
        ImageView imageIcon = ViewHolder.get(convertView, R.id.image_icon);
        TextView textTitle = ViewHolder.get(convertView, R.id.text_title);
        textTitle.setText(getList().get(position).getTitle());
        // The icon path is appended to UrlConst's server base URL unchanged, and Glide is started
        // from the adapter's context.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + getList().get(position).getIcon()).into(imageIcon);
        return convertView;
    }

}
