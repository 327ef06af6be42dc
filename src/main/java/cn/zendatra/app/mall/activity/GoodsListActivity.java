/*
 * Shows a paged goods list for one category, with grid and list views, sort tabs and a side drawer
 * for filtering by category, brand, price range and seller kind. onCreate runs initView to wire
 * the widgets, then getData reads the extras and starts two GoodsInteracter requests: getGoodsList
 * and getGoodsFilter. Results come back through the listener callbacks: setPage,
 * setGoodListAdapter, showData, onNoData and onMessage for goods, and setGoodsClassify and
 * setGoodsBrand for the filter options. getGoodsList reads the shared fields page, cid, type,
 * brandId and otherHas and the price inputs at call time. A filter change therefore only takes
 * effect on the next request.
 */
package cn.zendatra.app.mall.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.GoodsBrandListAdapter;
import cn.zendatra.app.mall.adapter.GoodsClassfiyAdapter;
import cn.zendatra.app.mall.adapter.GoodsListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.GoodsInteracter;
import cn.zendatra.listener.OnGoodsFilterListener;
import cn.zendatra.listener.OnGoodsListListener;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.ClassifyModel;
import cn.zendatra.model.GoodsBrandModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutGridView;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 商品列表Activity
 */
public class GoodsListActivity extends BaseActivity implements OnGoodsListListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnGoodsFilterListener, RadioGroup.OnCheckedChangeListener, LinearLayoutListView.OnLinearLayoutListItemClickListener, LinearLayoutGridView.OnLinearLayoutGirdItemClickListener {

    /**
     * Shown in place of both goods views when the first page comes back empty; showData hides it
     * again.
     */
    private TextView textNoDate;

    /**
     * The list and the grid share one page counter and receive the same data. checkDisplay being
     * checked means the grid is the visible one.
     */
    private PullToRefreshListView listGoods;
    private PullToRefreshGridView gridGoods;
    private CheckBox checkDisplay;

    /**
     * The texts and views arrays are indexed by sort position: 0 new, 1 sales, 2 update, 3 price.
     * views[i] is the indicator shown under texts[i].
     */
    private TextView[] texts;
    private View[] views;

    /**
     * The page number is 1-based. It is reset to 1 by pull-down refresh, by a sort change and by
     * the filter OK button. It is incremented when the last item becomes visible.
     */
    private int page = 1;
    private int pageTotal = 1;
    /**
     * Sort key sent with each request. updateView sets it to new, hot, best, up or down.
     */
    private String type = "new";
    /**
     * "0" matches the synthetic "全部" entry that setGoodsBrand puts first.
     */
    private String brandId = "0";
    /**
     * Seller filter value, set by the radio group: "0" all, "1" self-support, "2" seller.
     */
    private String otherHas = "0";
    /**
     * Starts as the "cid" extra and is replaced when a category is picked in the drawer.
     */
    private String cid;

    /**
     * Flipped on every tap of the price tab. Since it starts false, the first price tap sorts "up"
     * and the second sorts "down".
     */
    boolean isOrder = false;

    // 侧滑筛选控件
    private DrawerLayout drawerLayout;
    private ScrollView scrollFilter;

    private TextView textMarkClassify;
    private TextView textMarkBrand;
    private ImageView imageArrowClassify;
    private ImageView imageArrowBrand;
    private LinearLayoutListView listClassify;
    private LinearLayoutGridView gridBrand;
    private EditText editMax;
    private EditText editMin;

    private GoodsListAdapter gridAdapter;
    private GoodsListAdapter listAdapter;
    private GoodsClassfiyAdapter classfiyAdapter;
    private GoodsBrandListAdapter brandAdpter;

    /**
     * Full option lists. The adapters are first built with a short preview, and these full lists
     * are swapped in when the section header is tapped.
     */
    private List<ClassifyModel> classifys = new ArrayList<>();
    private List<GoodsBrandModel> brands = new ArrayList<>();

    /**
     * True until the first tap on a section header. That tap replaces the preview with the full
     * list and leaves the section visible instead of collapsing it.
     */
    private boolean firstClassify = true;
    private boolean firstBrand = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before getData, because getData calls getGoodsList, which reads
        // editMin, editMax and checkDisplay.
        initView(R.layout.activity_goods_list);

        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // HEADER搜索
        ImageButton btnBack = (ImageButton) getView(R.id.ib_search_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        // 筛选选项
        TextView textFilter = (TextView) getView(R.id.text_filter);
        textFilter.setVisibility(View.VISIBLE);
        textFilter.setOnClickListener(this);

        // Five tab layouts get click listeners, but only the first four have text and indicator
        // entries. Those four indexes are the positions onClick passes to updateView.
        int[] layIDs = new int[]{R.id.lay_new, R.id.lay_sales, R.id.lay_update, R.id.lay_price, R.id.lay_display};
        RelativeLayout[] layouts = new RelativeLayout[layIDs.length];

        int i;
        for (i = 0; i < layIDs.length; i++) {
            layouts[i] = (RelativeLayout) getView(layIDs[i]);
            layouts[i].setOnClickListener(this);
        }

        int[] textIDs = new int[]{R.id.text_new, R.id.text_sales, R.id.text_update, R.id.text_price};
        texts = new TextView[textIDs.length];
        for (i = 0; i < textIDs.length; i++) {
            texts[i] = (TextView) getView(textIDs[i]);
        }

        int[] viewIDs = new int[]{R.id.view_new, R.id.view_sales, R.id.view_update, R.id.view_price};
        views = new View[viewIDs.length];
        for (i = 0; i < viewIDs.length; i++) {
            views[i] = getView(viewIDs[i]);
        }

        drawerLayout = (DrawerLayout) getView(R.id.drawerLayout);
        scrollFilter = (ScrollView) getView(R.id.scroll_filter);

        checkDisplay = (CheckBox) getView(R.id.check_goods_list_display);
        gridGoods = (PullToRefreshGridView) getView(R.id.grid_goods);
        listGoods = (PullToRefreshListView) getView(R.id.list_goods);
        listClassify = (LinearLayoutListView) getView(R.id.list_classify);
        textNoDate = (TextView) getView(R.id.text_no_goods);

        textMarkClassify = (TextView) getView(R.id.text_mark_classify);
        textMarkBrand = (TextView) getView(R.id.text_mark_brand);
        gridBrand = (LinearLayoutGridView) getView(R.id.grid_brand);
        editMax = (EditText) getView(R.id.edit_max);
        editMin = (EditText) getView(R.id.edit_min);

        imageArrowClassify = (ImageView) getView(R.id.image_arrow_classify);
        imageArrowBrand = (ImageView) getView(R.id.image_arrow_brand);

        RadioGroup groupOther = (RadioGroup) getView(R.id.group_other);
        groupOther.setOnCheckedChangeListener(this);

        getView(R.id.lay_search).setOnClickListener(this);
        getView(R.id.btn_ok).setOnClickListener(this);
        getView(R.id.btn_cancel).setOnClickListener(this);
        getView(R.id.lay_classify).setOnClickListener(this);
        getView(R.id.lay_brand).setOnClickListener(this);

        listClassify.setFocusable(false);
        gridBrand.setFocusable(false);

        // Pull-down resets to page 1 so that setGoodListAdapter replaces the items instead of
        // appending them.
        gridGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getGoodsList();
            }
        });

        // page is incremented before the request so that getGoodsList sends the next page number.
        // For example, after page 1, reaching the end requests page 2, and the results are
        // appended.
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

        gridGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is null until the first goods response arrives. The grid has no
                // header, so position indexes the adapter list directly.
                if (gridAdapter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", gridAdapter.getList().get(position).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }
            }
        });

        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter != null) {
                    Bundle bundle = new Bundle();
                    // The ListView position counts header views. With one header, tapping position
                    // 1 maps to item 0 of the adapter list.
                    bundle.putString("goodsId", listAdapter.getList().get(position - listGoods.getRefreshableView().getHeaderViewsCount()).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }
            }
        });

        listClassify.setOnItemClickListener(this);
        gridBrand.setOnItemClickListener(this);
        checkDisplay.setOnCheckedChangeListener(this);

        // Initial visibility follows the checkbox's starting state, using the same rule as
        // onCheckedChanged.
        if (checkDisplay.isChecked()) {
            listGoods.setVisibility(View.GONE);
            gridGoods.setVisibility(View.VISIBLE);
        } else {
            gridGoods.setVisibility(View.GONE);
            listGoods.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // An empty or missing "title" shows the search header. A non-empty title shows the titled
        // header, whose right-hand "筛选" button opens the drawer.
        Bundle bundle = getExtras();
        cid = bundle.getString("cid");

        String title = bundle.getString("title");

        if (TextUtils.isEmpty(title)) {
            getView(R.id.lay_search_header).setVisibility(View.VISIBLE);
            getView(R.id.lay_header).setVisibility(View.GONE);
        } else {
            getView(R.id.lay_search_header).setVisibility(View.GONE);
            getView(R.id.lay_header).setVisibility(View.VISIBLE);

            TextView textView = (TextView) getView(R.id.tv_title);
            textView.setText(title);

            getView(R.id.ib_back).setOnClickListener(this);

            TextView tvRight = (TextView) getView(R.id.text_edit);
            tvRight.setText("筛选");
            tvRight.setTextSize(16);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(this);
        }

        // The progress indicator shown here is hidden only when setGoodListAdapter receives the
        // first list.
        showProgress();

        getGoodsList();
        getGoodsFilter();
    }

    /**
     * 获得选项
     */
    private void getGoodsFilter() {
        GoodsInteracter interacter = new GoodsInteracter();
        interacter.getGoodsFilter(cid, this);
    }

    /**
     * 获得商品列表
     */
    private void getGoodsList() {
        String min = editMin.getText().toString().trim();
        String max = editMax.getText().toString().trim();

        // Empty price inputs are sent as "0". Non-empty values are sent as the trimmed text, with
        // no numeric check.
        if (min.isEmpty()) {
            min = "0";
        }
        if (max.isEmpty()) {
            max = "0";
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard that may still be open from the price inputs in the drawer.
        imm.hideSoftInputFromWindow(editMax.getWindowToken(), 0);

        GoodsInteracter interacter = new GoodsInteracter();
        interacter.getGoodsList(cid, type, brandId, min, max, otherHas, page, this);

        // Only a first-page load shows the refresh indicator, and only on the visible view.
        // showData, onNoData or onMessage clear it later.
        if (page == 1) {
            if (checkDisplay.isChecked()) {
                gridGoods.setRefreshing(true);
            } else {
                listGoods.setRefreshing(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            // This back button belongs to the search header and ib_back belongs to the titled
            // header. getData shows only one of the two headers.
            case R.id.ib_search_back:
                finish();
                break;

            case R.id.lay_search:
                // 前往搜索
                openActivity(MallSearchActivity.class);
                break;

            // The header filter text toggles the drawer. The titled header's text_edit button only
            // opens it.
            case R.id.text_filter:
                if (drawerLayout.isDrawerOpen(scrollFilter)) {
                    drawerLayout.closeDrawer(scrollFilter);
                } else {
                    drawerLayout.openDrawer(scrollFilter);
                }

                break;

            case R.id.text_edit:
                drawerLayout.openDrawer(scrollFilter);

                break;

            case R.id.lay_new:
                // 最新
                updateView(0);
                break;

            case R.id.lay_sales:
                // 销量
                updateView(1);
                break;

            case R.id.lay_update:
                updateView(2);
                break;

            case R.id.lay_price:
                // 价格
                updateView(3);
                break;

            case R.id.lay_classify:
                // Collapsing also reloads the full category list into the adapter. removeAllViews
                // followed by notifyChange is the rebuild order used for this custom list
                // throughout the class.
                if (listClassify.getVisibility() == View.VISIBLE) {
                    // 更新数据
                    imageArrowClassify.setImageResource(R.drawable.icon_arrow_down);
                    textMarkClassify.setText("展开");

                    listClassify.setVisibility(View.GONE);
                    if (classfiyAdapter != null) {
                        classfiyAdapter.setList(classifys);

                        listClassify.removeAllViews();
                        listClassify.notifyChange();
                    }

                    // On the first tap the list was showing the 3-item preview. Here it is made
                    // visible again, now with the full list, while the arrow and label still read
                    // as collapsed.
                    if (firstClassify) {
                        listClassify.setVisibility(View.VISIBLE);
                        firstClassify = false;
                    }
                } else {
                    imageArrowClassify.setImageResource(R.drawable.icon_arrow_up);
                    textMarkClassify.setText("收起");
                    listClassify.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.lay_brand:
                if (gridBrand.getVisibility() == View.VISIBLE) {
                    // 更新数据
                    imageArrowBrand.setImageResource(R.drawable.icon_arrow_down);
                    textMarkBrand.setText("展开");

                    gridBrand.setVisibility(View.GONE);

                    if (brandAdpter != null) {
                        // Same as the category section: the first tap swaps the up-to-6 preview
                        // for the full brand list and keeps the section visible.
                        brandAdpter.setList(brands, true);

                        gridBrand.removeAllViews();
                        gridBrand.notifyChange();
                    }

                    if (firstBrand) {
                        gridBrand.setVisibility(View.VISIBLE);
                        firstBrand = false;
                    }
                } else {
                    imageArrowBrand.setImageResource(R.drawable.icon_arrow_up);
                    textMarkBrand.setText("收起");
                    gridBrand.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_cancel:
                // Cancel only closes the drawer. Choices already made (cid, brandId, otherHas,
                // prices) stay set and apply to the next request.
                if (drawerLayout.isDrawerOpen(scrollFilter)) {
                    drawerLayout.closeDrawer(scrollFilter);
                }

                break;

            case R.id.btn_ok:
                // Applies every drawer choice at once by reloading from page 1.
                page = 1;
                getGoodsList();

                drawerLayout.closeDrawer(scrollFilter);
                break;
        }
    }

    /**
     * 更新界面
     *
     * @param position 排序选项的序号
     */
    private void updateView(int position) {
        // Positions 0 to 3 all pass this check. Every tab's label is reset to the normal color and
        // every indicator is hidden, and then the chosen tab is highlighted.
        if (position < texts.length) {
            for (int i = 0; i < texts.length; i++) {
                texts[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
                views[i].setVisibility(View.INVISIBLE);
            }

            texts[position].setTextColor(getResources().getColor(R.color.colorPrimary));
            views[position].setVisibility(View.VISIBLE);

            // Only the price tab has a direction. Its icon shows the new direction, and tapping
            // any other tab resets the price icon to icon_sj_1.
            if (position == 3) {
                isOrder = !isOrder;
                Drawable drawable;

                if (isOrder) {
                    drawable = getResources().getDrawable(R.drawable.icon_sj_3);
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_sj_2);
                }

                // setCompoundDrawables uses the drawable's current bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null, null, drawable, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_sj_1);

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null, null, drawable, null);
            }
        }

        // Maps the tab position to the sort key. For the price tab, isOrder has already been
        // flipped above, so it picks up or down.
        if (position == 0) {
            type = "new";
        } else if (position == 1) {
            type = "hot";
        } else if (position == 2) {
            type = "best";
        } else if (position == 3) {
            if (isOrder) {
                type = "up";
            } else {
                type = "down";
            }
        }

        // Any tab tap, including a repeat tap on the active tab, reloads from the first page.
        page = 1;
        getGoodsList();
    }

    @Override
    public void setPage(int page) {
        // Replaces the local page counter with the value supplied through the listener, which
        // affects whether the next goods list replaces or appends.
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        this.pageTotal = total;
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Both views are checked because either one may have started a refresh. Calling
        // onRefreshComplete only on a refreshing view ends the indicator.
        if (gridGoods.isRefreshing()) {
            gridGoods.onRefreshComplete();
        }

        if (listGoods.isRefreshing()) {
            listGoods.onRefreshComplete();
        }
    }

    @Override
    public void setGoodListAdapter(List<ClassifyGoodsModel> list) {
        // Both adapters are filled with the same data, so switching between grid and list needs no
        // reload.
        hideProgress();

        // The first response creates the adapter with its list whatever the page is. After that,
        // page 1 replaces the items and later pages append.
        if (gridAdapter == null) {
            gridAdapter = new GoodsListAdapter(this, list, GoodsListAdapter.GoodsListType.GRID);
            gridGoods.setAdapter(gridAdapter);
        } else {
            if (page == 1) {
                gridAdapter.setList(list);
            } else {
                gridAdapter.addList(list);
            }

            gridAdapter.notifyDataSetChanged();

            if (page == 1) {
                // The grid smooth-scrolls back to the top after a first-page reload. The list
                // below jumps there with setSelection(0).
                gridGoods.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
            }
        }

        if (listAdapter == null) {
            listAdapter = new GoodsListAdapter(this, list, GoodsListAdapter.GoodsListType.LIST);
            listGoods.setAdapter(listAdapter);
        } else {
            if (page == 1) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }

            listAdapter.notifyDataSetChanged();

            if (page == 1) {
                listGoods.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        switch (type) {
            case "goodsList":
                if (gridGoods.isRefreshing()) {
                    gridGoods.onRefreshComplete();
                }

                if (listGoods.isRefreshing()) {
                    listGoods.onRefreshComplete();
                }

                // Only an empty first page hides both views and shows the empty text. An empty
                // later page leaves the items already loaded in place.
                if (page == 1) {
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

        switch (type) {
            case "goodsList":
                if (gridGoods.isRefreshing()) {
                    gridGoods.onRefreshComplete();
                }

                if (listGoods.isRefreshing()) {
                    listGoods.onRefreshComplete();
                }

                // After a first-page load, visibility is restored from the checkbox, undoing a
                // previous empty-page state.
                if (page == 1) {
                    if (checkDisplay.isChecked()) {
                        gridGoods.setVisibility(View.VISIBLE);
                        listGoods.setVisibility(View.GONE);
                    } else {
                        gridGoods.setVisibility(View.GONE);
                        listGoods.setVisibility(View.VISIBLE);
                    }

                    textNoDate.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_goods_list_display:

                // Only switches which view is shown. Both adapters already hold the same data.
                if (isChecked) {
                    listGoods.setVisibility(View.GONE);
                    gridGoods.setVisibility(View.VISIBLE);
                } else {
                    gridGoods.setVisibility(View.GONE);
                    listGoods.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void setGoodsClassify(List<ClassifyModel> list) {
        // The received list is copied into the field's own list through clear and addAll.
        classifys.clear();
        classifys.addAll(list);

        List<ClassifyModel> tmp = new ArrayList<>();

        // The first adapter gets a preview of at most 3 categories. For example, 5 categories
        // preview indexes 0 to 2, and 2 categories preview both.
        if (classifys.size() >= 3) {
            tmp.add(classifys.get(0));
            tmp.add(classifys.get(1));
            tmp.add(classifys.get(2));
        } else {
            tmp.addAll(classifys);
        }

        if (classfiyAdapter == null) {
            classfiyAdapter = new GoodsClassfiyAdapter(this, tmp);
            listClassify.setAdapter(classfiyAdapter);
        } else {
            // On later responses the adapter receives the full list directly.
            classfiyAdapter.setList(classifys);

            listClassify.removeAllViews();
            listClassify.notifyChange();
        }
    }

    @Override
    public void setGoodsBrand(List<GoodsBrandModel> list) {
        // A "全部" entry with id "0" is put first, so picking it resets brandId to the same value as
        // its default.
        GoodsBrandModel all = new GoodsBrandModel();
        all.setBrand_id("0");
        all.setBrand_name("全部");

        brands.clear();
        brands.add(all);
        brands.addAll(list);

        List<GoodsBrandModel> tmp = new ArrayList<>();

        // The preview holds the first 6 entries, including "全部". So 8 received brands make 9
        // entries, of which "全部" and 5 brands are previewed.
        if (brands.size() >= 6) {
            tmp.add(brands.get(0));
            tmp.add(brands.get(1));
            tmp.add(brands.get(2));
            tmp.add(brands.get(3));
            tmp.add(brands.get(4));
            tmp.add(brands.get(5));
        } else {
            tmp.addAll(brands);
        }

        if (brandAdpter == null) {
            brandAdpter = new GoodsBrandListAdapter(this, tmp);
            gridBrand.setAdapter(brandAdpter);
        } else {
            brandAdpter.setList(brands, true);

            gridBrand.removeAllViews();
            gridBrand.notifyChange();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only stores the choice. The request uses it after OK is pressed, or on the next sort,
        // refresh or page load.
        switch (checkedId) {
            case R.id.radio_all:
                otherHas = "0";
                break;

            case R.id.radio_self_support:
                otherHas = "1";
                break;

            case R.id.radio_seller:
                otherHas = "2";
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes an open drawer first and consumes the key. Otherwise the key goes to the
        // default handling, which ends the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(scrollFilter)) {
            drawerLayout.closeDrawer(scrollFilter);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
        // The views are rebuilt so the adapter can show the new selection. The selected position
        // indexes whichever list the adapter holds, preview or full.
        classfiyAdapter.setSelectedPosition(position);
        listClassify.removeAllViews();
        listClassify.notifyChange();

        // Only cid changes. No reload happens until getGoodsList runs again, and the brand options
        // are not fetched again for the new category.
        cid = classfiyAdapter.getList().get(classfiyAdapter.getSelectedPosition()).getId();
    }

    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
        brandAdpter.setSelectedPosition(position);
        gridBrand.removeAllViews();
        gridBrand.notifyChange();

        // Selecting the first entry, "全部", sets brandId back to "0". Like the category, the new
        // value takes effect on the next goods request.
        brandId = brandAdpter.getList().get(brandAdpter.getSelectedPosition()).getBrand_id();
    }
}
