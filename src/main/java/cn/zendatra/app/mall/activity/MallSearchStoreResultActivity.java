/*
 * Shows the stores that match a search keyword passed in the launch extras, as a pull-to-refresh
 * list. Pages are requested through SearchInteracter with only the keyword and page, and this
 * activity receives the results as the store-search listener. Refresh restarts at page 1 and
 * reaching the last item asks for the next page. setStoreList then replaces or appends rows
 * depending on the page. Tapping a store opens StoreActivity with that store's supplier id.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.SearchStroeListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.SearchInteracter;
import cn.zendatra.listener.OnSearchStoreListener;
import cn.zendatra.model.SearchStoreInfoModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MallSearchStoreResultActivity
        extends BaseActivity
        implements
            View.OnClickListener,
            OnSearchStoreListener
{

    private PullToRefreshListView listStore;
    private TextView textNoDate;

    private String keyword;

    /**
     * Reset to 1 by refresh and incremented at the last item. setPage can also overwrite it, and
     * it decides whether setStoreList replaces or appends.
     */
    private int page = 1;
    private int pageTotal = 1;

    private SearchStroeListAdapter storeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_search_store_result);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        // Closes the activity when there are no extras or the "keyword" extra is null or empty.
        // Otherwise it loads the first page.
        Bundle bundle = getExtras();
        if (bundle != null){
            keyword = bundle.getString("keyword");
            if ( keyword != null && !keyword.isEmpty()){
                getStoreList();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * Unlike the goods search, no user credentials are sent. Each call creates a new
     * SearchInteracter, and results come back through this activity's listener methods.
     */
    private void getStoreList(){
        SearchInteracter interacter = new SearchInteracter();
        interacter.getSearchStore(keyword, page, this);
    }

    @Override
    protected void initView(int layoutID){
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textNoDate = (TextView) getView(R.id.text_no_data);
        listStore = (PullToRefreshListView) getView(R.id.list_search_store);

        listStore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getStoreList();
            }
        });
        listStore.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page ++;
                getStoreList();
            }
        });
        // Subtracts the ListView header count, because item positions include header rows. For
        // example, with one header, position 1 opens the first store.
        listStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("storeId",
                        storeAdapter.getList().get(
                                position -
                                        ((ListView) listStore.getRefreshableView()).getHeaderViewsCount()
                        ).getSupplier_id());
                openActivity(StoreActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }


    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type){
            case "searchStore":
                listStore.onRefreshComplete();
                if (page == 1){
                    textNoDate.setVisibility(View.VISIBLE);
                    listStore.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "searchStore":
                if (page == 1){
                    textNoDate.setVisibility(View.GONE);
                    listStore.setVisibility(View.VISIBLE);
                }
                break;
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
    public void setStoreList(List<SearchStoreInfoModel> list) {
        listStore.onRefreshComplete();
        if (storeAdapter == null){
            storeAdapter = new SearchStroeListAdapter(this, list);
            listStore.setAdapter(storeAdapter);
        }else {
            if (page == 1){
                storeAdapter.setList(list);
            }else {
                storeAdapter.addList(list);
            }
            storeAdapter.notifyDataSetChanged();
            if (page == 1){
                listStore.getRefreshableView().setSelection(0);
            }
        }
    }
}
