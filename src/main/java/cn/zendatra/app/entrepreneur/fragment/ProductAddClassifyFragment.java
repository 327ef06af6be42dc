/*
 * Shows the product category list used when adding a product. On first view creation it inflates
 * the layout, finds the list and asks EntrepreneurInteracter for the categories, passing itself as
 * the callback. getProductClassifyList then builds a ProductClassifyAdapter from the returned list
 * and the listener given at construction.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.ProductClassifyAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnProductClassifyListener;
import cn.zendatra.model.BackProductClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 产品上架分类选择
 *
 */

public class ProductAddClassifyFragment extends BaseFragment implements OnProductClassifyListener {

    private View mView;
    private ListView mListView;
    private ProductClassifyAdapter mAdapter;
    /**
     * Handed to each adapter built here; stays null when the no-argument constructor is used.
     */
    private OnBreezeListener listener;

    public ProductAddClassifyFragment(OnBreezeListener listener) {
        this.listener = listener;
    }

    public ProductAddClassifyFragment(){

    }

    @Override
    protected void initView(View view) {
        mListView = getView(view,R.id.list_service);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a repeated onCreateView returns it without requesting
        // the categories again.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_product_add,container,false);
            initView(mView);
            getData();
            initListener();
        }

        return mView;
    }

    private void initListener() {

    }

    public void getData() {
        EntrepreneurInteracter interater = new EntrepreneurInteracter();
        interater.getProductClassifyList(ProductAddClassifyFragment.this);
    }

    @Override
    public void getProductClassifyList(List<BackProductClassifyModel> list) {
        // An empty result leaves the list without an adapter, so nothing is shown.
        if(list.size() != 0) {

            mAdapter = new ProductClassifyAdapter(getContext(),list,listener);
            mListView.setAdapter(mAdapter);
        }
    }
}
