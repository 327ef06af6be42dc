/*
 * Shows ClassifyGoodsModel items as grid cells or list rows, chosen by the GoodsListType given at
 * construction. Each row has an image, name, price, a quantity stepper and an add-to-cart button.
 * The quantity lives only in the row's text view: the minus and plus buttons read it, change it
 * and write it back, and the cart button reads it at tap time. Adding to cart needs a logged-in
 * user. Goods with properties go to SelectGoodsPropertiesActvity for selection, while the rest go
 * straight to CartInteracter.addGoodsToCart, with the result shown as a toast.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.SelectGoodsPropertiesActvity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.tools.GoodsRebateTools;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * GridView/ListView 商品列表适配器
 */

public class GoodsListAdapter extends BreezeAdapter<ClassifyGoodsModel> {

    /**
     * Picks the row layout: GRID inflates item_goods_grid and LIST inflates item_goods_list.
     */
    public enum GoodsListType {
        GRID,
        LIST,
    }

    /**
     * Starts as GRID and is set only in the constructors, so the two-argument constructor keeps
     * the grid layout.
     */
    private GoodsListType type = GoodsListType.GRID;


    private GoodsListAdapter(Context context, List<ClassifyGoodsModel> list) {
        super(context, list);
    }

    public GoodsListAdapter(Context context, List<ClassifyGoodsModel> list, GoodsListType type) {
        super(context, list);
        this.type = type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The layout is chosen only when inflating. Because type is fixed after construction,
        // recycled rows always already have the right layout.
        if (convertView == null) {
            if (type == GoodsListType.GRID) {
                convertView = getInflater().inflate(R.layout.item_goods_grid, parent, false);
            } else {
                convertView = getInflater().inflate(R.layout.item_goods_list, parent, false);
            }

        }

        ImageView imageItem = ViewHolder.get(convertView, R.id.image_item);

        ImageView imageHot = ViewHolder.get(convertView, R.id.image_hot);

        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textGoodsPrice = ViewHolder.get(convertView, R.id.text_goods_price);
        final TextView textGoodsNumber = ViewHolder.get(convertView, R.id.text_goods_number);

        final Button btnSubNumber = ViewHolder.get(convertView, R.id.btn_sub_nubmer);
        Button btnAddNumber = ViewHolder.get(convertView, R.id.btn_add_nubmer);

        Button btnAddCart = ViewHolder.get(convertView, R.id.btn_add_cart);

        // A recycled row starts again at quantity 1 with the minus button on.
        textGoodsNumber.setText("1");
        btnSubNumber.setEnabled(true);


        final ClassifyGoodsModel goods = getList().get(position);

        // The image path is loaded as given, with no server prefix.
        Glide.with(getContext()).load(goods.getGoods_img()).into(imageItem);

        textGoodsName.setText(goods.getGoods_name());
        textGoodsPrice.setText("￥" + goods.getShop_price());

        btnSubNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed back from the text on every tap, because the text view is
                // the only store of the quantity.
                int number = Integer.parseInt(textGoodsNumber.getText().toString());
                // The count stops at 1. A tap at 1 disables this button instead of going to 0,
                // e.g. 2 → 1 on one tap, and the next tap disables it.
                if (number > 1) {
                    number -= 1;
                } else {
                    btnSubNumber.setEnabled(false);
                }
                textGoodsNumber.setText("" + number);
            }
        });

        btnAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked, so each tap adds one.
                int number = Integer.parseInt(textGoodsNumber.getText().toString());
                number += 1;
                // Adding re-enables the minus button that a tap at 1 may have disabled.
                btnSubNumber.setEnabled(true);
                textGoodsNumber.setText("" + number);
            }
        });

        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入购物车
                if (CY4SApp.USER != null) {

                    //判断是否需要选择商品属性
                    if (goods.getGoodsproperties() != null && !goods.getGoodsproperties().isEmpty()) {
                        // Goods with properties skip the direct cart call. The id, chosen quantity
                        // and property list (as JSON) are bundled for the selection screen. If
                        // JSON conversion throws, the exception is printed and no screen opens.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", goods.getGoods_id());
                            bundle.putString("goodsNumber", textGoodsNumber.getText().toString().trim());
                            bundle.putString("properties", JacksonUtil.obj2json(goods.getGoodsproperties()));

                            // Only a rebate whose def is "1" is passed on. If several match, the
                            // last one wins, since each overwrites the "rebate" key.
                            if (goods.getRebate() != null && !goods.getRebate().isEmpty())
                                for (GoodsRebateModel rebateModel : goods.getRebate()) {
                                    if ("1".equals(rebateModel.getDef())) {
                                        bundle.putString("rebate", JacksonUtil.obj2json(rebateModel));
                                    }
                                }

                            openActivity(SelectGoodsPropertiesActvity.class, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without properties, the id of the default rebate and a display name
                        // built by GoodsRebateTools are sent. With no def "1" rebate, both keep
                        // their initial values, and again the last match wins.
                        String rebateId = "";
                        String rebateName = "";
                        if (goods.getRebate() != null && !goods.getRebate().isEmpty())
                            for (GoodsRebateModel rebateModel : goods.getRebate()) {
                                if ("1".equals(rebateModel.getDef())) {
                                    rebateId = rebateModel.getGoods_rebate_id();
                                    rebateName = GoodsRebateTools.getGoodsRebateName(rebateModel.getRebate_name(), rebateModel.getTotal_price(), rebateModel.getRate(), rebateModel.getRebate_type());
                                }
                            }

                        CartInteracter interacter = new CartInteracter();
                        // The user's name, password and session id from CY4SApp.USER go with each
                        // request. The properties argument is null because this branch has none.
                        interacter.addGoodsToCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), CY4SApp.USER.getSession_id(), goods.getGoods_id(), textGoodsNumber.getText().toString().trim(), null, rebateId, rebateName, new OnBreezeListener() {
                            @Override
                            public void showData(String msg) {

                            }

                            @Override
                            public void onMessage(String msg) {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNoData(String msg) {

                            }

                            @Override
                            public void onResult(int status, String msg) {
                                // Status 1 shows a fixed success message, and any other status
                                // shows the server's msg. Both go through onMessage as a short
                                // toast.
                                onMessage(status == 1 ? "加入购物车成功" : msg);
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }

                } else {
                    // With no logged-in user, the tap only shows a prompt and opens the login
                    // screen; nothing is added to the cart.
                    Toast.makeText(getContext(), "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        return convertView;
    }

}
