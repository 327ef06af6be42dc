package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.adapter.NoticeListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.MessageReadHistory;
import cn.zendatra.dao.MessageReadHistoryDao;
import cn.zendatra.interacter.MessageInteracter;
import cn.zendatra.listener.OnNoticeListListener;
import cn.zendatra.model.NoticeModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Shows the notices of one message type, page by page, and records each tapped notice as read.
 */
public class NoticeListActivity extends BaseActivity implements
		View.OnClickListener, OnNoticeListListener {
	private TextView textNoData;
	private PullToRefreshListView listMessage;
	private int page = 1;
	// The page whose request is still unanswered, 0 when none is. Only one goes out at a time.
	private int loadingPage;
	private String type;
	private NoticeListAdapter noticeAdapter;
	private MessageReadHistoryDao historyDao;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_message);
		getData();
	}


	private void getData() {
		Bundle bundle = getExtras();
		// With extras but no "type", the type defaults to "0". With no extras at all, it stays
		// null and is sent as null.
		if (bundle != null){
			type = bundle.getString("type");
			if (type == null){
				type = "0";
			}
		}
		CY4SApp app = (CY4SApp)getApplication();
		historyDao = app.getDaoSession().getMessageReadHistoryDao();
		getNotice();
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
						getNotice();
					}
				});
        listMessage.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
				// Scrolling to the last row requests the next page, and setNoticeList appends it
				// because page is then above 1. Nothing more is asked while a page is loading.
				if (loadingPage != 0)
					return;
				page++;
				getNotice();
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
				// Redraws so the tapped row can reflect its new read state.
				noticeAdapter.notifyDataSetChanged();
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
	private void getNotice(){
		// Without a logged-in user, nothing is requested and the list is treated as empty. While
		// a page is loading nothing is sent either: isWantedReply asks again when it answers.
		if (loadingPage != 0) {
			return;
		}
		loadingPage = page;
		if (CY4SApp.USER != null) {
			MessageInteracter interacter = new MessageInteracter();
			interacter.getNoticeList(CY4SApp.USER.getUser_name(),
					CY4SApp.USER.getPassword(),type, page, this);
		} else {
			onNoData("notice");
		}
	}

	@Override
	public void onNoData(String params) {
		super.onNoData(params);
		if ("notice".equals(params)) {
			if (!isWantedReply()) {
				return;
			}
			// The spinner is stopped for any page. An empty or failed later page leaves the
			// existing list visible and steps the page back; only page 1 switches to the no-data
			// text.
			if (listMessage.isRefreshing()) {
				listMessage.onRefreshComplete();
			}
			if (1 == page) {
				textNoData.setVisibility(View.VISIBLE);
				listMessage.setVisibility(View.GONE);
			} else {
				page--;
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
		if (!isWantedReply()) {
			return;
		}
		// The first delivery creates the adapter. Page 1 replaces the rows and later pages are
		// appended.
		if (null == noticeAdapter) {
			noticeAdapter = new NoticeListAdapter(this, list);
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

	/**
	 * Ends the pending request. A reply to a page that is no longer wanted (the list was pulled
	 * down while it loaded) is dropped, and the wanted page is asked for.
	 */
	private boolean isWantedReply() {
		boolean wanted = loadingPage == page;
		loadingPage = 0;
		if (!wanted) {
			getNotice();
		}
		return wanted;
	}
}
