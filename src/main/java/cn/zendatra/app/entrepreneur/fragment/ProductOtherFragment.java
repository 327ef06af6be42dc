/*
 * Paged list of the supplier's products for one status chosen by TypeOrder, with pull-to-refresh
 * and keyword search. Loads start from onResume, setUserVisibleHint and toSearch, and each resets
 * page to 1. Pulling down reloads page 1 and pulling up fetches the next page.
 * EntrepreneurInteracter replies through getBackProductList, which replaces the rows on page 1 and
 * appends otherwise. It also replies through showData or onNoData, which switch between the list
 * and the empty view and end the refresh animation. Tapping a row opens BackProductDetailActivity
 * with that product.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackProductDetailActivity;
import cn.zendatra.app.entrepreneur.adapter.BackProductAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackProductListener;
import cn.zendatra.model.BackProductDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 商户 等待上架 审核未通过 商品分类
 */

public class ProductOtherFragment extends BaseFragment implements OnBackProductListener {

    private View mView;
    private LinearLayoutListView layList;
    private RelativeLayout layNoData;
    private LinearLayout mLayTop;
    private BackProductAdapter mBackProductAdapter;
    private PullToRefreshScrollView scrollService;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int page;
    /**
     * Set by the one-argument constructor; while it is null, no list request is sent.
     */
    private TypeOrder type;
    private List<BackProductDetailModel> mDatas;
    /**
     * Last search keyword; once set, refreshes and reloads keep filtering by it.
     */
    private String mKey;

    public ProductOtherFragment(TypeOrder type){
        this.type = type;
    }

    public enum TypeOrder{
        NOTPASS, CHECKING, SALEOUT
    }

    public ProductOtherFragment(){

    }

    @Override
    protected void initView(View view) {
        layList = getView(view,R.id.list_service);
        layNoData = getView(view,R.id.lay_no_data);
        mLayTop = getView(view,R.id.lay_top);
        scrollService = getView(view,R.id.scroll_service);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_back_product,container,false);
            initView(mView);
            initListener();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 every time the fragment resumes.
        getData();
    }

    private void initListener() {
        layList.setOnItemClickListener(new LinearLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {

                Bundle bundle = new Bundle();
                // Passes the tapped product as a Parcelable under the key "data".
                bundle.putParcelable("data", mBackProductAdapter.getList().get(position));
                openActivity(BackProductDetailActivity.class,bundle);
            }
        });
        // BOTH turns on both pull-down and pull-up refresh.
        scrollService.setMode(PullToRefreshBase.Mode.BOTH);

        scrollService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is advanced before the request, and getBackProductList appends whatever
                // comes back.
                page++;
                getList();
            }
        });
    }

    public void getData(){
        page = 1;
        if(TextUtils.isEmpty(mKey)){
            getList();
        }else{
            toSearch(mKey);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads page 1 in the same way as getData and keeps any search keyword.
        if(isVisibleToUser){
            page = 1;
            if(TextUtils.isEmpty(mKey)){
                getList();
            }else{
                toSearch(mKey);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old parent so the next onCreateView can return it,
        // because a view can have only one parent.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    private void getList() {
        // Sends nothing without a logged-in user or a type.
        if(CY4SApp.USER != null && type != null) {
            EntrepreneurInteracter interactor = new EntrepreneurInteracter();
            // Plain list requests pass the keyword, or an empty string when there is none, so
            // pages fetched after a search stay filtered.
            String key = TextUtils.isEmpty(mKey) ? "" : mKey;

            // Each type sends its own status string: NOTPASS "4", CHECKING "3", SALEOUT "2".
            switch (type) {
                case NOTPASS:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "4",key,ProductOtherFragment.this);
                    break;

                case CHECKING:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "3",key,ProductOtherFragment.this);
                    break;

                case SALEOUT:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "2",key,ProductOtherFragment.this);
                    break;

                default:break;
            }
        }
    }

    @Override
    public void getBackProductList(List<BackProductDetailModel> list) {
        // The first reply creates the adapter whatever the page. Later replies on page 1 replace
        // the rows and clear the old child views, and later pages append. Then the adapter and the
        // layout list are notified.
        if(mBackProductAdapter == null){
            mBackProductAdapter = new BackProductAdapter(getContext(),list);
            layList.setAdapter(mBackProductAdapter);
        }else {
            if(page == 1){
                mBackProductAdapter.setList(list);
                layList.removeAllViews();
            }else{
                mBackProductAdapter.addList(list);
            }
            mBackProductAdapter.notifyDataSetChanged();
            layList.notifyChange();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Only replies tagged "get_shop_sights" change visibility, and the empty view appears only
        // for page 1. Running out on a later page therefore keeps the rows already loaded.
        if("get_shop_sights".equals(type)){
            if(page == 1){
                layList.setVisibility(View.GONE);
                layNoData.setVisibility(View.VISIBLE);
            }
        }
        // Any refresh in progress is ended, whatever the type.
        if(scrollService.isRefreshing()){
            scrollService.onRefreshComplete();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        hideProgress();
        if("get_shop_sights".equals(type)){
            layNoData.setVisibility(View.GONE);
            layList.setVisibility(View.VISIBLE);
            mLayTop.setVisibility(View.VISIBLE);
        }
        if(scrollService.isRefreshing()){
            scrollService.onRefreshComplete();
        }
    }

    /**
     * Starts a search from page 1 and stores the keyword before checking type, so later getList
     * calls still use it. The request adds the tag "search" and shows progress; without a user,
     * the hosting activity is finished.
     */
    public void toSearch(String keyword){
        this.page = 1;
        mKey = keyword;
        if(type == null){
            return;
        }
        if(CY4SApp.USER != null) {
            EntrepreneurInteracter interactor = new EntrepreneurInteracter();
            showProgress();
            switch (type) {
                case NOTPASS:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "4",keyword,"search",ProductOtherFragment.this);
                    break;

                case CHECKING:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "3",keyword,"search",ProductOtherFragment.this);
                    break;

                case SALEOUT:
                    interactor.getProductlist(CY4SApp.USER.getSupplier_id(), page, "2",keyword,"search",ProductOtherFragment.this);
                    break;

                default:break;
            }
        }else{
            getActivity().finish();
        }
    }
}
