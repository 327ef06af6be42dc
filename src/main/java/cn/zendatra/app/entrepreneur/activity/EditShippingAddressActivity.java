/*
 * Lets an entrepreneur enter shipping details for one order and confirm it. getData creates the
 * interacter and requests the order's ship-address detail by orderId and user id.
 * setShipAddressDetail stores the reply, fills the receiver fields and builds the company names
 * for the picker. The user picks a company from a popup, which records its index, and types a
 * tracking number. The confirm button checks both and posts the shipment, and when showData
 * reports type "Ship" the page closes.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnShipAddressDetailListener;
import cn.zendatra.model.BackShipAddressDetailModel;
import cn.zendatra.model.ShipCompanyModel;

import java.util.ArrayList;
import java.util.List;

/** 
 * 完善发货信息页面
 */
public class EditShippingAddressActivity extends BaseActivity implements View.OnClickListener, OnShipAddressDetailListener {
	private ImageButton mBack;
	private TextView mTitle, mLogisticsCompany, mReceiver, mReceiverPhone, mReceiverAddress;
	private EditText mLogosticsNo;
	private String mOrderId;
	/**
	 * Index into mList of the chosen company; -1 until a popup item is picked.
	 */
	private int position = -1;
	private EntrepreneurInteracter mInteracter;
	private BackShipAddressDetailModel bean;
	private Button mConfirm;
	private List<String> menus;
	private List<ShipCompanyModel> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_edit_shipping_address);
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
		mLogisticsCompany = (TextView) getView(R.id.tv_logistics_company);
		mLogosticsNo = (EditText) getView(R.id.et_logistics_no);
		mReceiver = (TextView) getView(R.id.tv_receiver_name);
		mReceiverPhone = (TextView) getView(R.id.tv_receiver_phone);
		mReceiverAddress = (TextView) getView(R.id.tv_receiver_address);
		mConfirm = (Button) getView(R.id.btn_next);
		mConfirm.setText("确认发货");
		mTitle.setText(getTitle());
	}

	private void initListener() {
		mBack.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		mLogisticsCompany.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_logistics_company:
			// menus is null until setShipAddressDetail runs, so taps before the detail arrives do
			// nothing.
			if (menus!=null) {
				CY4SPopMenu companyMenu = new CY4SPopMenu(this, menus);
				companyMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {

					public void onPopMenuItemClick(int position, String menuName) {
						mLogisticsCompany.setText(menus.get(position));
						// The listener's own position parameter shadows the field, hence the
						// qualified assignment.
						EditShippingAddressActivity.this.position = position;
					}
				});
				companyMenu.showAsDropDown(mLogisticsCompany);
			}
			break;
		case R.id.btn_next:
			if (checkInfo()) {
				confirmShipping();
			}
			break;
		default:
			break;
		}
	}

	private void confirmShipping() {
		// 物流单号
		// 物流公司id
		// 物流公司名称
		if (bean!=null) {
			// position indexes mList, which matches the popup only because menus was built from
			// mList in the same order. The placeholder check in checkInfo is what stands between
			// the button and this lookup.
			mInteracter.postBackOrderShip(bean, mLogosticsNo.getText().toString().trim(), mList.get(position).getShipping_id(), mList.get(position).getShipping_name(), this);
			// While bean is still null, nothing is posted and no progress is shown.
			showProgress();
		}
	}

	private boolean checkInfo() {
		boolean flag = false;
		if (TextUtils.isEmpty(mLogosticsNo.getText().toString().trim())) {
			onMessage("请输入货运单号");
		} else if("请选择货运公司".equals(mLogisticsCompany.getText().toString().trim())){
			onMessage("请输入货运公司");
		} else {
			flag = true;
		}
		return flag;
	}

	private void getData() {
		// Created here rather than in findViews, so it exists only once getData has run from
		// initView.
		mInteracter = new EntrepreneurInteracter();
		Bundle b = getExtras();
		if (b != null) {
			mOrderId = b.getString("orderId");
			if (!TextUtils.isEmpty(mOrderId)&&CY4SApp.USER!=null) {
				mInteracter.getEditShipAddressDetail(mOrderId,CY4SApp.USER.getUser_id(), this);
			
			}
		}
	}
	public void setShipAddressDetail(BackShipAddressDetailModel model){
		if (model!=null) {
			bean = model;
			mList = model.getShip_company();
			// Built in mList order so a popup index maps straight back to the matching
			// ShipCompanyModel; with no company list the menu is empty but not null.
			menus = new ArrayList<String>();
			if (mList!=null) {
				for (ShipCompanyModel company : mList) {
					menus.add(company.getShipping_name());
				}
			}
			mReceiver.setText(model.getConsignee());
			mReceiverPhone.setText(model.getMobile());
			mReceiverAddress.setText(model.getAddress());
		}
	}
	@Override
	public void showData(String type) {
		super.showData(type);
		if ("Ship".equals(type)) {
			// Other types get only the base handling.
			finish();
		}
	}

}
