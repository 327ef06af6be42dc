/*
 * Lists the goods of one order in the details view, each with thumbnail, name, attributes, price,
 * quantity and an action button whose label depends on the TypeBack mode given at construction. In
 * goods-return and refund modes the button either starts a return request with the item's
 * identifiers and price, or opens the details of an existing return. The conditions that set up
 * the button are checked again in the click handler before anything opens.
 */
package cn.zendatra.app.mall.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserGoodsOrderReturnDetailsActivity;
import cn.zendatra.app.user.activity.UserOrderReturnSelectActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.OrderDetailsGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 订单详情商品Adapter
 *
 */
public class OrderDetailsGoodsListAdapter extends BreezeAdapter<OrderDetailsGoodsModel> {

    /**
     * Selects which after-sale action, if any, the row button offers.
     */
    public enum TypeBack {
        NONE,
        BACK_GOODS,
        BACK_MONEY,
        BACK_INFO,
        BACK_GROUP
    }

    private Activity activity;
    private TypeBack type;

    public OrderDetailsGoodsListAdapter(Activity activity, List<OrderDetailsGoodsModel> list, TypeBack type) {
        super(activity, list);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_goods_order_item_2, parent, false);
        }

        ImageView imageGoodsIcon = ViewHolder.get(convertView, R.id.image_goods_icon);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textPro = ViewHolder.get(convertView, R.id.text_pro);
        TextView textPrice = ViewHolder.get(convertView, R.id.text_price);
        TextView textGoodsNum = ViewHolder.get(convertView, R.id.text_goods_num);
        Button btnOption = ViewHolder.get(convertView, R.id.btn_option);

        final OrderDetailsGoodsModel goods = getList().get(position);

        // The thumbnail path is appended to the server base URL from UrlConst.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + goods.getGoods_thumb()).into(imageGoodsIcon);
        textGoodsName.setText(goods.getGoods_name());
        textPro.setText(goods.getGoods_attr());
        textPrice.setText("￥" + goods.getGoods_price());
        textGoodsNum.setText("x" + goods.getGoods_number());


        // The button is offered only for rows whose fuel is not "1". The click handler checks the
        // same condition.
        if (!"1".equals(goods.getFuel())) {

            // NONE and BACK_GROUP hide the button outright.
            if (TypeBack.NONE == type) {

                btnOption.setVisibility(View.GONE);

            } else if (TypeBack.BACK_GOODS == type) {

                btnOption.setVisibility(View.VISIBLE);
                // A back_can value of "1" offers a new request first; otherwise an existing
                // back_info offers its details; with neither, the button is hidden.
                if ("1".equals(goods.getBack_can())) {

                    btnOption.setText("请求退货");

                } else if (goods.getBack_info() != null) {

                    btnOption.setText("退货详情");

                } else {

                    btnOption.setVisibility(View.GONE);

                }

            } else if (TypeBack.BACK_MONEY == type) {

                btnOption.setVisibility(View.VISIBLE);
                if ("1".equals(goods.getBack_can())) {

                    btnOption.setText("请求退款");

                } else if (goods.getBack_info() != null) {

                    btnOption.setText("退款详情");

                } else {

                    btnOption.setVisibility(View.GONE);

                }

            } else if (TypeBack.BACK_GROUP == type) {

                btnOption.setVisibility(View.GONE);

            }

        } else {
            btnOption.setVisibility(View.GONE);
        }


        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch matches rows labelled as a new request and opens the return-type
                // selection screen with six string extras taken from the row.
                if ((TypeBack.BACK_GOODS == type || TypeBack.BACK_MONEY == type)
                        && "1".equals(goods.getBack_can()) && !"1".equals(goods.getFuel())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("recId", goods.getRec_id());
                    bundle.putString("orderId", goods.getOrder_id());
                    bundle.putString("goodsId", goods.getGoods_id());
                    bundle.putString("productId", goods.getProduct_id());
                    bundle.putString("goodsPrice", goods.getGoods_price());
                    bundle.putString("goodsNumber", goods.getGoods_number());

                    openActivity(UserOrderReturnSelectActivity.class, bundle);
                } else if ((TypeBack.BACK_GOODS == type || TypeBack.BACK_MONEY == type)
                        && !"1".equals(goods.getBack_can())
                        && goods.getBack_info() != null && !"1".equals(goods.getFuel())) {

                    Bundle bundle = new Bundle();
                    // Only the back id is needed to show an existing return; the null check in the
                    // condition above ensures back_info is present here.
                    bundle.putString("backId", goods.getBack_info().getBack_id());
                    openActivity(UserGoodsOrderReturnDetailsActivity.class, bundle);
                }
            }
        });


        return convertView;
    }

}
