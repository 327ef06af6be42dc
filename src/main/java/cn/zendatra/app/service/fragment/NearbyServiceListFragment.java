/*
 * Shows a paged, filterable list of nearby services inside a pull-to-refresh list. Each resume
 * reads the cached region and coordinates, builds the sort menu, requests service categories for
 * the type menu and, through setRegion, either builds the distance menu or starts a search at
 * once. Every filter change, pull, scroll to the end or page button goes through conditionSearch,
 * which merges its arguments into sticky filter fields and asks ServiceInteracter for one page.
 * The page and loadMore fields, shared by all these paths, decide in setServiceListAdpater whether
 * rows are replaced or appended, while the other result callbacks stop the refresh indicator and
 * swap the list for the empty-state text.
 */
package cn.zendatra.app.service.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorSearchActivity;
import cn.zendatra.app.facilitator.adapter.FacilitatorListAdapter;
import cn.zendatra.app.facilitator.menu.FacilitatorSortPopMenu;
import cn.zendatra.app.facilitator.menu.FacilitatorTypePopMenu;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.service.activity.ServiceDetailActivity;
import cn.zendatra.app.service.adapter.ServiceListAdapter;
import cn.zendatra.app.service.menu.ServiceDistancePoMenu;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.interacter.ServiceInteracter;
import cn.zendatra.listener.OnFacilitatorListListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.model.FacilitatorModel;
import cn.zendatra.model.FacilitatorSortModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;

/**
 * 附近的服务
 */
public class NearbyServiceListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRegionsListListener, OnMerchantsSettledServerClassListener, OnFacilitatorListListener, OnServiceListListener {
    /**
     * Used both as the request code when the city picker is opened and as the result code
     * onActivityResult expects before it reads the chosen regions.
     */
    private final static int RESULT_LOCATION = 2;
    //listview
    private PullToRefreshListView listFacilitator;

    //顶部筛选
    private FacilitatorSortPopMenu sortPopMenu;//综合排序
    /**
     * Built only when the category request answers in setServerClass; until then a tap on the type
     * bar shows an error message instead.
     */
    private FacilitatorTypePopMenu typePopMenu;//服务类别
    /**
     * Null whenever the current city has no child regions, and then a tap on the distance bar does
     * nothing; rebuilt by setRegion or setRegionsListAdapter.
     */
    private ServiceDistancePoMenu distanceMenu;//搜索半径

    //分页下面
    private RadioGroup groupPage;


    //筛选条件
    private String mSelecttype;
    /**
     * Like mSelecttype, these keep the last non-empty value passed to conditionSearch, so a search
     * that changes one filter reuses the others. The radius becomes an empty string when the city
     * has no sub-regions or the 距离 option is picked.
     */
    private String mSelectraidus;
    /**
     * Holds one of the keys 0, 2 or 1 built in getData, and stays null until a sort is chosen.
     */
    private String mSelectsort;


    //控件
    private TextView textNoFacilitator;//无数据
    /**
     * Each filter label gets an up arrow and the highlight colour while its menu is open, and a
     * down arrow and #404040 when the menu closes.
     */
    private TextView textType;//类型
    private TextView textDistance;//距离
    private TextView textSort;//排序

    /**
     * Shows the district name, or the city name when there is no district, in full-width
     * parentheses.
     */
    private TextView textCityName;

    /**
     * Clickable bars for the type, distance, sort and city filters; layType is also the anchor
     * that all three drop-down menus open under.
     */
    private LinearLayout layType, layRegion, laySort, layCity;


    /**
     * Becomes true when the first service page creates listAdapter.
     */
    private boolean isInit = false;


    /**
     * Set only by setFacilitatorList. It shares listFacilitator with listAdapter, so the adapter
     * set last is the one shown.
     */
    private FacilitatorListAdapter facilitatorListAdapter;
    /**
     * Created by the first setServiceListAdpater call; onItemClick reads the tapped row from its
     * list.
     */
    private ServiceListAdapter listAdapter;


    //条件
    private RegionModel province;
    /**
     * Filled from the cache on resume or from the city picker result; conditionSearch sends only
     * the city's region id.
     */
    private RegionModel city;
    /**
     * Set to the city itself when the city has no child regions.
     */
    private RegionModel district;
    /**
     * Chosen service category; the first menu entry, added in setServerClass, has id 0.
     */
    private MerchantsSettledServerClassModel type;
    /**
     * Last label picked in the distance menu; searches send mSelectraidus instead.
     */
    private String distance;
    /**
     * Chosen sort entry; getFacilitatorListData requires it to be non-null.
     */
    private FacilitatorSortModel sort;
    /**
     * 1-based page, sent as a string. Every filter change and pull resets it to 1, reaching the
     * last row raises it by one, and a page button sets it directly.
     */
    private int page = 1;
    /**
     * True after a scroll-to-end load and false after a page button. It only matters when page is
     * above 1, where true appends rows and false replaces them.
     */
    private boolean loadMore;

    //定位相关
    private double lat = 0.0;
    /**
     * Coordinates sent with every search; they stay 0.0 until getData loads them from
     * CacheInteracter.
     */
    private double lng = 0.0;
    private BDLocation location;
    /**
     * Created in getData on each resume. conditionSearch calls it without a null check, so
     * searches can only run after getData has run once.
     */
    private ServiceInteracter serviceInteracter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and wires the views; loading data waits for onResume.
        View view = inflater.inflate(R.layout.fragment_nearby_service, container, false);
        initView(view);
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. Each return to this screen therefore rebuilds the menus,
        // re-reads the cached region and, through setRegion, may start a new search.
        getData();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The category list arrives asynchronously in setServerClass, which builds the type menu
        // from it.
        MerchantsSettledInteracter merchantsSettledInteracter = new MerchantsSettledInteracter();
        merchantsSettledInteracter.getServerClassList(this);
        // Must exist before setRegion below, because that method can call conditionSearch at once.
        serviceInteracter = new ServiceInteracter();


        //数据初始化
        List<FacilitatorSortModel> listSort = new ArrayList<>();
        // Keys are not in display order: 0 is the general sort, 2 puts the best-rated first and 1
        // the most popular. The key is sent, not the menu position.
        listSort.add(new FacilitatorSortModel("0", "综合排序"));
        listSort.add(new FacilitatorSortModel("2", "好评优先"));
        listSort.add(new FacilitatorSortModel("1", "人气最高"));


        sortPopMenu = new FacilitatorSortPopMenu(getActivity(), listSort, new FacilitatorSortPopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, FacilitatorSortModel sort) {
                // Passes only the sort key, so type and radius keep their stored values inside
                // conditionSearch.
                NearbyServiceListFragment.this.sort = sort;
                textSort.setText(sort.getSort_name());
                page = 1;
                conditionSearch(null, null, sort.getSort_type());
            }
        });
        // Height is the screen height minus 88dp, minus the navigation bar, plus the status bar,
        // minus one pixel; for example 1920 - 264 - 126 + 72 - 1 = 1601 px at density 3.
        sortPopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight
                (getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);
        sortPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // setCompoundDrawables draws with the drawable's current bounds, so these are
                // first set to its minimum size. Closing the menu puts back the down arrow and the
                // default colour.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textSort.setCompoundDrawables(null, null, drawable, null);
                textSort.setTextColor(Color.parseColor("#404040"));
            }
        });


        getBaiduMapData();


        // Region fields set earlier by onActivityResult are overwritten here with whatever the
        // cache holds.
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
        province = cacheInteracter.getProvince();
        city = cacheInteracter.getCity();
        district = cacheInteracter.getDistrict();
        lat = cacheInteracter.getLatitude();
        lng = cacheInteracter.getLongitude();
        // Updates the city label, then either searches at once or prepares the distance menu.
        setRegion(province, city, district);


    }

    private void getBaiduMapData() {


    }

    /**
     * 获取服务商相关数据
     */
    private void getFacilitatorListData() {

        // Sends the request only when province, city, district, type and sort are all set. Results
        // come back to this fragment through setFacilitatorList, with the current page.
        if (province != null && city != null && district != null && type != null && sort != null) {
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorList(province.getRegion_id(), city.getRegion_id(), district.getRegion_id(), type.getId(),
                    sort.getSort_type(), null, page, this);
        }
    }


    @Override
    protected void initView(View view) {
        // Row taps go to onItemClick, which reads from listAdapter.
        listFacilitator = getView(view, R.id.list_facilitator);
        listFacilitator.setOnItemClickListener(this);
        textNoFacilitator = getView(view, R.id.text_no_data);
        groupPage = getView(view, R.id.group_page);
        // The search bar opens the search screen through onClick.
        getView(view, R.id.lay_search).setOnClickListener(this);
        getView(view, R.id.lay_display).setOnClickListener(this);


        textType = getView(view, R.id.edit_type);
        textDistance = getView(view, R.id.text_distance);
        textSort = getView(view, R.id.text_sort);


        textCityName = getView(view, R.id.text_city_name);

        layType = getView(view, R.id.lay_type);
        layRegion = getView(view, R.id.lay_region);
        laySort = getView(view, R.id.lay_sort);
        layCity = getView(view, R.id.lay_city);
        layType.setOnClickListener(this);
        layRegion.setOnClickListener(this);
        laySort.setOnClickListener(this);
        layCity.setOnClickListener(this);
        getView(view, R.id.image_refresh).setOnClickListener(this);


        // On API 21 and above, the placeholder view at the top of the layout is made visible and
        // given the status bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //状态栏占位高度
            int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
            getView(view, R.id.lay_status).setVisibility(View.VISIBLE);
            getView(view, R.id.lay_status).setLayoutParams(layoutParams);
        }


        listFacilitator.setVisibility(View.VISIBLE);
        //下拉事件
        listFacilitator.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull restarts at page 1 and keeps every stored filter.
                page = 1;
                conditionSearch(null, null, null);
            }
        });
        listFacilitator.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Requests the next page; setting loadMore makes setServiceListAdpater append it
                // instead of replacing the rows.
                page++;
                loadMore = true;
                conditionSearch(null, null, null);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, then reads the three parcelable
        // regions from the extras.
        if (RESULT_LOCATION == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                province = bundle.getParcelable("province");
                city = bundle.getParcelable("city");
                district = bundle.getParcelable("district");
                setRegion(province, city, district);
            }
        }
    }

    private void setLocation(BDLocation location) {
        this.location = location;

    }


    private void setRegion(RegionModel province, RegionModel city, RegionModel district) {

        this.province = province;
        this.city = city;
        this.district = district;
        try {
            // Looks up the two labels again from the fragment's root view when they are not yet
            // bound.
            if (textCityName == null || textDistance == null) {
                textCityName = getView(getView(), R.id.text_city_name);
                textDistance = getView(getView(), R.id.text_distance);
            }
            // With city A and district B the label reads （B）; with no district it reads （A）;
            // without a province or city it is left unchanged.
            if (province != null && city != null) {
                textCityName.setText("（" + city.getRegion_name() + "）");
                if (district != null) {
                    textCityName.setText("（" + district.getRegion_name() + "）");
                }
            }
            // A missing city, or one without child regions, gets no distance filter. The district
            // becomes the city, the radius is cleared, the bar loses its arrow and menu, and a
            // page-1 search starts right away.
            if (city == null || city.getChild() == null || city.getChild().isEmpty()) {
                this.district = city;
                textDistance.setText("距离");
                mSelectraidus = "";
                textDistance.setCompoundDrawables(null, null, null, null);
                distanceMenu = null;
                page = 1;
                conditionSearch(null, null, null);
            } else {
                // In this branch only the distance menu is built; no search is started here.
                final List<String> dis = new ArrayList<>();
                // The first entry, 距离, means no radius; conditionSearch turns it into an empty
                // string.
                dis.add("距离");
                dis.add("500米");
                dis.add("1000米");
                dis.add("2000米");
                dis.add("5000米");
                distanceMenu = new ServiceDistancePoMenu(getContext(), dis, new ServiceDistancePoMenu.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, String distance) {
                        NearbyServiceListFragment.this.distance = distance;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                        // / 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textDistance.setCompoundDrawables(null, null, drawable, null);
                        textDistance.setTextColor(Color.parseColor("#404040"));
                        // The bar label comes from this same list, by the tapped position.
                        textDistance.setText(dis.get(position));
                        page = 1;
                        // conditionSearch ignores empty arguments, so picking 距离 is how the radius
                        // gets cleared: the value is stored, then emptied by the equality check.
                        conditionSearch(null, distance, null);
                    }
                }, this);
                distanceMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil
                        .getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight
                        (getActivity()) - 1);

                distanceMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                        // / 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textDistance.setCompoundDrawables(null, null, drawable, null);
                        textDistance.setTextColor(Color.parseColor("#404040"));
                    }
                });

            }
        } catch (Exception e) {
            // Any failure while setting up the region is logged and shown as a message, and the
            // message handler also stops the refresh indicator.
            e.printStackTrace();
            onMessage("附近初始化错误，尝试重新启动");
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_type:
                if (typePopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textType.setCompoundDrawables(null, null, drawable, null);
                    textType.setTextColor(Color.parseColor("#0FAEAA"));
                    // All three menus open under layType with a 1 pixel vertical offset, whichever
                    // bar was tapped.
                    typePopMenu.showAsDropDown(layType, 0, 1);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_region:
                // With no distance menu the tap is ignored without a message, unlike the type and
                // sort bars.
                if (distanceMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textDistance.setCompoundDrawables(null, null, drawable, null);
                    textDistance.setTextColor(Color.parseColor("#0FAEAA"));
                    distanceMenu.showAsDropDown(layType, 0, 1);
                }
                break;
            case R.id.lay_sort:
                if (sortPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textSort.setCompoundDrawables(null, null, drawable, null);
                    textSort.setTextColor(Color.parseColor("#0FAEAA"));
                    sortPopMenu.showAsDropDown(layType, 0, 1);

                    int layY = (int) layType.getY();
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_search:
                // Opens the search screen with an empty icon_id extra.
                Bundle bundle = new Bundle();
                bundle.putString("icon_id", "");
                openActivity(FacilitatorSearchActivity.class, bundle);
                break;
            //开启城市选择页
            case R.id.lay_city:
                // Lets the picker offer district selection and starts it through the host activity
                // with RESULT_LOCATION. The result therefore reaches the activity's
                // onActivityResult first.
                Intent intent = new Intent(getActivity(), LocationCityActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("district", true);
                intent.putExtras(bundle1);
                getActivity().startActivityForResult(intent, RESULT_LOCATION);
                break;
            //重新定位
            case R.id.image_refresh:
                // Resets to page 1 and asks the host to locate again; the cast requires the host
                // activity to be MainActivity2.
                page = 1;
                ((MainActivity2) getActivity()).location();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the adapter's rows, so row n is read at position n + 1.
        // The detail screen receives that row's supplier id.
        SerivceModel model = listAdapter.getList().get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("id", listAdapter.getList().get(position - 1).getSupplier_id());
        openActivity(ServiceDetailActivity.class, bundle);

    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
    }


    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
        // An empty result hides the list and shows the empty text only on page 1. An empty later
        // page keeps the rows already on screen.
        switch (type) {
            case "facilitatorList":
                if (page == 1) {
                    textNoFacilitator.setVisibility(View.VISIBLE);
                    listFacilitator.setVisibility(View.GONE);
                }


                break;
            case "list":
                if (page == 1) {
                    textNoFacilitator.setVisibility(View.VISIBLE);
                    listFacilitator.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void showData(String type) {
        super.showData(type);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
        // Either result type shows the list again after an earlier empty page 1 had hidden it.
        switch (type) {
            case "facilitatorList":
                textNoFacilitator.setVisibility(View.GONE);
                listFacilitator.setVisibility(View.VISIBLE);
                break;
            case "list":
                textNoFacilitator.setVisibility(View.GONE);
                listFacilitator.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        // Only region type 3 is handled, and then only the distance menu is rebuilt, as in
        // setRegion; the list argument is not read.
        if (type == 3) {
            final List<String> dis = new ArrayList<>();
            dis.add("距离");
            dis.add("500米");
            dis.add("1000米");
            dis.add("2000米");
            dis.add("5000米");
            distanceMenu = new ServiceDistancePoMenu(getContext(), dis, new ServiceDistancePoMenu.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int position, String distance) {
                    NearbyServiceListFragment.this.distance = distance;
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textDistance.setCompoundDrawables(null, null, drawable, null);
                    textDistance.setTextColor(Color.parseColor("#404040"));
                    textDistance.setText(dis.get(position));
                    page = 1;
                    conditionSearch(null, distance, null);
                }
            }, this);
            distanceMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil
                    .getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight
                    (getActivity()) - 1);

            distanceMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textDistance.setCompoundDrawables(null, null, drawable, null);
                    textDistance.setTextColor(Color.parseColor("#404040"));
                }
            });
        }
    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        // Puts a 全部类型 entry with id 0 first. Choosing it sends 0 as the type, which
        // conditionSearch keeps because it is non-empty.
        List<MerchantsSettledServerClassModel> tmp = new ArrayList<>();
        MerchantsSettledServerClassModel first = new MerchantsSettledServerClassModel();
        first.setId("0");
        first.setService_type_name("全部类型");
        tmp.add(first);
        tmp.addAll(list);
        typePopMenu = new FacilitatorTypePopMenu(getActivity(), tmp, new FacilitatorTypePopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MerchantsSettledServerClassModel type) {
                NearbyServiceListFragment.this.type = type;
                textType.setText(type.getService_type_name());
                page = 1;
                conditionSearch(type.getId(), null, null);
            }
        });

        typePopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight
                (getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);

        typePopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textType.setCompoundDrawables(null, null, drawable, null);
                textType.setTextColor(Color.parseColor("#404040"));
            }
        });


    }


    @Override
    public void setFacilitatorList(List<FacilitatorModel> list) {
        // This follows the same rule as the service list: the first result creates the adapter,
        // page 1 or a page button replaces the rows and later pages reached by scrolling append.
        if (facilitatorListAdapter == null) {
            facilitatorListAdapter = new FacilitatorListAdapter(getActivity(), list);
            listFacilitator.setAdapter(facilitatorListAdapter);
        } else {
            if (page == 1 || !loadMore) {
                facilitatorListAdapter.setList(list);
            } else {
                facilitatorListAdapter.addList(list);
            }
            facilitatorListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void setServiceitatorList(List<SerivceModel> list) {
    }

    @Override
    public void setFacilitatorMap(List<FacilitatorModel> list) {
    }

    @Override
    public void setPage(int page) {
    }

    @Override
    public void setPageTotal(int pageTotal) {

        // The buttons are rebuilt from scratch on every result; for example, pageTotal 3 with page
        // 2 gives buttons 1, 2 and 3, with 2 checked and white.
        groupPage.removeAllViews();
        for (int i = 0; i < pageTotal; i++) {
            final RadioButton rb = new RadioButton(getActivity());
            rb.setTextColor(Color.parseColor("#404040"));
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置颜色选择器背景
            rb.setBackgroundResource(R.drawable.check_page_selector);
            rb.setGravity(Gravity.CENTER);
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);        //设置文字显示规则
            rb.setText("" + (i + 1));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page number is parsed back from the button text, and clearing loadMore
                    // makes the new page replace the rows.
                    if (rb.isChecked()) {
                        rb.setTextColor(Color.WHITE);
                        page = Integer.parseInt(rb.getText().toString().trim());
                        loadMore = false;
                        conditionSearch(null, null, null);

                    }
                }
            });
            // Each button is 30dp wide and fills the height of the group.
            this.groupPage.addView(rb, new RadioGroup.LayoutParams(AppUtil.dip2Px(getActivity(), 30), LinearLayout.LayoutParams.FILL_PARENT));
            if (i + 1 == page) {
                rb.setChecked(true);
                rb.setTextColor(Color.WHITE);
            }
        }

    }

    @Override
    public void setServiceListAdpater(List<SerivceModel> list) {
        // The progress indicator is hidden before any adapter work.
        hideProgress();
        // The first result creates the adapter. After that, page 1 or a page button replaces the
        // rows and a later page reached by scrolling appends to them.
        if (listAdapter == null) {
            listAdapter = new ServiceListAdapter(getContext(), list);
            listFacilitator.setAdapter(listAdapter);
            isInit = true;
        } else {
            if (1 == page || !loadMore) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 条件搜索
     *
     * @param service_type 服务类型
     * @param raidus       搜索半径
     * @param sort         排序
     */
    public void conditionSearch(String service_type, String raidus, String sort) {
        // Null or empty arguments leave the stored filter unchanged, so callers pass null for the
        // filters they are not changing.
        if (!TextUtils.isEmpty(service_type)) {
            mSelecttype = service_type;
        }

        if (!TextUtils.isEmpty(raidus)) {
            mSelectraidus = raidus;
        }

        // The 距离 placeholder is stored first and cleared here, which leaves an empty radius.
        if ("距离".equals(mSelectraidus)) {
            mSelectraidus = "";
        }
        if (!TextUtils.isEmpty(sort)) {
            mSelectsort = sort;
        }
        // Without a city the region id is sent as an empty string. The third argument is always
        // empty, and lat, lng and page go as strings such as 0.0 and 1.
        if (city == null) {
            serviceInteracter.serviceList(mSelecttype, "", "", mSelectraidus, mSelectsort, lat + "", lng + "", page + "", this);
        } else {
            serviceInteracter.serviceList(mSelecttype, city.getRegion_id(), "", mSelectraidus, mSelectsort, lat + "", lng + "", page + "", this);
        }
    }


}
