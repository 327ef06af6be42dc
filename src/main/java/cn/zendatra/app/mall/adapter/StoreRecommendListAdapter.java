/*
 * Binds store recommendation groups: each row shows the group name and a LinearLayoutGridView of
 * that group's goods. The grid is backed by a new StoreRecommendGoodsListAdapter built for the
 * row. Tapping a grid item opens GoodsDetailsActivity with that goods' id under "goodsId". A group
 * whose value list is null or empty has its whole row hidden.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.model.StoreRecommendGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

public class StoreRecommendListAdapter extends BreezeAdapter<StoreRecommendGoodsModel> {

	public StoreRecommendListAdapter(Context mContext, List<StoreRecommendGoodsModel> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_store_recommend, parent, false);
		}

		TextView txtName = (TextView) ViewHolder.get(converView, R.id.text_recommend);
		LinearLayoutGridView gridStoreGoods = (LinearLayoutGridView) ViewHolder.get(converView, R.id.grid_store_goods);

		StoreRecommendGoodsModel commend = getList().get(position);
		txtName.setText(commend.getName());
		// Visibility is set in both branches because rows are recycled: a row hidden for an empty
		// group must be shown again when it is reused for a group that has goods.
		if(commend.getValue() != null && !commend.getValue().isEmpty()){
			converView.setVisibility(View.VISIBLE);

			// Declared final so the click listener reads from the same adapter the grid is given;
			// pos is an index into that adapter's list.
			final StoreRecommendGoodsListAdapter goodsListAdapter = new StoreRecommendGoodsListAdapter(getContext(), commend.getValue());
			gridStoreGoods.setOnItemClickListener(new LinearLayoutGridView.OnLinearLayoutGirdItemClickListener() {
				@Override
				public void onGridItemClick(ViewGroup parent, View convertView, int pos,Object obj) {

					Bundle bundle = new Bundle();
					bundle.putString("goodsId", goodsListAdapter.getList().get(pos).getId());
					openActivity(GoodsDetailsActivity.class, bundle);
				}
			});
			gridStoreGoods.setAdapter(goodsListAdapter);
		} else {
			converView.setVisibility(View.GONE);
		}
		return converView;
	}
}
