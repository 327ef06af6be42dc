/*
 * Runs a search screen that loads hot keywords when it starts, then searches goods or stores by
 * the typed keyword and pages through the results. Each request builds a new SearchInteracter and
 * passes this activity as its listener, so results come back through setGoodsList, setStoreList,
 * setSearchHotKeywordList, setPage, showData and onNoData. The fields page and type are shared
 * state. Every fresh search resets page to 1, scrolling to the last item increments it, and type
 * picks which request search() sends. Page 1 replaces the adapter list, scrolls to the top and
 * switches which panel is visible, while later pages append to the list.
 */
package cn.zendatra.app.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.HotKeywordListAdapter;
import cn.zendatra.app.mall.adapter.SearchGoodsListAdapter;
import cn.zendatra.app.mall.adapter.SearchStroeListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.SearchInteracter;
import cn.zendatra.listener.OnSearchGoodsListener;
import cn.zendatra.listener.OnSearchHotKeywordListener;
import cn.zendatra.listener.OnSearchStoreListener;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.SearchStoreInfoModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, OnSearchStoreListener, OnSearchGoodsListener,
        OnSearchHotKeywordListener,AdapterView.OnItemClickListener {
    private EditText editKeyword;
    private GridView gridHotKeyword;
    private PullToRefreshListView listStore;
    private PullToRefreshGridView gridGoods;
    private LinearLayout layHot;
    private HotKeywordListAdapter hotAdapter;
    private SearchGoodsListAdapter goodsAdapter;
    private SearchStroeListAdapter storeAdapter;
    /**
     * page is the results page the next request asks for, starting at 1; pageTotal only receives
     * the value passed to setPageTotal.
     */
    private int page = 1, pageTotal = 1;
    /**
     * Set by the radio group and by a hot keyword tap, and read by search() only when a request is
     * sent, so switching tabs changes the next request, not the results already shown.
     */
    private int type = 0;// 0:商品 1：店铺

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_search);
        // Hot keywords are requested once at creation; whether they arrive toggles layHot through
        // showData or onNoData.
        getData();
    }

    private void getData() {
        SearchInteracter interacter = new SearchInteracter();
        interacter.getSearchHotKeyword(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("搜索");
        editKeyword = (EditText) getView(R.id.edit_keyword);
        gridHotKeyword = (GridView) getView(R.id.grid_keyword_hot);
        listStore = (PullToRefreshListView) getView(R.id.list_search_store);
        gridGoods = (PullToRefreshGridView) getView(R.id.grid_search_goods);
        layHot = (LinearLayout) getView(R.id.lay_keyword_hot);
        RadioGroup groupSearch = (RadioGroup) getView(R.id.group_search_type);
        groupSearch.setOnCheckedChangeListener(this);
        getView(R.id.image_search).setOnClickListener(this);
        gridHotKeyword.setOnItemClickListener(this);
        editKeyword
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Searches on the keyboard's search action or on an Enter key event; event
                        // can be null for plain editor actions, so it is checked before reading
                        // its key code.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // Resetting page to 1 before search() makes the callbacks replace the
                            // list and reset which panel is visible.
                            page = 1;
                            showProgress();
                            search();
                        }
                        return false;
                    }
                });
        // Pull gestures are off, so extra pages load only through the last-item listener below.
        listStore.setMode(PullToRefreshBase.Mode.DISABLED);
        listStore
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // page rises before search(), so the result callbacks see page greater
                        // than 1 and append instead of replacing.
                        page++;
                        search();
                    }
                });
        listStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position includes the ListView's header views, so the header count is subtracted
                // to index the adapter list; with one header, position 1 maps to index 0.
                bundle.putString("storeId",storeAdapter.getList().get(position-((ListView)listStore.getRefreshableView()).getHeaderViewsCount()).getSupplier_id());
                openActivity(StoreActivity.class,bundle,false);
            }
        });
        gridGoods.setMode(PullToRefreshBase.Mode.DISABLED);
        gridGoods
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        page++;
                        search();
                    }
                });
        gridGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The grid position is used directly as the index into the adapter's list.
                bundle.putString("goodsId", goodsAdapter.getList().get(position).getGoods_id());
                openActivity(GoodsDetailsActivity.class, bundle,false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            // Takes the same fresh-search path as the keyboard search action.
            case R.id.image_search:
                page = 1;
                showProgress();
                search();
                break;
        }
    }

    /**
     * Sends one request for the current page using the trimmed keyword; an empty keyword only
     * shows a message and sends nothing. Goods searches pass null for the first two arguments and
     * an empty string for the fourth. The soft keyboard is hidden only after a request has been
     * sent.
     */
    private void search() {
        String keyword = editKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            onMessage("请输入关键词");
        } else {
            SearchInteracter interacter = new SearchInteracter();
            if (type == 0) {
                interacter.getSearchGoods(null, null, keyword, "", page, this);
            } else {
                interacter.getSearchStore(keyword, page, this);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editKeyword.getWindowToken(), 0);
        }
    }

    /**
     * Sets type and recolors the buttons so the checked one is white and the other black, taking
     * child 0 as goods and child 1 as store; no search is sent here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioGoods = (RadioButton) group.getChildAt(0);
        RadioButton radioStore = (RadioButton) group.getChildAt(1);
        switch (checkedId) {
            case R.id.radio_search_goods:
                type = 0;
                radioGoods
                        .setTextColor(getResources().getColor(R.color.white));
                radioStore.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.radio_search_store:
                type = 1;
                radioStore
                        .setTextColor(getResources().getColor(R.color.white));
                radioGoods.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // type here is the callback's tag string, which shadows the int field.
        switch (type) {
            case "hotKeyword":
                layHot.setVisibility(View.GONE);
                break;
            case "searchGoods":
                // An empty first page hides the results and shows the hot keywords again; an empty
                // later page leaves the loaded items on screen.
                if (page == 1) {
                    layHot.setVisibility(View.VISIBLE);
                    gridGoods.setVisibility(View.GONE);
                }
                break;
            case "searchStore":
                if (page == 1) {
                    layHot.setVisibility(View.VISIBLE);
                    listStore.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "hotKeyword":
                layHot.setVisibility(View.VISIBLE);
                break;
            case "searchGoods":
                // Only the first page decides which panel shows; later pages keep the current
                // layout.
                if (page == 1) {
                    layHot.setVisibility(View.GONE);
                    gridGoods.setVisibility(View.VISIBLE);
                    listStore.setVisibility(View.GONE);
                }
                break;
            case "searchStore":
                if (page == 1) {
                    layHot.setVisibility(View.GONE);
                    gridGoods.setVisibility(View.GONE);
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
        this.pageTotal = total;
    }

    @Override
    public void setGoodsList(List<ClassifyGoodsModel> list) {
        // The first result creates the adapter with its list whatever the page; after that, page 1
        // replaces the list and other pages append to it.
        if (goodsAdapter == null) {
            goodsAdapter = new SearchGoodsListAdapter(this, list);
            gridGoods.setAdapter(goodsAdapter);
        } else {
            if (page == 1) {
                goodsAdapter.setList(list);
            } else {
                goodsAdapter.addList(list);
            }
            goodsAdapter.notifyDataSetChanged();
            // After a fresh search the grid scrolls back to its first item.
            if (page == 1) {
                gridGoods.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void setStoreList(List<SearchStoreInfoModel> list) {
        // Same create, replace or append rule as the goods list, applied to the store list.
        if (storeAdapter == null) {
            storeAdapter = new SearchStroeListAdapter(this, list);
            listStore.setAdapter(storeAdapter);
        } else {
            if (page == 1) {
                storeAdapter.setList(list);
            } else {
                storeAdapter.addList(list);
            }
            storeAdapter.notifyDataSetChanged();
            if (page == 1) {
                listStore.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void setSearchHotKeywordList(List<String> list) {
        // Hot keywords have no paging, so a later delivery always replaces the whole list.
        if (hotAdapter == null) {
            hotAdapter = new HotKeywordListAdapter(this, list);
            gridHotKeyword.setAdapter(hotAdapter);
        } else {
            hotAdapter.setList(list);
            hotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the hot keyword grid is handled here; the goods grid and store list have their own
        // click listeners set in initView.
        switch (parent.getId()) {
            case R.id.grid_keyword_hot:
                page = 1;
                ((RadioGroup) getView(R.id.group_search_type)).check(R.id.radio_search_goods);
                type = 0;
                editKeyword.setText(hotAdapter.getList().get(position));
                SearchInteracter interacter = new SearchInteracter();
                // The request goes straight to the interacter with the adapter's keyword rather
                // than through search(), so no trimming, empty check or keyboard hiding happens on
                // this path.
                interacter.getSearchGoods(null, null, hotAdapter.getList().get(position), "", page, this);
                break;
        }
    }
}
