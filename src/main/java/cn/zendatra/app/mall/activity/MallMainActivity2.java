/*
 * Hosts the mall home page: MallBestGoodsFragment fills lay_mall, and the back, search, classify
 * and cart buttons lead to their screens. A BadgeView on the cart button shows the total quantity
 * of goods in the cart. Each onResume refetches the cart through CartInteracter when CY4SApp.USER
 * is set. setCartListAdpater then sets the count, or onNoData resets it to zero for the "cartList"
 * tag.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.fragment.MallBestGoodsFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.listener.OnCartListListener;
import cn.zendatra.model.CartGoodsModel;
import cn.zendatra.model.CartStoreModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.widget.BadgeView;

/**
 * 商城主页
 */
public class MallMainActivity2 extends BaseActivity implements View.OnClickListener,OnCartListListener {

    /**
     * Created in initView, so setCartNumber and getCartNumber work only after initView has run.
     */
    private BadgeView badgeNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_main_2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of onCreate updates the badge on return from the cart or
        // detail screens.
        getData();
    }

    private void getData(){
        // With no logged-in user no request is sent, and the badge keeps whatever count it last
        // showed.
        if (CY4SApp.USER != null) {
            CartInteracter interacter = new CartInteracter();
            interacter.getCartList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.lay_search).setOnClickListener(this);
        getView(R.id.btn_cart).setOnClickListener(this);
        getView(R.id.btn_classify).setOnClickListener(this);

        MallBestGoodsFragment fragment = new MallBestGoodsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_mall, fragment).commit();

        badgeNumber = new BadgeView(this);
        badgeNumber.setTargetView(getView(R.id.btn_cart));
        badgeNumber.setBadgeMargin(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_search:
                openActivity(MallSearchActivity.class);
                break;
            case R.id.btn_classify:
                openActivity(GoodsClassifyActivity.class);
                break;
            case R.id.btn_cart:
                openActivity(GoodsCartActivity.class);
                break;
        }
    }

    public void setCartNumber(int number){
        badgeNumber.setBadgeCount(number);
    }

    public int getCartNumber(){
        return badgeNumber.getBadgeCount();
    }

    @Override
    public void onNoData(String tag) {
        super.onNoData(tag);
        switch(tag){
            case "cartList":
                setCartNumber(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when this screen is destroyed.
        Glide.get(this).clearMemory();
    }

    @Override
    public void setCartListAdpater(List<CartStoreModel> cartStoreModels) {
        // A null or empty store list shows 0.
        if (cartStoreModels == null || cartStoreModels.isEmpty()) {
            setCartNumber(0);
        } else {
            int number = 0;

            // Quantities are summed across all stores. Store A holding 2 and 1 plus store B
            // holding 3 gives 6. Each goods_number must parse as an int, or parseInt throws
            // NumberFormatException.
            for (CartStoreModel model : cartStoreModels) {
                for (CartGoodsModel goods : model.getGoods_list()) {
                    number += Integer.parseInt(goods.getGoods_number());
                }
            }
            setCartNumber(number);
        }
    }
}
