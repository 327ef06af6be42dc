/*
 * Runs a search screen for services. The user can type a keyword, tap one of up to ten saved
 * history entries (stored with greenDAO), or tap a hot keyword loaded from the server. onCreate
 * calls initView to bind the views, then getData, which loads history, requests hot keywords and
 * sets up pull-to-refresh paging. Every way of starting a search goes through search(). It sends
 * the zero-based mPage plus one to FacilitatorInteracter and records the keyword in history.
 * Results come back through setServiceitatorList, which appends them when paging. showData and
 * onNoData end the refresh and switch between the history panel and the result list.
 */
package cn.zendatra.app.facilitator.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FacilitatorListAdapter;
import cn.zendatra.app.facilitator.adapter.FacilitatorSearchHistoryListAdapter;
import cn.zendatra.app.service.activity.ServiceDetailActivity;
import cn.zendatra.app.service.adapter.ServiceListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.FacilitatorSearchHistory;
import cn.zendatra.dao.FacilitatorSearchHistoryDao;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorListListener;
import cn.zendatra.listener.OnFacilitatorSearchKeywordHotListListener;
import cn.zendatra.model.FacilitatorModel;
import cn.zendatra.model.SerivceModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 服务商搜索页面
 */

public class FacilitatorSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnFacilitatorListListener, TextWatcher, AdapterView.OnItemClickListener, FacilitatorSearchHistoryListAdapter.OnDeleteHistoryListener, LinearLayoutListView.OnLinearLayoutListItemClickListener, OnFacilitatorSearchKeywordHotListListener {
    private EditText editSearch;
    private ScrollView scrollSearch;
    private PullToRefreshListView listFacilitator;
    private FacilitatorListAdapter facilitatorListAdapter;
    private FacilitatorSearchHistoryDao historyDao;
    private LinearLayoutListView listHistory;
    private FlowLayout layKeywordHot;
    private TextView textClear;
    private FacilitatorSearchHistoryListAdapter historyListAdapter;
    /**
     * Zero-based page index. It is 0 for a new search or a pull-down and goes up by one on each
     * pull-up.
     */
    private int mPage; //当前页数
    /**
     * Read again from the launching intent's "icon_id" extra on every search. It becomes an empty
     * string when the extra is absent.
     */
    private String mIcon_id;
    /**
     * Results gathered across all pages loaded so far. The result click handler indexes into this
     * list.
     */
    private List<SerivceModel> mSerivceDatas;
    private ServiceListAdapter mServiceListAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before getData, because getData uses listFacilitator, textClear and
        // listHistory, which initView assigns.
        super.onCreate(savedInstanceState);
        this.initView(R.layout.activity_facilitator_search);
        this.getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        mPage = 0;
        CY4SApp app = (CY4SApp) getApplication();
        // historyDao must be set before any history read or write below, so this line comes first.
        historyDao = app.getDaoSession().getFacilitatorSearchHistoryDao();
        setFacilitatorSearchHistoryListAdapter(getFacilitatorSearchHistoryList());
        FacilitatorInteracter interacter = new FacilitatorInteracter();
        // The request runs through the interacter, and the words arrive in
        // setFacilitatorSearchKeywordHotListAdapter, because this activity is the listener.
        interacter.getFacilitatorSearchKeywordHot(this);
        // BOTH turns on pull-down (reload) and pull-up (next page).
        listFacilitator.setMode(PullToRefreshBase.Mode.BOTH);
        listFacilitator.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 0 makes setServiceitatorList replace the list instead of
                // appending to it.
                mPage = 0;
                FacilitatorSearchActivity.this.search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a first search mPage is 0, and pulling up makes it 1, sends page
                // "2", and appends the new rows.
                mPage++;
                FacilitatorSearchActivity.this.search();
            }
        });
    }

    /**
     * 设置搜素历史记录适配器
     */
    private void setFacilitatorSearchHistoryListAdapter(List<FacilitatorSearchHistory> list) {
        // A null or empty list hides both the clear button and the history list.
        if (list != null && !list.isEmpty()) {
            textClear.setVisibility(View.VISIBLE);
            listHistory.setVisibility(View.VISIBLE);
            // The adapter is built once, on the first non-empty list. Later calls swap its data
            // and clear the current rows before notifyChange draws them again.
            if (historyListAdapter == null) {
                historyListAdapter = new FacilitatorSearchHistoryListAdapter(this, list);
                historyListAdapter.setOnDeleteHistoryListener(this);
                listHistory.setAdapter(historyListAdapter);
            } else {
                historyListAdapter.setList(list);
                listHistory.removeAllViews();
                listHistory.notifyChange();
            }
        } else {
            textClear.setVisibility(View.GONE);
            listHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 获取搜索历史记录
     */
    private List<FacilitatorSearchHistory> getFacilitatorSearchHistoryList() {
        // Newest first by Time, capped at 10 rows. Older rows stay in the table but are not shown,
        // and rows are not filtered by user.
        Query<FacilitatorSearchHistory> query = historyDao.queryBuilder().orderDesc(FacilitatorSearchHistoryDao.Properties.Time).limit(10).build();
        return query.list();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        this.getView(R.id.ib_back).setOnClickListener(this);
        editSearch = (EditText) this.getView(R.id.edit_search);
        scrollSearch = (ScrollView) this.getView(R.id.scroll_search);
        listFacilitator = (PullToRefreshListView) this.getView(R.id.list_facilitator_pull2refresh);
        listHistory = (LinearLayoutListView) this.getView(R.id.list_history);
        layKeywordHot = (FlowLayout) this.getView(R.id.lay_keyword_hot);
        textClear = (TextView) this.getView(R.id.text_clear);
        editSearch.setOnEditorActionListener(this);
        editSearch.addTextChangedListener(this);
        listFacilitator.setOnItemClickListener(this);
        listHistory.setOnItemClickListener(this);
        textClear.setOnClickListener(this);
        this.getView(R.id.text_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_search:
                // A search from the button always starts at the first page.
                mPage = 0;
                search();
                break;
            case R.id.text_clear:
                clearHistory();
                break;
        }
    }

    /**
     * 搜索信息
     */
    private void search() {
        mIcon_id = getIntent().getStringExtra("icon_id");
        if (mIcon_id == null) {
            mIcon_id = "";
        }
        String keyword = editSearch.getText().toString().trim();
        // A keyword that is empty or only whitespace sends no request and shows a prompt instead.
        if (!keyword.isEmpty()) {
            //关闭输入法
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
            showProgress();
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            // The server counts pages from 1, so page 0 here is sent as 1.
            interacter.getSearchService((mPage + 1) + "", keyword, mIcon_id, this);
            // History is written when the request is sent, whatever the result. A pull-up page
            // therefore also refreshes the keyword's time.
            insertSearchHistory(keyword);
        } else {
            onMessage("请输入关键字");
        }
    }

    /**
     * 添加或更新搜索历史
     */
    public void insertSearchHistory(String keyword) {
        // -1 means the keyword was not found among the entries shown.
        int index = -1;
        // Only the adapter's list, the ten newest at most, is checked. With no adapter yet, the
        // keyword is always inserted as a new row.
        if (historyListAdapter != null) {
            List<FacilitatorSearchHistory> historyList = historyListAdapter.getList();
            for (int i = 0; i < historyList.size(); i++) {
                // Exact, case-sensitive match against the trimmed keyword.
                if (historyList.get(i).getKeyword().equals(keyword)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            FacilitatorSearchHistory history = new FacilitatorSearchHistory();
            history.setKeyword(keyword);
            history.setTime(System.currentTimeMillis());
            // The user id is set only when someone is logged in. Otherwise the field keeps its
            // default.
            if (CY4SApp.USER != null) {
                history.setUserId(CY4SApp.USER.getUser_id());
            }
            historyDao.insert(history);
        } else {
            // Updating the existing row with a new time moves it to the top of the next query
            // instead of adding a duplicate.
            FacilitatorSearchHistory history = historyListAdapter.getList().get(index);
            history.setKeyword(keyword);
            history.setTime(System.currentTimeMillis());
            if (CY4SApp.USER != null) {
                history.setUserId(CY4SApp.USER.getUser_id());
            }
            historyDao.update(history);
        }
        // Reload so the list shows the new order and the ten-row cap.
        setFacilitatorSearchHistoryListAdapter(getFacilitatorSearchHistoryList());
    }

    /**
     * 删除历史
     */
    @Override
    public void deleteHistory(long id) {
        // The id comes from the history adapter's delete callback. After the reload, the section
        // hides itself if nothing is left.
        historyDao.deleteByKey(id);
        setFacilitatorSearchHistoryListAdapter(getFacilitatorSearchHistoryList());
    }

    /**
     * 清空历史
     */
    private void clearHistory() {
        // Removes every row in the table, not only those of the current user.
        historyDao.deleteAll();
        setFacilitatorSearchHistoryListAdapter(getFacilitatorSearchHistoryList());
    }

    /**
     * 键盘搜索键或回车键触发搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles both the keyboard's search action and a hardware Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // For the IME action the event may be null. For a key event only ACTION_DOWN searches,
            // so one key press (down plus up) runs one search.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                mPage = 0;
                search();
            }
            // Both the down and the up events are consumed, so the up event does not reach the
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // The refresh indicator is stopped whether or not data came back.
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
        switch (type) {
            // Only "facilitatorList" shows a message. Other types get only the base class
            // handling.
            case "facilitatorList":
                this.onMessage("未找到结果，换个关键词试试");
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
        switch (type) {
            case "facilitatorList":
                // Hides the history and hot keyword panel and shows the results.
                scrollSearch.setVisibility(View.GONE);
                listFacilitator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setFacilitatorList(List<FacilitatorModel> list) {
    }

    @Override
    public void setServiceitatorList(List<SerivceModel> list) {
        // Example: page 0 returns 10 rows, so mSerivceDatas has 10. A pull-up with mPage 1 returns
        // 10 more, which are copied into a new 20-row list.
        if (mPage > 0 && mSerivceDatas != null) {
            List<SerivceModel> all = new ArrayList<SerivceModel>(mSerivceDatas);
            all.addAll(list);
            list = all;
        }
        // A new adapter is built on every call with the full list so far.
        mServiceListAdapter = new ServiceListAdapter(this, list);
        listFacilitator.setAdapter(mServiceListAdapter);
        this.mSerivceDatas = list;
        listFacilitator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header takes position 0, so the data index is the position
                // minus one.
                SerivceModel serivceModel = mSerivceDatas.get(position -1);
                Bundle bundle = new Bundle();
                bundle.putString("id", serivceModel.getId());
                openActivity(ServiceDetailActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void setFacilitatorMap(List<FacilitatorModel> list) {

    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int pageTotal) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Emptying the field brings the history panel back and hides the results. Text that is not
        // empty leaves the view alone until showData runs.
        if (editSearch.getText().toString().trim().isEmpty()) {
            scrollSearch.setVisibility(View.VISIBLE);
            listFacilitator.setVisibility(View.GONE);
        }
    }

    /**
     * 点击条目
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_facilitator:
                FacilitatorModel model = facilitatorListAdapter.getList().get(position);
                // Only a model whose active status is "1" opens the details screen, passing the
                // supplier id as "sid". Any other status shows a message.
                if ("1".equals(model.getActive_status())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sid", model.getSupplier_id());
                    openActivity(FacilitatorDetailsActivity.class, bundle, false);
                } else {
                    onMessage("该服务商尚未入驻");
                }
                break;
        }
    }

    /**
     * 点击历史记录
     */
    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
        // A tapped history entry fills the field, puts the cursor at the end, and starts a new
        // search from the first page.
        String keyword = ((FacilitatorSearchHistory) object).getKeyword();
        editSearch.setText(keyword);
        editSearch.setSelection(keyword.length());
        mPage = 0;
        search();
    }

    /**
     * 设置搜索热词
     */
    @Override
    public void setFacilitatorSearchKeywordHotListAdapter(List<String> list) {
        // Old chips are removed first, so repeated calls replace the hot keywords instead of
        // stacking them.
        if (layKeywordHot.getChildCount() > 0) {
            layKeywordHot.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            // Final so each chip's click handler keeps its own keyword.
            final String keyword = list.get(i);
            TextView textKeyword = new TextView(this);
            textKeyword.setText(keyword);
            textKeyword.setBackgroundResource(R.drawable.bg_search_keyword_hot_selector);
            // 10dp of horizontal padding inside each chip, and no vertical padding.
            textKeyword.setPadding(AppUtil.dip2Px(this, 10), 0, AppUtil.dip2Px(this, 10), 0);
            textKeyword.setGravity(Gravity.CENTER);
            textKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editSearch.setText(keyword);
                    editSearch.setSelection(keyword.length());
                    mPage = 0;
                    search();
                }
            });
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // 5dp left and bottom margins keep chips apart as FlowLayout wraps them onto new rows.
            layoutParams.leftMargin = AppUtil.dip2Px(this, 5);
            layoutParams.bottomMargin = AppUtil.dip2Px(this, 5);
            layKeywordHot.addView(textKeyword, layoutParams);
        }
    }
}
