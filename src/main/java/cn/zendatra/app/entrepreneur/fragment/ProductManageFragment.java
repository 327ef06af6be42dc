/*
 * Management view of one product: its review status, an on-sale switch and its categories. Two
 * inputs arrive independently, the category list from EntrepreneurInteracter and the product from
 * setModel. Whichever comes second builds the ProductClassifyAdapter with the product's category
 * ids. Flipping the switch sends cancelProduct, and onResult turns the switch back if the reply
 * code is not 200.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.ProductClassifyAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnProductClassifyListener;
import cn.zendatra.model.BackProductClassifyModel;
import cn.zendatra.model.BackProductDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 产品管理分类
 */

public class ProductManageFragment extends BaseFragment implements OnProductClassifyListener {

    private View mView;
    private boolean isChange;
    private Switch mStOpen;
    private ListView mListView;
    private ProductClassifyAdapter mAdapter;
    private OnBreezeListener listener;
    private BackProductDetailModel mModel;
    /**
     * Created in getData during onCreateView and reused by the switch listener, which depends on
     * it existing.
     */
    private EntrepreneurInteracter mEntrepreneurInteracter;
    private List<BackProductClassifyModel> mList;
    private TextView mTvStatus;
    /**
     * True from a switch request until its reply reaches onResult; marks that reply as one to undo
     * on failure.
     */
    private boolean mSaleToggling;
    /**
     * Set while onResult flips the switch back, so that programmatic change sends no new request.
     */
    private boolean mRevertingSale;

    public ProductManageFragment(OnBreezeListener listener) {
        this.listener = listener;
    }

    public ProductManageFragment(){

    }

    @Override
    protected void initView(View view) {
        mListView = getView(view,R.id.list_service);
        mTvStatus = getView(view,R.id.tv_status);
        mStOpen = getView(view,R.id.st_on_sale);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_back_product_manage,container,false);
            initView(mView);
            getData();
            initListener();
        }

        return mView;
    }

    private void initListener() {

    }

    public void getData() {
        mEntrepreneurInteracter = new EntrepreneurInteracter();
        mEntrepreneurInteracter.getProductClassifyList(ProductManageFragment.this);
    }

    @Override
    public void getProductClassifyList(List<BackProductClassifyModel> list) {
        mList = list;
        // The product is needed as well. If setModel has not run yet, setModel later builds the
        // adapter from the stored mList.
        if(mModel != null && list.size() != 0) {
            mAdapter = new ProductClassifyAdapter(getContext(),list,mModel.getCat_id(),false,listener);
            mListView.setAdapter(mAdapter);
        }
    }

    public void setModel(BackProductDetailModel model){
        this.mModel = model;

        // Status codes -1, 0 and 1 each get a label; any other value leaves the text unchanged.
        switch (Integer.parseInt(model.getSupplier_status())){
            case -1:
                mTvStatus.setText("未通过");
                break;

            case 0:
                mTvStatus.setText("审核中");
                break;

            case 1:
                mTvStatus.setText("已通过");
                break;

            default:break;
        }

        // Only "1" counts as on sale; any other value, null included, unchecks the switch.
        if("1".equals(model.getIs_on_sale())){
            mStOpen.setChecked(true);
        }else{
            mStOpen.setChecked(false);
        }

        if(mList != null && mList.size() != 0) {
            mAdapter = new ProductClassifyAdapter(getContext(), mList,mModel.getCat_id(), false, listener);
            mListView.setAdapter(mAdapter);
        }

        // Attached after setChecked above, so on the first setModel the initial state sends no
        // request.
        mStOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRevertingSale) {
                    return;
                }
                mSaleToggling = true;
                // The request carries only the goods id, not the new checked state.
                mEntrepreneurInteracter.cancelProduct(mModel.getGoods_id(),ProductManageFragment.this);
            }
        });
    }

    /**
     * Rebuilds the adapter with isChange as its flag. It reads mList and mModel directly, so both
     * must already be loaded.
     */
    public void enable(boolean isChange) {
        this.isChange = isChange;

        if(!isChange){
            mAdapter = new ProductClassifyAdapter(getContext(), mList,mModel.getCat_id(), false, listener);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter = new ProductClassifyAdapter(getContext(), mList,mModel.getCat_id(), true, listener);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Progress is hidden for every code. Every code reaches the base handler, with the HTML
        // in msg turned into plain text. Other codes than 200 also undo a pending sale toggle.
        hideProgress();
        boolean wasToggling = mSaleToggling;
        mSaleToggling = false;
        super.onResult(code, String.valueOf(Html.fromHtml(msg)));
        // Reverting only while a toggle is pending keeps failures from other requests from moving
        // the switch.
        if (code != 200 && wasToggling) {
            mRevertingSale = true;
            mStOpen.setChecked(!mStOpen.isChecked());
            mRevertingSale = false;
        }
    }
}
