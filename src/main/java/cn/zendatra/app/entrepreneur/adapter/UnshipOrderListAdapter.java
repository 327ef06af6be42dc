/*
 * Binds each unshipped order to a row with its position, buyer, time, amounts, three action
 * buttons and one tappable view per ordered item. Recycled rows keep their subviews in a tag
 * holder, and each bind rewrites all text, replaces all three click listeners and rebuilds the
 * item strip. The buttons do no work here: they send Handler messages to the owning screen, which
 * decides what stockout, cancel and ship do. Item taps open the order details screen with status
 * "1".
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
import cn.zendatra.app.entrepreneur.fragment.UnshippedOrderFragment;
import cn.zendatra.model.BackOrderItemsModel;
import cn.zendatra.model.BackOrdersModel;
import cn.zendatra.widget.BackOrderServiceItemView;

import java.util.List;

// 未发货

public class UnshipOrderListAdapter extends BaseAdapter {
	
	/**
	 * Needed to inflate rows, create item views and start the details activity.
	 */
	private Context mContext;
	/**
	 * Shared by reference with the owner; changes made there appear after the adapter is
	 * refreshed.
	 */
	private List<BackOrdersModel> mList;
	/**
	 * Target for the three button messages, whose what codes are defined in
	 * UnshippedOrderFragment.
	 */
	private Handler mHandler;
	
	public  UnshipOrderListAdapter(Context context, List<BackOrdersModel> list,Handler handler) {
		mContext = context;
		mList = list;
		mHandler=handler;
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
		// The row position serves as the id, so it is not stable if orders are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// New rows are inflated once and their eleven subviews cached; later binds only read the
		// tag.
		if(convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.back_unship_order_item_layout, null);
			hodler.order = (TextView) convertView.findViewById(R.id.tv_order_num);
			hodler.buyerName = (TextView) convertView.findViewById(R.id.tv_receiver_name);
			hodler.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
			hodler.orderTotalPrice = (TextView) convertView.findViewById(R.id.tv_order_total_price);
			hodler.finalMoney = (TextView) convertView.findViewById(R.id.tv_total_money);
			hodler.cancel = (TextView) convertView.findViewById(R.id.bnt_left);
			hodler.modify = (TextView) convertView.findViewById(R.id.bnt_right);
			hodler.stockout = (TextView) convertView.findViewById(R.id.bnt_mid);
			hodler.services = (LinearLayout) convertView.findViewById(R.id.ll_service_item);
			hodler.rl=(RelativeLayout) convertView.findViewById(R.id.rl_service_num);
			hodler.serviceNum=(TextView) convertView.findViewById(R.id.tv_service_num);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final BackOrdersModel bean = mList.get(position);
		// Displays the 1-based index, so the third row shows "3".
		hodler.order.setText(""+(position+1));
		hodler.buyerName.setText(bean.getUser_name());
		hodler.orderTime.setText(bean.getAdd_time_str());
		// The amount and income strings are shown as given, with no formatting.
		hodler.orderTotalPrice.setText(bean.getGoods_amount());
		hodler.finalMoney.setText(bean.getIncome_money());
		
		// Set on every bind so a recycled row posts the order it now shows. Codes used here:
		// stockout STOCKOUT, cancel CANCEL_ORDER, modify SHIP, each with arg1 = order id. An id
		// that is not a decimal int throws NumberFormatException on click.
		hodler.stockout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.arg1=Integer.parseInt(bean.getOrder_id());
				msg.what=UnshippedOrderFragment.STOCKOUT;
				mHandler.sendMessage(msg);
				
			}
		});
		
		hodler.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.arg1=Integer.parseInt(bean.getOrder_id());
				msg.what=UnshippedOrderFragment.CANCEL_ORDER;
				mHandler.sendMessage(msg);
			}
		});
		
		hodler.modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.arg1=Integer.parseInt(bean.getOrder_id());
				msg.what=UnshippedOrderFragment.SHIP;
				mHandler.sendMessage(msg);
			}
		});
		
		// Clearing first matters because rows are recycled; without it, items from earlier orders
		// would pile up in the strip.
		hodler.services.removeAllViews();
		List<BackOrderItemsModel> serviceData = bean.getItems();
		// With no items, the count bar is hidden and the strip is left empty.
		if(serviceData == null || serviceData.size()==0){
			hodler.rl.setVisibility(View.GONE);
		}else{
			hodler.rl.setVisibility(View.VISIBLE);
			// Counts item lines, not quantities: lines with quantities 3 and 2 show 共2个商品.
			hodler.serviceNum.setText("共"+serviceData.size()+"个商品");
		}
		
		if(serviceData != null && serviceData.size() > 0) {
			for(final BackOrderItemsModel serviceBean : serviceData) {
				BackOrderServiceItemView serviceItem = new BackOrderServiceItemView(mContext);
				serviceItem.setPrice(serviceBean.getGoods_price());
				serviceItem.setService(serviceBean.getGoods_name());
				// Falls back to the no-picture drawable when the thumb string is null or empty.
				if(!TextUtils.isEmpty(serviceBean.getGoods_thumb())){
					serviceItem.setImage(serviceBean.getGoods_thumb());
				}else{
					serviceItem.setImage(R.drawable.image_no_picture);
				}
				
				
				serviceItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent i=new Intent(mContext,BackOrderDetailsActivity.class);
						Bundle b=new Bundle();
						// The order id is read from the list at tap time through the captured
						// position, not from bean.
						b.putString("order_id", mList.get(position).getOrder_id());
						// Sends the same status "1" as the unreceived list, while the unpaid list
						// passes "0".
						b.putString("status", "1");
						i.putExtras(b);
						mContext.startActivity(i);
					}
				});
				hodler.services.addView(serviceItem);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches each row's subviews; stockout is the middle button, cancel the left, modify the
	 * right, and rl the bar holding serviceNum.
	 */
	static final class ViewHodler {
		TextView order;					// 序号
		TextView buyerName;				// 收货人
		TextView orderTime;				// 订单时间
		TextView orderTotalPrice;				// 应收金额
		TextView finalMoney;			// 实收金额
		TextView cancel;				// 取消
		TextView modify;				// 修改
		TextView stockout;
		LinearLayout services;			// 服务列表
		RelativeLayout rl;
		TextView serviceNum;
	}

}
