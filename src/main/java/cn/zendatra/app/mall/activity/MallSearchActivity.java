/*
 * Search entry screen. It fetches hot keywords on create and shows them in a grid. A tapped
 * keyword, the search icon, or the keyboard's search or enter key runs search, which trims the
 * text, rejects an empty keyword with a message, and otherwise opens the goods or store result
 * screen chosen by the radio group. The activity also takes the store-search and hot-keyword
 * callbacks. By tag, these fill a paged store list and switch which of the hot-keyword area, store
 * list and goods grid is visible, with page deciding whether results replace or append.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import cn.zendatra.listener.OnSearchHotKeywordListener;
import cn.zendatra.listener.OnSearchStoreListener;
import cn.zendatra.model.SearchStoreInfoModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 商城搜索页面
 */
public class MallSearchActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, OnSearchStoreListener, OnSearchHotKeywordListener, AdapterView.OnItemClickListener {

    private EditText editKeyword;
    private GridView gridHotKeyword;
    private PullToRefreshListView listStore;
    private PullToRefreshGridView gridGoods;
    private LinearLayout layHot;

    private HotKeywordListAdapter hotAdapter;
    private SearchStroeListAdapter storeAdapter;
    private SearchGoodsListAdapter goodsAdapter;

    /**
     * page is the store-result page in view. Each new search, by icon, keyboard or keyword tap,
     * resets it to 1.
     */
    private int page = 1, pageTotal = 1;
    /**
     * 0商品，1店铺
     */
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_search);

        getData();
    }

    private void getData() {
        SearchInteracter interacter = new SearchInteracter();
        interacter.getSearchHotKeyword(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // 初始化组件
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

        // 输入法搜索键或回车键触发搜索
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent can be null for editor actions, so it is checked before reading the key
                // code.
                if (i == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    search();
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // action still runs.
                return false;
            }
        });

        // Pull gestures are disabled. Further pages are requested only when the last item scrolls
        // into view, which increments page and calls search.
        listStore.setMode(PullToRefreshBase.Mode.DISABLED);
        listStore.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                search();
            }
        });
        listStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // ListView positions count header views, so the header count is subtracted. With
                // one header, position 1 maps to store 0.
                bundle.putString("storeId", storeAdapter.getList().get(i-((ListView) listStore.getRefreshableView()).getHeaderViewsCount()).getSupplier_id());
                openActivity(StoreActivity.class, bundle, false);
            }
        });

        gridGoods.setMode(PullToRefreshBase.Mode.DISABLED);
        gridGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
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
                // The grid has no header offset, so position indexes the goods list directly.
                bundle.putString("goodsId", goodsAdapter.getList().get(position).getGoods_id());
                openActivity(GoodsDetailsActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.image_search:
                page = 1;
                search();
                break;
        }
    }

    private void search() {
        // Trimming makes input of only spaces count as empty.
        String keyword = editKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            onMessage("请输入关键词");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);

            // The trimmed keyword travels under "keyword". type 0 opens the goods result screen,
            // and any other value opens the store result screen.
            if (type == 0) {
                openActivity(MallSearchGoodsResultActivity.class, bundle, false);
            } else {
                openActivity(MallSearchStoreResultActivity.class, bundle, false);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Assumes the goods button is child 0 and the store button child 1. The checked button
        // gets white text and the other black.
        RadioButton radioGoods = (RadioButton) radioGroup.getChildAt(0);
        RadioButton radioStore = (RadioButton) radioGroup.getChildAt(1);
        switch (i) {
            case R.id.radio_search_goods:
                type = 0;
                radioGoods.setTextColor(getResources().getColor(R.color.white));
                radioStore.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.radio_search_store:
                type = 1;
                radioStore.setTextColor(getResources().getColor(R.color.white));
                radioGoods.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onNoData(String tag) {
        super.onNoData(tag);
        switch (tag) {
            case "hotKeyword":
                layHot.setVisibility(View.GONE);
                break;
            case "searchGoods":
                // An empty first page shows the hot keywords again and hides the goods grid. An
                // empty later page leaves the results already shown.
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
    public void showData(String tag) {
        super.showData(tag);
        switch (tag) {
            case "hotKeyword":
                layHot.setVisibility(View.VISIBLE);
                break;
            case "searchGoods":
                // Data on page 1 hides the hot keywords and shows only the view for this result
                // kind. Later pages leave visibility unchanged.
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
    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    @Override
    public void setStoreList(List<SearchStoreInfoModel> storeList) {
        // The first reply creates the adapter. Afterwards page 1 replaces the list and later pages
        // append to it.
        if (storeAdapter == null) {
            storeAdapter = new SearchStroeListAdapter(this, storeList);
            listStore.setAdapter(storeAdapter);
        } else {
            if (page == 1) {
                storeAdapter.setList(storeList);
            } else {
                storeAdapter.addList(storeList);
            }
            storeAdapter.notifyDataSetChanged();

            if (page == 1) {
                // After a replace, the list scrolls back to the first store so new results are not
                // shown from the old scroll position.
                listStore.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void setSearchHotKeywordList(List<String> list) {
        // The first reply attaches the adapter, and later replies replace the keyword list in
        // place.
        if (hotAdapter == null) {
            hotAdapter = new HotKeywordListAdapter(this, list);
            gridHotKeyword.setAdapter(hotAdapter);
        } else {
            hotAdapter.setList(list);
            hotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.grid_keyword_hot:
                page = 1;
                // The keyword is written into the edit field because search reads its text from
                // there, not from the tapped item.
                editKeyword.setText(hotAdapter.getList().get(i));
                search();
                break;

        }
    }
}
