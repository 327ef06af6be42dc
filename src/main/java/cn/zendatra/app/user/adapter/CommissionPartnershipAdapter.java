/*
 * Fills one partnership row per CommissionPartnershipModel with the shop logo, shop name, owner
 * name and add time, and reuses a recycled row when the list hands one in.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.CommissionPartnershipModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class CommissionPartnershipAdapter extends BreezeAdapter<CommissionPartnershipModel> {

    public CommissionPartnershipAdapter(Context context, List<CommissionPartnershipModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_commission_partnership, parent, false);
        }

        TextView textshopName = ViewHolder.get(convertView, R.id.text_shop_name);
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);

        final CommissionPartnershipModel model = getList().get(position);
        // The model's logo path is appended to UrlConst.getServerUrlEC() to form the full image
        // address before Glide loads it into the row's ImageView.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + model.getSupplier_logo()).into(imageLogo);
        // The shop name and owner get fixed Chinese captions as prefixes, while the add time is
        // shown as the raw string.
        textshopName.setText("店铺名称： "+model.getSupplier_name());
        textName.setText("店主： "+model.getUser_name());
        textTime.setText(model.getAdd_time());

        return convertView;
    }
}
