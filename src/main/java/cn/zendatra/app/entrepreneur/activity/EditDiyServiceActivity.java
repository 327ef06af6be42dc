/*
 * Shows the DIY services a supplier has under one category and lets them be added or removed.
 * initView wires the views, then getData reads cat_id from the extras and asks
 * EntrepreneurInteracter for the list. The reply lands in getBackProductList, which refills the
 * list behind the adapter. The adapter is handed mHandler, and a goods id sent to it triggers an
 * add/remove request for that id. Tapping "添加" opens AllServiceActivity with the same cat_id, and
 * onRestart reloads the list when the user comes back.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackDiyServiceAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackProductListener;
import cn.zendatra.model.BackProductDetailModel;

import java.util.ArrayList;
import java.util.List;

/** 
 * 创业者修改DIY服务信息
 */
public class EditDiyServiceActivity extends BaseActivity implements View.OnClickListener, OnBackProductListener {
	private ImageButton mBack;
	private TextView mTitle,mAdd;
	private ListView mLv;
	private List<BackProductDetailModel> mList;
	private BackDiyServiceAdapter mAdapter;
	private String mCatId;
	private EntrepreneurInteracter mInteracter;
	private TextView mHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_edit_diy_service);
	}

	protected void initView(int layoutID) {
		super.initView(layoutID);
		findViews();
		initListener();
		getData();
	}

	private void findViews() {
		mBack = (ImageButton) getView(R.id.ib_back);
		mTitle = (TextView) getView(R.id.tv_title);
		mLv = (ListView) getView(R.id.lv);
		// Created before the adapter because the adapter is given this same list object; later
		// updates change it in place.
		mList = new ArrayList<BackProductDetailModel>();
		mHint = (TextView) getView(R.id.tv_hint);
		mTitle.setText(getTitle());
		mAdd = (TextView) findViewById(R.id.text_edit);
		mAdd.setVisibility(View.VISIBLE);
		mAdd.setText("添加");
		// mHandler is a field initializer, so it already exists when passed here even though it is
		// declared further down.
		mAdapter  = new BackDiyServiceAdapter(this, mList,mHandler);
		mLv.setAdapter(mAdapter);
		mInteracter = new EntrepreneurInteracter();
	}

	private void initListener() {
		mBack.setOnClickListener(this);
		mAdd.setOnClickListener(this);
	}
	private void getData() {
		Bundle b = getExtras();
		if(b!=null){
			// Without cat_id, mCatId stays null and is still passed to every request.
			mCatId = b.getString("cat_id");
		}
		// With no logged-in user no request is made and the list stays empty.
		if (CY4SApp.USER!=null) {
			mInteracter.getDiyServiceList(CY4SApp.USER.getSupplier_id(), mCatId, this);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.text_edit:
			Bundle b = new Bundle();
			b.putString("cat_id", mCatId);
			openActivity(AllServiceActivity.class, b, false);
			break;
		default:
			break;
		}
	}

	public void getBackProductList(List<BackProductDetailModel> list) {
		if (list!=null) {
			mHint.setVisibility(View.GONE);
			// Clearing and refilling keeps the list object the adapter holds; a null reply instead
			// keeps the old rows and shows the hint.
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}else {
			mHint.setVisibility(View.VISIBLE);
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The message object is read as a String goods id; a null message or an empty id sends
			// nothing.
			String goodsId = null;
			if (msg!=null) {
				goodsId = (String)msg.obj;
			}
			if (CY4SApp.USER!=null&&!TextUtils.isEmpty(goodsId)) {
				mInteracter.addRemoveService(CY4SApp.USER.getSupplier_id(), mCatId, goodsId, EditDiyServiceActivity.this);
				
			}
			
		};
	};
	@Override
	public void onResult(int statusCode, String str) {
		super.onResult(statusCode, str);
	
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches when the page comes back to the front, for example from AllServiceActivity, so
		// services added there appear.
		if (CY4SApp.USER!=null) {
			mInteracter.getDiyServiceList(CY4SApp.USER.getSupplier_id(), mCatId, this);
		}
	}

}
