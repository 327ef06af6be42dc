/*
 * Shows products with a 1-based index, name, stock, price and thumbnail, using BreezeAdapter's
 * list, inflater and view-holder lookup. addList hands new items to the base class and then calls
 * notifyDataSetChanged, so callers adding items need no separate refresh.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackProductDetailModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class BackProductAdapter extends BreezeAdapter<BackProductDetailModel>{


    public BackProductAdapter(Context context, List<BackProductDetailModel> list) {
        super(context, list);
    }

    @Override
    public void addList(List<BackProductDetailModel> list) {
        super.addList(list);
        // The refresh comes after the base update, so the ListView redraws with the items already
        // in place.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_back_product, parent, false);
        }
        TextView tvName = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_name);

        TextView tvPvice = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_group_price);

        TextView tvInventory = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_inventory);

        TextView tvNum = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.tv_num);

        ImageView ivLogo = (ImageView) BreezeAdapter.ViewHolder.get(convertView, R.id.iv_logo);

        BackProductDetailModel backProductListModel = getList().get(position);

        // Shows the 1-based index, so position 0 shows 1.
        tvNum.setText(position + 1 + "");
        tvName.setText(backProductListModel.getGoods_name());
        tvInventory.setText("库存 " + backProductListModel.getStore_count());
        tvPvice.setText("价格 " + backProductListModel.getShop_price());

        // Glide shows img_loading while the thumbnail loads and image_no_picture if the load
        // fails.
        Glide.with(getContext()).load(backProductListModel.getGoods_thumb()).
                placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(ivLogo);

        return convertView;
    }
}
