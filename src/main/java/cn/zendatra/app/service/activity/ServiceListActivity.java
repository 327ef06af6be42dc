/*
 * Shows one supplier's services as a filterable, paged pull-to-refresh list under a rotating image
 * banner. onCreate builds the views, then getData reads the supplier id from the extras and asks
 * ServiceInteracter1 for the banner, the service categories and the distance options. It then
 * builds the sort menu, takes location and region from CacheInteracter and requests the first
 * page. Results come back through the listener callbacks: the category and distance lists build
 * their drop-down menus, and setServiceListAdpater fills or extends the list. Menu picks,
 * pull-to-refresh and reaching the list end all query again through the shared filter fields, the
 * page number and the ServiceInteracter kept in serviceInteracter.
 */
package cn.zendatra.app.service.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorSearchActivity;
import cn.zendatra.app.facilitator.adapter.FacilitatorListAdapter;
import cn.zendatra.app.facilitator.menu.FacilitatorRegionPopMenu;
import cn.zendatra.app.main.adapter.HomeViewFlowImagesAdapter;
import cn.zendatra.app.service.adapter.ServiceListAdapter;
import cn.zendatra.app.service.menu.ServiceDistancePoMenu;
import cn.zendatra.app.service.menu.ServiceSortPoMenu;
import cn.zendatra.app.service.menu.ServiceTypePopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.ServiceInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnMerchantsSettledServerChilderListance;
import cn.zendatra.listener.OnMerchantsSettledSeverDistanceListance;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.model.FacilitatorSortModel;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.MerchantsSettledServerDistanceModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class ServiceListActivity  extends BaseActivity implements View.OnClickListener,OnServiceListListener,OnHomeAdvertisementListListener,OnMerchantsSettledServerChilderListance,OnMerchantsSettledSeverDistanceListance {
    private ServiceDistancePoMenu DistancePopMnue;
    private LinearLayout layType,laySort,layDistance,laySearch;
    private TextView textType,textSort,textDistance;
    private ServiceInteracter serviceInteracter;
    private FacilitatorListAdapter facilitatorListAdapter;
    private RadioGroup groupPage;
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;
    private ServiceListAdapter listAdapter;
    private PullToRefreshListView listService;
    private ServiceTypePopMenu typePopMenu;
    private ServiceSortPoMenu sortPopMenu;
    private FacilitatorRegionPopMenu regionPopMenu;
    /**
     * Last category picked from the type menu; the request itself reads mSelecttype.
     */
    private MerchantsSettledServerClassModel type;
    private MerchantsSettledServerDistanceModel type1;
    private FacilitatorSortModel sort;
    private RegionModel province, city, district, cacheProvince, cacheCity, cacheDistrict;
    /**
     * regionId holds the most specific cached region's id and stays null when no region is cached.
     */
    private String supplierId, regionId,type_id;
    /**
     * Coordinates read from CacheInteracter and sent to the server as strings; they are 0 until
     * read.
     */
    private double lat = 0, lng = 0;
    /**
     * page starts at 0, so the very first request sends "0", while every later reset uses 1.
     * oldListSize is the adapter count at the last load-more check and stops paging once a page
     * adds nothing.
     */
    private int page = 0, oldListSize = 0;
    /**
     * Becomes true when the first list result creates the adapter; until then conditionSearch
     * ignores menu picks.
     */
    private boolean isInit;

    /**
     * Filters sent with every list request; null or empty means no filter, and the distance
     * placeholder is turned into an empty string.
     */
    private String mSelecttype,mSelectraidus,mSelectsort;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_service_list);
        // getData must follow initView because its menus and callbacks write to the views found
        // there.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            supplierId = bundle.getString("sid");
            ServiceInteracter1 serviceInteracter=new ServiceInteracter1();
            // Results arrive later in setHomeAdvertisementListAdapter, setServerChildren and
            // setServerDistance, so the type and distance menus stay null until then.
            serviceInteracter.serviceBanner1(supplierId, this);
            serviceInteracter.getServerClassList(supplierId,this);
            serviceInteracter.getServerDistance(this);
            if (supplierId == null || supplierId.isEmpty())
                finish();
        } else
            finish();


        // The codes are what gets sent as the sort: "0" for overall, "2" for rating, "1" for
        // level; the menu order follows the list order here, not the codes.
        List<FacilitatorSortModel> listSort = new ArrayList<>();
        listSort.add(new FacilitatorSortModel("0", "综合"));
        listSort.add(new FacilitatorSortModel("2", "好评"));
        listSort.add(new FacilitatorSortModel("1", "等级"));


        sortPopMenu = new ServiceSortPoMenu(this, listSort, new ServiceSortPoMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, FacilitatorSortModel sort) {
                ServiceListActivity.this.sort = sort;
                textSort.setText(sort.getSort_name());
                page = 1;

                // Only the sort argument is given; the null type and distance keep their earlier
                // choices in conditionSearch.
                conditionSearch(null,null,sort.getSort_type());
            }
        });
        // Example: a 1920px screen at density 3 with a 144px navigation bar and a 72px status bar
        // gives 1920 - 264 - 144 + 72 - 1 = 1583px.
        sortPopMenu.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 88) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 1);
        // Restores the down arrow and grey text that onClick swapped for the up arrow and teal
        // when the menu opened.
        sortPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textSort.setCompoundDrawables(null, null, drawable, null);
                textSort.setTextColor(Color.parseColor("#404040"));
            }
        });

        CacheInteracter cacheInteracter = new CacheInteracter(this);
        lat = cacheInteracter.getLatitude();
        lng = cacheInteracter.getLongitude();
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();

        // Takes the most specific cached region: district, else city, else province.
        if (cacheDistrict != null)
            regionId = cacheDistrict.getRegion_id();
        else if (cacheCity != null)
            regionId = cacheCity.getRegion_id();
        else if (cacheProvince != null)
            regionId = cacheProvince.getRegion_id();

        // First page request; its result creates the adapter and sets isInit.
        getServiceList();
    }


    @Override
    public void setServerChildren(List<MerchantsSettledServerClassModel> list) {

        // Puts a placeholder "类别" entry with id "0" ahead of the server categories. Picking it
        // passes "0" as the type, which is not empty and so replaces any earlier type.
        List<MerchantsSettledServerClassModel> tmp = new ArrayList<MerchantsSettledServerClassModel>();
        MerchantsSettledServerClassModel first = new MerchantsSettledServerClassModel();
        first.setId("0");
        first.setService_type_name("类别");
        tmp.add(first);
        tmp.addAll(list);
        typePopMenu = new ServiceTypePopMenu(this, tmp, new ServiceTypePopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MerchantsSettledServerClassModel type) {
                ServiceListActivity.this.type = type;
                textType.setText(type.getService_type_name());
                page = 1;
                conditionSearch(type.getId(),null,null);
            }
        },this);
        // Same height as the sort menu, computed the same way.
        typePopMenu.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 88) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 1);
        typePopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textType.setCompoundDrawables(null, null, drawable, null);
                textType.setTextColor(Color.parseColor("#404040"));
            }
        });
    }


    @Override
    public void setServerDistance(List<String> list) {
        // Puts the "距离" placeholder first; picking it clears the distance filter because
        // getServiceList and conditionSearch turn that text into an empty string.
        List<String> dis = new ArrayList<>();
        dis.add("距离");
        dis.addAll(list);
        DistancePopMnue = new ServiceDistancePoMenu(this, dis, new ServiceDistancePoMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, String distance) {
                textDistance.setText(distance);
                mSelectraidus=distance;
                page = 1;
                conditionSearch(null,distance,null);
            }
        },this);

        DistancePopMnue.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 88) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 1);
        DistancePopMnue.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textDistance.setCompoundDrawables(null, null, drawable, null);
                textDistance.setTextColor(Color.parseColor("#404040"));
            }
        });
    }

    /**
     * Sends the current filters and page. It builds a new ServiceInteracter each time and keeps it
     * in the field that conditionSearch reuses, so conditionSearch needs this to have run once
     * first.
     */
    private void getServiceList(){
        serviceInteracter=new ServiceInteracter();
        // The placeholder entry "距离" means no distance filter
        if (mSelectraidus!=null &&mSelectraidus.equals("距离"))
            mSelectraidus="";

        serviceInteracter.serviceList(supplierId, regionId, mSelecttype,mSelectraidus, mSelectsort, ""+lat, ""+lng, ""+page, this);

    }


    /**
     * Applies one changed filter and reloads page 1. Null or empty arguments leave that filter as
     * it was, so each menu changes only its own filter. For example, after type "5" is chosen, a
     * later sort pick sends type "5" with the new sort. Calls made before isInit is true are
     * dropped.
     */
    public void  conditionSearch(String service_type,String raidus,String sort){
        if (isInit){
            page=1;
            // The progress shown here is hidden again by setServiceListAdpater or onMessage.
            showProgress();
            if (!TextUtils.isEmpty(service_type))
                this.mSelecttype=service_type;
            if(!TextUtils.isEmpty(raidus))
                this.mSelectraidus=raidus;
            if ("距离".equals(mSelectraidus))
                mSelectraidus="";
            if (!TextUtils.isEmpty(sort))
                this.mSelectsort=sort;
            serviceInteracter.serviceList(supplierId, regionId, mSelecttype,mSelectraidus, mSelectsort, ""+lat, ""+lng, ""+page, this);

        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        textType = (TextView) this.getView(R.id.text_type1);
        textDistance = (TextView) this.getView(R.id.text_distance);
        textSort = (TextView) this.getView(R.id.text_sort1);
        layType = (LinearLayout) this.getView(R.id.lay_type1);
        layDistance = (LinearLayout) this.getView(R.id.lay_distance);
        laySort = (LinearLayout) this.getView(R.id.lay_sort1);
        laySearch = (LinearLayout) this.getView(R.id.lay_search_1);
        // All four bars and the back button are dispatched in onClick by view id.
        laySort.setOnClickListener(this);
        layDistance.setOnClickListener(this);
        layType.setOnClickListener(this);
        laySearch.setOnClickListener(this);

        viewFlowImages = (CirculateViewFlow) this.getView(R.id.viewflow_home_images1);
        indicator = (CircleFlowIndicator) this.getView(R.id.indicator_home_images1);
        viewFlowImages.setFlowIndicator(indicator);

        this.getView(R.id.ib_back_1).setOnClickListener(this);

        listService = (PullToRefreshListView) this.getView(R.id.list_service);
        // Pull-down reloads from page 1 with the current filters, so setServiceListAdpater
        // replaces the rows.
        listService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getServiceList();
            }
        });
        listService.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads the next page only if the list grew since the last check. Example: page 1
                // gives 10 rows while oldListSize is 0, so the next page is requested and
                // oldListSize becomes 10. If that page adds nothing, the count stays at 10 and
                // paging stops.
                if (listAdapter.getCount() > oldListSize) {
                    page++;
                    getServiceList();
                    showProgress();
                }
                oldListSize = listAdapter.getCount();
            }
        });

        listService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the pull-to-refresh header
                SerivceModel model = listAdapter.getList().get(position - 1);
                Bundle bundle = new Bundle();
                // The detail screen receives the row's supplier id under "id".
                bundle.putString("id", listAdapter.getList().get(position - 1).getSupplier_id());
                openActivity(ServiceDetailActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> list) {
        viewFlowImages.setAdapter(new HomeViewFlowImagesAdapter(this, list));
        // The side buffer is set to the number of images.
        viewFlowImages.setmSideBuffer(list.size());
        // With two or more images the flow starts at a large multiple of the list size (3 images
        // give 3000) and rotates on a timer with a span of 10000. A single image hides the
        // indicator instead.
        if (1 < list.size()) {
            viewFlowImages.setSelection(list.size() * 1000);
            viewFlowImages.setTimeSpan(10000);
            viewFlowImages.startAutoFlowTimer();
        } else
            indicator.setVisibility(View.GONE);
    }

    @Override
    public void setRequestLastAdvertisementTime(long time) {

    }

    @Override
    public void onClick(View v) {
        // A menu opens only once it is built; the type and distance menus exist only after their
        // lists arrive, so taps before then do nothing. All three menus drop down under layType.
        switch (v.getId()) {
            case R.id.lay_type1:
                if (typePopMenu != null) {
                    // The up arrow and teal text mark the open menu; the menu's dismiss listener
                    // switches them back.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textType.setCompoundDrawables(null, null, drawable, null);
                    textType.setTextColor(Color.parseColor("#0FAEAA"));
                    typePopMenu.showAsDropDown(layType, 0, 1);
                }
                break;
            case R.id.lay_distance:
                if (DistancePopMnue != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textDistance.setCompoundDrawables(null, null, drawable, null);
                    textDistance.setTextColor(Color.parseColor("#0FAEAA"));
                    DistancePopMnue.showAsDropDown(layType, 0, 1);
                }
                break;
            case R.id.ib_back_1:
                finish();
                break;
            case R.id.lay_search_1:
                Bundle bundle = new Bundle();
                // The supplier id goes to the search screen as "icon_id"; the concatenation turns
                // a null id into the text "null".
                bundle.putString("icon_id", "" + supplierId);
                openActivity(FacilitatorSearchActivity.class, bundle, false);
                break;
            case R.id.lay_sort1:
                if (sortPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textSort.setCompoundDrawables(null, null, drawable, null);
                    textSort.setTextColor(Color.parseColor("#0FAEAA"));
                    sortPopMenu.showAsDropDown(layType, 0, 1);
                    layType.getY();
                }
                break;
        }
    }


    /**
     * Ends the progress indicator and any running refresh so that neither stays visible after a
     * message from a request.
     */
    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        hideProgress();
        if (listService.isRefreshing())
            listService.onRefreshComplete();
    }

    /**
     * For "list", only the pull-to-refresh state needs ending; other types are left to the base
     * class.
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "list":
                if (listService.isRefreshing())
                    listService.onRefreshComplete();
                break;
        }
    }

    /**
     * For "list", the old rows stay, and onMessage shows "没有数据" and also hides the progress
     * indicator.
     */
    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "list":
                if (listService.isRefreshing())
                    listService.onRefreshComplete();
                onMessage("没有数据");
                break;
        }
    }

    /**
     * Lets the request layer set the current page, which then decides in setServiceListAdpater
     * whether new rows replace or append.
     */
    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {

    }

    /**
     * The first result creates the adapter and enables conditionSearch, whatever the page. Later
     * results replace the rows when page is 1 and append them otherwise, recording the earlier
     * count in oldListSize for the load-more check.
     */
    @Override
    public void setServiceListAdpater(List<SerivceModel> list) {
        hideProgress();
        if (listAdapter == null) {
            listAdapter = new ServiceListAdapter(this, list);
            listService.setAdapter(listAdapter);
            isInit = true;
        } else {
            if (1 == page) {
                oldListSize = 0;
                listAdapter.setList(list);
            } else {
                oldListSize = listAdapter.getCount();
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }
}
