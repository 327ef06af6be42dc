/*
 * Shows the goods category screen: a title bar set from the activity's own title, a back button
 * that finishes, and the category fragment placed into the container.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.fragment.MallClassifyFragment;
import cn.zendatra.base.BaseActivity;

public class GoodsClassifyActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_goods_classify);
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getView(R.id.ib_back).setOnClickListener(this);
		TextView textTitle = ((TextView)getView(R.id.tv_title));
		// getTitle returns the activity's title, so the text shown depends on how the activity is
		// declared or started.
		textTitle.setText(getTitle());

		MallClassifyFragment fragment = new MallClassifyFragment();
		// replace clears any fragment already in lay_mall before adding the new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.lay_mall,fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ib_back:
				finish();
				break;
		}
	}
}
