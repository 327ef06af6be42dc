/*
 * Binds goods search results to list rows showing a thumbnail, name and price, with a quantity
 * counter on each row and an add-to-cart button. Each bind resets the counter to 1. The minus and
 * plus buttons change the counter text directly, and the add-to-cart handler reads that text back
 * when tapped. A logged-in user is sent to the property selection screen when the goods has
 * properties, and otherwise a cart request goes through CartInteracter and its result message is
 * shown as a toast. A user who is not logged in is sent to the login screen.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.SelectGoodsPropertiesActvity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.tools.GoodsRebateTools;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.JacksonUtil;

public class SearchGoodsListAdapter extends BreezeAdapter<ClassifyGoodsModel> {

	public SearchGoodsListAdapter(Context mContext, List<ClassifyGoodsModel> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// A new row layout is inflated only when the list supplies no recycled row; a recycled row
		// is filled in again.
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_search_goods, parent, false);
		}

		ImageView imgGoods = (ImageView) ViewHolder.get(converView, R.id.image_goods);
		TextView txtTitle = (TextView) ViewHolder.get(converView, R.id.text_good_name);
		TextView txtPrice = (TextView) ViewHolder.get(converView, R.id.text_price);
		TextView txtNum = (TextView) ViewHolder.get(converView, R.id.text_goods_number);
		Button btnAddCart = (Button) ViewHolder.get(converView, R.id.btn_add_cart);
		Button btnAdd = (Button) ViewHolder.get(converView, R.id.btn_add_nubmer);
		Button btnSub = (Button) ViewHolder.get(converView, R.id.btn_sub_nubmer);

		// Declared final so the click listeners below capture the goods bound to this row.
		final ClassifyGoodsModel goods = getList().get(position);
		Glide.with(getContext()).load(goods.getGoods_thumb()).into(imgGoods);
		txtTitle.setText(goods.getGoods_name());
		txtPrice.setText("￥" + goods.getShop_price());
		// Each bind sets the counter back to 1 and turns minus back on, so a recycled row does not
		// keep the count from the goods it showed before.
		txtNum.setText("1");
		btnSub.setEnabled(true);
		btnAddCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A non-null CY4SApp.USER is the only login check, and its name, password and
				// session id go into the cart request.
				if (CY4SApp.USER != null) {
					// Goods with properties must be configured first, so the id, the chosen count
					// and the properties as JSON go to the selection screen instead of being added
					// here.
					if(goods.getGoodsproperties() != null && !goods.getGoodsproperties().isEmpty()){
						try{
							Bundle bundle = new Bundle();
							bundle.putString("goodsId", goods.getGoods_id());
							bundle.putInt("goodsNumber",Integer.parseInt(txtNum.getText().toString()));
							bundle.putString("properties", JacksonUtil.obj2json(goods.getGoodsproperties()));
							if(goods.getRebate() != null && !goods.getRebate().isEmpty()){
								// Every rebate whose def is "1" is written under the same key, so
								// when several match, the next screen gets the last one in the
								// list.
								for (GoodsRebateModel rebate : goods.getRebate()) {
									if("1".equals(rebate.getDef())){
										bundle.putString("rebate", JacksonUtil.obj2json(rebate));
									}
								}
							}
							openActivity(SelectGoodsPropertiesActvity.class, bundle);
						}catch (Exception e){
							e.printStackTrace();
						}
					} else {
						// Empty strings are sent when the goods has no rebates or none of them is
						// marked as the default.
						String rebateId = "";
						String rebateName = "";
						if (goods.getRebate() != null && !goods.getRebate().isEmpty()) {
							for (GoodsRebateModel rebate : goods.getRebate()) {
								if ("1".equals(rebate.getDef())) {
									rebateId = rebate.getGoods_rebate_id();
									rebateName = GoodsRebateTools.getGoodsRebateName(rebate.getRebate_name(), rebate.getTotal_price(), rebate.getRate(), rebate.getRebate_type());
									// Stops at the first default rebate, so only that one is used
									// for the id and the display name.
									break;
								}
							}
						}
						CartInteracter interacter = new CartInteracter();
						// The trimmed counter text is sent as the quantity, and the properties
						// argument is null because this branch only handles goods without
						// properties.
						interacter.addGoodsToCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), CY4SApp.USER.getSession_id(), goods.getGoods_id(), txtNum.getText().toString().trim(), null, rebateId, rebateName, new OnBreezeListener() {
							@Override
							public void onResult(int result, String message) {
								// The result message goes to onMessage, so it appears as a toast
								// whatever the result code is; the other callbacks do nothing.
								onMessage(message);
							}

							@Override
							public void showData(String data) {

							}

							@Override
							public void onMessage(String message) {
								Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onNoData(String nodata) {

							}

							@Override
							public void close() {

							}
						});
					}
				} else {
					Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
					openActivity(UserLoginActivity.class);
				}
			}
		});
		btnSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Above 1 the count drops by one, so 3 becomes 2. At 1 the count stays 1 and minus
				// is turned off.
				int b = Integer.parseInt(txtNum.getText().toString());
				if (b > 1) {
					b -= 1;
				} else {
					btnSub.setEnabled(false);
				}
				txtNum.setText(b + "");
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				int b = Integer.parseInt(txtNum.getText().toString());
				b += 1;
				// Any increase turns minus back on, since the minus handler turns it off when the
				// count reaches 1.
				btnSub.setEnabled(true);
				txtNum.setText(b + "");
			}
		});
		return converView;
	}
}
