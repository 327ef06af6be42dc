/*
 * Shows a store's goods in a pull-to-refresh grid: either all of its goods, or the ones matching a
 * keyword passed in the launching extras. onCreate builds the views and then reads the extras,
 * which sends the first SearchInteracter request. Results come back through the
 * OnStoreGoodsListListener callbacks, which set the page, fill or extend the adapter and switch
 * the empty-state text. The page field is shared by both sides: a pull resets it to 1 and reaching
 * the last item increments it, while on the result side page 1 replaces the list and later pages
 * append to it.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.mall.adapter.StoreGoodsListAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.SearchInteracter;
import cn.zendatra.listener.OnStoreGoodsListListener;
import cn.zendatra.model.StoreGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

public class StoreGoodsActivity extends BaseActivity
		implements View.OnClickListener, OnStoreGoodsListListener, AdapterView.OnItemClickListener {

	/**
	 * Page number sent with each search request; page 1 replaces the grid contents, and any later
	 * page is added to them.
	 */
	private int page = 1;
	private int pageTotal = 1;
	private String storeId;
	private String keyword;
	private TextView textNoData;
	private StoreGoodsListAdapter listAdapter;
	private PullToRefreshGridView gridGoods;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_store_goods);
		// Runs after initView because the result callbacks use gridGoods and textNoData, which
		// initView looks up.
		this.getData();
	}

	private void getData() {
		Bundle bundle = this.getExtras();
		// Without extras no request is sent and the grid stays empty.
		if (bundle != null) {
			this.storeId = bundle.getString("storeId");
			this.keyword = bundle.getString("keyword");
			TextView textTitle = this.getView(R.id.tv_title);
			// A non-empty keyword marks a search; a null or empty keyword lists all goods of the
			// store.
			if (this.keyword != null && !this.keyword.isEmpty()) {
				textTitle.setText("搜索结果");
			} else {
				textTitle.setText("全部商品");
			}
			getGoodsList();
		}
	}

	private void getGoodsList() {
		SearchInteracter interacter = new SearchInteracter();
		// The request is asynchronous and this activity is the listener, so results arrive later
		// through setPage, setGoodListAdapter, showData, onNoData or onMessage.
		interacter.searchStoreGoods(this.storeId, this.keyword, this.page, this);
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		this.getView(R.id.ib_back).setOnClickListener(this);

		textNoData = this.getView(R.id.text_no_goods);
		this.getView(R.id.text_store_classify).setOnClickListener(this);
		this.getView(R.id.text_store_summary).setOnClickListener(this);
		this.getView(R.id.text_store_call).setOnClickListener(this);

		gridGoods = this.getView(R.id.grid_goods);
		gridGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// A pull restarts from page 1, so setGoodListAdapter replaces the list instead of
				// appending.
				page = 1;
				getGoodsList();
			}
		});
		gridGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the end asks for the next page; for example, with page 2 shown this
				// requests page 3, whose goods are then appended.
				page++;
				getGoodsList();
			}
		});
		gridGoods.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The store id is bundled for both store sub-screens; the back case ignores the bundle.
		Bundle bundle = new Bundle();
		bundle.putString("storeId", this.storeId);
		switch (v.getId()) {
			case R.id.ib_back:
				this.finish();
				break;
			case R.id.text_store_classify:
				this.openActivity(StoreGoodsClassifyActivity.class, bundle, false);
				break;
			case R.id.text_store_summary:
				this.openActivity(StoreInfoActivity.class, bundle, false);
				break;
		}
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void setPageTotal(int total) {
		this.pageTotal = total;
	}

	@Override
	public void setGoodListAdapter(List<StoreGoodsModel> list) {
		// Ends the pull spinner whether the result came from a refresh or from a next-page load.
		if(this.gridGoods.isRefreshing()){
			this.gridGoods.onRefreshComplete();
		}
		// The first result creates the adapter; later results reuse it and swap or extend its
		// list.
		if (this.listAdapter == null) {
			this.listAdapter = new StoreGoodsListAdapter(this, list);
			this.gridGoods.setAdapter(this.listAdapter);
		} else {
			if (this.page == 1) {
				this.listAdapter.setList(list);
			} else {
				this.listAdapter.addList(list);
			}
			this.listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);
		switch (type) {
			case "searchStoreGoods":
				// Only an empty first page hides the grid; an empty later page keeps the goods
				// already shown.
				if(this.page == 1){
					this.gridGoods.setVisibility(View.GONE);
					this.textNoData.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public void showData(String type) {
		super.showData(type);
		switch (type) {
			case "searchStoreGoods":
				// Shows the grid again after an earlier empty first page had hidden it.
				if(this.page == 1){
					this.gridGoods.setVisibility(View.VISIBLE);
					this.textNoData.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onMessage(String msg) {
		super.onMessage(msg);
		// Any message also ends a running refresh, so the spinner does not keep turning after a
		// failed load.
		if(gridGoods.isRefreshing()){
			this.gridGoods.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current list, which holds every page loaded so far.
		StoreGoodsModel goods = listAdapter.getList().get(position);
		// Goods whose cat_id and cats_id both equal "1055" open the insurance purchase flow with
		// this store as supplierId; that flow needs a logged-in user, and without one the login
		// screen opens instead.
		if("1055".equals(goods.getCat_id()) && "1055".equals(goods.getCats_id())){
			if(CY4SApp.USER != null){
				Bundle bundle = new Bundle();
				bundle.putString("supplierId", this.storeId);
				this.openActivity(CarInsuranceBuyStep1Activity.class, bundle, false);
			}else{
				this.onMessage("您还没有登陆，请登陆");
				this.openActivity(UserLoginActivity.class);
			}
		}else{
			Bundle bundle = new Bundle();
			// All other goods open their detail page by goods id.
			bundle.putString("goodsId", this.listAdapter.getList().get(position).getGoods_id());
			this.openActivity(GoodsDetailsActivity.class, bundle, false);
		}
	}

}
