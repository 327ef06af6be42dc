/*
 * Inflates the groupon order row layout, reusing a recycled view when one is given. No data is
 * bound, so every row shows the plain layout.
 */
package cn.zendatra.app.user.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zendatra.R;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserGrouponOrderAdapter extends BreezeAdapter<String> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView == null ? 
				getInflater().inflate(R.layout.item_user_groupon_order, parent, false) : convertView;
	}
	
}
