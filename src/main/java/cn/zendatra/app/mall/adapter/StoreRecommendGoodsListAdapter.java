/*
 * Binds recommended store goods to the same item_store_goods layout as the store goods list, but
 * takes the image from goods_img and the title from name. StoreRecommendListAdapter creates one of
 * these for each recommendation group and handles the item clicks itself. This adapter only fills
 * in the image, the name and the price with a yuan sign in front.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.StoreRecommendGoodsValueModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class StoreRecommendGoodsListAdapter extends BreezeAdapter<StoreRecommendGoodsValueModel> {

	public StoreRecommendGoodsListAdapter(Context mContext, List<StoreRecommendGoodsValueModel> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_store_goods, parent, false);
		}

		ImageView imgGoods = (ImageView) ViewHolder.get(converView, R.id.image_goods);
		TextView txtTitle = (TextView) ViewHolder.get(converView, R.id.text_good_name);
		TextView txtPrice = (TextView) ViewHolder.get(converView, R.id.text_price);

		StoreRecommendGoodsValueModel goods = getList().get(position);
		// Glide loads the image into the row's ImageView from the goods_img value.
		Glide.with(getContext()).load(goods.getGoods_img()).into(imgGoods);
		txtTitle.setText(goods.getName());
		txtPrice.setText("￥" + goods.getShop_price());
		return converView;
	}
}
