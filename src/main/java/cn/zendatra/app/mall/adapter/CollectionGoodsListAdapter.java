/*
 * Shows the user's collected goods with image, name and price, and lets each row be removed after
 * a confirmation dialog. Removal calls CollectionInteracter.deleteCollectionGoods with the row's
 * rec_id. Only on status 1 does deleteItem drop the row; the server message is shown as a toast
 * either way.
 */
package cn.zendatra.app.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.model.CollectionGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class CollectionGoodsListAdapter extends BreezeAdapter<CollectionGoodsModel> {

    public CollectionGoodsListAdapter(Context context, List<CollectionGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_user_collection_goods, viewGroup, false);
        }

        ImageView imageView = BreezeAdapter.ViewHolder.get(view, R.id.image_item);
        ImageView imageHot = BreezeAdapter.ViewHolder.get(view, R.id.image_hot);

        TextView textGoodsName = BreezeAdapter.ViewHolder.get(view, R.id.text_goods_name);
        TextView textGoodsPrice = BreezeAdapter.ViewHolder.get(view, R.id.text_goods_price);

        Button btnAddCart = BreezeAdapter.ViewHolder.get(view, R.id.btn_add_cart);
        Button btnDeleteCollection = BreezeAdapter.ViewHolder.get(view, R.id.btn_delete_collection);

        // goods is final so the dialog and network callback below act on the item this row was
        // bound to.
        final CollectionGoodsModel goods = getList().get(i);
        Glide.with(getContext()).load(goods.getGoods_thumb()).into(imageView);

        textGoodsName.setText(goods.getGoods_name());
        // The price string is shown as it comes, between the currency sign and the unit, e.g. "25"
        // gives ￥25元.
        textGoodsPrice.setText("￥" + goods.getShop_price() + "元");

        // The add-to-cart button is hidden on every bind and its listener does nothing, so each
        // row offers only deletion.
        btnAddCart.setVisibility(View.GONE);
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the positive button is pressed; cancelling leaves the
                // collection unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("您确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        CollectionInteracter collectionInteracter = new CollectionInteracter();
                        // The record is named by rec_id and sent with the logged-in user's name
                        // and password.
                        collectionInteracter.deleteCollectionGoods(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), goods.getRec_id(), new OnBreezeListener() {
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
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResult(int status, String message) {
                                // i is the position captured when this row was bound; deleteItem
                                // removes the item at that position.
                                if (status == 1) {
                                    deleteItem(i);
                                }
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                // The negative button does nothing beyond the dialog closing.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });

                builder.create().show();
            }
        });

        return view;
    }

}
