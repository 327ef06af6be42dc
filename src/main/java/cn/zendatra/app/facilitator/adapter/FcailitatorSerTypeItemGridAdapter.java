/*
 * Renders service categories as name labels in item_facilitator_ser_type_item rows, each marked
 * with a left icon chosen by the category's is_show value. FcailitatorSerTypeListAdapter builds
 * one of these for each category's sub-items.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSevTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FcailitatorSerTypeItemGridAdapter extends BreezeAdapter<FacilitatorSevTypeModel> {

    public FcailitatorSerTypeItemGridAdapter(
            Context context,
            List<FacilitatorSevTypeModel> list
    ) {
        super(context, list);
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_ser_type_item, parent, false);
        }

        TextView textName = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_sev_type_name);
        textName.setText(getList().get(position).getCat_name());

        Drawable leftDrawable = null;
        // Only the exact string "1" picks dizhiguanli_btn_lv. Any other value, null included,
        // falls to checkbox_normal, because the comparison is called on the literal, not on the
        // value.
        if ("1".equals(getList().get(position).getIs_show())){
            leftDrawable = getContext().getResources().getDrawable(R.drawable.dizhiguanli_btn_lv);
        } else {
            leftDrawable = getContext().getResources().getDrawable(R.drawable.checkbox_normal);
        }

        if (leftDrawable != null) {
            // Bounds are set because setCompoundDrawables draws at the drawable's own bounds.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textName.setCompoundDrawables(leftDrawable, null, null, null);
        }

        return convertView;
    }

}
