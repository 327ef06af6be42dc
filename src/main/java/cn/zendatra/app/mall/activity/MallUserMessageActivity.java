/*
 * Lists the user's messages in a pull-to-refresh list, with a form for writing a new message
 * placed as the list's header. Fetching and submitting both go through MessageInteracter with the
 * logged-in user's name and password. Results come back through the OnMsgListListener callbacks:
 * setMsgListAdapter delivers a page of items, setPage and setPageTotal update paging state, and
 * onMessage, onNoData and showData close any running refresh. The page field is shared by the
 * refresh, load-more and adapter code, and its value when a list arrives decides whether that list
 * replaces or extends the rows.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserMessageListAdpter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.MessageInteracter;
import cn.zendatra.listener.OnMsgListListener;
import cn.zendatra.model.UserMessageModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MallUserMessageActivity extends BaseActivity implements View.OnClickListener, OnMsgListListener, RadioGroup.OnCheckedChangeListener {


	private PullToRefreshListView listMyMsg;
	private EditText editTheme, editContent;
	private UserMessageListAdpter listAdapter;
	/**
	 * Message category sent with each submission, set from the radio group as "0" through "4"; it
	 * stays "0" until another button is checked.
	 */
	private String type = "0";
	private RadioGroup rgMsgType;
	/**
	 * Page number for the next request; while it is 1, setMsgListAdapter replaces the rows instead
	 * of appending.
	 */
	private int page = 1;
	private int pageTotal = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_mall_user_message);

		getMsgList();
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getView(R.id.ib_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("我的留言");

		listMyMsg = (PullToRefreshListView) getView(R.id.list_my_msg);
		// The send form is inflated without a parent and added as a list header, so it scrolls
		// with the messages; its views are therefore looked up in this inflated view rather than
		// in the activity layout.
		View view = LayoutInflater.from(this).inflate(R.layout.view_send_msg, null);
		rgMsgType = (RadioGroup) getView(view, R.id.rg_msg_type);
		editTheme = (EditText) getView(view, R.id.edit_theme);
		editContent = (EditText) getView(view, R.id.edit_content);
		getView(view, R.id.btn_submit).setOnClickListener(this);

		rgMsgType.setOnCheckedChangeListener(this);

		listMyMsg.getRefreshableView().addHeaderView(view);

		listMyMsg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getMsgList();
			}
		});

		listMyMsg.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the last row requests the next page, and because page is now above 1
				// the returned rows are appended.
				page += 1;
				getMsgList();
			}
		});

		// The list starts with no adapter; setMsgListAdapter creates one when the first page
		// arrives.
		listMyMsg.setAdapter(null);
	}

	@Override
	public void onMessage(String msg) {
		super.onMessage(msg);

		if (listMyMsg.isRefreshing()) {
			listMyMsg.onRefreshComplete();
		}
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);
		switch (type) {
			case "msgList":
				if (listMyMsg.isRefreshing()) {
					listMyMsg.onRefreshComplete();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void showData(String type) {
		super.showData(type);
		switch (type) {
			case "msgList":
				if (listMyMsg.isRefreshing()) {
					listMyMsg.onRefreshComplete();
				}
				break;
			default:
				break;
		}
	}

	private void getMsgList() {
		// With no logged-in user nothing is requested, and the list and any running refresh stay
		// as they are.
		if (CY4SApp.USER != null) {
			MessageInteracter interacter = new MessageInteracter();
			interacter.getMsgList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), page, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_submit:
				submitMsg();
				break;
			default:
				break;
		}
	}

	private void submitMsg() {
		String theme = editTheme.getText().toString().trim();
		String content = editContent.getText().toString().trim();

		// Both fields are trimmed first, so input of only spaces counts as empty and shows a
		// prompt instead of being submitted.
		if (theme.isEmpty() || content.isEmpty()) {
			onMessage("请填写完整");
		} else if (CY4SApp.USER != null) {
			UserMessageModel msg = new UserMessageModel();
			msg.setMsg_title(theme);
			msg.setMsg_content(content);
			msg.setMsg_type(type);

			MessageInteracter interacter = new MessageInteracter();
			interacter.submitMsg(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), msg, this);
		}
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void setPageTotal(int total) {
		pageTotal = total;
	}

	@Override
	public void setMsgListAdapter(List<UserMessageModel> list) {
		if (listMyMsg.isRefreshing()) {
			listMyMsg.onRefreshComplete();
		}

		// The first delivery creates the adapter and later ones reuse it: on page 1 the items are
		// replaced, on higher pages they are added, e.g. page 2's rows go under page 1's.
		if (listAdapter == null) {
			listAdapter = new UserMessageListAdpter(this, list);

			listMyMsg.setAdapter(listAdapter);
		} else {
			if (page == 1) {
				listAdapter.setList(list);
			} else {
				listAdapter.addList(list);
			}

			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(int code, String msg) {
		super.onResult(code, msg);
		// On result code 1000, the list is fetched again from the first page.
		if (code == 1000) {
			page = 1;
			getMsgList();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_type_liuyan:
				type = "0";
				break;
			case R.id.rb_type_tousu:
				type = "1";
				break;
			case R.id.rb_type_xunwen:
				type = "2";
				break;
			case R.id.rb_type_shouhou:
				type = "3";
				break;
			case R.id.rb_type_qiugou:
				type = "4";
				break;
			default:
				break;
		}
	}
}
