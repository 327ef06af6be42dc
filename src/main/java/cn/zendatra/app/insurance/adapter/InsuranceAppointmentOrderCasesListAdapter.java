/*
 * Binds one row for each quotation case of an appointment order: supplier logo and name, a status
 * text, and the time left while the quote is still being confirmed. The order_status string
 * decides both what the row shows and what a tap does. Statuses "1", "2" and "3" open
 * CarInsuranceBuyStep3Activity2 with the offer id, "5" opens it with the supplier id under
 * "orderId", and any other value only toasts the status.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep3Activity2;
import cn.zendatra.model.UserInsuranceAppointmentOrderCasesModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.TimeUtil;

public class InsuranceAppointmentOrderCasesListAdapter extends BreezeAdapter<UserInsuranceAppointmentOrderCasesModel> {

	public InsuranceAppointmentOrderCasesListAdapter(Context context,
			List<UserInsuranceAppointmentOrderCasesModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_insurance_appoint_order_cases, parent,
					false);
		}
		ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
		TextView textName = ViewHolder.get(convertView, R.id.text_insurance_supplier_name);
		TextView textStatus = ViewHolder.get(convertView, R.id.text_status);
		TextView textTime = ViewHolder.get(convertView, R.id.text_time);

		final UserInsuranceAppointmentOrderCasesModel cases = getList().get(position);

		Glide.with(getContext()).load(cases.getIcon()).into(imageLogo);
		if (cases.getSupplier() != null) {
			textName.setText(cases.getSupplier().getSupplier_name());
		}

		// Hidden first because a recycled row may still show the countdown of an earlier case;
		// only status "0" shows it again.
		textTime.setVisibility(View.GONE);

		textStatus.setText(cases.getStatus());

		//确认报价中，计算时间
		if ("0".equals(cases.getOrder_status())) {
			textTime.setVisibility(View.VISIBLE);
			long sTime = System.currentTimeMillis();
			// The deadline is add_time, read as seconds, plus three days in milliseconds. For
			// example, add_time "1000" gives 1,000,000 + 259,200,000 = 260,200,000 ms.
			long eTime = Long.parseLong(cases.getAdd_time()) * 1000 + 3 * 24 * 60 * 60 * 1000L;
			long hour = TimeUtil.getHourTwoTime(sTime, eTime);
			// For example, 50 hours left shows "剩余2天 2小时" and 5 hours shows "剩余5小时". Zero or
			// negative hours hide the countdown.
			if (hour > 0) {
				if (hour / 24 < 1) {
					textTime.setText(Html.fromHtml("剩余" + "<font color='#ff0017'>" + hour + "</font>" + "小时"));
				} else {
					textTime.setText(Html.fromHtml("剩余" + "<font color='#ff0017'>" + (int) (hour / 24) + "</font>" + "天 " + "<font color='#ff0017'>" + hour % 24 + "</font>" + "小时"));
				}
			} else {
				textTime.setVisibility(View.GONE);
			}
		}

		if ("3".equals(cases.getOrder_status()) || "2".equals(cases.getOrder_status()) || "1".equals(cases.getOrder_status())) {
			// A listener is set in every branch, so a recycled row never keeps the tap action of
			// its previous case.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("offerId", cases.getOffer_order_id());
					openActivity(CarInsuranceBuyStep3Activity2.class, bundle);
				}
			});
			//显示支付价格
			if ("1".equals(cases.getOrder_status())) {
				// Status "1" replaces the status text with the amount to pay, shown in colour.
				textStatus.setText(Html.fromHtml("<font color='#08cadf'>￥" + cases.getGoods_amount() + "</font>"));
			}
		} else if ("5".equals(cases.getOrder_status())) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", cases.getSupplier_id());
					openActivity(CarInsuranceBuyStep3Activity2.class, bundle);
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Toast.makeText(getContext(), cases.getStatus(), Toast.LENGTH_SHORT).show();
				}
			});
		}

		return convertView;
	}
}
