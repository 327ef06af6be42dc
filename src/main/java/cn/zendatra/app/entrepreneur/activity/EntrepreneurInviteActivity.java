/*
 * Screen that lists signed service providers filtered by city, service category, distance and
 * keyword, with paged pull-to-refresh. On creation it builds the views, asks two interacters for
 * the distance options and category list, and reads the cached region and coordinates; it starts a
 * fetch only if a city is cached. Every filter change, search, pull or region pick resets or
 * advances the shared page counter and calls getDetail, which passes the current filter fields to
 * EntrepreneurInteracter with this activity as listener. Results arrive in setServiceListAdpater,
 * which replaces the rows on page 1 and appends them otherwise, while the message callbacks end
 * any running refresh animation. A hint overlay stays visible until it is dismissed, and the
 * dismissal is stored in the cache.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.EntrepreneurListAdapter;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.service.activity.ServiceInviteActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.interacter.ServiceInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnMerchantsSettledSeverDistanceListance;
import cn.zendatra.listener.OnSericeCategoryListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ServiceCategoryModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.PreferenceUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 寻找创业者
 */

public class EntrepreneurInviteActivity extends BaseActivity implements View.OnClickListener, OnMerchantsSettledSeverDistanceListance, OnSericeCategoryListener, LinearLayoutListView.OnLinearLayoutListItemClickListener, OnServiceListListener {

    /**
     * City label in the title bar; tapping it opens the region picker, and it shows the name of
     * the chosen region.
     */
    private TextView mTvCity;
    private EditText mSearch;
    private TextView textDistance;
    private TextView textType;
    private ImageView mSearchIv;
    private LinearLayout layDistance;
    private LinearLayout layType;
    /**
     * Arrow icons for the filter tabs: mDraSelect points up while a popup menu is open and
     * mDraNormal points down otherwise; getData sets their bounds once so setCompoundDrawables can
     * draw them.
     */
    private Drawable mDraNormal;
    private Drawable mDraSelect;
    private PullToRefreshScrollView scrollService;
    private LinearLayoutListView listService;


    /**
     * Distance menu entries, with the placeholder "距离" at index 0; null until setServerDistance
     * delivers a list, and the distance tab does nothing while it is null.
     */
    private List<String> mDistance;
    /**
     * Category names built in the same order as mTabs, so one menu position indexes both lists.
     */
    private List<String> mType;
    private List<ServiceCategoryModel> mTabs;
    /**
     * Selected category, or null for the first menu entry; in that case no category id is sent
     * even when a city is set.
     */
    private ServiceCategoryModel mSelectModel;
    /**
     * Last picked distance text; getDetail turns the placeholder into an empty string before
     * sending.
     */
    private String mSelectDistance;
    private RegionModel cacheProvince; // 当前缓存的省份
    private RegionModel cacheCity; // 当前缓存的城市
    private RegionModel cacheDistrict; // 当前缓存的地区
    /**
     * Instance used by the hint dismiss handlers; it is created in getData, so it exists only
     * after onCreate has run.
     */
    private CacheInteracter cacheInteracter;


    /**
     * 1-based page number shared by every fetch path; reset to 1 on any new filter and increased
     * on pull-up.
     */
    private int page;
    /**
     * Trimmed search text; null until the first search, and kept for later pages and filter
     * changes.
     */
    private String mKeyWords;
    /**
     * Coordinates sent with each query; they stay 0 until getData reads them from the cache.
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * Used as the request code for the region picker and also as the result code that
     * onActivityResult checks.
     */
    private static final int RESULT_LOCATION = 2;

    private EntrepreneurListAdapter listAdapter;
    /**
     * When true, the next result replaces the list as it would on page 1; setPage and onNoData
     * clear it.
     */
    private boolean isSearch = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData writes to mTvCity and reads the hint
        // views.
        initView(R.layout.activity_entre_invite);
        getData();
    }

    /**
     * Starts the distance and category requests, loads the cached region and location, prepares
     * the arrow drawables and runs the first fetch. With a cached city the label shows the city
     * and page 1 is fetched. With only a province the label shows the province and nothing is
     * fetched until a city is picked. With neither, the label keeps its default text.
     */
    private void getData() {
        ServiceInteracter1 mServiceInteracter1 = new ServiceInteracter1();
        mServiceInteracter1.getServerDistance(this);
        ServiceInteracter mServiceInteracter = new ServiceInteracter();
        mServiceInteracter.serviceCategory(this);
        CacheInteracter mCacheInteracter = new CacheInteracter(this);
        cacheProvince = mCacheInteracter.getProvince();
        cacheCity = mCacheInteracter.getCity();
        cacheDistrict = mCacheInteracter.getDistrict();
        lat = mCacheInteracter.getLatitude();
        lng = mCacheInteracter.getLongitude();
        (new PreferenceUtil(this)).getStringPreference("city", "");
        mDraSelect = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
        mDraNormal = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
        mDraSelect.setBounds(0, 0, mDraSelect.getMinimumWidth(), mDraSelect.getMinimumHeight());
        mDraNormal.setBounds(0, 0, mDraNormal.getMinimumWidth(), mDraNormal.getMinimumHeight());
        page = 1;
        if (null != cacheCity) {
            mTvCity.setText(cacheCity.getRegion_name());
            getDetail();
        } else if (null != cacheProvince) {
            mTvCity.setText(cacheProvince.getRegion_name());
        }
        cacheInteracter = new CacheInteracter(this);
        // Once the flag is stored the hint layer stays hidden; otherwise the status bar is tinted
        // to match it and its close control gets a click handler.
        boolean isHint = mCacheInteracter.getEntrepreneurInviteHint();
        if (isHint) {
            getView(R.id.lay_hint).setVisibility(View.GONE);
        } else {

            setTitleBar(getResources().getColor(R.color.bg_hint));
            getView(R.id.lay_hint).setVisibility(View.VISIBLE);
            getView(R.id.image_bg).setOnClickListener(this);
            getView(R.id.image_black).setOnClickListener(this);

        }
    }


    /**
     * Sends one page query built from the current filter fields; results and errors return through
     * this activity's listener callbacks. Page and coordinates are passed as strings, so page 2 at
     * latitude 0 becomes "2" and "0.0".
     */
    private void getDetail() {
        showProgress();
        EntrepreneurInteracter interacter = new EntrepreneurInteracter();
        // The placeholder "距离" means no distance filter, so it is sent as an empty string; a null
        // value is passed as null.
        if (!TextUtils.isEmpty(mSelectDistance)) {
            if (mSelectDistance.equals("距离")) {
                mSelectDistance = "";
            }
        }

        // Without a cached city, region and category are both sent as empty strings, so a picked
        // category has no effect in that case.
        if (null != cacheCity) {
            if (null != mSelectModel) {
                interacter.getSignedService(page + "", lat + "", lng + "", cacheCity.getRegion_id(), mSelectModel.getId(), mSelectDistance, mKeyWords, this);
            } else {
                interacter.getSignedService(page + "", lat + "", lng + "", cacheCity.getRegion_id(), null, mSelectDistance, mKeyWords, this);
            }
        } else {
            interacter.getSignedService(page + "", lat + "", lng + "", "", "", mSelectDistance, mKeyWords, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView mTvTitle = (TextView) getView(R.id.tv_title);
        mTvTitle.setText(getTitle());
        Button next = (Button) getView(R.id.btn_next);
        next.setText("立即邀请");
        next.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        mTvCity = (TextView) getView(R.id.text_edit);
        mTvCity.setText("城市");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_service_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCity.setCompoundDrawables(null, null, drawable, null);
        mTvCity.setVisibility(View.VISIBLE);
        mTvCity.setOnClickListener(this);
        ImageView img = (ImageView) getView(R.id.image_icon);
        img.setImageDrawable(drawable);

        mSearch = (EditText) getView(R.id.entre_invite_search_et);
        textDistance = (TextView) getView(R.id.text_distance);
        layDistance = (LinearLayout) getView(R.id.lay_distance);
        layDistance.setOnClickListener(this);
        mSearchIv = (ImageView) getView(R.id.entre_invite_search_search);
        textType = (TextView) getView(R.id.text_type1);
        layType = (LinearLayout) getView(R.id.lay_type1);
        layType.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        scrollService = (PullToRefreshScrollView) getView(R.id.scroll_service);
        listService = (LinearLayoutListView) getView(R.id.list_service);
        listService.setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        scrollService.setMode(PullToRefreshBase.Mode.BOTH);
        scrollService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Next page; setServiceListAdpater appends its rows because page is no longer 1.
                page++;
                getDetail();
            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the send action or the Enter key. For a key event only ACTION_DOWN
                // triggers a fetch, so one press does not query twice, yet true is returned for
                // both down and up so both are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        mKeyWords = mSearch.getText().toString().trim();
                        page = 1;
                        getDetail();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Makes the status bar translucent and tints it with the given color value so the hint overlay
     * reads as one layer. setStatusBarColor runs only on Lollipop and later, and the content root
     * stops fitting system windows so the layout extends under the bar.
     */
    @TargetApi(21)
    private void setTitleBar(int colorID) {
        Window window = getWindow();
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(colorID);
        }
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code only, so any returned result with code 2 is handled; a
        // missing intent or missing extras leave the current region unchanged.
        if (RESULT_LOCATION == resultCode) {
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (null == bundle) {
                return;
            }
            cacheProvince = bundle.getParcelable("province");
            cacheCity = bundle.getParcelable("city");
            cacheDistrict = bundle.getParcelable("district");
            // The label shows the most specific region returned: district first, then city, then
            // province.
            if (null != cacheDistrict) {
                mTvCity.setText(cacheDistrict.getRegion_name());
            } else if (null != cacheCity) {
                mTvCity.setText(cacheCity.getRegion_name());
            } else if (null != cacheProvince) {
                mTvCity.setText(cacheProvince.getRegion_name());
            }
            // Stores the picked region so that getData reads it back the next time the screen
            // opens.
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            cacheInteracter.setProvince(cacheProvince);
            cacheInteracter.setCity(cacheCity);
            cacheInteracter.setDistrict(cacheDistrict);
            // Clears the old rows before the page 1 fetch so that results for the previous region
            // are not shown in the meantime.
            if (null != listAdapter) {
                listAdapter.getList().clear();
                listService.setVisibility(View.GONE);
            }
            page = 1;
            getDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Same steps as the keyboard action: read the trimmed text and reload from page 1.
            case R.id.entre_invite_search_search: // 搜索
                mKeyWords = mSearch.getText().toString().trim();
                page = 1;
                getDetail();
                break;
            case R.id.lay_type1: // 类别
                // Ignored until setServiceCategory has supplied the names.
                if (null != mType) {
                    textType.setTextColor(getResources().getColor(R.color.normal_tab_backgroud));
                    textType.setCompoundDrawables(null, null, mDraSelect, null);
                    CY4SPopMenu popMenu = new CY4SPopMenu(this, mType);
                    popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            textType.setTextColor(getResources().getColor(R.color.normal_annotation));
                            textType.setCompoundDrawables(null, null, mDraNormal, null);
                            textType.setText(menuName);
                            // Position 0 clears the category filter; any other position picks the
                            // matching model, so position 3 selects mTabs.get(3).
                            if (0 == position) {
                                mSelectModel = null;
                            } else {
                                mSelectModel = mTabs.get(position);
                            }
                            page = 1;
                            getDetail();
                        }
                    });
                    // Restores the tab's look when the menu closes without a pick.
                    popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            textType.setTextColor(getResources().getColor(R.color.normal_annotation));
                            textType.setCompoundDrawables(null, null, mDraNormal, null);
                        }
                    });
                    popMenu.showAsDropDown(layType);
                }
                break;
            case R.id.lay_distance: // 距离
                if (null != mDistance) {
                    textDistance.setTextColor(getResources().getColor(R.color.normal_tab_backgroud));
                    textDistance.setCompoundDrawables(null, null, mDraSelect, null);
                    CY4SPopMenu popMenu = new CY4SPopMenu(this, mDistance);
                    popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            textDistance.setTextColor(getResources().getColor(R.color.normal_annotation));
                            textDistance.setCompoundDrawables(null, null, mDraNormal, null);
                            textDistance.setText(menuName);
                            // The raw menu text becomes the filter; picking position 0 stores
                            // "距离", which getDetail converts to an empty string.
                            mSelectDistance = menuName;
                            page = 1;
                            getDetail();
                        }
                    });
                    popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                    popMenu.showAsDropDown(layDistance);
                }
                break;
            case R.id.image_black:
                cacheInteracter.setEntrepreneurInviteHint(true);
                getView(R.id.lay_hint).setVisibility(View.GONE);
                break;
            // Opens the invite screen and, like the close button, hides the hint from then on.
            case R.id.btn_next:
                openActivity(ServiceInviteActivity.class);
                cacheInteracter.setEntrepreneurInviteHint(true);
                getView(R.id.lay_hint).setVisibility(View.GONE);
                break;
            case R.id.text_edit:
                Intent intent = new Intent(EntrepreneurInviteActivity.this, LocationCityActivity.class);
                Bundle bd = new Bundle();
                // Tells the picker that the district level is not wanted.
                bd.putBoolean("district", false);
                intent.putExtras(bd);
                startActivityForResult(intent, RESULT_LOCATION); // 跳转地区
                break;

        }

    }

    /**
     * Builds the distance menu with the placeholder first, so server entries start at position 1;
     * a null list leaves the menu unavailable.
     */
    @Override
    public void setServerDistance(List<String> list) {
        if (null != list) {
            mDistance = new ArrayList<>();
            mDistance.add("距离");
            mDistance.addAll(list);
        }
    }

    /**
     * Keeps the models and a parallel list of names. The tab label shows the first category, so
     * the list must have at least one entry.
     */
    @Override
    public void setServiceCategory(List<ServiceCategoryModel> list) {
        if (null != list) {
            mTabs = list;
            mType = new ArrayList<>();
            for (int i = 0; i < mTabs.size(); i++) {
                mType.add(mTabs.get(i).getService_type_name());
            }
            textType.setText(list.get(0).getService_type_name());
        }
    }

    /**
     * position indexes the adapter's current list, and that entry's supplier id is passed to the
     * detail screen under the key "id".
     */
    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object data) {
        Bundle bd = new Bundle();
        bd.putString("id", listAdapter.getList().get(position).getSupplier_id());
        openActivity(EntrepreneurShopDetailActivity.class, bd, false);
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if (scrollService.isRefreshing()) {
            scrollService.onRefreshComplete();
        }
    }

    /**
     * Ends the refresh, then shows a fixed no-data message through onMessage, which checks the
     * refresh state again.
     */
    @Override
    public void onNoData(String msg) {
        super.onNoData(msg);
        if (scrollService.isRefreshing()) {
            scrollService.onRefreshComplete();
        }
        onMessage("没有查询到数据");
        isSearch = false;
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        if (scrollService.isRefreshing()) {
            scrollService.onRefreshComplete();
        }
    }

    @Override
    public void showData(String msg) {
        super.showData(msg);
        if (scrollService.isRefreshing()) {
            scrollService.onRefreshComplete();
        }
    }

    /**
     * Takes the page number reported through the listener, so later pull-ups continue from it.
     */
    @Override
    public void setPage(int page) {
        this.page = page;
        isSearch = false;
    }

    @Override
    public void setPageTotal(int pageTotal) {
    }

    /**
     * The first delivery creates the adapter. Later deliveries replace the rows on page 1 or when
     * isSearch is set, removing the existing child views before notifyChange redraws; on later
     * pages they append.
     */
    @Override
    public void setServiceListAdpater(List<SerivceModel> list) {
        if (null == listAdapter) {
            listAdapter = new EntrepreneurListAdapter(this, list);
            listService.setAdapter(listAdapter);
        } else {
            if (1 == page || isSearch) {
                listAdapter.setList(list);
                listService.removeAllViews();
            } else {
                listAdapter.addList(list);
            }
            listService.notifyChange();
        }
        // Shows the list again after onActivityResult hid it.
        listService.setVisibility(View.VISIBLE);
    }

    // 计算高度
    private void calListViewWidthAndHeigh(ListView listView) {
        // Sets a ListView's height to its measured rows plus a margin and the dividers. Each row
        // is measured unconstrained and the heights are summed; then total / cur * count is added
        // using integer division, where cur is 60 below 10 rows and 100 otherwise. For example, 5
        // rows of 40 px give 200, plus 200 / 60 = 3 times 5 = 15, so 215, plus five divider
        // heights.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        int cur = 100;
        if (listAdapter.getCount() < 10) {
            cur = 60;
        }
        totalHeight += totalHeight / cur * listAdapter.getCount();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
        listView.setLayoutParams(params);
    }
}
