package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackMonthBillActivity;
import cn.zendatra.app.entrepreneur.adapter.BackBillAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBillListListener;
import cn.zendatra.model.BackBillListModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端 账单列表
 */

public class BackBillFragment extends BaseFragment implements OnBillListListener {
	private PullToRefreshListView listOrder;
	private LinearLayout layNoData;

	/**
	 * ACCOUNT maps to status "2" and NO_ACCOUNT to "1", in both the adapter and the request.
	 */
	public enum TypeOrder{
		ACCOUNT,
		NO_ACCOUNT
	}

	private TypeOrder type;

	private List<BackBillListModel> mDatas;

	private BackBillAdapter mAdapter;

	private int page;
	// The page whose request is still unanswered, 0 when none is. Only one goes out at a time.
	private int loadingPage;


	@Override
	protected void initView(View view) {
		listOrder = getView(view, R.id.list_order);
		layNoData = getView(view, R.id.lay_no_data);
		
		listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }
        });

		listOrder.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (loadingPage != 0)
					return;
                page = page + 1;
				getList();
			}
		});

		listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header occupies position 0
				BackBillListModel model = mDatas.get(position - 1);
				Bundle b = new Bundle();
				b.putParcelable("model", model);
				openActivity(BackMonthBillActivity.class, b);
			}
		});
		
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_back_bill, container, false);
		// Order matters: getData sets type before init reads it to pick the adapter status.
		initView(view);
		getData();
		init();
		return view;
	}
	
	private void init() {
		mDatas = new ArrayList<>();
		mAdapter = new BackBillAdapter(getContext(), mDatas);
		// Uses the same status values as the request in getList.
		if (type == TypeOrder.ACCOUNT){
			mAdapter.setStatus(2);
		} else {
			mAdapter.setStatus(1);
		}
		listOrder.setAdapter(mAdapter);
		listOrder.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		hideProgress();
		page = 1;
		getList();
	}

	private void getList() {
		if (null != CY4SApp.USER){
			// Nothing is sent while a page is loading: isWantedReply asks again when it answers.
			if (loadingPage != 0) {
				return;
			}
			loadingPage = page;
			EntrepreneurInteracter interacter = new EntrepreneurInteracter();
			switch (type){
				case ACCOUNT:
					interacter.getBackBillList(CY4SApp.USER.getSupplier_id(),
							"2", page, this);
					break;
				case NO_ACCOUNT:
					interacter.getBackBillList(CY4SApp.USER.getSupplier_id(),
							"1", page, this);
					break;
			}
		}else {
			// Without a logged-in user the host activity is closed.
			getActivity().finish();
		}
	}

	/**
	 * Missing arguments or a missing "type" entry fall back to ACCOUNT.
	 */
	private void getData() {
		Bundle bundle = getArguments();
		if(bundle != null){
			type = (TypeOrder) bundle.getSerializable("type");
			if (type == null){
				type = TypeOrder.ACCOUNT;
			}
		}else {
			type = TypeOrder.ACCOUNT;
		}
	}

	@Override
	public void setBillList(List<BackBillListModel> list) {
		if (!isWantedReply()) {
			return;
		}
		// A null or empty result leaves the current items unchanged.
		if (list != null && list.size() > 0){
			if (page == 1) {
				mDatas.clear();
				mDatas.addAll(list);
			} else {
				mDatas.addAll(list);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showData(String type) {
		super.showData(type);
		if (listOrder.isRefreshing()) {
			listOrder.onRefreshComplete();
		}
		listOrder.setVisibility(View.VISIBLE);
		layNoData.setVisibility(View.GONE);
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);
		if (!isWantedReply()) {
			return;
		}
		if (listOrder.isRefreshing()) {
			listOrder.onRefreshComplete();
		}

		// Only an empty first page switches to the no-data layout. An empty or failed later page
		// steps the page back, so the next scroll asks for it again.
		if (1 == page) {
			listOrder.setVisibility(View.GONE);
			layNoData.setVisibility(View.VISIBLE);
		} else {
			page--;
		}
	}

	/**
	 * Ends the pending request. A reply to a page that is no longer wanted (the list was pulled
	 * down or reloaded while it loaded) is dropped, and the wanted page is asked for.
	 */
	private boolean isWantedReply() {
		boolean wanted = loadingPage == page;
		loadingPage = 0;
		if (!wanted) {
			getList();
		}
		return wanted;
	}

	@Override
	public void onResult(int code, String data) {
		// An error reply ends the pending request too, so the list can be asked for again.
		loadingPage = 0;
		super.onResult(code, data);
	}

}
