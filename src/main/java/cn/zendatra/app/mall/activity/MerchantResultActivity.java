/*
 * Shows one of three result panels chosen by the integer extra "msg": -1 the failure panel, 0 the
 * in-progress panel and 1 the success panel, while any other value shows none of them. Each
 * panel's button is wired only when its panel is shown. The top back button, both home buttons and
 * the hardware back key finish any settlement step screens and apply-result screen found in the
 * application's activity list, then this screen. The failure panel's button instead opens the
 * fourth step and finishes only this screen.
 */
package cn.zendatra.app.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

import java.util.List;

public class MerchantResultActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_merchants_result);

		getData();
	}

	private void getData() {

		int msg = getExtras().getInt("msg");

		switch (msg) {
		case -1:
			getView(R.id.lay_fail).setVisibility(View.VISIBLE);
			getView(R.id.btn_back).setOnClickListener(this);
			break;
		case 0:
			getView(R.id.lay_ing).setVisibility(View.VISIBLE);
			getView(R.id.btn_back_home2).setOnClickListener(this);
			break;
		case 1:
			getView(R.id.lay_succes).setVisibility(View.VISIBLE);
			getView(R.id.btn_back_home).setOnClickListener(this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);

		TextView title = (TextView) getView(R.id.tv_title);

		title.setText(getTitle());

		getView(R.id.ib_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The activity list is fetched once before the switch, and only the back and home cases
		// walk it.
		List<Activity> activityList = CY4SApp.getActivityList();

		switch (v.getId()) {

		case R.id.ib_back:

			for (Activity activity : activityList) {
				if (activity instanceof MerchantsSettledStep3Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep2Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep1Activity2) {
					activity.finish();
				} else if (activity instanceof MerchantApplyResultActivity) {

					activity.finish();
				}
			}

			finish();
			break;

		case R.id.btn_back:

			// Going on from the failure panel replaces this screen with the fourth step and leaves
			// earlier step screens open.
			openActivity(MerchantsSettledStep4Activity2.class);
			finish();
			break;

		case R.id.btn_back_home:
		case R.id.btn_back_home2:

			for (Activity activity : activityList) {
				if (activity instanceof MerchantsSettledStep3Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep2Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep1Activity2) {
					activity.finish();
				} else if (activity instanceof MerchantApplyResultActivity) {

					activity.finish();
				}
			}

			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back-key press runs the cleanup; returning true keeps the default
		// back handling from also running.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			List<Activity> activityList = CY4SApp.getActivityList();

			for (Activity activity : activityList) {
				if (activity instanceof MerchantsSettledStep3Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep2Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep1Activity2) {
					activity.finish();
				} else if (activity instanceof MerchantApplyResultActivity) {

					activity.finish();
				}
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
