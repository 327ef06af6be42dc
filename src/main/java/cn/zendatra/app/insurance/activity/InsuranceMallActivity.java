/*
 * Insurance mall home screen. On creation it requests the supplier list, shown in a horizontal
 * RecyclerView, and the first page of goods, shown in a grid inside a pull-to-refresh scroll view.
 * The page field is shared between the refresh listener, the setPage callback and
 * setGoodListAdapter. Page 1 replaces the grid contents and higher pages append to them. Every
 * result, empty or message callback ends a running refresh. Category tiles and grid items route to
 * the car insurance purchase flow, which requires a logged-in user, to the other insurance
 * screens, or to goods details.
 */
package cn.zendatra.app.insurance.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceMallGoodsListAdapter;
import cn.zendatra.app.insurance.adapter.InsuranceMallSupplierGridAdapter;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.SearchInteracter;
import cn.zendatra.listener.OnCarInsuranceSupplierListListener;
import cn.zendatra.listener.OnStoreGoodsListListener;
import cn.zendatra.model.InsuranceSupplierModel;
import cn.zendatra.model.StoreGoodsModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * 保险商城
 */
public class InsuranceMallActivity extends BaseActivity implements View.OnClickListener, LinearLayoutGridView.OnLinearLayoutGirdItemClickListener, OnStoreGoodsListListener, OnCarInsuranceSupplierListListener {

    private PullToRefreshScrollView scrollInsurance;
    private LinearLayoutGridView gridInsurance;
    private InsuranceMallGoodsListAdapter insuranceAdapter;

    /**
     * page is the 1-based page sent with each goods search and also decides replace versus append;
     * pageTotal is recorded from the setPageTotal callback.
     */
    private int page = 1,pageTotal = 1;
    private RecyclerView recyclerInsuranceSupplier;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_mall);
        getData();
        initListener();
    }

    private void initListener() {
        getView(R.id.linear_insurance_car).setOnClickListener(this);
        getView(R.id.linear_insurance_accident).setOnClickListener(this);
        getView(R.id.linear_insurance_healthy).setOnClickListener(this);
        getView(R.id.linear_insurance_property).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getData(){
        getInsuranceSupplier();
        getInsurance();
    }
    private void getInsurance(){
        SearchInteracter searchInteracter = new SearchInteracter();
        // Only the page number changes between goods requests; results come back through
        // setGoodListAdapter, showData, onNoData or onMessage.
        searchInteracter.searchStoreGoods(null,null,page,this);
    }
    private void getInsuranceSupplier(){
        CarInsuranceInteractor carInsuranceInteractor = new CarInsuranceInteractor();
        carInsuranceInteractor.getInsuranceSupplierList(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //返回
        getView(R.id.ib_back).setOnClickListener(this);
        //搜索
        getView(R.id.lay_search).setOnClickListener(this);

        recyclerInsuranceSupplier = (RecyclerView) getView(R.id.recycler_insurance_supplier);

        gridInsurance = (LinearLayoutGridView) getView(R.id.grid_insurance);
        scrollInsurance = (PullToRefreshScrollView) getView(R.id.scroll_insurance);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        scrollInsurance.setMode(PullToRefreshBase.Mode.BOTH);
        scrollInsurance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes setGoodListAdapter replace the grid contents instead of
                // appending.
                page = 1;
                getInsurance();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is incremented before the request; for example, from page 2 it becomes
                // 3, and that page's items are appended because the page is no longer 1.
                page++;
                getInsurance();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerInsuranceSupplier.setLayoutManager(linearLayoutManager);

        recyclerInsuranceSupplier.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 1px on each side of every supplier item, so neighbouring items are 2px
                // apart.
                outRect.set(1,0,1,0);
            }
        });

        gridInsurance.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_search://搜索
                openActivity(InsuranceMallSearchActivity.class);
                break;
            case R.id.linear_insurance_car:
                // Car insurance requires a logged-in user; otherwise a prompt is shown and the
                // login screen opens.
                if(CY4SApp.USER!=null){
                    openActivity(CarInsuranceBuyStep1Activity.class);
                }else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.linear_insurance_accident:
                // The toast is shown and the screen is still opened afterwards.
                Toast.makeText(this,"意外险\t功能待开放",Toast.LENGTH_SHORT).show();
                openActivity(InsuranceAccidentActivity.class);
                break;
            case R.id.linear_insurance_healthy:
                Toast.makeText(this,"健康险\t功能待开放",Toast.LENGTH_SHORT).show();
                openActivity(InsuranceHealthActivity.class);
                break;
            case R.id.linear_insurance_property:
                Toast.makeText(this,"财产险\t功能待开放",Toast.LENGTH_SHORT).show();
                openActivity(InsurancePropertyActivity.class);
                break;
        }
    }

    @Override
    public void setPage(int page) {
        // Lets the goods callback overwrite the local page counter.
        this.page = page;
    }

    @Override
    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * Stops a running refresh on any message, so a failed or refused request does not leave the
     * pull indicator spinning.
     */
    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if(scrollInsurance.isRefreshing()){
            scrollInsurance.onRefreshComplete();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Only the goods search type ends the refresh here; supplier-list results do not affect
        // the pull indicator.
        if("searchStoreGoods".equals(type) && scrollInsurance.isRefreshing()){
            scrollInsurance.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        if("searchStoreGoods".equals(type) && scrollInsurance.isRefreshing()){
            scrollInsurance.onRefreshComplete();
        }
    }

    /**
     * The first delivery creates the adapter whatever the page. After that, page 1 replaces the
     * list and other pages append; for example, 10 items on page 1 plus 10 on page 2 gives 20
     * cells.
     */
    @Override
    public void setGoodListAdapter(List<StoreGoodsModel> list) {
        if(scrollInsurance.isRefreshing()){
            scrollInsurance.onRefreshComplete();
        }
        if(insuranceAdapter == null){
            insuranceAdapter = new InsuranceMallGoodsListAdapter(this,list);
            gridInsurance.setAdapter(insuranceAdapter);
        }else {
            if(page == 1){
                insuranceAdapter.setList(list);
            }else {
                insuranceAdapter.addList(list);
            }
            insuranceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setInsuranceSupplierListAdapter(List<InsuranceSupplierModel> list) {
        // Appends an extra "更多" entry with only a name set to the end of the received list, so the
        // supplier row always ends with it, even when the list was empty.
        InsuranceSupplierModel model = new InsuranceSupplierModel();
        model.setSupplier_name("更多");
        list.add(model);
        recyclerInsuranceSupplier.setAdapter(new InsuranceMallSupplierGridAdapter(this,list));
    }

    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
        // The grid position is used directly as an index into the adapter's list, so both must
        // stay in the same order.
        StoreGoodsModel model = insuranceAdapter.getList().get(position);
        // An item goes to the car insurance purchase flow only when both category ids equal
        // "1055"; every other item opens goods details with its goods id.
        if("1055".equals(model.getCat_id()) && "1055".equals(model.getCats_id())){
            //汽车保险
            if(CY4SApp.USER!= null){
                openActivity(CarInsuranceBuyStep1Activity.class,false);
            }else {
                onMessage("您还没有登陆，请登陆");
                openActivity(UserLoginActivity.class);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId",insuranceAdapter.getList().get(position).getGoods_id());
            openActivity(GoodsDetailsActivity.class,bundle,false);
        }
    }
}
