/*
 * Shows the goods for the "cid" extra as a paged grid or list, with tabs that choose the sort
 * field. getData reads cid and calls getGoodsList, which asks VShopInteracter for one page using
 * the shared cid, sort, order and page fields. The interacter answers through the listener
 * callbacks, which set page and pageTotal, feed the same rows to both adapters and switch the
 * no-goods text. Pull-to-refresh and sort-tab taps reset page to 1, and reaching the last item
 * increments it; a first page replaces the shown rows while later pages append. The checkbox only
 * decides which of the two views is visible.
 */
package cn.zendatra.app.mall.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.VShopGoodsListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnVShopMiniStoreGoodsListListener;
import cn.zendatra.model.VShopMiniStoreGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 分销商品列表页面
 */
public class VShopGoodsListActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnVShopMiniStoreGoodsListListener {
    /**
     * Read from the "cid" extra in getData and sent unchanged with every page request; stays null
     * when the activity is started without extras.
     */
    private String cid;
    /**
     * Indexed by tab position 0 to 3 as passed to updateView, in the same order as views, so both
     * arrays must keep the same length and order.
     */
    private TextView[] texts;
    private View[] views;
    private CheckBox checkDisplay;
    private PullToRefreshGridView gridGoods;
    private PullToRefreshListView listGoods;
    private ScrollView scrollFilter;
    private VShopGoodsListAdapter gridAdapter, listAdapter;
    /**
     * page is 1-based and names the page the next request fetches; a value of 1 makes
     * setGoodsListAdapter replace rows instead of appending. pageTotal is stored by setPageTotal
     * from the response.
     */
    private int page = 1, pageTotal = 1;
    /**
     * The initial sort field matches tab 0; order is only changed when the price tab is tapped.
     */
    private String sort = "goods_id", order = "ASC#goods_list";
    private TextView textNoDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_goods_list);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //导航栏
        ImageButton btnBack = (ImageButton) getView(R.id.ib_back);
        btnBack.setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("分销商品");
        //搜索导航栏
        int[] layIDs = new int[]{R.id.lay_new, R.id.lay_sales, R.id.lay_update, R.id.lay_price, R.id.lay_display};
        // Every tab layout gets the activity as its click handler; onClick turns the clicked id
        // into a sort position.
        RelativeLayout[] layouts = new RelativeLayout[layIDs.length];
        for (int i = 0; i < layIDs.length; i++) {
            layouts[i] = (RelativeLayout) getView(layIDs[i]);
            layouts[i].setOnClickListener(this);
        }
        //按钮文字
        int[] textIDs = new int[]{R.id.text_new, R.id.text_sales, R.id.text_update, R.id.text_price};
        texts = new TextView[textIDs.length];
        for (int i = 0; i < textIDs.length; i++) {
            texts[i] = (TextView) getView(textIDs[i]);
        }

        //按钮下划线
        int[] viewIDs = new int[]{R.id.view_new, R.id.view_sales, R.id.view_update, R.id.view_price};
        views = new View[viewIDs.length];
        for (int i = 0; i < viewIDs.length; i++) {
            views[i] = getView(viewIDs[i]);
        }
        //过滤Layout
        scrollFilter = (ScrollView) getView(R.id.scroll_filter);
        //更改展示形式
        checkDisplay = (CheckBox) getView(R.id.check_goods_list_display);
        //商品GridGoods
        gridGoods = (PullToRefreshGridView) getView(R.id.grid_goods);
        //商品ListGoods
        listGoods = (PullToRefreshListView) getView(R.id.list_goods);
        //无数据提示
        textNoDate = (TextView) getView(R.id.text_no_goods);
        //GridGoods刷新
        gridGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 1 so the response replaces the rows rather than
                // appending to them.
                page = 1;
                getGoodsList();
            }
        });
        //GridGoods加载
        gridGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The incremented page makes the next response append to the rows already shown.
                page++;
                getGoodsList();
            }
        });
        //ListGoods刷新
        listGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getGoodsList();
            }
        });
        //ListGoods加载
        listGoods.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                getGoodsList();
            }
        });

        //商品GridGoods点击事件

        gridGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapters exist only after the first response, so taps before then do nothing;
                // grid positions map directly to adapter rows.
                if (gridAdapter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", gridAdapter.getList().get(position).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }

            }
        });

        //商品ListGoods点击事件

        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter != null) {
                    Bundle bundle = new Bundle();
                    // ListView positions include header views, which the pull-to-refresh list can
                    // add; with one header, position 1 becomes row 0.
                    bundle.putString("goodsId", listAdapter.getList().get(position - ((ListView) listGoods.getRefreshableView()).getHeaderViewsCount()).getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle, false);
                }

            }
        });

        //切换展示形式
        checkDisplay.setOnCheckedChangeListener(this);
        //按展示形式显示列表
        if (checkDisplay.isChecked()) {
            listGoods.setVisibility(View.GONE);
            gridGoods.setVisibility(View.VISIBLE);
        } else {
            gridGoods.setVisibility(View.GONE);
            listGoods.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
        // Progress is shown for the first load and hidden again in setGoodsListAdapter.
        showProgress();
        getGoodsList();
    }

    private void getGoodsList() {
        // A new interacter is made per request; the result returns through this activity's
        // listener methods, not a return value.
        VShopInteracter interacter = new VShopInteracter();
        interacter.getVShopMiniStoreGoodsList(cid, sort, order, page, VShopGoodsListActivity.this);
        // Only a first-page load shows the refresh spinner, and only on the view being shown (grid
        // when checked); onMessage, onNoData and showData stop it.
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


    private void updateView(int position) {
        // Positions outside the four tabs skip the styling; the callers in onClick only pass 0 to
        // 3.
        if (position < texts.length) {
            // Every tab is reset to the normal color with its underline hidden, then the chosen
            // one is highlighted in red.
            for (int i = 0; i < texts.length; i++) {
                texts[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
                views[i].setVisibility(View.INVISIBLE);
            }
            texts[position].setTextColor(getResources().getColor(R.color.color_red));
            views[position].setVisibility(View.VISIBLE);

            // Each price tap flips isOrder: starting from false the first tap gives true,
            // icon_sj_3 and ASC, the second gives false, icon_sj_2 and DESC. Any other tab puts
            // icon_sj_1 back on the price text.
            if (position == 3) {
                isOrder = !isOrder;
                Drawable drawable;
                if (isOrder) {
                    drawable = getResources().getDrawable(R.drawable.icon_sj_3);
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_sj_2);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or nothing would be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_sj_1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                texts[3].setCompoundDrawables(null, null, drawable, null);
            }
        }

        // Maps the tab position to the server sort field; only price sets order, so the other tabs
        // send whatever order was last set.
        if (position == 0) {
            sort = "goods_id";
        } else if (position == 1) {
            sort = "salenum";
        } else if (position == 2) {
            sort = "last_update";
        } else if (position == 3) {
            sort = "shop_price";
            if (isOrder)
                order = "ASC#goods_list";
            else
                order = "DESC#goods_list";
        }
        // A new sort starts again at page 1 so the rows are replaced and the list scrolls to the
        // top.
        page = 1;
        getGoodsList();
    }

    /**
     * Price direction flag; it starts false, so the first tap on the price tab selects ascending.
     */
    boolean isOrder = false;

    @Override
    public void setPage(int page) {
        // Called by the interacter, so the page from the response can override the value
        // incremented locally.
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        this.pageTotal = total;
    }

    @Override
    public void setGoodsListAdapter(List<VShopMiniStoreGoodsModel> list) {
        hideProgress();
        // Both adapters receive every result so switching display never needs a new request. The
        // first response creates them with its list whatever the page is; after that page 1
        // replaces the rows and scrolls to the top, and later pages append.
        if (gridAdapter == null) {
            gridAdapter = new VShopGoodsListAdapter(this, list, VShopGoodsListAdapter.GoodsListType.GRID);
            gridGoods.setAdapter(gridAdapter);
        } else {
            if (page == 1) {
                gridAdapter.setList(list);
            } else {
                gridAdapter.addList(list);
            }
            gridAdapter.notifyDataSetChanged();
            if (page == 1) {
                gridGoods.getRefreshableView().setSelection(0);
            }

        }

        if (listAdapter == null) {
            listAdapter = new VShopGoodsListAdapter(this, list, VShopGoodsListAdapter.GoodsListType.LIST);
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
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Either view may have started the refresh animation, so both are checked and stopped.
        if (gridGoods.isRefreshing()) {
            gridGoods.onRefreshComplete();
        }
        if (listGoods.isRefreshing()) {
            listGoods.onRefreshComplete();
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
                // Only an empty first page hides both views and shows the no-goods text; an empty
                // later page keeps the rows already loaded.
                if (this.page == 1) {
                    gridGoods.setVisibility(View.GONE);
                    listGoods.setVisibility(View.GONE);
                    textNoDate.setVisibility(View.VISIBLE);
                }
                break;
            default:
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
                // On a first page this restores the view the checkbox selects and hides the
                // no-goods text, undoing what onNoData set.
                if (this.page == 1) {
                    if (checkDisplay.isChecked()) {
                        gridGoods.setVisibility(View.VISIBLE);
                        listGoods.setVisibility(View.GONE);
                        textNoDate.setVisibility(View.GONE);
                    } else {
                        gridGoods.setVisibility(View.GONE);
                        listGoods.setVisibility(View.VISIBLE);
                        textNoDate.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the visible view in step with the checkbox; both adapters already hold the same
        // rows.
        switch (buttonView.getId()) {
            case R.id.check_goods_list_display:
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
}
