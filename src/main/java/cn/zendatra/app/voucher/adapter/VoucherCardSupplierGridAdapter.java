/*
 * Shows each supplier as a grid tile with its goods name, a logo and a selection state. The logo
 * is a bundled drawable when the name contains one of two fixed supplier names; otherwise Glide
 * loads getGoods_img into the image view. Selection comes from isSelected and is shown as a
 * checked background plus a visible tick.
 */
package cn.zendatra.app.voucher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.VoucherCardSupplierModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 油卡供应商列表
 */
public class VoucherCardSupplierGridAdapter extends BreezeAdapter<VoucherCardSupplierModel> {

    public VoucherCardSupplierGridAdapter(Context context, List<VoucherCardSupplierModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_voucher_card_supplier, parent, false);
        }

        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);
        FrameLayout laySupplier = ViewHolder.get(convertView, R.id.lay_supplier);

        final VoucherCardSupplierModel supplier = getList().get(position);

        textName.setText(supplier.getGoods_name());

        // The checks run in order, so a name containing both strings gets the first logo.
        // getGoods_name must not be null here, because contains is called on it.
        if (supplier.getGoods_name().contains("中石油")) {
            imageLogo.setImageResource(R.drawable.icon_logo_cnpc);
        } else if (supplier.getGoods_name().contains("中石化")) {
            imageLogo.setImageResource(R.drawable.icon_logo_sinopec);
        } else {
            Glide.with(getContext()).load(supplier.getGoods_img()).into(imageLogo);
        }

        // Both states are set explicitly so that a recycled tile does not keep the previous
        // supplier's selection look.
        if (supplier.isSelected()) {
            laySupplier.setBackgroundResource(R.drawable.shape_frame_insuance_checked);
            imageSelected.setVisibility(View.VISIBLE);
        } else {
            laySupplier.setBackgroundResource(R.drawable.shape_frame_insuance_normal);
            imageSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

}
