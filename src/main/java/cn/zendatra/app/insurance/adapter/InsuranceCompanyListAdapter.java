/*
 * Supplies rows for a list of insurance company models. It inflates item_insurance_company only
 * when no recycled view is passed in, and returns that view for each position.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.InsuranceCompanyModel;
import cn.zendatra.widget.CircleImageView;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class InsuranceCompanyListAdapter extends BreezeAdapter<InsuranceCompanyModel> {

	public InsuranceCompanyListAdapter(Context context,
			List<InsuranceCompanyModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the ListView provides one, so the layout is inflated only for
		// rows that have none.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_insurance_company, parent,
					false);
		}
		CircleImageView imageLogo = ViewHolder.get(convertView, R.id.image_insurance_company_logo);
		TextView textName = ViewHolder.get(convertView, R.id.text_insurance_company_name);
		TextView textComment = ViewHolder.get(convertView, R.id.text_insurance_company_comment);
		TextView textActivities = ViewHolder.get(convertView, R.id.text_insurance_company_activities);

		InsuranceCompanyModel model = getList().get(position);

		return convertView;
	}
}
