/*
 * Shows insurance suppliers as grid cells in two layouts. An item whose supplier id is "-1"
 * becomes a plain "more" cell, and every other item becomes a card with a Glide-loaded logo, a
 * name, and a checked or normal frame driven by the model's selected flag. getViewTypeCount and
 * getItemViewType split the recycling so getView always receives a convertView of the layout its
 * branch expects.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.InsuranceSupplierModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 *
 * 保险询价商Grid适配器
 *
 */
public class InsuranceSupplierGridAdapter extends BreezeAdapter<InsuranceSupplierModel>{

    public InsuranceSupplierGridAdapter(Context context, List<InsuranceSupplierModel> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give the ListView separate recycle pools, so a "more" cell is never
        // handed back as convertView for a supplier card.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the "-1" entry and must match the branch in getView, otherwise a recycled
        // view would lack the card's child ids.
        return "-1".equals(getList().get(position).getSupplier_id()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuranceSupplierModel model = getList().get(position);
        // The "more" cell binds no data and is only inflated.
        if ("-1".equals(model.getSupplier_id())) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_insurance_supplier_more, parent, false);
            }
        } else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_insurance_supplier_select, parent, false);
            }

            FrameLayout laySupplier = ViewHolder.get(convertView, R.id.lay_supplier);
            ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
            TextView textName = ViewHolder.get(convertView, R.id.edit_name);
            ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);

            Glide.with(getContext()).load(model.getIcon()).into(imageLogo);
            textName.setText(model.getSupplier_name());
            // Both branches set the background and the tick visibility, so a recycled card never
            // keeps the previous item's selection look.
            if (model.isSelected()) {
                laySupplier.setBackgroundResource(R.drawable.shape_frame_insuance_checked);
                imageSelected.setVisibility(View.VISIBLE);
            } else {
                laySupplier.setBackgroundResource(R.drawable.shape_frame_insuance_normal);
                imageSelected.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
