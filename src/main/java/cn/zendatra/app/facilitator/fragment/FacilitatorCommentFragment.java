package cn.zendatra.app.facilitator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FacilitatorCommentAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorCommnetListener;
import cn.zendatra.model.FacilitatorCommentModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Pull-to-refresh list of comments for the supplier passed in as "sid".
 */
public class FacilitatorCommentFragment extends BaseFragment
		implements View.OnClickListener, OnFacilitatorCommnetListener {

	private PullToRefreshListView listComment;

	private FacilitatorCommentAdapter commentAdapter;

	private String sid;

	/**
	 * Refresh resets this to 1, and reaching the last item increments it.
	 */
	private int page = 1;

	private int pageTotal = 1;

	/**
	 * The page whose request is still unanswered, 0 when none is. Only one goes out at a time.
	 */
	private int loadingPage;


	private TextView textNoComment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fcailitator_comment, container, false);

		initView(view);

		getData();

		return view;
	}

	private void getData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			sid = bundle.getString("sid");

			getComment();
		}
	}

	private void getComment() {
		// No request is made while "sid" is null, nor while a page is loading (isWantedReply asks
		// again when it answers).
		if (sid != null && loadingPage == 0) {
			loadingPage = page;
			FacilitatorInteracter interacter = new FacilitatorInteracter();
			interacter.getFacilitatorComment(sid, page, this);
		}
	}

	@Override
	protected void initView(View view) {
		textNoComment = getView(view, R.id.text_no_comment);
		listComment = getView(view, R.id.list_comment);
		listComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getComment();
			}
		});

		listComment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (loadingPage != 0)
					return;
				page++;
				getComment();
			}
		});

		listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			default:
				break;
		}
	}

	@Override
	public void showData(String type) {
		super.showData(type);

		// The refresh indicator is stopped on both the data and the no-data path, so it cannot
		// stay spinning.
		if (listComment.isRefreshing()) {
			listComment.onRefreshComplete();
		}

		switch (type) {
			case "comment":
				textNoComment.setVisibility(View.GONE);
				listComment.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);
		if ("comment".equals(type) && !isWantedReply()) {
			return;
		}

		if (listComment.isRefreshing()) {
			listComment.onRefreshComplete();
		}

		switch (type) {
			case "comment":

				// Only an empty first page switches to the empty-state text. An empty or failed
				// later page keeps the list and steps the page back.
				if (1 == page) {
					textNoComment.setVisibility(View.VISIBLE);
					listComment.setVisibility(View.GONE);
				} else {
					page--;
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void setFacilitatorComment(List<FacilitatorCommentModel> commentModelList) {
		if (!isWantedReply()) {
			return;
		}
		// The adapter is built on the first result. Later results replace its list on page 1 and
		// are appended to it on later pages.
		if (commentAdapter == null) {
			commentAdapter = new FacilitatorCommentAdapter(getActivity(), commentModelList);
			listComment.setAdapter(commentAdapter);
		}
		else {
			if (1 == page) {
				commentAdapter.setList(commentModelList);
			} else {
				commentAdapter.addList(commentModelList);
			}
			commentAdapter.notifyDataSetChanged();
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
			getComment();
		}
		return wanted;
	}
}
