/*
 * Lets the user choose one value for each property of a goods item and add the item to the cart.
 * getData reads the goods id, quantity, rebate JSON and property JSON from the extras.
 * setGoodsPropertiesInfo keeps only properties that have values, preselects the first value of
 * each, and hands them to GoodsPropertiesAdapter. The adapter reports later choices through
 * onSelectedProperties, which keeps one value per property type in selectProList. addCart checks
 * that list against the shown properties, sends the ids with any rebate, and a result code of 1
 * closes the screen.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.GoodsPropertiesAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.model.GoodsPropertiesModel;
import cn.zendatra.model.GoodsPropertiesValueModel;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.tools.GoodsRebateTools;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class SelectGoodsPropertiesActvity extends BaseActivity implements View.OnClickListener, GoodsPropertiesAdapter.OnSelectedPropertiesListener {
    private LinearLayoutListView listGoodsProperties;

    private String goodsId;	//商品ID
    private int goodsNumber = 1;	// 商品数量
    private GoodsRebateModel goodsRebate;   // 商品返利
    /**
     * Chosen values, one per property. Entries are matched by the type that setGoodsPropertiesInfo
     * copies from the property name.
     */
    private List<GoodsPropertiesValueModel> selectProList;  // 选择的属性列表

    private GoodsPropertiesAdapter propertiesAdapter;   // 商品属性适配器
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_select_goods_properties);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if(bundle!=null){
            goodsId = bundle.getString("goodsId");
            // Quantity defaults to 1 when the extra is absent.
            goodsNumber = bundle.getInt("goodsNumber", 1);
            try {
                // Both JSON extras are optional, and a missing or empty string skips parsing. A
                // parse error shows a message and finishes the screen.
                if(bundle.getString("rebate")!=null && !bundle.getString("rebate").isEmpty()){
                    goodsRebate = JacksonUtil.json2pojo(bundle.getString("rebate"), GoodsRebateModel.class);
                }
                if(bundle.getString("properties")!=null && !bundle.getString("properties").isEmpty()){
                    List<GoodsPropertiesModel> goodsProperties = JacksonUtil.json2pojo(bundle.getString("properties"), new TypeReference<List<GoodsPropertiesModel>>() {});
                    if(goodsProperties!=null && !goodsProperties.isEmpty()){
                        setGoodsPropertiesInfo(goodsProperties);
                        // 设置商品属性
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onMessage("商品属性加载失败");
                finish();
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        listGoodsProperties = (LinearLayoutListView) getView(R.id.list_goods_properties);

        getView(R.id.btn_add_cart).setOnClickListener(this);
        getView(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel: // 点击了取消按钮
                finish();
                break;
            case R.id.btn_add_cart: // 点击了添加到购物车
                addCart();
                break;
        }
    }

    /**添加到购物车*/
    private void addCart() {
        if(CY4SApp.USER!=null){ // 不为空，说明已经登录了
            List<String> ids = new ArrayList<>();
            List<Double> extraPrices = new ArrayList<>();
            // Properties count only if the adapter holds a non-empty list. Goods without any go
            // straight to the request with an empty ids list.
            if(propertiesAdapter!=null && propertiesAdapter.getList()!=null && !propertiesAdapter.getList().isEmpty()){  // 有商品属性
                // Each shown property needs a chosen value: with two properties, selectProList
                // must hold exactly two entries. The defaults set in setGoodsPropertiesInfo
                // normally meet this.
                if(selectProList==null || (selectProList!=null && selectProList.size()!=propertiesAdapter.getList().size())){ // 没有选择属性
                    onMessage("请先选择属性");
                    return;
                }

                for(GoodsPropertiesValueModel valueModel : selectProList){  // 获取已经选择的商品属性的ID
                    ids.add(valueModel.getId());
                    try {
                        extraPrices.add(Double.parseDouble(valueModel.getFormat_price()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        extraPrices.add(0.0);
                    }
                }
            }
            // Without a rebate, both values are sent as empty strings.
            String rebateId = "", rebateName = "";
            if(goodsRebate!=null){   // 有返利
                rebateId = goodsRebate.getGoods_rebate_id();
                rebateName = GoodsRebateTools.getGoodsRebateName(goodsRebate.getRebate_name(), goodsRebate.getTotal_price(),
                        goodsRebate.getRate(), goodsRebate.getRebate_type());
            }
            CartInteracter interacter = new CartInteracter();
            interacter.addGoodsToCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), CY4SApp.USER.getSession_id(),
                    goodsId, goodsNumber+"", ids, rebateId, rebateName, this);
            // The spinner shown here is hidden again by onMessage, which hides progress after each
            // message.
            showProgress();
        }else{  // 还没有登录，需要登录
            // With no logged-in user, the login screen opens instead and nothing is sent.
            openActivity(UserLoginActivity.class);
            onMessage("您还没有登录，请登录");
        }
    }

    @Override
    public void onMessage(String msg) {
        // Because progress is hidden here, any message, including the selection prompt, also
        // clears a spinner that is still showing.
        super.onMessage(msg);
        hideProgress();
    }

    @Override
    public void onResult(int code, String msg) {
        if(code == 1){    // 添加到购物车成功
            finish();
        }
        super.onResult(code, msg);
    }

    /**设置商品属性信息*/
    public void setGoodsPropertiesInfo(List<GoodsPropertiesModel> all){
        List<GoodsPropertiesModel> list = new ArrayList<>();    // 只显示有可选值的属性
        for(int i=0; i<all.size(); i++){
            GoodsPropertiesModel pro = all.get(i);
            // Properties with a null or empty value list are dropped, so they are not shown and do
            // not count in the size check in addCart.
            if(pro.getValues()!=null && !pro.getValues().isEmpty()){
                list.add(pro);
                for(GoodsPropertiesValueModel val : pro.getValues()){
                    // Each value is tagged with its property name so that onSelectedProperties can
                    // find the entry it replaces.
                    val.setType(pro.getName());
                }

                if(selectProList==null){
                    selectProList = new ArrayList<>();
                }
                // The first value is both added to selectProList and marked selected, so the
                // screen opens with a full default choice.
                selectProList.add(pro.getValues().get(0));  // 添加默认选择的属性
                pro.getValues().get(0).setSelected(true);   // 设置默认选择的属性为选择
            }
        }

        listGoodsProperties.removeAllViews();
        if(propertiesAdapter==null){
            propertiesAdapter = new GoodsPropertiesAdapter(this, list);
            propertiesAdapter.setOnSelectedPropertiesListener(this);
            listGoodsProperties.setAdapter(propertiesAdapter);
        }else{
            propertiesAdapter.setList(list);
            listGoodsProperties.notifyChange();
        }
    }

    /**选择了相关的属性信息*/
    @Override
    public void onSelectedProperties(GoodsPropertiesValueModel value) {
        if(selectProList==null){
            selectProList = new ArrayList<>();
        }
        // A stored value of the same type is removed, for example the old colour when a new colour
        // is picked. The break stops the for-each loop right after the removal, which keeps it
        // from reading the changed list and throwing ConcurrentModificationException. A type not
        // yet present is simply appended.
        for(GoodsPropertiesValueModel valueModel : selectProList){
            if(valueModel.getType().equals(value.getType())){
                selectProList.remove(valueModel);
                break;
            }
        }
        selectProList.add(value);
    }
}
