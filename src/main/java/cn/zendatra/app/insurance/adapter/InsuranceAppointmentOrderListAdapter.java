/*
 * Binds one row for each insurance appointment order: car logo and name, plate text, contact name
 * and phone, the insured items, and a nested list of the order's quotation cases drawn by
 * InsuranceAppointmentOrderCasesListAdapter. Tapping the info area toggles a detail section and
 * swaps the arrow icon. Each call inflates a new row, so the detail section always starts
 * collapsed.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserInsuranceAppointmentOrderGoodsModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class InsuranceAppointmentOrderListAdapter extends BreezeAdapter<UserInsuranceAppointmentOrderModel> {

	public InsuranceAppointmentOrderListAdapter(Context context,
			List<UserInsuranceAppointmentOrderModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh view is inflated every time, so no state from a
		// recycled row carries over, such as an expanded section or nested list.
		convertView = getInflater().inflate(R.layout.item_insurance_appoint_order, parent,
				false);
		ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);

		final ImageView imageArrow = ViewHolder.get(convertView, R.id.image_arrow);
		final ImageView imageArrowMore = ViewHolder.get(convertView, R.id.image_arrow_more);
		TextView textCarName = ViewHolder.get(convertView, R.id.text_car_name);
		TextView textCarNo = ViewHolder.get(convertView, R.id.text_car_no);
		TextView textPeopleName = ViewHolder.get(convertView, R.id.text_people_name);
		TextView textPeoplePhone = ViewHolder.get(convertView, R.id.text_people_phone);

		final LinearLayout layInfo = ViewHolder.get(convertView, R.id.lay_info);
		final LinearLayout layMore = ViewHolder.get(convertView, R.id.lay_more);
		TextView textProject = ViewHolder.get(convertView, R.id.text_insurance_project);

		LinearLayoutListView listSupplier = ViewHolder.get(convertView, R.id.list_supplier);

		final UserInsuranceAppointmentOrderModel order = getList().get(position);

		// The logo is loaded only when car, brand and spec are all non-null; otherwise the
		// ImageView stays as inflated.
		if (order.getCar() != null && order.getCar().getBrand() != null && order.getCar().getSpec() != null) {
			Glide.with(getContext()).load(order.getCar().getBrand().getImgurl()).into(imageLogo);
		}

		// Without a series name, the car-name field falls back to inv_payee.
		if (order.getCar() != null && order.getCar().getSeries() != null && order.getCar().getSeries().getName() != null) {
			textCarName.setText(order.getCar().getSeries().getName());
		} else {
			textCarName.setText(order.getInv_payee());
		}
		textCarNo.setText(order.getInv_content());

		textPeopleName.setText(order.getConsignee());
		textPeoplePhone.setText(order.getMobile());

		//保险项目
		layMore.setVisibility(View.GONE);

		imageArrowMore.setVisibility(View.GONE);

		// Joins goods names one per line, so ["A","B","C"] becomes "A\nB\nC". A null or empty
		// goods list leaves the text empty.
		String goods = "";
		if(order.getGoods() != null) {
			for (int i = 0; i < order.getGoods().size(); i++) {
				if (i == 0) {
					goods += order.getGoods().get(i).getGoods_name();
				} else {
					goods += "\n" + order.getGoods().get(i).getGoods_name();
				}
			}
		}
		textProject.setText(goods);


		// The visibility of layMore is the only toggle state, and both arrows follow it.
		layInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (layMore.getVisibility() == View.VISIBLE) {
					layMore.setVisibility(View.GONE);
					imageArrowMore.setVisibility(View.GONE);
					imageArrow.setImageResource(R.drawable.icon_arrow_down);
				} else {
					layMore.setVisibility(View.VISIBLE);
					imageArrowMore.setVisibility(View.VISIBLE);
					imageArrow.setImageResource(R.drawable.icon_arrow_up);
				}
			}
		});

		if (order.getCases() != null && !order.getCases().isEmpty()) {
			listSupplier.setVisibility(View.VISIBLE);
			// Clears any child views before the nested adapter is attached. Orders without cases
			// hide the nested list instead.
			listSupplier.removeAllViews();
			listSupplier.setAdapter(new InsuranceAppointmentOrderCasesListAdapter(getContext(), order.getCases()));
		} else {
			listSupplier.setVisibility(View.GONE);
		}

		return convertView;
	}
}
