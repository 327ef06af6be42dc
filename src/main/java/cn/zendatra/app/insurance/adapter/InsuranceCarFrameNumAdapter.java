/*
 * Lists car models for a frame-number lookup and keeps one selection across rows. Each row shows
 * an image, series, spec, price and a radio button. Clicking a radio button stores its position
 * and button, then the overridden notifyDataSetChanged unchecks every other tracked button before
 * the list redraws. getSeleteData hands the chosen model to the caller.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.InsuranceCarFrameModel;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class InsuranceCarFrameNumAdapter extends BreezeAdapter<InsuranceCarFrameModel> {

	/**
	 * Every radio button ever bound is collected here, so notifyDataSetChanged can clear them all,
	 * including buttons on rows that are not being rebound.
	 */
	private HashSet<RadioButton> mRadioButtons;

	private Context mContext;
	/**
	 * -1 means nothing has been chosen yet, and getSeleteData returns null in that case.
	 */
	private int mSeletePosition;
	private RadioButton mSeleteButton;

	public InsuranceCarFrameNumAdapter(Context context,
											List<InsuranceCarFrameModel> list) {
		super(context, list);
		mContext = context;
		mSeletePosition = -1;
		mRadioButtons = new HashSet<>(list.size());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_insurance_car_frame_num, parent,
					false);
		}
		ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
		TextView textName = ViewHolder.get(convertView, R.id.edit_name);
		TextView textSpec = ViewHolder.get(convertView, R.id.text_spec);
		TextView textMoney = ViewHolder.get(convertView, R.id.text_money);
		final RadioButton radioButton = ViewHolder.get(convertView, R.id.radio_select);

		final InsuranceCarFrameModel model = getList().get(position);
		// The image path from the model is appended to the server base URL from UrlConst.
		Glide.with(getContext()).load(UrlConst.getServerUrlTP() + model.getImg()).into(imageLogo);
		textName.setText(model.getSeries_name());
		textSpec.setText(model.getSpec_name());
		if(TextUtils.isEmpty(model.getPrice())){
			textMoney.setText("暂无报价");
		}else{
			textMoney.setText(model.getPrice());
		}

		mRadioButtons.add(radioButton);
		// Rebinding checks the radio button by position, so a recycled view shows the right state
		// for its new row.
		radioButton.setChecked(position == mSeletePosition);

		radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSeletePosition = position;
				mSeleteButton = radioButton;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		for(RadioButton radioButton : mRadioButtons){
			radioButton.setChecked(radioButton==mSeleteButton);
		}
		super.notifyDataSetChanged();
	}

	public InsuranceCarFrameModel getSeleteData(){
		return (mSeletePosition==-1)?null:getList().get(mSeletePosition);
	}
}
