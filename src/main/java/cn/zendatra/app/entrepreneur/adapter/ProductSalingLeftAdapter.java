/*
 * Shows category names in a list and highlights the row at selectPosition with a white background.
 * All other rows get the item_select_no color.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackProductClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ProductSalingLeftAdapter extends BreezeAdapter<BackProductClassifyModel> {

    /**
     * Public and set by the caller, defaulting to 0 so the first row starts highlighted. A change
     * shows only when rows are bound again, for example after notifyDataSetChanged.
     */
    public int selectPosition = 0;

    public ProductSalingLeftAdapter(Context context, List<BackProductClassifyModel> list) {
        super(context, list);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_product_saling_left, parent, false);
        }
        TextView tvName = ViewHolder.get(view, R.id.tv_name);

        BackProductClassifyModel backProductClassifyModel = getList().get(position);
        // The name is set only when non-empty. Otherwise a reused row keeps the text from its
        // previous bind.
        if (!TextUtils.isEmpty(backProductClassifyModel.getCat_name())) {
            tvName.setText(backProductClassifyModel.getCat_name());
        }

        // The background is set in both branches, so a reused row never keeps a stale highlight.
        if (selectPosition == position) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.color.item_select_no);
        }

        return view;
    }
}
