/*
 * Shows products as rows with a name, a price and a stock count, each with a fixed text prefix,
 * plus a thumbnail loaded with Glide. Child views are fetched on every bind through
 * ViewHolder.get.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackProductDetailModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ProductSalingRightAdapter extends BreezeAdapter<BackProductDetailModel> {

    private int mPosition = -1;

    public ProductSalingRightAdapter(Context context, List<BackProductDetailModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_product_saling_right, parent, false);
        }
        TextView tvName = ViewHolder.get(view, R.id.tv_name);
        TextView tvPrice = ViewHolder.get(view, R.id.tv_group_price);
        TextView tvInventory = ViewHolder.get(view, R.id.tv_inventory);
        ImageView ivLogo = ViewHolder.get(view, R.id.iv_logo);

        BackProductDetailModel backProductDetailModel = getList().get(position);
        // Each text field is set only when its value is non-empty. A reused row can therefore keep
        // an earlier product's name, price or stock in that field.
        if (!TextUtils.isEmpty(backProductDetailModel.getGoods_name())) {
            tvName.setText(backProductDetailModel.getGoods_name());
        }
        if(!TextUtils.isEmpty(backProductDetailModel.getShop_price())){
            // The price is shown after a fixed label and a space. For example, shop_price "12.00"
            // appears after the label as "12.00".
            tvPrice.setText("价格 " + backProductDetailModel.getShop_price());
        }
        if (!TextUtils.isEmpty(backProductDetailModel.getStore_count())){
            tvInventory.setText("库存 " + backProductDetailModel.getStore_count());
        }
        // The loading drawable shows while the thumbnail is fetched, and the no-picture drawable
        // shows when the load fails.
        Glide.with(getContext())
                .load(backProductDetailModel.getGoods_thumb())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.image_no_picture)
                .into(ivLogo);

        return view;
    }
}
