/*
 * Shows the user's name on a result screen and offers a link onward to the fourth settlement step.
 * Leaving it by the top back button, the home button or the hardware back key walks the
 * application-wide activity list. Any instance of the listed settlement step screens found there
 * is finished, and then this screen finishes, so none of those steps remains behind it.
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

public class MerchantApplyResultActivity extends BaseActivity implements View.OnClickListener {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_merchants_apply);

		getData();
	}

	private void getData() {
		TextView tvName = (TextView) getView(R.id.text_name);

		// CY4SApp.USER is read with no check, so this screen relies on a user being logged in.
		tvName.setText(CY4SApp.USER.getUser_name());
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);

		TextView title = (TextView) getView(R.id.tv_title);

		title.setText(getTitle());

		getView(R.id.ib_back).setOnClickListener(this);
		getView(R.id.image_next).setOnClickListener(this);
		getView(R.id.btn_back_home).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ib_back:
			case R.id.btn_back_home:

				// Each activity in the application list is tested against the step classes and
				// finished on a match; activities of other types are left running.
				List<Activity> activityList = CY4SApp.getActivityList();

				for (Activity activity : activityList) {
					if (activity instanceof MerchantsSettledStep3Activity3) {
						activity.finish();
					} else if (activity instanceof MerchantsSettledStep2Activity3) {
						activity.finish();
					} else if (activity instanceof MerchantsSettledStep1Activity2) {
						activity.finish();
					} else if (activity instanceof MerchantsSettledStep1Activity2) {

						activity.finish();
					}
				}

				finish();
				break;
			case R.id.image_next:

				openActivity(MerchantsSettledStep4Activity2.class);

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here; repeats from holding the key go to the
		// default handling. Returning true consumes the event, so the default back behaviour does
		// not run as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			List<Activity> activityList = CY4SApp
					.getActivityList();

			for (Activity activity : activityList) {
				if (activity instanceof MerchantsSettledStep3Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep2Activity3) {
					activity.finish();
				} else if (activity instanceof MerchantsSettledStep1Activity2) {
					activity.finish();
				}
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
