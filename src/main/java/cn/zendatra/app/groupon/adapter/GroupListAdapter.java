/*
 * Renders each group-buy goods item into a grid cell, using the list and the inflater that the
 * BreezeAdapter base class holds. A cell shows the activity name, the group price, the crossed-out
 * market price and a thumbnail.
 */
package cn.zendatra.app.groupon.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.MyGroupGoodsDetailModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class GroupListAdapter extends BreezeAdapter<MyGroupGoodsDetailModel> {

    public GroupListAdapter(Context context, List<MyGroupGoodsDetailModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as is, and only a new one is inflated. No parent is given,
            // so the layout's root params do not come from the grid.
            convertView = getInflater().inflate(R.layout.item_group_main, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TextView groupPrice = ViewHolder.get(convertView, R.id.tv_group_price);
        TextView mareketPrice = ViewHolder.get(convertView, R.id.tv_market_price);
        ImageView image = ViewHolder.get(convertView, R.id.iv_images);

        // Position indexes straight into the base adapter's list, so it must be below its size.
        MyGroupGoodsDetailModel myGroupGoodsDetailModel = getList().get(position);

        name.setText(myGroupGoodsDetailModel.getAct_name());
        // Prices are shown as given with a yuan sign in front, so "39.9" becomes "￥39.9".
        groupPrice.setText("￥" + myGroupGoodsDetailModel.getGroup_price());
        mareketPrice.setText("￥" + myGroupGoodsDetailModel.getMarket_price());
        // Adds strike-through while keeping the existing paint flags.
        mareketPrice.getPaint().setFlags(mareketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows the loading drawable while the thumbnail loads, and the no-picture drawable if
        // loading fails.
        Glide.with(getContext()).load(myGroupGoodsDetailModel.getGoods_thumb()).placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(image);
        return convertView;
    }

}
