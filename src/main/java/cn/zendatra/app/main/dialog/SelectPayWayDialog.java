/*
 * Activity shown as a dialog that lets a logged-in user choose how to pay an order passed in
 * through intent extras. On create it reads the order fields, refreshes the K-coin and balance
 * labels through a fresh login, and closes with RESULT_FINISH if the extras or the global user are
 * missing. Confirming goes through pay(): Alipay, WeChat and UnionPay go straight to
 * PayInteractor, while K-coin and balance payments first check funds and a payment password, then
 * open PayByKActivity for a pay code. onActivityResult completes those two payments with the
 * returned code, or shows a payment control's result string in an alert that closes with
 * RESULT_PAY.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.PayByKActivity;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以对话框形式展示的支付方式选择页面
 *
 */
public class SelectPayWayDialog extends BaseActivity implements
		View.OnClickListener, OnUserLoginListener {
	/**
	 * Result codes for the caller: RESULT_PAY after a payment alert is acknowledged, RESULT_FINISH
	 * on cancel, back key or missing data. RESULT_PAY is also the request code used for
	 * PayByKActivity and the result code that onActivityResult expects back with a pay code.
	 */
	public static final int RESULT_PAY = 666;
	public static final int RESULT_FINISH = 213;

	/**
	 * Static reference to the most recently created instance, set in onCreate even when getData
	 * has already called finish.
	 */
	public static Activity dialog;

	private RadioGroup groupPay;

	private RadioButton radioPayK;
	private RadioButton radioYuE;

	/**
	 * 1 for balance payment, 2 for K-coin payment; set in pay() before PayByKActivity opens and
	 * read in onActivityResult to pick the PayInteractor call. While it stays 0, neither call
	 * runs.
	 */
	private int payType;

	/**
	 * Starts as "0", but getData overwrites it with the extra, which is null if the caller leaves
	 * it out.
	 */
	private String isParent = "0";
	private String orderId;
	private String orderSn;
	private String price;
	private String subject;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before getData, because getData writes into the radio buttons that
		// initView looks up.
		initView(R.layout.dialog_select_pay_way);
		getData();
		dialog = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any progress indicator left by a payment flow that opened another screen.
		hideProgress();
	}

	private void getData() {
		Bundle bundle = getExtras();

		// Without extras or a logged-in user there is nothing to pay, so the dialog closes at once
		// with RESULT_FINISH.
		if (bundle != null && CY4SApp.USER != null) {

			orderId = bundle.getString("orderId");
			orderSn = bundle.getString("orderSn");
			isParent = bundle.getString("isParent");

			subject = bundle.getString("subject");
			price = bundle.getString("price");

			// Starts a fresh login to refresh balances; the labels set below show the cached user
			// values until setUserInfo replaces them.
			getUserInfo();

			radioPayK.setText("K币支付(余额:" + CY4SApp.USER.getV_points() + ")");

			radioYuE.setText("余额支付(余额:" + CY4SApp.USER.getUser_money() + ")");

		} else {

			setResult(RESULT_FINISH);
			finish();

		}

	}

	/**
	 * Logs in again with the cached credentials so balances are current; if either credential is
	 * null or empty it calls setUserInfo(null), which only shows a message.
	 */
	private void getUserInfo() {

		CacheInteracter cacheInteracter = new CacheInteracter(this);

		String username = cacheInteracter.getUsername();
		String password = cacheInteracter.getPassword();

		if (username != null && password != null && !username.isEmpty()
				&& !password.isEmpty()) {

			UserInteracter userInteracter = new UserInteracter();
			userInteracter.login(username, password, this);

		} else {
			setUserInfo(null);
		}

	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);

		// Touching outside does not close the dialog, so only the buttons and the back key end it,
		// each with a result code.
		setFinishOnTouchOutside(false);

		groupPay = (RadioGroup) getView(R.id.group_pay);
		radioPayK = (RadioButton) getView(R.id.radio_pay_k);
		radioYuE = (RadioButton) getView(R.id.radio_pay_yue);

		getView(R.id.btn_ok).setOnClickListener(this);
		getView(R.id.btn_cancel).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			pay();
			break;
		case R.id.btn_cancel:
			setResult(RESULT_FINISH);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and reported as RESULT_FINISH, so the caller gets this code instead of
		// the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_FINISH);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResult(int status, String msg) {
		// Only status 9000 shows the message in a result alert whose OK button closes with
		// RESULT_PAY; any other status goes to the base class handling.
		if (9000 == status) {
			showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_PAY);
					finish();
				}
			}, null);
		} else {
			super.onResult(status, msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two kinds of result arrive here: a RESULT_PAY reply from PayByKActivity carrying a pay
		// code, or any other result whose data carries a pay_result string from a payment control.
		hideProgress();
		if (RESULT_PAY == resultCode) {

			Bundle bundle = data.getExtras();

			boolean checked = bundle.getBoolean("checked");
			String payCode = bundle.getString("payCode");

			// The payment runs only when the reply is marked checked and has a non-empty pay code;
			// otherwise nothing further happens and the dialog stays open.
			if (checked && payCode != null && !payCode.isEmpty()
					&& CY4SApp.USER != null) {
				showProgress();
				PayInteractor interactor = new PayInteractor(this);
				// payType picks the call: 1 pays from the balance, 2 pays with K-coins, with the
				// extra "0" argument passed as given.
				if (payType == 1) {
					interactor.payByYuE(CY4SApp.USER.getUser_name(),
							CY4SApp.USER.getPassword(), payCode, orderId,
							isParent, this);
				} else if (payType == 2) {
					interactor.payByK(CY4SApp.USER.getUser_name(),
							CY4SApp.USER.getPassword(), payCode, orderId,
							isParent, "0", this);
				}

			}

		} else if (data != null) {

			// str stays empty if pay_result matches none of success, fail or cancel, or if
			// result_data lacks sign or data, and the alert then shows an empty message.
			String str = "";
			String msg = data.getExtras().getString("pay_result");
			/*
			 * 支付控件返回字符串:success 支付成功， fail 支付失败， cancel 取消支付，
			 * 签名及交易数据在result_data里面获取.
			 */
			if ("success".equalsIgnoreCase(msg)) {
				if (data.hasExtra("result_data")) {
					String result = data.getExtras().getString("result_data");
					try {
						JSONObject resultJson = new JSONObject(result);

						String sign = resultJson.getString("sign");
						String dataOrg = resultJson.getString("data");
						// With the verify shown here, ret is always true, so a parsed result_data
						// reports success.
						boolean ret = verify(dataOrg, sign, "00");
						if (ret) {
							str = "支付成功！";
						} else {
							str = "支付失败！";
						}
					} catch (JSONException e) {
					}
				} else {
					str = "支付成功！";
				}

			} else if ("fail".equalsIgnoreCase(msg)) {
				str = "支付失败！";
			} else if ("cancel".equalsIgnoreCase(msg)) {
				str = "您取消了支付";
			}

			// Whatever the message, acknowledging the alert closes with RESULT_PAY.
			showAlertDialog("支付结果通知", str, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(RESULT_PAY);
					finish();
				}
			}, null);

		}

	}

	/**
	 * 验签，当前直接返回 true
	 *
	 * @param msg
	 *            待验签数据
	 * @param sign64
	 *            签名
	 * @param mode
	 *            模式
	 */
	private boolean verify(String msg, String sign64, String mode) {

		return true;

	}

	/**
	 * Acts on the checked radio button; with no user or no order number it does nothing, and with
	 * no button checked the switch matches no case.
	 */
	private void pay() {

		if (CY4SApp.USER == null || orderSn == null) {
			return;
		}

		PayInteractor interactor = new PayInteractor(SelectPayWayDialog.this);

		switch (groupPay.getCheckedRadioButtonId()) {
		case R.id.radio_pay_alipay:
			// Alipay also needs the subject and price, while WeChat and UnionPay need only orderSn
			// and show progress until onResume or a result hides it.
			if (subject == null || price == null) {
				return;
			}
			interactor.payByAlipay(CY4SApp.USER.getUser_name(),
					CY4SApp.USER.getPassword(), orderSn, subject, price,
					isParent, this);
			break;
		case R.id.radio_pay_weixin:
			showProgress();
			interactor.payByWechat(CY4SApp.USER.getUser_name(),
					CY4SApp.USER.getPassword(), orderSn, isParent);
			break;
		case R.id.radio_pay_unionpay:
			showProgress();
			interactor.payByUnionpay(CY4SApp.USER.getUser_name(),
					CY4SApp.USER.getPassword(), orderSn, isParent);
			break;
		case R.id.radio_pay_k:

			// A missing price, order id or K-coin balance makes this case do nothing. Otherwise
			// both strings are parsed as doubles: for price "30.5" and balance "20", 20 < 30.5, so
			// the user is told K-coins are short and the option is unchecked.
			if (price == null || orderId == null
					|| CY4SApp.USER.getV_points() == null) {

			} else {

				double priceDouble = Double.parseDouble(price);
				double moneyDouble = Double
						.parseDouble(CY4SApp.USER.getV_points());

				if (moneyDouble < priceDouble) {

					onMessage("K币不足，请选择其他支付方式");
					radioPayK.setChecked(false);

				} else {

					// A payment password is required before PayByKActivity collects the pay code;
					// without one the user is sent to set it up.
					if (CY4SApp.USER.getSurplus_password() == null
							|| CY4SApp.USER.getSurplus_password().isEmpty()) {

						onMessage("请先设置支付密码");
						openActivity(UserPaySettingActivity.class);

					} else {
						Intent intent = new Intent(this, PayByKActivity.class);

						// The dialog's own extras are forwarded with payType added, so
						// PayByKActivity receives the order data and the payment type.
						Bundle bundle = getExtras();
						payType = 2;
						bundle.putInt("payType", payType);

						intent.putExtras(bundle);

						startActivityForResult(intent, RESULT_PAY);
					}

				}

			}

			break;
		case R.id.radio_pay_yue:

			// Same checks as the K-coin case, but against the account balance, and payType becomes
			// 1.
			if (price == null || orderId == null
					|| CY4SApp.USER.getUser_money() == null) {
			} else {

				double priceDouble = Double.parseDouble(price);
				double moneyDouble = Double
						.parseDouble(CY4SApp.USER.getUser_money());

				if (moneyDouble < priceDouble) {

					onMessage("余额不足，请选择其他支付方式");
					radioYuE.setChecked(false);

				} else {

					if (CY4SApp.USER.getSurplus_password() == null
							|| CY4SApp.USER.getSurplus_password().isEmpty()) {

						onMessage("请先设置支付密码");
						openActivity(UserPaySettingActivity.class);

					} else {
						Intent intent = new Intent(this, PayByKActivity.class);

						Bundle bundle = getExtras();
						payType = 1;
						bundle.putInt("payType", payType);

						intent.putExtras(bundle);

						startActivityForResult(intent, RESULT_PAY);
					}

				}

			}

			break;
		}

	}

	@Override
	public void setUserInfo(UserModel user) {

		// A non-null user replaces the global user and refreshes both labels; null only shows a
		// message and keeps the cached values.
		if (user != null) {

			CY4SApp.USER = user;

			radioPayK.setText("K币支付(余额:" + CY4SApp.USER.getV_points() + ")");

			radioYuE.setText("余额支付(余额:" + CY4SApp.USER.getUser_money() + ")");

		} else {
			onMessage("获取用户余额");
		}

	}

}
