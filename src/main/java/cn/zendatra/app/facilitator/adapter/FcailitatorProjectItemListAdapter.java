/*
 * Lists service items as read-only item_user_service_order_project rows, each with the goods name
 * and a price after "￥" with no space, so a price of 30 reads "￥30".
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSevTypeItemModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FcailitatorProjectItemListAdapter extends BreezeAdapter<FacilitatorSevTypeItemModel> {

    public FcailitatorProjectItemListAdapter(
            Context context,
            List<FacilitatorSevTypeItemModel> list
    ) {
        super(context, list);
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        // Only a null convertView is inflated. Recycled rows are reused, and both text fields are
        // overwritten on every bind, so no old values remain.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_service_order_project, parent, false);
        }

        TextView textItem = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_sev_type_name);
        TextView textPrice = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_price);
        final FacilitatorSevTypeItemModel project = getList().get(position);

        textItem.setText(project.getGoods_name());
        textPrice.setText("￥" + project.getGoods_price());


        return convertView;
    }

}
