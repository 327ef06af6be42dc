/*
 * First step of merchant settlement: the user picks one of two agreements in a radio group, reads
 * it in a web view, and moves on to step two. typeProtocol tracks the choice ("1" supplier, "0"
 * service) and is copied into a MerchantsSettledParamsModel that goes to step two as a string
 * extra. When step two returns with result code 2, the model is rebuilt from JSON and the radio
 * selection restored, which reloads the matching agreement page. initView must run before getData,
 * because getData loads into the web view that initView looks up.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.MerchantsSettledParamsModel;

import me.taldano.breeze.library.utils.JacksonUtil;

public class MerchantsSettledStep1Activity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


	private RadioGroup groupProtocol;
	private WebView webProtocol;
	/**
	 * Holds the most recently created instance; it is assigned in getData.
	 */
	public static MerchantsSettledStep1Activity activity;
	/**
	 * 协议选择类型 默认 supplier 供应商协议
	 */
	private String typeProtocol = "1";
	/**
	 * 从第二步骤返回的值
	 */
	private static final int STEP_2_RETURN = 2;
	/**
	 * 从第二步骤获取的数据
	 */
	private MerchantsSettledParamsModel paramsModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_merchants_settled_step_1);
		getData();
	}

	/**
	 * 获取数据，网络请求
	 */
	private void getData() {
		activity = this;
		webProtocol.loadUrl(UrlConst.getServerUrlEC() + "data/attachment/contract/supplier_agreement.html");
		// An empty model is the starting point; it is replaced only if step two sends data back.
		paramsModel = new MerchantsSettledParamsModel();
	}

	/**
	 * 初始化视图
	 *
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getView(R.id.ib_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("商家入驻");

		ImageView imageStep1 = (ImageView) getView(R.id.image_step_1);
		ImageView imageStep2 = (ImageView) getView(R.id.image_step_2);
		ImageView imageStep3 = (ImageView) getView(R.id.image_step_3);

		TextView textStep1 = (TextView) getView(R.id.text_step_1);

		imageStep1.setImageResource(R.drawable.step_1_check);
		imageStep2.setImageResource(R.drawable.step_2_not_check);
		imageStep3.setImageResource(R.drawable.step_3_not_check);

		textStep1.setTextColor(getResources().getColor(R.color.orangered));

		/*************************** step 1 ****************************************/
		groupProtocol = (RadioGroup) getView(R.id.group_protocol);
		webProtocol = (WebView) getView(R.id.web_protocol);
		WebSettings webSettings = webProtocol.getSettings();
		// Single-column layout with overview mode makes the agreement page fit the width of the
		// web view.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		//在5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webProtocol.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//SSL证书验证错误时取消加载
				handler.cancel();
			}
		});

		groupProtocol.setOnCheckedChangeListener(this);

		getView(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			/*************************** 下一步 ****************************************/
			case R.id.btn_next:
				// Only a logged-in user can go on; otherwise a prompt is shown, the login screen
				// is opened, and this step stays open.
				if (CY4SApp.USER != null) {
					paramsModel.setTypeProtocol(typeProtocol);

					Bundle b = new Bundle();
					// The model is sent as its toString output under "params"; onActivityResult
					// reads the returned "params" string back with JacksonUtil.json2pojo.
					b.putString("params", paramsModel.toString());

					Intent intent = new Intent(this, MerchantsSettledStep2Activity2.class);

					intent.putExtras(b);
					startActivityForResult(intent, STEP_2_RETURN);
				} else {
					onMessage("您还没有登录，请登录");
					openActivity(UserLoginActivity.class);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared with STEP_2_RETURN, so step two must
		// finish with result code 2 for its data to be taken back; other result codes keep the
		// current model.
		if (resultCode == STEP_2_RETURN) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				try {
					// If parsing fails, the catch resets the model to empty, discarding the choice
					// sent to step two.
					paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);

					// Checking a different radio button fires onCheckedChanged, which updates
					// typeProtocol, the arrows and the loaded page to match the restored choice.
					if ("1".equals(paramsModel.getTypeProtocol())) {
						groupProtocol.check(R.id.radio_protocol_supplier);
					} else {
						groupProtocol.check(R.id.radio_protocol_facilitator);
					}
				} catch (Exception e) {
					e.printStackTrace();
					paramsModel = new MerchantsSettledParamsModel();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Options are taken by position: if child 0 is checked the choice becomes "1" and the
		// supplier agreement loads; otherwise it becomes "0" and the service agreement loads.
		// Reordering the buttons in the layout changes which choice each one sets.
		RadioButton radioProtocolSupplier = (RadioButton) group.getChildAt(0);
		RadioButton radioProtocolFacilitator = (RadioButton) group.getChildAt(1);

		Drawable drawableUp = getResources().getDrawable(R.drawable.icon_arrow_up);
		Drawable drawableDown = getResources().getDrawable(R.drawable.icon_arrow_down);

		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
		drawableDown.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

		// The checked option gets the up arrow and the other gets the down arrow, and each branch
		// loads its own agreement page into the same web view.
		if (radioProtocolSupplier.isChecked()) {
			typeProtocol = "1";

			radioProtocolSupplier.setCompoundDrawables(null, null, drawableUp, null);
			radioProtocolFacilitator.setCompoundDrawables(null, null, drawableDown, null);

			webProtocol.loadUrl(UrlConst.getServerUrlEC() + "data/attachment/contract/supplier_agreement.html");
		} else {
			typeProtocol = "0";

			radioProtocolSupplier.setCompoundDrawables(null, null, drawableDown, null);
			radioProtocolFacilitator.setCompoundDrawables(null, null, drawableUp, null);

			webProtocol.loadUrl(UrlConst.getServerUrlEC() + "data/attachment/contract/service_agreement.html");
		}

		// setCompoundDrawablePadding takes pixels, so each label sits 5 pixels from its arrow.
		radioProtocolSupplier.setCompoundDrawablePadding(5);
		radioProtocolFacilitator.setCompoundDrawablePadding(5);

	}
}
