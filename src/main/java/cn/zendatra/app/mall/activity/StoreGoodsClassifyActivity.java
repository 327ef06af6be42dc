/*
 * Lists a store's goods categories and highlights the one the user taps. onCreate builds the list
 * view, then getData reads storeId from the extras and asks ClassifyInteracter for the categories.
 * The reply arrives in setClassifyListAdapter, which creates the adapter on the first reply and
 * reuses it afterwards.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ClassifyFirstListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.ClassifyInteracter;
import cn.zendatra.listener.OnClassifyListener;
import cn.zendatra.model.ClassifyModel;

import java.util.List;

public class StoreGoodsClassifyActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, OnClassifyListener {

	private String storeId;

	private ListView listStoreGoodsClassify;
	private ClassifyFirstListAdapter classifyAdaper;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_store_goods_classify);
		getData();
	}

	private void getData(){
		// The extras bundle is used directly, so this screen has to be started with a bundle that
		// carries storeId.
		this.storeId = this.getExtras().getString("storeId");
		ClassifyInteracter interacter = new ClassifyInteracter();
		interacter.getStoreGoodsClassify(this.storeId, this);
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		this.getView(R.id.ib_back).setOnClickListener(this);
		TextView textTitle = this.getView(R.id.tv_title);
		textTitle.setText("店铺商品分类");
		this.listStoreGoodsClassify = this.getView(R.id.list_store_goods_classify);
		this.listStoreGoodsClassify.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				this.finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is only recorded in the adapter; notifyDataSetInvalidated makes the list
		// rebuild its rows so the highlight moves to the tapped row. Rows exist only once the
		// adapter is set, so the adapter is there whenever a row can be tapped.
		this.classifyAdaper.setSelectedPosition(position);
		this.classifyAdaper.notifyDataSetInvalidated();
	}

	@Override
	public void setRequestLastClassifyTime(long time) {

	}

	@Override
	public void setClassifyListAdapter(List<ClassifyModel> list) {
		// A null or empty reply leaves any list already shown unchanged.
		if (list != null && !list.isEmpty()) {
			if (classifyAdaper == null) {
				classifyAdaper = new ClassifyFirstListAdapter(this, list);
				this.listStoreGoodsClassify.setAdapter(classifyAdaper);
			} else {
				// Later replies swap the list inside the existing adapter.
				classifyAdaper.setList(list);
			}
		}
	}

}
