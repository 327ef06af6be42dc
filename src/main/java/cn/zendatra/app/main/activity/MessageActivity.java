/*
 * Shows the logged-in user's notice headings in a pull-to-refresh list. getData asks
 * MessageInteracter for page 1 with the user's name and password, and the reply comes back through
 * showData, onNoData and setNoticeList. Without a user it goes straight to the no-data state.
 * Tapping a row stores a read record in the local history DAO and opens NoticeListActivity for
 * that row's message type. onResume redraws the rows on return.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.adapter.NoticeBroadHeadingListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.MessageReadHistory;
import cn.zendatra.dao.MessageReadHistoryDao;
import cn.zendatra.interacter.MessageInteracter;
import cn.zendatra.listener.OnNoticeListListener;
import cn.zendatra.model.NoticeModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MessageActivity extends BaseActivity implements
		View.OnClickListener, OnNoticeListListener {
	private TextView textNoData;
	private PullToRefreshListView listMessage;
	/**
	 * Never advanced here; pull-down resets it to 1, so once the adapter exists each reply
	 * replaces the list.
	 */
	private int page = 1;
	private NoticeBroadHeadingListAdapter noticeAdapter;
	private MessageReadHistoryDao historyDao;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_message);
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != noticeAdapter) {
			noticeAdapter.notifyDataSetChanged();
		}
	}

	private void getData() {
		if (CY4SApp.USER != null) {
			MessageInteracter interacter = new MessageInteracter();
			interacter.getNoticeBroadHeading(CY4SApp.USER.getUser_name(),
					CY4SApp.USER.getPassword(), page, this);
		}
		else {
			onNoData("notice");
		}
		CY4SApp app = (CY4SApp)getApplication();
		// Fetched in the same call that sends the request, so it is set before any row can be
		// tapped.
		historyDao = app.getDaoSession().getMessageReadHistoryDao();
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getView(R.id.ib_back).setOnClickListener(this);
		TextView textTitle = (TextView) getView(R.id.tv_title);
		textTitle.setText(getTitle());
		textNoData = (TextView) getView(R.id.text_no_data);
		listMessage = (PullToRefreshListView) getView(R.id.list_message);
		listMessage
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						getData();
					}
				});
		listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1: the pull-to-refresh header takes the first row
				NoticeModel model = noticeAdapter.getList().get(position - 1);
				MessageReadHistory history = new MessageReadHistory();
				history.setIsRead(true);
				history.setMessage(model.getMessage());
				history.setMessageId(model.getMessage_id());
				history.setReceiverId(model.getReceiver_id());
				history.setSenderId(model.getSender_id());
				history.setTitle(model.getTitle());
				history.setType(model.getMessage_type());
				if (CY4SApp.USER != null) {
					history.setUserId(CY4SApp.USER.getUser_id());
				}
				historyDao.insert(history);

				Bundle bundle = new Bundle();
				// NoticeListActivity reads this "type" extra and falls back to "0" when it is
				// absent.
				bundle.putString("type",noticeAdapter.getList().get(position - 1).getMessage_type());
				openActivity(NoticeListActivity.class,bundle,false);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}

	@Override
	public void onNoData(String params) {
		super.onNoData(params);
		if ("notice".equals(params)) {
			// Only an empty first page hides the list and shows the no-data text; the spinner is
			// stopped first so the pull does not stay open.
			if (1 == page) {
				if (listMessage.isRefreshing()) {
					listMessage.onRefreshComplete();
				}
				textNoData.setVisibility(View.VISIBLE);
				listMessage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showData(String params) {
		super.showData(params);
		if ("notice".equals(params)) {
			if (listMessage.isRefreshing()) {
				listMessage.onRefreshComplete();
			}
			textNoData.setVisibility(View.GONE);
			listMessage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setNoticeList(List<NoticeModel> list) {
		// The first reply creates and attaches the adapter; later ones reuse it.
		if (null == noticeAdapter) {
			noticeAdapter = new NoticeBroadHeadingListAdapter(this, list);
			listMessage.setAdapter(noticeAdapter);
		} else {
			if (1 == page) {
				noticeAdapter.setList(list);
			} else {
				noticeAdapter.addList(list);
			}
			noticeAdapter.notifyDataSetChanged();
		}
	}

}
