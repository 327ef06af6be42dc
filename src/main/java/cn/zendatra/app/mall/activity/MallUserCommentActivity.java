/*
 * Shows the user's evaluations as three swipeable tabs in one pager: all, pending and completed,
 * each backed by its own fragment. onCreate inflates the layout through initView. initView wires
 * the back button and title, builds a fragment list and a title list in matching order, and hands
 * both to the pager adapter before linking the tab strip to the pager.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.CommentAllFragment;
import cn.zendatra.app.mall.fragment.CommentCompleteFragment;
import cn.zendatra.app.mall.fragment.CommentUndeteFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MallUserCommentActivity extends BaseActivity implements View.OnClickListener {


	private TabLayout tabComment;
	private ViewPager pagerComment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_mall_user_comment);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		tabComment = (TabLayout) getView(R.id.tab_comment);
		pagerComment = (ViewPager) getView(R.id.pager_comment);
		getView(R.id.ib_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("我的评价");

		CommentAllFragment allCommentFragment = new CommentAllFragment();//全部评价
		CommentUndeteFragment undeteCommentFragment = new CommentUndeteFragment();//待评价
		CommentCompleteFragment completeCommentFragment = new CommentCompleteFragment();//已评价

		// Fragments and titles are paired by index, so both lists must be extended together and in
		// the same order.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(allCommentFragment);
		fragments.add(undeteCommentFragment);
		fragments.add(completeCommentFragment);

		List<String> titles = new ArrayList<>();
		titles.add("全部评价");
		titles.add("待评价");
		titles.add("已评价");

		pagerComment.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
		// With a limit equal to the page count (3 here), all three fragments stay alive while the
		// user switches tabs, so none is destroyed and rebuilt.
		pagerComment.setOffscreenPageLimit(fragments.size());
		tabComment.setupWithViewPager(pagerComment);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			default:
				break;
		}
	}
}
