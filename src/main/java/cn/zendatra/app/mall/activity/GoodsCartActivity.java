/*
 * Shows the shopping cart: a title bar whose back button closes the screen, with the cart fragment
 * placed into its container.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.fragment.GoodsCartFragment;
import cn.zendatra.base.BaseActivity;

/*******************************
 * <p>商品购物车.</p>
*******************************/
public class GoodsCartActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the fragment transaction in initView, which needs the
		// container view to exist.
		initView(R.layout.activity_cart);
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getView(R.id.ib_back).setOnClickListener(this);
		((TextView)getView(R.id.tv_title)).setText("购物车");

		GoodsCartFragment cartFragment = new GoodsCartFragment();
		// replace clears any fragment already in the container before adding this new cart
		// fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.lay_cart,cartFragment).commit();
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
