/*
 * Binds a list of back-office orders to list rows and reuses each row's child views through a
 * holder stored as the view's tag. Each row shows the buyer, the order time, two money amounts and
 * a count of goods, plus one item view per goods entry. The right-hand button posts an EVALUATE
 * message to the supplied Handler, and tapping a goods item starts BackOrderDetailsActivity for
 * that order. The adapter keeps the caller's list and handler references, so later edits to the
 * list show only after the caller notifies the adapter.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackOrderDetailsActivity;
import cn.zendatra.app.entrepreneur.fragment.CompletedOrderFragment;
import cn.zendatra.model.BackOrderItemsModel;
import cn.zendatra.model.BackOrdersModel;
import cn.zendatra.widget.BackOrderServiceItemView;

import java.util.List;

public class CompletedOrderListAdapter extends BaseAdapter {

	private Context mContext;
	private List<BackOrdersModel> mList;
	/**
	 * Receives the EVALUATE messages posted from each row's button. What happens next is decided
	 * by the handler's owner.
	 */
	private Handler mHandler;

	public CompletedOrderListAdapter(Context context,
			List<BackOrdersModel> list, Handler handler) {
		mContext = context;
		mList = list;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			// The row is inflated with a null parent, so the layout_* attributes on the root of
			// the XML are not resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.back_unship_order_item_layout, null);
			hodler.order = (TextView) convertView
					.findViewById(R.id.tv_order_num);
			hodler.buyerName = (TextView) convertView
					.findViewById(R.id.tv_receiver_name);
			hodler.orderTime = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			hodler.orderTotalPrice = (TextView) convertView
					.findViewById(R.id.tv_order_total_price);
			hodler.finalMoney = (TextView) convertView
					.findViewById(R.id.tv_total_money);
			hodler.modify = (TextView) convertView.findViewById(R.id.bnt_right);
			hodler.services = (LinearLayout) convertView
					.findViewById(R.id.ll_service_item);
			hodler.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_service_num);
			hodler.serviceNum = (TextView) convertView
					.findViewById(R.id.tv_service_num);

			// The left and middle buttons are hidden once, when the row is first inflated. Reused
			// rows keep that state, so they stay hidden for every bind.
			TextView bnt_left = (TextView) convertView.findViewById(R.id.bnt_left);
			bnt_left.setVisibility(View.GONE);
			TextView bnt_mid = (TextView) convertView.findViewById(R.id.bnt_mid);
			bnt_mid.setVisibility(View.GONE);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final BackOrdersModel bean = mList.get(position);
		
		// Shows the 1-based row position, not the order number. For example, position 0 displays
		// "1".
		hodler.order.setText(position + 1 + "");
		hodler.buyerName.setText(bean.getUser_name());
		hodler.orderTime.setText(bean.getAdd_time_str());
		hodler.orderTotalPrice.setText(bean.getGoods_amount());
		hodler.finalMoney.setText(bean.getIncome_money());

		hodler.modify.setText("去评价");
		// A new listener is attached on every bind, so a reused button always captures the bean of
		// the row it currently shows.
		hodler.modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends EVALUATE to the handler, with arg1 holding the order id parsed as an int.
				// parseInt throws if the id is not a plain integer.
				Message msg = new Message();
				msg.arg1 = Integer.parseInt(bean.getOrder_id());
				msg.what = CompletedOrderFragment.EVALUATE;
				mHandler.sendMessage(msg);
			}
		});

		// Clears the goods views left from an earlier bind of a reused row. Without this, item
		// views from previous orders would pile up.
		hodler.services.removeAllViews();
		List<BackOrderItemsModel> list = bean.getItems();

		if (list.size() == 0) {
			hodler.rl.setVisibility(View.GONE);
		} else {
			// Adds up goods_number across all items. For example, quantities "2" and "3" give 5.
			// parseInt throws on a quantity that is not a plain integer.
			int num = 0;
			for (BackOrderItemsModel model : list) {
				num = num + Integer.parseInt(model.getGoods_number());
			}
			hodler.rl.setVisibility(View.VISIBLE);
			hodler.serviceNum.setText("共" + num + "个商品");
		}

		if (list != null && list.size() > 0) {
			for (final BackOrderItemsModel service : list) {
				BackOrderServiceItemView item = new BackOrderServiceItemView(
						mContext);
				item.setPrice(service.getGoods_price());
				item.setService(service.getGoods_name());
				if (!TextUtils.isEmpty(service.getGoods_thumb())){
					item.setImage(service.getGoods_thumb());
				}else {
					item.setImage(R.drawable.image_no_picture);
				}

				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The order id is read through mList.get(position) when the tap happens,
						// not from the captured bean. The status extra is always the string "1".
						Intent intent = new Intent(mContext,
								BackOrderDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("order_id",
								mList.get(position)
										.getOrder_id());
						bundle.putString("status", "1");
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});

				hodler.services.addView(item);
			}
		}

		return convertView;
	}

	/**
	 * Caches the views found once per inflated row, so rebinding skips the findViewById lookups.
	 */
	static final class ViewHodler {
		TextView order;
		TextView buyerName;
		TextView orderTime;
		TextView orderTotalPrice;
		TextView finalMoney;
		TextView modify;
		LinearLayout services;
		RelativeLayout rl;
		TextView serviceNum;
	}

}
