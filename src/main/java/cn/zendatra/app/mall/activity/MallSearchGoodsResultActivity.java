/*
 * Shows the goods that match a search keyword passed in the launch extras, in either a grid or a
 * list. Results are fetched one page at a time through SearchInteracter, and the results come back
 * to this activity through its search-listener callbacks. Sort tabs, pull-to-refresh and reaching
 * the last item all change the shared page and type fields, then request again. Each result page
 * is fed to both adapters, so the checkbox only swaps which view is visible. The empty-result text
 * is shown or hidden only when page 1 is answered.
 */
package cn.zendatra.app.mall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.GoodsListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.SearchInteracter;
import cn.zendatra.listener.OnSearchGoodsListener;
import cn.zendatra.model.ClassifyGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MallSearchGoodsResultActivity
        extends BaseActivity
        implements
            View.OnClickListener,
            CompoundButton.OnCheckedChangeListener,
            OnSearchGoodsListener
{

    /**
     * Checked means the grid is shown and unchecked means the list is shown. initView, showData
     * and onCheckedChanged all read this state.
     */
    private CheckBox checkDisplay;
    private PullToRefreshGridView gridGoods;
    private PullToRefreshListView listGoods;
    private TextView textNoDate;

    /**
     * Comes from the "keyword" extra. getData closes the activity when it is null or empty, so
     * every request carries a non-empty keyword.
     */
    private String keyword;
    /**
     * page is the page most recently requested. Refresh and sort changes reset it to 1, and
     * reaching the last item adds 1. setPage may also overwrite it from the search callback, and
     * the adapters use it to decide between replacing and appending.
     */
    private int page = 1, pageTotal = 1;
    /**
     * Sort key sent with each request. The default "new" matches the first tab, and updateView
     * switches it among "new", "hot", "best", "up" and "down".
     */
    private String type = "new";
    /**
     * Flips on every click of the price tab, even after other tabs were chosen in between. True
     * selects "up" and false selects "down".
     */
    boolean isOrder = false;

    /** 列表视图适配器 */
    private GoodsListAdapter listAdapter;
    /**
     * Holds the same rows as listAdapter, because setGoodsList gives each result page to both
     * adapters.
     */
    private GoodsListAdapter gridAdapter;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_search_goods_result);
        // Runs after initView because the first response touches the grid, list and empty-text
        // views that initView looks up.
        getData();
    }

    /**
     * Closes the activity when there are no extras or no usable keyword. Otherwise it requests
     * page 1 with the default "new" sort.
     */
    private void getData(){
        Bundle bundle = getExtras();
        if (bundle != null){
            keyword = bundle.getString("keyword");
            if ( keyword != null && !keyword.isEmpty()){
                getGoodsList();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * 初始化视图
     * @param layoutID 视图文件ID
     */
    @Override
    protected void initView(int layoutID){
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        
        // The first four ids are in the same order as idTexts and idViews, so tab index i picks
        // texts[i] and views[i]. The fifth id is only given the click listener.
        int[] idLays = {R.id.lay_new, R.id.lay_sales, R.id.lay_update, R.id.lay_price,
                R.id.lay_display};
        RelativeLayout[] layouts = new RelativeLayout[idLays.length];
        for (int i = 0; i < idLays.length; i++) {
            layouts[i] = (RelativeLayout) getView(idLays[i]);
            layouts[i].setOnClickListener(this);
        }
        int[] idTexts = {R.id.text_new, R.id.text_sales, R.id.text_update, R.id.text_price};
        texts = new TextView[idTexts.length];
        for (int i = 0; i < idTexts.length; i++) {
            texts[i] = (TextView) getView(idTexts[i]);
        }
        int[] idViews = {R.id.view_new, R.id.view_sales, R.id.view_update, R.id.view_price};
        views = new View[idViews.length];
        for (int i = 0; i < idViews.length; i++) {
            views[i] = getView(idViews[i]);
        }
        checkDisplay = (CheckBox) getView(R.id.check_goods_list_display);
        gridGoods = (PullToRefreshGridView) getView(R.id.grid_goods);
        listGoods = (PullToRefreshListView) getView(R.id.list_goods);
        textNoDate = (TextView) getView(R.id.text_no_goods);

        // Pull-to-refresh resets to page 1, so setGoodsList replaces the rows instead of appending
        // to them.
        gridGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getGoodsList();
            }
        });
        // Each time the last item comes into view, page grows by one and the next page is
        // requested. That page is then appended.
        gridGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                getGoodsList();
            }
        });

        listGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getGoodsList();
            }
        });
        listGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                getGoodsList();
            }
        });

        // Grid positions are used directly as indexes into the adapter's list. Nothing happens
        // before the first results have created the adapter.
        gridGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridAdapter != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId",
                            gridAdapter.getList().get(position).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }
            }
        });
        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter != null){
                    Bundle bundle = new Bundle();
                    // ListView positions count header views, so the header count is subtracted.
                    // For example, with one header, tapping position 1 opens list item 0.
                    bundle.putString("goodsId",
                            listAdapter.getList().get(
                                    position -
                                            ((ListView) listGoods.getRefreshableView()).getHeaderViewsCount()
                            ).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }
            }
        });
        checkDisplay.setOnCheckedChangeListener(this);

        // Sets the starting visibility from the checkbox's state in the layout. After that,
        // onCheckedChanged keeps the two views in step.
        if (checkDisplay.isChecked()){
            listGoods.setVisibility(View.GONE);
            gridGoods.setVisibility(View.VISIBLE);
        }else {
            gridGoods.setVisibility(View.GONE);
            listGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new SearchInteracter and passes the logged-in user's name and password
     * when CY4SApp.USER is set, or nulls otherwise. The results arrive through setPage,
     * setPageTotal, setGoodsList, showData and onNoData on this activity.
     */
    private void getGoodsList(){
        if (keyword != null){
            SearchInteracter interacter = new SearchInteracter();
            if (CY4SApp.USER != null){
                interacter.getSearchGoods(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                        keyword, type, page, this);
            }else {
                interacter.getSearchGoods(null, null, keyword, type, page, this);
            }
        }
    }

    @Override
    public void onClick(View view){
        // Maps the four sort tabs to indices 0 to 3 for updateView. The back button closes the
        // screen.
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_new:
                updateView(0);
                break;
            case R.id.lay_sales:
                updateView(1);
                break;
            case R.id.lay_update:
                updateView(2);
                break;
            case R.id.lay_price:
                updateView(3);
                break;
        }
    }

    private TextView[] texts;
    private View[] views;

    /**
     * Highlights the chosen tab and shows its underline after resetting every tab to the normal
     * color. The arrow icon is then updated on the price label. Example: the first price click
     * sets isOrder to true, shows icon_sj_3 and sends "up". A second price click shows icon_sj_2
     * and sends "down". Choosing any other tab puts icon_sj_1 on the price label but keeps
     * isOrder, so the next price click flips from where it was.
     */
    private void updateView(int position){
        if (position < texts.length) {
            for (int i = 0; i < texts.length; i++) {
                texts[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
                views[i].setVisibility(View.INVISIBLE);
            }
            texts[position].setTextColor(getResources().getColor(R.color.colorPrimary));
            views[position].setVisibility(View.VISIBLE);

            if (position == 3){
                isOrder = !isOrder;
                Drawable drawable;
                if (isOrder){
                    drawable = getResources().getDrawable(R.drawable.icon_sj_3);
                }else {
                    drawable = getResources().getDrawable(R.drawable.icon_sj_2);
                }
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null,null,drawable,null);
            }else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_sj_1);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null,null,drawable,null);
            }
        }
        if (position == 0){
            type = "new";
        }else if (position == 1){
            type = "hot";
        }else if (position == 2){
            type = "best";
        }else if (position == 3){
            if (isOrder){
                type = "up";
            }else {
                type = "down";
            }
        }
        // Any sort change restarts at page 1, so the new order replaces the current rows instead
        // of being appended to them.
        page = 1;
        getGoodsList();
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type){
            case "searchGoods":
                if (gridGoods.isRefreshing()) {
                    gridGoods.onRefreshComplete();
                }
                if (listGoods.isRefreshing()) {
                    listGoods.onRefreshComplete();
                }
                if (page == 1){
                    gridGoods.setVisibility(View.GONE);
                    listGoods.setVisibility(View.GONE);
                    textNoDate.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "searchGoods":
                if (gridGoods.isRefreshing()) {
                    gridGoods.onRefreshComplete();
                }
                if (listGoods.isRefreshing()) {
                    listGoods.onRefreshComplete();
                }
                if (page == 1){
                    if (checkDisplay.isChecked()){
                        gridGoods.setVisibility(View.VISIBLE);
                        listGoods.setVisibility(View.GONE);
                        textNoDate.setVisibility(View.GONE);
                    }else {
                        gridGoods.setVisibility(View.GONE);
                        listGoods.setVisibility(View.VISIBLE);
                        textNoDate.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.check_goods_list_display:
                if (isChecked){
                    listGoods.setVisibility(View.GONE);
                    gridGoods.setVisibility(View.VISIBLE);
                }else {
                    gridGoods.setVisibility(View.GONE);
                    listGoods.setVisibility(View.VISIBLE);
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
    public void setGoodsList(List<ClassifyGoodsModel> list) {
        hideProgress();
        if (gridAdapter == null){
            gridAdapter = new GoodsListAdapter(this, list, GoodsListAdapter.GoodsListType.GRID);
            gridGoods.setAdapter(gridAdapter);
        }else {
            if (page == 1){
                gridAdapter.setList(list);
            }else {
                gridAdapter.addList(list);
            }
            gridAdapter.notifyDataSetChanged();
            if (page == 1){
                gridGoods.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
            }
        }
        if (listAdapter == null){
            listAdapter = new GoodsListAdapter(this, list, GoodsListAdapter.GoodsListType.LIST);
            listGoods.setAdapter(listAdapter);
        }else {
            if (page == 1){
                listAdapter.setList(list);
            }else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
            if (page == 1){
                listGoods.getRefreshableView().setSelection(0);
            }
        }
    }

}
