/*
 * Shows the signed-in user's store: head image, store name, goods count, a circular strip of store
 * categories and the full goods list. It requests data each time the fragment resumes and each
 * time it becomes visible to the user, but only while CY4SApp.USER is set. The reply arrives in
 * setMiniStoreInfo, which fills the views found in initView. Taps open the goods details screen,
 * passing a goods id, or the store's goods list, settings, QR code or bill screens.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.VShopGoodsListActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreBillActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.mall.activity.VShopStoreSettingActivity;
import cn.zendatra.app.mall.adapter.MiniStoreClassifyViewFlowAdapter;
import cn.zendatra.app.mall.adapter.MiniStoreGoodsListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnMiniStoreListener;
import cn.zendatra.model.MiniStoreGoodsModel;
import cn.zendatra.model.MiniStoreModel;

import com.bumptech.glide.Glide;

import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * @description：我的小店
 */
public class MiniStoreFragment extends BaseFragment implements View.OnClickListener, OnMiniStoreListener {

    private ImageView imageUserHead;
    private TextView textGoodsNumber, textStoreName;
    private LinearLayoutListView listAllGoods;
    private CirculateViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    private LinearLayout layViewFlow;
    private MiniStoreGoodsListAdapter goodsListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mini_store, container, false);
        initView(view);
        return view;
    }

    private void getData() {
        // With no signed-in user nothing is requested, and the views keep whatever they showed
        // before.
        if (CY4SApp.USER != null) {
            VShopInteracter vShopInteracter = new VShopInteracter();
            vShopInteracter.miniStore(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both this and setUserVisibleHint request data, so one appearance can produce two
        // replies; setMiniStoreInfo reuses its goods adapter, so a repeated reply replaces the
        // rows instead of adding more.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    protected void initView(View view) {
        imageUserHead = (ImageView) getView(view, R.id.image_user_head);
        textStoreName = (TextView) getView(view, R.id.text_store_name);
        textGoodsNumber = (TextView) getView(view, R.id.text_store_goods_number);
        listAllGoods = (LinearLayoutListView) getView(view, R.id.list_all_goods);
        layViewFlow = (LinearLayout) getView(view, R.id.lay_viewflow);
        viewFlow = (CirculateViewFlow) getView(view, R.id.viewflow_classify);
        indicator = (CircleFlowIndicator) getView(view, R.id.indicator_classify);
        // The indicator is linked to the flow so it follows the current page.
        viewFlow.setFlowIndicator(indicator);

        listAllGoods.setOnItemClickListener(new LinearLayoutListView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
                // Each row's object is cast to MiniStoreGoodsModel, and its goods id is passed
                // under the key "goodsId".
                MiniStoreGoodsModel goodsModel = (MiniStoreGoodsModel) object;
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsModel.getGoods_id());
                openActivity(GoodsDetailsActivity.class, bundle);
            }
        });

        textGoodsNumber.setOnClickListener(this);
        imageUserHead.setOnClickListener(this);
        getView(view, R.id.lay_bill).setOnClickListener(this);
        getView(view, R.id.lay_qr_code).setOnClickListener(this);
        getView(view, R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.text_store_goods_number:
                openActivity(VShopGoodsListActivity.class);
                break;
            case R.id.image_user_head:
                openActivity(VShopStoreSettingActivity.class);
                break;
            case R.id.lay_qr_code:
                openActivity(VShopMiniStoreQRCodeActivity.class);
                break;
            case R.id.lay_bill:
                openActivity(VShopMiniStoreBillActivity.class);
                break;
        }
    }

    @Override
    public void setMiniStoreInfo(MiniStoreModel storeModel) {
        // The count goes on the first line and a fixed label on the second.
        textGoodsNumber.setText(storeModel.getGoods_count() + "\n全部商品");
        if (storeModel.getUser_info() != null) {
            Glide.with(this).load(storeModel.getUser_info().getHeadimgurl()).into(imageUserHead);
        }
        // The name is replaced only when the reply has a non-empty one; otherwise the earlier text
        // stays.
        if (storeModel.getDp_info() != null && storeModel.getDp_info().getDianpu_name() != null && !storeModel.getDp_info().getDianpu_name().isEmpty()) {
            textStoreName.setText(storeModel.getDp_info().getDianpu_name());
        }
        if (storeModel.getCat_list() != null && !storeModel.getCat_list().isEmpty()) {
            // A new flow adapter is built on each reply, and the side buffer is set to its item
            // count.
            MiniStoreClassifyViewFlowAdapter flowAdapter = new MiniStoreClassifyViewFlowAdapter(getActivity(), storeModel.getCat_list());
            viewFlow.setAdapter(flowAdapter);
            viewFlow.setmSideBuffer(flowAdapter.getCount());
        } else {
            // With no categories the whole strip is hidden; nothing here sets it back to visible.
            layViewFlow.setVisibility(View.GONE);
        }
        // A missing or empty goods list leaves the previously shown rows in place.
        if (storeModel.getGoods_list() != null && !storeModel.getGoods_list().isEmpty()) {
            if (goodsListAdapter == null) {
                goodsListAdapter = new MiniStoreGoodsListAdapter(getActivity(), storeModel.getGoods_list());
                listAllGoods.setAdapter(goodsListAdapter);
            } else {
                goodsListAdapter.setList(storeModel.getGoods_list());
                // Later replies swap the adapter's list, remove the existing row views and call
                // notifyChange so the layout builds its rows again from the adapter.
                listAllGoods.removeAllViews();
                listAllGoods.notifyChange();
            }
        }
    }
}
