/*
 * Binds each goods model to a grid or list row, chosen at construction, and shows its image, name
 * and price. Each row also has a quantity counter that restarts at 1 every time the row is bound.
 * The minus and plus buttons edit that counter in place, and the cart button reads it when
 * clicked. For a logged-in user, goods with properties open the property selection screen with id,
 * quantity, properties as JSON and the default rebate. Other goods go straight to CartInteracter,
 * whose result message appears as a toast. Without a user in CY4SApp.USER, the button shows a
 * toast and opens the login screen.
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
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.model.VShopMiniStoreGoodsModel;
import cn.zendatra.tools.GoodsRebateTools;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.JacksonUtil;

public class VShopGoodsListAdapter extends BreezeAdapter<VShopMiniStoreGoodsModel> {

    /**
     * Row layout selector. It defaults to GRID and is replaced only by the public constructor, so
     * one value holds for every row this adapter builds.
     */
    private GoodsListType type = GoodsListType.GRID;

    /**
     * GRID 表格
     * LIST 列表
     */
    public enum GoodsListType {
        GRID, LIST
    }

    private VShopGoodsListAdapter(Context context, List<VShopMiniStoreGoodsModel> list) {
        super(context, list);
    }

    public VShopGoodsListAdapter(Context context, List<VShopMiniStoreGoodsModel> list, GoodsListType type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled row keeps the layout it was first inflated with, which still matches because
        // type does not change after construction.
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

        // The listeners below are attached again on every bind, so they capture the goods at this
        // position rather than the item a recycled row showed before.
        final VShopMiniStoreGoodsModel goods = getList().get(position);

        // The model's image path is appended to the server base URL returned by UrlConst.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + goods.getGoods_img()).into(imageItem);
        textGoodsName.setText(goods.getGoods_name());
        textGoodsPrice.setText("￥" + goods.getShop_price() + "元");
        // Quantity restarts at 1 on every bind, recycled rows included, so a count is not kept
        // once a row is rebound. The minus button starts disabled to match.
        textGoodsNumber.setText("1");
        btnSubNumber.setEnabled(false);

        // The counter's text is the only place the quantity is held, so it must stay a plain
        // integer string for Integer.parseInt to read it back.
        btnSubNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = Integer.parseInt(textGoodsNumber.getText().toString());
                // The count never drops below 1. From 2 it becomes 1 and the button is disabled.
                // At 1 it stays 1.
                if (number > 1) {
                    number -= 1;
                }
                if (number <= 1) {
                    btnSubNumber.setEnabled(false);
                }

                textGoodsNumber.setText("" + number);
            }
        });

        btnAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = Integer.parseInt(textGoodsNumber.getText().toString());
                number += 1;
                // Any increment makes a decrement possible again; for example, 1 becomes 2 and
                // minus is enabled.
                btnSubNumber.setEnabled(true);

                textGoodsNumber.setText("" + number);
            }
        });

        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CY4SApp.USER != null) {
                    // Goods with a non-empty property list need a choice before they can be added,
                    // so the data goes to the property screen instead of the cart call.
                    if (goods.getGoodsProperties() != null && !goods.getGoodsProperties().isEmpty()) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", goods.getGoods_id());
                            bundle.putString("goodsNumber", textGoodsNumber.getText().toString().trim());
                            bundle.putString("properties", JacksonUtil.obj2json(goods.getGoodsProperties()));
                            if (goods.getRebate() != null && !goods.getRebate().isEmpty()) {
                                // This loop has no break. If several rebates have def "1", the
                                // last one overwrites the earlier ones in the bundle. If none has
                                // it, no "rebate" key is set.
                                for (GoodsRebateModel rebateModel : goods.getRebate()) {
                                    if ("1".equals(rebateModel.getDef())) {
                                        bundle.putString("rebate", JacksonUtil.obj2json(rebateModel));
                                    }
                                }
                            }
                            openActivity(SelectGoodsPropertiesActvity.class, bundle);
                        } catch (Exception e) {
                            // If building the JSON throws, the error is only printed and the
                            // property screen is not opened.
                            e.printStackTrace();
                        }
                    } else {
                        // Empty strings are sent when the goods have no rebate with def "1".
                        String rebateId = "";
                        String rebateValue = "";
                        if (goods.getRebate() != null && !goods.getRebate().isEmpty()) {
                            // Unlike the property branch, this loop stops at the first default
                            // rebate. The value sent is the display name built by GoodsRebateTools
                            // from that rebate's name, total price, rate and type.
                            for (GoodsRebateModel rebateModel : goods.getRebate()) {
                                if ("1".equals(rebateModel.getDef())) {
                                    rebateId = rebateModel.getGoods_rebate_id();
                                    rebateValue = GoodsRebateTools.getGoodsRebateName(rebateModel.getRebate_name(), rebateModel.getTotal_price(),
                                            rebateModel.getRate(), rebateModel.getRebate_type());
                                    break;
                                }
                            }
                        }
                        CartInteracter interacter = new CartInteracter();
                        // Sends the user's name, password and session id together with the goods
                        // id and the trimmed quantity. The message passed to onResult is forwarded
                        // to onMessage, so success and failure both end in the same toast.
                        interacter.addGoodsToCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                CY4SApp.USER.getSession_id(), goods.getGoods_id(), textGoodsNumber.getText().toString().trim(), null,
                                rebateId, rebateValue, new OnBreezeListener() {
                                    @Override
                                    public void onResult(int resultCode, String message) {
                                        onMessage(message);
                                    }

                                    @Override
                                    public void onMessage(String message) {
                                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                    }

                                    // The remaining callbacks are left empty, so this adapter
                                    // draws no loading or empty state for the cart request.
                                    @Override
                                    public void showData(String dataType) {

                                    }

                                    @Override
                                    public void onNoData(String dataType) {

                                    }

                                    @Override
                                    public void close() {

                                    }
                                }
                        );


                    }
                } else {
                    // With no logged-in user, the toast is shown first and the login screen is
                    // opened from this adapter's context.
                    Toast.makeText(getContext(), "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
                    openActivity(UserLoginActivity.class);
                }
            }
        });

        return convertView;
    }
}
