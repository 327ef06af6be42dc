/*
 * Lists featured goods, each row with image, name, price and an add-to-cart button. Goods with
 * properties open SelectGoodsPropertiesActvity with the goods id, a quantity of 1, the properties
 * as JSON and the default rebate. Goods without properties go straight to
 * CartInteracter.addGoodsToCart with quantity 1 and the default rebate, if one exists. A
 * successful direct add raises the cart counter held by MallMainActivity2, which is why the
 * adapter keeps that activity and not just a Context.
 */
package cn.zendatra.app.mall.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.activity.SelectGoodsPropertiesActvity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.model.BestGoodsModel;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.tools.GoodsRebateTools;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.JacksonUtil;

public class BestGoodsListAdapter extends BreezeAdapter<BestGoodsModel> {

    /**
     * The owning screen; its cart count is raised by one after each successful direct add.
     */
    private MallMainActivity2 activity;

    public BestGoodsListAdapter(MallMainActivity2 activity, List<BestGoodsModel> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_best_goods, viewGroup, false);
        }

        ImageView imageView = BreezeAdapter.ViewHolder.get(view, R.id.image_goods);
        TextView textGoodsName = BreezeAdapter.ViewHolder.get(view, R.id.text_good_name);
        TextView textPrice = BreezeAdapter.ViewHolder.get(view,R.id.text_price);
        Button btnAdd = BreezeAdapter.ViewHolder.get(view,R.id.btn_add_cart );

        // The click listener below is rebuilt on every bind and captures this row's goods, so a
        // recycled view never adds the previous row's item.
        final BestGoodsModel goods = getList().get(i);
        Glide.with(getContext()).load(goods.getGoods_img()).into(imageView);

        textGoodsName.setText(goods.getName());
        // shop_price arrives as a string and is shown with two decimals, e.g. "12.5" becomes
        // ￥12.50.
        textPrice.setText("￥"+ String.format("%.2f",Double.parseDouble(goods.getShop_price())));

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CY4SApp.USER != null){

                    // A null or empty property list means no choice is needed, and the item is
                    // added directly.
                    if (goods.getGoodsProperties() != null && !goods.getGoodsProperties().isEmpty()){
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId",goods.getGoods_id());
                            bundle.putInt("goodsNumber",1);
                            bundle.putString("properties", JacksonUtil.obj2json(goods.getGoodsProperties()));

                            if (goods.getRebateAll() != null && !goods.getRebateAll().isEmpty()){
                                // This loop has no break, so if more than one rebate has def "1",
                                // the last one ends up in the bundle.
                                for(GoodsRebateModel rebateModel : goods.getRebateAll()){
                                    if("1".equals(rebateModel.getDef())){
                                        bundle.putString("rebate", JacksonUtil.obj2json(rebateModel));
                                    }
                                }
                            }

                            openActivity(SelectGoodsPropertiesActvity.class,bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        //获取默认折扣 如果有
                        String selectRebateID = "";
                        String selectRebateName = "";

                        if (goods.getRebateAll() != null && !goods.getRebateAll().isEmpty()){
                            for(GoodsRebateModel rebateModel : goods.getRebateAll()){
                                if("1".equals(rebateModel.getDef())){
                                    selectRebateID = rebateModel.getGoods_rebate_id();
                                    selectRebateName = GoodsRebateTools.getGoodsRebateName(rebateModel.getRebate_name(),rebateModel.getTotal_price(),rebateModel.getRate(),rebateModel.getRebate_type());
                                    break;
                                }
                            }
                        }

                        CartInteracter cartInteracter = new CartInteracter();
                        // The quantity is the string "1" and the next argument is null. Only
                        // onMessage and onResult react; the other callbacks are empty.
                        cartInteracter.addGoodsToCart(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),CY4SApp.USER.getSession_id(),goods.getGoods_id(),"1",null,selectRebateID,selectRebateName,new OnBreezeListener() {
                            @Override
                            public void onNoData(String status) {

                            }

                            @Override
                            public void showData(String status) {

                            }

                            @Override
                            public void close() {

                            }

                            @Override
                            public void onMessage(String message) {
                                Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResult(int status, String message) {
                                String messageValue = message;
                                // Status 1 replaces the server text with a fixed success message
                                // and raises the counter locally, without reloading it. Other
                                // statuses show the server message unchanged.
                                if (status == 1){
                                    messageValue = "加入购物车成功";
                                    activity.setCartNumber(activity.getCartNumber() + 1);
                                }
                                onMessage(messageValue);
                            }
                        });
                    }
                }else {
                    Toast.makeText(getContext(),"您还没有登录，请登录",Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        return view;
    }

}
