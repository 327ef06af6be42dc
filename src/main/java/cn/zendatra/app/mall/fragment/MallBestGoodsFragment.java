/*
 * Builds the mall home page: an auto-rotating ad banner, shortcut buttons that open other screens,
 * hot-market and new-goods sections, and a paged grid of best goods inside a pull-to-refresh
 * scroll view. onCreateView binds the views, then getData shows any cached best-goods list at once
 * and still requests page 1, along with the ads and the two section lists. Each interactor reports
 * back through the listener methods on this fragment. Type strings such as "homeAd", "market" and
 * "bestGoods" tell showData and onNoData which section to show or hide. The page field is shared
 * by the scroll listener and setBestGoodsListAdapter, which replaces on page 1, appends otherwise
 * and caches only page 1.
 */
package cn.zendatra.app.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorMapListActivity;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.main.activity.TrafficViolationActivity;
import cn.zendatra.app.main.activity.VehiclelimitActivity;
import cn.zendatra.app.mall.activity.GoodsClassifyActivity;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.HomeWebActivity;
import cn.zendatra.app.mall.activity.IntegralMallActivity;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.activity.MallSearchActivity;
import cn.zendatra.app.mall.activity.MerchantApplyResultActivity;
import cn.zendatra.app.mall.activity.MerchantResultActivity;
import cn.zendatra.app.mall.activity.MerchantsSettledStep1Activity2;
import cn.zendatra.app.mall.adapter.BestGoodsListAdapter;
import cn.zendatra.app.mall.adapter.HomeAdvertisementAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.AdvertisementInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.GoodsInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnAdvertisementListListener;
import cn.zendatra.listener.OnBestGoodsListListener;
import cn.zendatra.listener.OnMallListener;
import cn.zendatra.model.BestGoodsModel;
import cn.zendatra.model.HomeMallAdModel;
import cn.zendatra.model.MallMarketModel;
import cn.zendatra.model.MallNewGoodsModel;
import cn.zendatra.widget.MallMarketLayout;
import cn.zendatra.widget.MallNewGoodsLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 商城首页 精品商品Fragment
 */

public class MallBestGoodsFragment extends BaseFragment implements View.OnClickListener,
        OnBestGoodsListListener, LinearLayoutGridView.OnLinearLayoutGirdItemClickListener,
        OnAdvertisementListListener, AdapterView.OnItemClickListener, OnMallListener {

    private LinearLayoutGridView gridBestGoods2;
    private PullToRefreshScrollView scrollBestGoods;
    private FrameLayout layViewFlow;
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;
    private MallMarketLayout gridBestMarket;    //热搜推荐
    private MallNewGoodsLayout gridBestNewGoods;    //新品推荐

    /**
     * Best-goods page last requested: pull-down resets it to 1, pull-up raises it before the
     * request, and setBestGoodsListAdapter reads it to choose between replacing and appending.
     */
    private int page = 1, pageTotal = 1;
    private BestGoodsListAdapter listAdapter;   //列表适配器
    private HomeAdvertisementAdapter adAdpter;  //广告适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mall_best_goods, container, false);
        // initView must run before getData, because cached data is pushed into the grid right away
        // and the callbacks use the bound views.
        initView(v);
        getData();
        return v;
    }

    @Override
    protected void initView(View v) {

        getView(v, R.id.lay_search).setOnClickListener(this);

        scrollBestGoods = (PullToRefreshScrollView) getView(v, R.id.scroll_best_goods);
        layViewFlow = (FrameLayout) getView(v, R.id.lay_viewflow);
        viewFlowImages = (CirculateViewFlow) getView(v, R.id.viewflow_home_images);
        indicator = (CircleFlowIndicator) getView(v, R.id.indicator_home_images);

        gridBestGoods2 = (LinearLayoutGridView) getView(v, R.id.grid_best_goods);
        //热搜推荐
        gridBestMarket = (MallMarketLayout) getView(v, R.id.grid_best_market);
        //新品推荐
        gridBestNewGoods = (MallNewGoodsLayout) getView(v, R.id.grid_best_new_goods);

        //=================================九宫格======================================================
        getView(v, R.id.btn_goods_category).setOnClickListener(this);
        getView(v, R.id.btn_car_butler).setOnClickListener(this);
        getView(v, R.id.btn_cost).setOnClickListener(this);
        getView(v, R.id.btn_car_facilitator).setOnClickListener(this);
        getView(v, R.id.btn_integral_mall).setOnClickListener(this);
        getView(v, R.id.btn_explain_rebate).setOnClickListener(this);
        getView(v, R.id.btn_car_insurance).setOnClickListener(this);
        getView(v, R.id.btn_xianxing).setOnClickListener(this);
        //=================================商家提示左右========================================================
        getView(v, R.id.text_member_count).setOnClickListener(this);
        getView(v, R.id.text_services_count).setOnClickListener(this);

        getView(v, R.id.ib_back).setOnClickListener(this);

        viewFlowImages.setFlowIndicator(indicator);

        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page, on the same scroll view.
        scrollBestGoods.setMode(PullToRefreshBase.Mode.BOTH);
        scrollBestGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getList();
            }
        });

        gridBestGoods2.setOnItemClickListener(this);

        //热搜推荐先隐藏
        gridBestMarket.setVisibility(View.GONE);

    }

    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());

        // A null list means nothing is cached yet. In both branches page 1 is requested, so the
        // cached list only fills the grid until fresh data arrives.
        List<BestGoodsModel> list = cacheInteracter.getBestGoodsList();
        if (list == null) {
            page = 1;
            getList();
        } else {
            setBestGoodsListAdapter(list);

            long lastTime = cacheInteracter.getRequestLastBestGoodsTime();
            long nowTime = System.currentTimeMillis();
            TimeUtil.getDayTwoTime(lastTime, nowTime);
            page = 1;
            getList();
        }

        getAd();
        getMallItem();

        viewFlowImages.setOnItemClickListener(this);

    }

    /* 获取热搜推荐 */
    private void getNewGoods() {
        GoodsInteracter interacter = new GoodsInteracter();
        interacter.getMallMarketInfo(this);
    }

    /**
     * Requests the market section and the new-goods section; their results arrive in
     * setMallMarketListAdapter and setMallNewGoodsListAdapter.
     */
    private void getMallItem() {
        GoodsInteracter interacter = new GoodsInteracter();
        interacter.getMallMarketInfo(this);
        interacter.getMallNewGoodsInfo(this);
    }

    /* 获取广告 */
    private void getAd() {
        AdvertisementInteracter interacter = new AdvertisementInteracter();
        // Ads arrive through setAdvertisementListAdapter, or through onNoData with "homeAd", which
        // hides the banner.
        interacter.getMallAdvertisementList(1, this);
    }

    /* 获取最佳商品 */
    private void getList() {
        GoodsInteracter interacter = new GoodsInteracter();
        interacter.getBestGoodsList(page, this);
    }

    @Override
    public void onClick(View v) {

        // One bundle is made per click and filled only by the cases that pass extras to the screen
        // they open.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.lay_search:
                openActivity(MallSearchActivity.class);
                break;
            case R.id.btn_goods_category:
                openActivity(GoodsClassifyActivity.class);
                break;
            case R.id.btn_car_butler:
                openActivity(TrafficViolationActivity.class);
                break;
            case R.id.btn_car_facilitator:
                // The merchant entry needs a logged-in user; the check sends the stored user name
                // and password, and its outcome comes back as a code in onResult.
                if (CY4SApp.USER != null) {
                    MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                    interacter.checkRegisteredNew(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);  /*检查是否入驻*/
                } else {
                    // Without a logged-in user, a prompt is shown and the login screen opens
                    // instead.
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.btn_car_insurance:
                if (CY4SApp.USER != null) {
                    openActivity(CarInsuranceBuyStep1Activity.class);
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.btn_cost:
                bundle.putInt("type", HomeWebActivity.TYPE_ROADCOST);
                openActivity(HomeWebActivity.class, bundle);
                break;
            case R.id.btn_integral_mall:
                openActivity(IntegralMallActivity.class);
                break;
            case R.id.btn_explain_rebate:
                bundle.putInt("type", HomeWebActivity.TYPE_REBATE);
                openActivity(HomeWebActivity.class, bundle);
                break;
            case R.id.btn_xianxing:
                openActivity(VehiclelimitActivity.class);
                break;
            case R.id.text_member_count: {
                // 点击已入驻商家
                Uri uri = Uri.parse((UrlConst.getServerUrlEC() + "mobile/list_users.php"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            case R.id.text_services_count:
                // 点击附近服务商
                openActivity(FacilitatorMapListActivity.class);
                break;
        }

    }

    /**
     * Routes result codes: 1, 2 and 4 open MerchantResultActivity with msg 1, 0 and -1; 3 opens
     * the first settlement step; 5 opens the application result; any other code goes to the base
     * class handling.
     */
    @Override
    public void onResult(int what, String str) {

        Bundle bundle = new Bundle();
        switch (what) {
            case 1:
                bundle.putInt("msg", 1);
                openActivity(MerchantResultActivity.class, bundle);
                break;
            case 2:
                bundle.putInt("msg", 0);
                openActivity(MerchantResultActivity.class, bundle);
                break;
            case 3:
                openActivity(MerchantsSettledStep1Activity2.class);
                break;
            case 4:
                bundle.putInt("msg", -1);
                openActivity(MerchantResultActivity.class, bundle);

                break;
            case 5:
                openActivity(MerchantApplyResultActivity.class);
                break;
            default:
                super.onResult(what, str);
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Any message, such as an error, ends a running refresh so the scroll view does not stay
        // in the refreshing state.
        if (scrollBestGoods.isRefreshing()) {
            scrollBestGoods.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        // The refresh is ended for every no-data type, not only for "bestGoods".
        if (scrollBestGoods.isRefreshing()) {
            scrollBestGoods.onRefreshComplete();
        }

        switch (type) {
            case "homeAd":
                layViewFlow.setVisibility(View.GONE);
                break;
            case "market":
                gridBestMarket.setVisibility(View.GONE);
                break;
            case "bestGoods":
                // An empty best-goods result changes no visibility, so the grid keeps showing what
                // it already has.
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);

        switch (type) {
            case "homeAd":
                layViewFlow.setVisibility(View.VISIBLE);
                break;
            case "bestGoods":
                // Among successful results, only best-goods data ends the refresh, since pulling
                // reloads only that list.
                if (scrollBestGoods.isRefreshing()) {
                    scrollBestGoods.onRefreshComplete();
                }
                break;
            case "market":
                gridBestMarket.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setPage(int p) {
        page = p;
    }

    @Override
    public void setPageTotal(int p) {
        pageTotal = p;
    }

    @Override
    public void setBestGoodsListAdapter(List<BestGoodsModel> list) {
        // The first delivery creates the adapter with the list whatever the page is, which is how
        // cached data reaches the grid at startup.
        if (listAdapter == null) {
            listAdapter = new BestGoodsListAdapter((MallMainActivity2) getActivity(), list);
            gridBestGoods2.setAdapter(listAdapter);
        } else {
            if (1 == page) {
                listAdapter.setList(list);
                // On page 1 the grid's old child views are removed before notifyChange is called
                // for the replaced list.
                gridBestGoods2.removeAllViews();
            } else {
                listAdapter.addList(list);
            }
            gridBestGoods2.notifyChange();
        }

        // Only a first page is written to the cache, so the cache holds the newest first page, and
        // getData shows it on the next start.
        if (1 == page) {
            CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
            cacheInteracter.setBestGoodsList(list);
        }
    }

    @Override
    public void setRequestLastBestGoodsTime(long time) {
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
        // Stores the time of the last best-goods request through CacheInteracter, next to the
        // cached list.
        cacheInteracter.setRequestLastBestGoodsTime(time);
    }

    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {

        Bundle bundle = new Bundle();
        // The grid passes the item's model as the object; its goods id goes to the details screen
        // under the "goodsId" key.
        bundle.putString("goodsId", ((BestGoodsModel) object).getGoods_id());
        openActivity(GoodsDetailsActivity.class, bundle);
    }

    @Override
    public void setAdvertisementListAdapter(List<HomeMallAdModel> list) {
        if (adAdpter == null) {
            adAdpter = new HomeAdvertisementAdapter(getActivity(), list);
            viewFlowImages.setAdapter(adAdpter);
        } else {
            adAdpter.clearAndSetList(list);
        }

        // The side buffer equals the ad count. With more than one ad the flow starts at count ×
        // 1000 and rotates every 5000 ms; e.g. 3 ads give a side buffer of 3 and a start position
        // of 3000.
        viewFlowImages.setmSideBuffer(list.size());
        if (1 < list.size()) {
            viewFlowImages.setSelection(list.size() * 1000);// 设置初始位置
            viewFlowImages.setTimeSpan(5000);
            viewFlowImages.startAutoFlowTimer(); // 启动自动播放
        } else {
            // With zero or one ad the auto-rotation timer is not started and the dot indicator is
            // hidden.
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestLastAdvertisementTime(long time) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void setMallMarketListAdapter(List<MallMarketModel> list) {
        // A null list leaves the section as it is; showData and onNoData with "market" control
        // whether it is visible.
        if (list != null) {
            //列表
            gridBestMarket.setDatas(list);
        }
    }


    @Override
    public void setMallNewGoodsListAdapter(List<MallNewGoodsModel> list) {
        // A null list leaves the new-goods grid as it is; a non-null list is handed to the layout
        // to build its grid.
        if (list != null) {
            //九宫格
            gridBestNewGoods.setGridView(list);
        }
    }
}
