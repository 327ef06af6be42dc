/*
 * Fills the service type dropdown of the merchant sign-up form. Each row of the item_region layout
 * shows the getService_type_name of one MerchantsSettledServerClassModel.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.MerchantsSettledServerClassModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商家入驻服务商类型下拉列表适配器
 */
public class MerchantsSettledServerClassSpinnerAdapter extends BreezeAdapter<MerchantsSettledServerClassModel> {

    public MerchantsSettledServerClassSpinnerAdapter(Context context, List<MerchantsSettledServerClassModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only without a recycled row, and the text is set on every call so that a
            // reused row stays current.
            convertView = getInflater().inflate(R.layout.item_region, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_region_name);
        textName.setText(getList().get(position).getService_type_name());
        return convertView;
    }
}
