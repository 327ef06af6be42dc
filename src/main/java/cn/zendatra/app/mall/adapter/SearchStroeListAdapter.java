/*
 * Binds store search results to rows showing the logo, name, province and city, three rating lines
 * and the number of goods, and sets up three actions for each row. Calling the store shows a
 * confirmation dialog, then places the call directly if CALL_PHONE is granted and otherwise opens
 * the dialer with the number filled in. Visiting the store opens StoreActivity with the supplier
 * id under "storeId". Collecting the store needs CY4SApp.USER: it sends the user name, password
 * and supplier id through CollectionInteracter and shows the result message as a toast, and
 * without a user it opens the login screen.
 */
package cn.zendatra.app.mall.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.model.SearchStoreInfoModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class SearchStroeListAdapter extends BreezeAdapter<SearchStoreInfoModel> {

	public SearchStroeListAdapter(Context mContext, List<SearchStoreInfoModel> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row layout is inflated only when no recycled row is passed in; every field below
		// is set again on each bind.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_search_store, parent, false);
		}

		ImageView imageStoreLogo = (ImageView) ViewHolder.get(convertView, R.id.image_store_logo);
		TextView textStoreName = (TextView) ViewHolder.get(convertView, R.id.text_store_name);
		TextView textStoreAddress = (TextView) ViewHolder.get(convertView, R.id.text_store_address);
		TextView textGoodsDescribe = (TextView) ViewHolder.get(convertView, R.id.text_goods_describe);
		TextView textStoreService = (TextView) ViewHolder.get(convertView, R.id.text_store_service);
		TextView textLogisticsService = (TextView) ViewHolder.get(convertView, R.id.text_logistics_service);
		TextView textGoodsNumber = (TextView) ViewHolder.get(convertView, R.id.text_goods_number);

		// Declared final so the three click listeners use this row's store.
		final SearchStoreInfoModel store = getList().get(position);

		Glide.with(getContext()).load(store.getShop_logo()).into(imageStoreLogo);
		textStoreName.setText(store.getShop_name());
		// The province and city names are joined with no separator between them.
		textStoreAddress.setText(store.getShop_province_name() + store.getShop_city_name());
		// Each rating value is appended right after its label with no space.
		textGoodsDescribe.setText("宝贝描述" +store.getC_rank());
		textStoreService.setText("卖家服务" +store.getServ_rank());
		textLogisticsService.setText("物流服务" +store.getShipp_rank());
		textGoodsNumber.setText("共" +store.getGoods_number() + "件宝贝");

		ViewHolder.get(convertView, R.id.lay_call_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A store without a service phone gets no dialog, so the tap does nothing.
				if(store.getService_phone() != null && !store.getService_phone().isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("温馨提示");
					builder.setMessage("您确定要拨打客服电话：" + store.getService_phone());
					builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Without the call permission, fall back to opening the dialer
							if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								// ACTION_DIAL only opens the dialer with the number filled in, and
								// the user still has to press call there.
								Intent mIntent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + store.getService_phone());
								mIntent.setData(data);
								getContext().startActivity(mIntent);
							} else {
								// ACTION_CALL starts the call at once, which is why it runs only
								// after the CALL_PHONE check above succeeds.
								getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + store.getService_phone())));
							}
						}
					});
					// Cancel adds no action of its own; the dialog just closes.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.create().show();
				}
			}
		});
		ViewHolder.get(convertView, R.id.lay_goto_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bundle bundle = new Bundle();
				// The store screen is opened with the supplier id, the same id the collect request
				// uses.
				bundle.putString("storeId", store.getSupplier_id());
				openActivity(StoreActivity.class, bundle);
			}
		});
		ViewHolder.get(convertView, R.id.btn_add_collection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (CY4SApp.USER != null) {

					CollectionInteracter interacter = new CollectionInteracter();
					// Only the user name and password identify the user here; no session id is
					// sent.
					interacter.addCollectionStore(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), store.getSupplier_id(), new OnBreezeListener() {
						@Override
						public void onResult(int result, String message) {
							// Forwards every result to onMessage, so the server's message is shown
							// as a toast whether or not the request succeeded.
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
				} else {
					// With no logged-in user, the login screen is opened and a not-logged-in toast
					// is shown.
					openActivity(UserLoginActivity.class);
					Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}
}
