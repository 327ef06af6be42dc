/*
 * Binds each supplier to a single row layout showing a Glide-loaded round logo, the supplier name
 * and its order count. Each call rebinds every shown field, so recycled rows carry nothing stale
 * from an earlier position.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.InsuranceSupplierModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 *
 * 保险服务商列表适配器
 *
 */
public class InsuranceSupplierListAdapter extends BreezeAdapter<InsuranceSupplierModel> {

    public InsuranceSupplierListAdapter(Context context, List<InsuranceSupplierModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_insurance_supplier, parent, false);
        }

        CircleImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);
        TextView textOrderCount = ViewHolder.get(convertView, R.id.text_order_count);
        TextView textActivities = ViewHolder.get(convertView, R.id.text_activities);

        InsuranceSupplierModel model = getList().get(position);

        Glide.with(getContext()).load(model.getIcon()).into(imageLogo);
        textName.setText(model.getSupplier_name());
        // The count is wrapped in a label and a unit, e.g. an order count of 12 shows "订单：12份".
        textOrderCount.setText("订单：" + model.getOrder_count() + "份");
        return convertView;
    }
}
