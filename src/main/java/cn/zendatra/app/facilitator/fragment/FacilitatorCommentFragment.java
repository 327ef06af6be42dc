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
		// No request is made while "sid" is null.
		if (sid != null) {
			FacilitatorInteracter interacter = new FacilitatorInteracter();
			interacter.getFacilitatorComment(sid, this);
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

		if (listComment.isRefreshing()) {
			listComment.onRefreshComplete();
		}

		switch (type) {
			case "comment":

				// The "comment" type switches between the empty-state text and the list.
				textNoComment.setVisibility(View.VISIBLE);
				listComment.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	@Override
	public void setFacilitatorComment(List<FacilitatorCommentModel> commentModelList) {
		// The adapter is built on the first result. Later results replace its whole list rather
		// than appending.
		if (commentAdapter == null) {
			commentAdapter = new FacilitatorCommentAdapter(getActivity(), commentModelList);
			listComment.setAdapter(commentAdapter);
		}
		else {
			commentAdapter.setList(commentModelList);
			commentAdapter.notifyDataSetChanged();
		}
	}
}
