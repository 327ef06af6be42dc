/*
 * Shows a store's profile (name, goods count, region, time, address, three ratings, logo and QR
 * code) and offers two actions: adding the store to the user's collection and phoning its service
 * number. onCreate builds the views, then getData reads storeId and asks StoreInteracter for the
 * description. setStoreDescription fills every view and keeps the model in the store field, which
 * the call button reads later. Collecting needs a logged-in user in CY4SApp.USER and goes through
 * CollectionInteracter, with this activity as the listener.
 */
package cn.zendatra.app.mall.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.interacter.StoreInteracter;
import cn.zendatra.listener.OnStoreDescriptionListener;
import cn.zendatra.model.StoreDescriptionModel;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

public class StoreInfoActivity extends BaseActivity implements View.OnClickListener, OnStoreDescriptionListener {

	private ImageView imageCode, imageStoreLogo;
	private TextView textStoreName, textStoreType, textGoodsNumber, textStoreGoodComment, textStoreRegion,
			textStoreTime, textStroeAddress, textStoreGoodsDescribe, textStoreAttitude, textStoreLogistics;

	private String storeId;

	/**
	 * Null until the description arrives; the call button checks it, so a tap before then only
	 * shows a message.
	 */
	private StoreDescriptionModel store;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_store_info);
		getData();
	}

	private void getData() {
		Bundle bundle = this.getExtras();
		// Without extras storeId stays null and no request is sent.
		if (bundle != null) {
			this.storeId = bundle.getString("storeId");
			getStoreInfo();
		}
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		this.getView(R.id.ib_back).setOnClickListener(this);

		TextView textTitle = this.getView(R.id.tv_title);
		textTitle.setText("店铺简介");

		this.textStoreName = this.getView(R.id.text_store_name);
		this.textStoreType = this.getView(R.id.text_store_type);
		this.textGoodsNumber = this.getView(R.id.text_store_goods_number);
		this.textStoreGoodComment = this.getView(R.id.text_store_good_comment);
		this.textStoreRegion = this.getView(R.id.text_store_region);
		this.textStoreTime = this.getView(R.id.text_store_time);
		this.textStroeAddress = this.getView(R.id.text_stroe_address);
		this.textStoreGoodsDescribe = this.getView(R.id.text_store_goods_describe);
		this.textStoreAttitude = this.getView(R.id.text_store_attitude);
		this.textStoreLogistics = this.getView(R.id.text_store_logistics);

		this.imageStoreLogo = this.getView(R.id.image_store_logo);
		this.imageCode = this.getView(R.id.image_code);

		this.getView(R.id.btn_add_collection).setOnClickListener(this);
		this.getView(R.id.btn_call).setOnClickListener(this);
	}

	private void getStoreInfo() {
		StoreInteracter interacter = new StoreInteracter();
		interacter.getStoreDescription(this.storeId, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				this.finish();
				break;
			case R.id.btn_add_collection:
				// A null storeId, which happens when there were no extras, makes the collect
				// button do nothing.
				if (this.storeId != null) {
					if (CY4SApp.USER != null) {
						CollectionInteracter interacter = new CollectionInteracter();
						// The logged-in user's name and password go with the store id, and the
						// outcome is reported back to this activity.
						interacter.addCollectionStore(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this.storeId, this);
					} else {
						this.onMessage("您还没有登录,请登录");
						this.openActivity(UserLoginActivity.class);
					}
				}
				break;
			case R.id.btn_call:
				// Covers three cases: description not loaded yet, no phone number, or an empty
				// phone string.
				if (this.store == null || this.store.getService_phone() == null || this.store.getService_phone().isEmpty()) {
					this.onMessage("没有客服电话");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("温馨提示");
					builder.setMessage("您确定要拨打客服电话：" + this.store.getService_phone());
					builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The permission is checked when the user confirms, not when the
							// dialog opens.
							int permission = ActivityCompat.checkSelfPermission(StoreInfoActivity.this,
									Manifest.permission.CALL_PHONE);
							// Without CALL_PHONE the dialer opens with the number filled in, which
							// needs no permission; with the permission, ACTION_CALL places the
							// call directly.
							if (permission != PackageManager.PERMISSION_GRANTED) {
								Intent intent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + store.getService_phone());
								intent.setData(data);
								startActivity(intent);
							} else {
								StoreInfoActivity.this.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + store.getService_phone())));
							}
						}
					});
					// Cancel only closes the dialog.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// nothing
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				break;
		}
	}

	@Override
	public void setStoreDescription(StoreDescriptionModel store) {
		this.store = store;
		this.textStoreName.setText(store.getShop_name());
		this.textStoreType.setText(store.getShop_name());
		this.textGoodsNumber.setText("商品数量：" + store.getGoods_num());
		this.textStoreGoodComment.setText(store.getFavourableComment());
		this.textStoreRegion.setText(store.getShop_province() + store.getShop_city());
		this.textStoreTime.setText(store.getAdd_time());
		this.textStroeAddress.setText(store.getShop_address());

		// The pattern #0.0 keeps one decimal and at least one integer digit; for example "4.86"
		// shows as "4.9", "5" as "5.0" and ".5" as "0.5".
		DecimalFormat df = new DecimalFormat("#0.0");
		// Each rank string must parse as a double, because a null or non-numeric rank throws here,
		// before the logo and QR code are loaded.
		double cRank = Double.parseDouble(store.getC_rank());
		double servRank = Double.parseDouble(store.getServ_rank());
		double shippRank = Double.parseDouble(store.getShipp_rank());
		this.textStoreGoodsDescribe.setText(df.format(cRank));
		this.textStoreAttitude.setText(df.format(servRank));
		this.textStoreLogistics.setText(df.format(shippRank));

		// Glide loads the logo asynchronously and ties the request to this activity's lifecycle.
		Glide.with(this).load(store.getShoplogo()).into(this.imageStoreLogo);

		// The QR image comes from the EC server by store id, so it is built from storeId and not
		// from the returned model.
		Glide.with(this).load(UrlConst.getServerUrlEC() + "api/shopQRCode.php?suppId=" + this.storeId).into(this.imageCode);
	}

}
