/*
 * Binds each refund or return request to a row that shows a store header, the single returned
 * goods line with its image, attributes, price and count, and a details button. The details button
 * opens UserGoodsOrderReturnDetailsActivity with the request's back_id under the key backId.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserGoodsOrderReturnDetailsActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.GoodsOrderReturnModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * 退款退货 商品订单列表
 */
public class UserGoodsOrderReturnAdapter extends BreezeAdapter<GoodsOrderReturnModel> {

	public UserGoodsOrderReturnAdapter(Context context, List<GoodsOrderReturnModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is given. Every shown field below is set on each
		// call.
		convertView = convertView == null ?
				getInflater().inflate(R.layout.item_user_goods_order_return, parent, false) : convertView;
		
		ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);// 商店图标
		TextView textStoreName = ViewHolder.get(convertView, R.id.text_shop_name);// 商店名字
		TextView textOrderMoney = ViewHolder.get(convertView, R.id.text_order_money);// 订单价格
		TextView textGoodsCount = ViewHolder.get(convertView, R.id.text_goods_count);// 商品数量
		ImageView imageGoodsIcon = ViewHolder.get(convertView, R.id.image_goods_icon);// 商品图标
		TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);// 商品名字
		TextView textPro = ViewHolder.get(convertView, R.id.text_pro);// 商品规格
		TextView textPrice = ViewHolder.get(convertView, R.id.text_price);// 商品价格
		TextView textGoodsNum = ViewHolder.get(convertView, R.id.text_goods_num);// 商品数量
		
		final GoodsOrderReturnModel order = getList().get(position);
		
		// A null or empty supplier name falls back to the site's own-store label. Both branches
		// append the order time in grey, reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
		if (order.getSupplier_name() != null && !order.getSupplier_name().isEmpty()) {
			textStoreName.setText(
				Html.fromHtml(order.getSupplier_name() + 
							  "&#12288;<font color='#959595'>" + 
							  TimeUtil.reformatTime(order.getOrder_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + 
							  "</font>"));
		}else{
			textStoreName.setText(Html.fromHtml("网站自营&#12288;<font color='#959595'>" +
					TimeUtil.reformatTime(order.getOrder_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "</font>"));
		}
		
		// The count and the total come straight from goods_number and the preformatted subtotal;
		// nothing is summed here.
		textGoodsCount.setText("共" + order.getGoods_number() + "件商品");
		textOrderMoney.setText(Html.fromHtml("共计: <font color='#ff2f2f'>￥" + order.getFormated_subtotal() + "</font>"));
		
		// The thumbnail path is appended to the server URL from UrlConst.getServerUrlEC, so
		// goods_thumb is expected to be a relative path.
		Glide.with(getContext()).load(UrlConst.getServerUrlEC() + order.getGoods_thumb()).into(imageGoodsIcon);
		
		textGoodsName.setText(order.getGoods_name());
		textPro.setText(order.getGoods_attr());
		textPrice.setText("￥" + order.getGoods_price());
		textGoodsNum.setText("x" + order.getGoods_number());
		
		// 查看详情 (订单退款详情)
		View btnSeeDetail = ViewHolder.get(convertView, R.id.btn_see_detail);
		// A new listener is set on every bind, so a recycled row's button opens the details of the
		// request that row currently shows.
		btnSeeDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("backId", order.getBack_id());
				openActivity(UserGoodsOrderReturnDetailsActivity.class, bundle);
			}
		});
		
		return convertView;
	}
	
}
