/*
 * Builds one row per store at order checkout: the seller name, a nested goods list driven by
 * OrderCheckGoodsListAdapter and, when the store has red packets, a coupon spinner. The red-packet
 * listener set here is handed to each nested goods adapter. Spinner choices go to the coupons
 * listener with the store's supplier id and the chosen bonus id, and the selected flag on each
 * RedbagModel keeps the choice across rebinds.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderCheckOutStoreModel;
import cn.zendatra.model.RedbagModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 订单结算店铺Adapter
 *
 */
public class OrderCheckStoreListAdapter extends BreezeAdapter<OrderCheckOutStoreModel> {
    public interface OnGetOrderStoreCouponsListener {
        public void getOrderStoreCoupons(String supplierId, String bonusId);
    }

    private OnGetOrderStoreCouponsListener listener;

    /**
     * Kept only to hand to the goods adapter created for each store row.
     */
    private OrderCheckGoodsListAdapter.OnHongbaoCheckListener onHongbaoCheckListener;

    public void setOnHongbaoCheckListener(OrderCheckGoodsListAdapter.OnHongbaoCheckListener onHongbaoCheckListener) {
        this.onHongbaoCheckListener = onHongbaoCheckListener;
    }

    public void setOnGetOrderStoreCouponsListener(OnGetOrderStoreCouponsListener listener) {
        this.listener = listener;
    }

    public OrderCheckStoreListAdapter(Context context, List<OrderCheckOutStoreModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_order_check_out_store, parent, false);
        }

        TextView textStoreName = ViewHolder.get(convertView, R.id.text_cart_store_name);
        LinearLayoutListView listGoods = ViewHolder.get(convertView, R.id.list_order_check_out_store_goods);
        Spinner spinnerRedbag = ViewHolder.get(convertView, R.id.spinner_redbag);

        final OrderCheckOutStoreModel store = getList().get(position);

        textStoreName.setText(store.getSeller());
        // The nested list is cleared before a new adapter is set, so rows of the previously bound
        // store do not remain.
        listGoods.removeAllViews();

        OrderCheckGoodsListAdapter goodsAdapter = new OrderCheckGoodsListAdapter(getContext(), store.getGoodlist());
        goodsAdapter.setOnHongbaoCheckListener(onHongbaoCheckListener);
        listGoods.setAdapter(goodsAdapter);
        if (store.getRedbag() != null) {
            spinnerRedbag.setVisibility(View.VISIBLE);
            // A placeholder entry with bonus id "0" sits at spinner index 0, so spinner position p
            // maps to the store's red packet p - 1.
            RedbagModel first = new RedbagModel();
            first.setType_name("请选择店铺优惠券");
            first.setBonus_id("0");
            final List<RedbagModel> tmp = new ArrayList<>();
            tmp.add(first);
            tmp.addAll(store.getRedbag());
            OrderCheckOutRedbagSpinnerAdapter spinnerAdapter = new OrderCheckOutRedbagSpinnerAdapter(getContext(), tmp);
            spinnerRedbag.setAdapter(spinnerAdapter);
            spinnerRedbag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (listener != null) {
                        // The coupons callback runs for every selection, including the
                        // placeholder, which sends bonus id "0"; the selected flags are updated
                        // only when a listener is set.
                        listener.getOrderStoreCoupons(store.getSupplier_id(), tmp.get(pos).getBonus_id());
                        // Only one packet stays selected: all flags are cleared and then just the
                        // chosen one is marked. Position 2 marks red packet index 1, and position
                        // 0 leaves none marked.
                        for (RedbagModel model : store.getRedbag()) {
                            model.setSelected(false);
                        }
                        if (pos > 0) {
                            store.getRedbag().get(pos - 1).setSelected(true);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Restores the remembered choice on rebind. If several entries are marked, the last
            // matching index wins; if none is marked, setSelection is not called here.
            for (int i = 0; i < tmp.size(); i++) {
                if (tmp.get(i).isSelected()) {
                    spinnerRedbag.setSelection(i);
                }
            }

        } else {
            // Stores without red packets hide the spinner entirely.
            spinnerRedbag.setVisibility(View.GONE);
        }

        return convertView;
    }

}
