/*
 * Shows the logged-in supplier's products that are on sale, as two panes: categories on the left
 * and the chosen category's goods on the right. Each time the fragment resumes or becomes visible,
 * getData resets page to 1 and asks EntrepreneurInteracter for the list, passing itself as the
 * listener. The answer arrives in getBackProductList, which fills or refreshes the category
 * adapter and, on refreshes, rebuilds the goods adapter for the selected category. Tapping a
 * category swaps the goods list, tapping a goods row opens its detail screen, and the action text
 * opens the editor for the current category's cat_id.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackProductDetailActivity;
import cn.zendatra.app.entrepreneur.activity.EditDiyServiceActivity;
import cn.zendatra.app.entrepreneur.adapter.ProductSalingLeftAdapter;
import cn.zendatra.app.entrepreneur.adapter.ProductSalingRightAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackProductSaleingListener;
import cn.zendatra.model.BackProductClassifyModel;

import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.NoScrollbarListView;

/**
 * 正在销售的Fragment.
 */

public class ProductSaleingFragment extends BaseFragment implements
        OnBackProductSaleingListener, View.OnClickListener {

    /**
     * 内容展示View
     */
    private View mView;

    /**
     * 当前页
     */
    private int page;

    /**
     * 当前分类的位置
     */
    private int mPosition;


    /**
     * 当前的分类
     */
    private BackProductClassifyModel mBackProductClassifyModel;

    /**
     * 商品分类Item的左侧
     */
    private LinearLayoutListView mListLeft;

    /**
     * Switched by onNoData and showData, but only for the "get_shop_sights" type.
     */
    private RelativeLayout layNoData;
    private LinearLayout layShowData;

    /**
     * 分类的数据集
     */
    private ProductSalingLeftAdapter mLeftAdapter;

    /**
     * 商品列表
     */
    private NoScrollbarListView mListRight;

    /**
     * 商品列表适配器
     */
    private ProductSalingRightAdapter mRightAdapter;

    /**
     * 添加或者删除
     */
    private TextView mTvAct;

    /**
     * Called once from onCreateView, before initListener, which needs these views to be non-null.
     */
    @Override
    protected void initView(View mView) {
        mListLeft = (LinearLayoutListView) getView(mView, R.id.lay_left);
        mListRight = (NoScrollbarListView) getView(mView, R.id.lay_right);

        mTvAct = (TextView) getView(mView, R.id.tv_add_or_del);

        layNoData = (RelativeLayout) getView(mView, R.id.lay_no_data);
        layShowData = (LinearLayout) getView(mView, R.id.lay_data);
    }

    /**
     * Reloads whenever the page becomes visible; together with onResume this can send two requests
     * for one appearance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view with its listeners
        // already attached; onDestroyView detaches it from its old parent so it can be attached
        // again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_back_product_checking, container, false);
            initView(mView);
            initListener();
        }
        return mView;
    }

    private void initListener() {
        mTvAct.setOnClickListener(this);

        // 商品分类点击事件
        mListLeft.setOnItemClickListener(new LinearLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                // Kept so that a later refresh in getBackProductList reselects the same category.
                mPosition = position;
                mBackProductClassifyModel = mLeftAdapter.getList().get(position);

                // The rows are removed and rebuilt so that the highlight follows the new
                // selectPosition.
                mListLeft.removeAllViews();
                mLeftAdapter.selectPosition = position;
                mLeftAdapter.notifyDataSetChanged();

                mListLeft.notifyChange();
                mRightAdapter = new ProductSalingRightAdapter(getContext(), mBackProductClassifyModel.getGoods());

                mListRight.setAdapter(mRightAdapter);

                mListRight.setVisibility(View.VISIBLE);

                mTvAct.setVisibility(View.VISIBLE);

                // Resizes the goods list to the full height of its rows.
                setListViewHeightBasedOnChildren(mListRight);
            }
        });

        mListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped goods item is passed to the detail screen under the key "data".
                bundle.putParcelable("data", mRightAdapter.getList().get(position));
                openActivity(BackProductDetailActivity.class, bundle);
            }
        });
    }

    public void getData() {
        // Each reload starts again from the first page.
        page = 1;
        getList();
    }


    private void getList() {
        // Without a logged-in user no request is sent, and the panes keep what they showed.
        if (CY4SApp.USER != null) {
            EntrepreneurInteracter interactor = new EntrepreneurInteracter();

            // Sends the supplier id, the page, "1" and an empty keyword; the result comes back
            // through getBackProductList.
            interactor.getProductSaleingList(CY4SApp.USER.getSupplier_id(), page, "1", "", this);
        }
    }

    @Override
    public void getBackProductList(List<BackProductClassifyModel> list) {
        // The first result builds the left adapter. Later results reuse it and reselect the
        // category at mPosition, falling back to the first category when mPosition is out of range.
        if (mLeftAdapter == null || mLeftAdapter.getList() == null) {
            // On the first result only the category pane is filled; the goods pane stays as it was
            // until a category is tapped.
            mLeftAdapter = new ProductSalingLeftAdapter(getContext(), list);
            mListLeft.setAdapter(mLeftAdapter);
        } else {
            mLeftAdapter.setList(list);
            // For example, if category 4 was selected and the new list has 3 entries, the
            // selection falls back to index 0.
            if (mPosition >= mLeftAdapter.getList().size()) {
                mPosition = 0;
                mLeftAdapter.selectPosition = mPosition;
            }
            mListLeft.removeAllViews();
            mListLeft.notifyChange();
            // An empty list clears the category pane but leaves the goods pane untouched.
            if (mLeftAdapter.getList().isEmpty()) {
                return;
            }
            mBackProductClassifyModel = mLeftAdapter.getList().get(mPosition);

            mRightAdapter = new ProductSalingRightAdapter(getContext(), mBackProductClassifyModel.getGoods());

            mListRight.setAdapter(mRightAdapter);

            mListRight.setVisibility(View.VISIBLE);

            mTvAct.setVisibility(View.VISIBLE);

            setListViewHeightBasedOnChildren(mListRight);
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        if ("get_shop_sights".equals(type)) {
            layNoData.setVisibility(View.VISIBLE);
            layShowData.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the progress shown by toSearch.
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        hideProgress();

        if ("get_shop_sights".equals(type)) {
            layNoData.setVisibility(View.GONE);
            layShowData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_or_del:
                Bundle b = new Bundle();
                // Uses the category last tapped or last restored by a refresh.
                b.putString("cat_id", mBackProductClassifyModel.getCat_id());
                openActivity(EditDiyServiceActivity.class, b);
                break;
        }
    }

    /**
     * Sums the measured height of every row plus the dividers between rows. For example, 3 rows of
     * 100px with a 2px divider give 300 + 2 × 2 = 304; an empty adapter gives 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);    //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight +
                listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }

    /**
     * Removes the cached view from its parent so the next onCreateView can attach it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    /**
     * 读取指定条件的列表.
     *
     * @param keyword 关键词
     */
    public void toSearch(String keyword) {
        // Sends the same request as getList, but with the keyword, and shows progress. Results
        // arrive through getBackProductList. With no user logged in, it finishes the host
        // activity.
        if (CY4SApp.USER != null) {
            page = 1;

            showProgress();

            EntrepreneurInteracter interactor = new EntrepreneurInteracter();
            interactor.getProductSaleingList(CY4SApp.USER.getSupplier_id(), page, "1", keyword, this);
        } else {
            getActivity().finish();
        }
    }
}
