/*
 * Shows a queried list of traffic violations as collapsible cards. The header holds the record's
 * number counted from 1 plus its points and fine, and the detail block holds the time, address,
 * agency, content, fine and points. Each bind collapses the block and resets the arrow. A tap on
 * the header toggles the block: it grows in with a 200 ms vertical scale, or shrinks out with a
 * new animation and is hidden when that ends. All rows are disabled as list items, so their taps
 * are not handled as item clicks.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.TrafficViolationModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class TrafficViolationQueryHistoryListAdapter extends BreezeAdapter<TrafficViolationModel> {

	/**
	 * Scales Y from 0 to full height while X stays at 1, so the block grows from its top edge; one
	 * instance is shared by every row.
	 */
	private Animation mShowAction = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
	private Animation mHiddenAction;

	public TrafficViolationQueryHistoryListAdapter(Context mContext, List<TrafficViolationModel> mList) {
		super(mContext, mList);

		// ScaleAnimation 的参数分别为开始X轴的缩放位置， 结束x轴的缩放位置， 开始Y轴的缩放位置，结束Y轴的缩放位置
		mShowAction.setDuration(200);
		mHiddenAction = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
		mHiddenAction.setDuration(200);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Together with isEnabled, this makes the list treat no row as selectable or clickable as
		// an item.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_traffic_violation_query_history, parent, false);
		}

		LinearLayout layHeader = (LinearLayout) ViewHolder.get(converView, R.id.lay_header);
		LinearLayout layContent = (LinearLayout) ViewHolder.get(converView, R.id.lay_info);
		ImageView imageArrow = (ImageView) ViewHolder.get(converView, R.id.image_arrow);
		TextView textPosition = (TextView) ViewHolder.get(converView, R.id.text_position);
		TextView textInfo = (TextView) ViewHolder.get(converView, R.id.text_info);
		TextView textTime = (TextView) ViewHolder.get(converView, R.id.text_time);
		TextView textAddress = (TextView) ViewHolder.get(converView, R.id.edit_address);
		TextView textAgency = (TextView) ViewHolder.get(converView, R.id.text_agency);
		TextView textContent = (TextView) ViewHolder.get(converView, R.id.text_content);
		TextView textPrice = (TextView) ViewHolder.get(converView, R.id.text_price);
		TextView textScore = (TextView) ViewHolder.get(converView, R.id.text_score);

		TrafficViolationModel history = getList().get(position);
		// position starts at 0, so the first row reads as record 1.
		textPosition.setText("第" + (position + 1) + "条违章记录");
		textInfo.setText("(" + "记" + history.getScore() + "分," + "罚" + history.getPrice() + "元)");
		textTime.setText(history.getTime());
		textAddress.setText(history.getAddress());
		textAgency.setText(history.getAgency());
		textContent.setText(history.getContent());
		textPrice.setText(history.getPrice() + "元");
		textScore.setText(history.getScore() + "分");
		// Every bind collapses the block and points the arrow down, since a recycled row may have
		// been left expanded for another record.
		layContent.setVisibility(View.GONE);
		imageArrow.setImageResource(R.drawable.icon_arrow_down);

		layHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (layContent.getVisibility() == View.GONE) {
					layContent.startAnimation(mShowAction);
					// The block is made visible as the grow animation starts, so it is drawn while
					// it scales in.
					layContent.setVisibility(View.VISIBLE);
					imageArrow.setImageResource(R.drawable.icon_arrow_up);
				} else {
					imageArrow.setImageResource(R.drawable.icon_arrow_down);
					// The block stays visible while it shrinks, and the listener below sets it to
					// GONE only when the animation ends, so the shrink is shown before the block
					// disappears.
					Animation hiddenAction = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
					hiddenAction.setDuration(200);
					layContent.startAnimation(hiddenAction);
					hiddenAction.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							// Hiding the block here, once the shrink has finished, puts the row
							// back into the collapsed state that the header check above tests for.
							layContent.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
				}
			}
		});
		return converView;
	}
}
