/*
 * Shows a service screen with a banner carousel, a category carousel and a paged supplier list for
 * the chosen region, all inside a pull-to-refresh scroll view. onCreate binds the views in
 * initView and then getData requests banners and categories, plus the first list page when a city
 * is cached; onResume also requests the list for the city string kept in preferences. Results come
 * back through the listener callbacks, which fill the views and end any running refresh. The page
 * field is shared by the refresh gestures, the requests and the list callback, which replaces the
 * list on page 1 and appends on later pages.
 */
package cn.zendatra.app.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorSearchActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.adapter.HomeViewFlowImagesAdapter;
import cn.zendatra.app.service.adapter.ServiceCategoryViewFlowAdapter;
import cn.zendatra.app.service.adapter.ServiceListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.ServiceInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnSericeCategoryListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ServiceCategoryModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.utils.PreferenceUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 服务运营中心
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener, OnSericeCategoryListener,
        OnHomeAdvertisementListListener, OnServiceListListener, LinearLayoutListView.OnLinearLayoutListItemClickListener {

    /**
     * Sent as the request code when opening the city picker, and compared with the result code in
     * onActivityResult.
     */
    private final static int RESULT_LOCATION = 2;

    /**
     * Banner carousel and its dots, filled by setHomeAdvertisementListAdapter.
     */
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;

    /**
     * Category carousel and its dots, filled by setServiceCategory.
     */
    private CirculateViewFlow viewFlowImages2;
    private CircleFlowIndicator indicator2;

    private PullToRefreshScrollView scrollService;

    private LinearLayoutListView listService;

    private TextView textDistrict;

    private PreferenceUtil preferenceUtil;

    private ServiceListAdapter listAdapter;

    /**
     * One-based list page: reset to 1 on pull-down and after a region change, incremented on
     * pull-up, and overwritten through setPage; setServiceListAdpater reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Loaded from CacheInteracter in getData and sent as strings by concatenation, so 0 is sent as
     * "0.0".
     */
    private double lon = 0;
    private double lat = 0;


    private ServiceInteracter1 serviceInteracter1;
    /**
     * The selected region levels, loaded from the cache in getData and replaced by the picker
     * result; the city's region id also goes to the category adapter.
     */
    private RegionModel cacheDistrict, cacheCity, cacheProvince;

    /**
     * initView must run before getData, because getData writes the region name into textDistrict.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_service);
        getData();
    }

    /**
     * Creates the preference helper and interacter on first use and requests the current page for
     * the city saved under "city"; when that key is missing or empty, no request is made.
     */
    private void init() {
        if (preferenceUtil == null) {
            preferenceUtil = new PreferenceUtil(this);
        }

        String s = preferenceUtil.getStringPreference("city", "");
        if (serviceInteracter1 == null) {
            serviceInteracter1 = new ServiceInteracter1();
        }

        if (!TextUtils.isEmpty(s)) {
            serviceInteracter1.serviceList1(s, lat + "", lon + "", page, this);
            Log.d("ServiceActivity", "ServiceActivity = " + s);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including straight after onCreate, so the list can
        // be requested both here and in getData.
        init();
    }

    /**
     * Called from onCreate and from both refresh gestures. It requests banners and categories,
     * reloads region and coordinates from the cache, and labels the district view with the city
     * name, else the province name. Only a cached city triggers a list request with its region id
     * and the current page; for example, after a pull-up from page 1 this sends page 2.
     */
    private void getData() {
        ServiceInteracter serviceInteracter = new ServiceInteracter();
        ServiceInteracter1 serviceInteracter1 = new ServiceInteracter1();
        serviceInteracter.serviceBanner(this);
        serviceInteracter.serviceCategory(this);
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();
        lat = cacheInteracter.getLatitude();
        lon = cacheInteracter.getLongitude();

        new PreferenceUtil(this).getStringPreference("city", "");

        if (cacheCity != null) {
            textDistrict.setText(cacheCity.getRegion_name());
            serviceInteracter1.serviceList1(cacheCity.getRegion_id(), lat + "", lon + "", page, this);
        } else if (cacheProvince != null) {
            textDistrict.setText(cacheProvince.getRegion_name());
        }

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.lay_search).setOnClickListener(this);
        scrollService = (PullToRefreshScrollView) getView(R.id.scroll_service);
        textDistrict = (TextView) getView(R.id.text_district);
        textDistrict.setOnClickListener(this);

        viewFlowImages = (CirculateViewFlow) getView(R.id.viewflow_home_images);
        indicator = (CircleFlowIndicator) getView(R.id.indicator_home_images);
        viewFlowImages.setFlowIndicator(indicator);

        viewFlowImages2 = (CirculateViewFlow) getView(R.id.viewflow_service);
        indicator2 = (CircleFlowIndicator) getView(R.id.indicator_service);
        viewFlowImages2.setFlowIndicator(indicator2);

        listService = (LinearLayoutListView) getView(R.id.list_service);
        listService.setOnItemClickListener(this);

        scrollService.setMode(PullToRefreshBase.Mode.BOTH);
        scrollService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Restarting at page 1 makes setServiceListAdpater replace the list rather than
                // append to it.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, so getData sends the new page number.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_search:
                openActivity(FacilitatorSearchActivity.class);
                break;
            case R.id.text_district:
                // Opens the city picker with "district" set to false; the choice comes back in
                // onActivityResult.
                Intent intent = new Intent(this, LocationCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("district", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker returns extras, the three region levels are read, the label is set, all
        // three are written to CacheInteracter, page returns to 1 and the current list is cleared
        // and hidden. Only a progress indicator is shown, because no list request is made in this
        // method.
        if (RESULT_LOCATION == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                cacheProvince = bundle.getParcelable("province");
                cacheCity = bundle.getParcelable("city");
                cacheDistrict = bundle.getParcelable("district");

                // The district name remains only when both city and province are null, since the
                // checks below overwrite it.
                if (cacheDistrict != null) {
                    textDistrict.setText(cacheDistrict.getRegion_name());
                }

                if (cacheCity != null) {
                    textDistrict.setText(cacheCity.getRegion_name());
                } else if (cacheProvince != null) {
                    textDistrict.setText(cacheProvince.getRegion_name());
                }

                CacheInteracter cacheInteracter = new CacheInteracter(this);
                cacheInteracter.setProvince(cacheProvince);
                cacheInteracter.setCity(cacheCity);
                cacheInteracter.setDistrict(cacheDistrict);

                page = 1;
                // The adapter exists only after a first list result, so before that there is
                // nothing to clear.
                if (listAdapter != null) {
                    listAdapter.getList().clear();
                    listService.setVisibility(View.GONE);
                }

                showProgress();
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Ends a running pull-to-refresh so the spinner does not stay after a message.
        if (scrollService.isRefreshing()) {
            scrollService.onRefreshComplete();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Any result type makes the list visible again, undoing the GONE set after a region
        // change; only "list" results end the refresh.
        listService.setVisibility(View.VISIBLE);
        switch (type) {
            case "category":
                break;
            case "banner":
                break;
            case "list":
                if (scrollService.isRefreshing()) {
                    scrollService.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Also hides the progress shown after a region change.
        hideProgress();
        switch (type) {
            case "category":
                break;
            case "banner":
                break;
            case "list":
                if (scrollService.isRefreshing()) {
                    scrollService.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void setServiceCategory(List<ServiceCategoryModel> list) {
        // The region id is null when no city is cached, the side buffer equals the adapter's
        // count, and the indicator is hidden only for an empty list.
        ServiceCategoryViewFlowAdapter adatper = new ServiceCategoryViewFlowAdapter(this, list,
                cacheCity != null ? cacheCity.getRegion_id() : null);
        viewFlowImages2.setAdapter(adatper);
        viewFlowImages2.setmSideBuffer(adatper.getCount());
        if (1 > list.size()) {
            indicator2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> list) {
        // The side buffer matches the image count. With two or more images, the start position is
        // a multiple of the count far from zero (3 images start at 3000), so the circular flow can
        // scroll a long way in both directions, and it auto-advances every 10000 ms. With one
        // image or none, the indicator is hidden and no timer starts.
        viewFlowImages.setAdapter(new HomeViewFlowImagesAdapter(this, list));
        viewFlowImages.setmSideBuffer(list.size());
        if (1 < list.size()) {
            viewFlowImages.setSelection(list.size() * 1000);
            viewFlowImages.setTimeSpan(10 * 1000);
            viewFlowImages.startAutoFlowTimer();
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestLastAdvertisementTime(long time) {

    }

    @Override
    public void setPage(int page) {
        // The interacter's value replaces the counter that setServiceListAdpater reads next.
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {

    }

    @Override
    public void setServiceListAdpater(List<SerivceModel> list) {
        // The first result creates and attaches the adapter. Later results on page 1 replace its
        // data and remove the existing child views before notifyChange rebuilds them, while other
        // pages append; after a pull-up to page 2, for example, new rows appear below the first
        // page.
        if (listAdapter == null) {
            listAdapter = new ServiceListAdapter(this, list);
            listService.setAdapter(listAdapter);
        } else {
            if (1 == page) {
                listAdapter.setList(list);
                listService.removeAllViews();
            } else {
                listAdapter.addList(list);
            }
            listService.notifyChange();
        }
    }

    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's list, and the supplier id is passed as "id" to the
        // detail screen.
        bundle.putString("id", listAdapter.getList().get(position).getSupplier_id());
        openActivity(ServiceDetailActivity.class, bundle, false);
    }
}
