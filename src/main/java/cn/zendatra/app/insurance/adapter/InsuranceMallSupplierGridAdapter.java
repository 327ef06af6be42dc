/*
 * Feeds a RecyclerView grid of insurance supplier logos, one cell per entry in the supplied list.
 * Each bound cell gets an image and a click listener chosen by the supplier id. An entry without
 * an id becomes a "more" tile that opens the supplier list screen. Any other entry loads its icon
 * with Glide and opens the store screen for that supplier. The context given at construction is
 * used both to inflate cells and to start the activities.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceSupplierListActivity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.model.InsuranceSupplierModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商家Grid适配器
 */

public class InsuranceMallSupplierGridAdapter extends RecyclerView.Adapter<InsuranceMallSupplierGridAdapter.InsuranceSupplierViewHolder> {

    // 定义属性
    private List<InsuranceSupplierModel> list;
    /**
     * Must be able to start activities, since both click handlers call startActivity on it.
     */
    private Context context;

    public InsuranceMallSupplierGridAdapter(Context context, List<InsuranceSupplierModel> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public InsuranceMallSupplierGridAdapter.InsuranceSupplierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InsuranceMallSupplierGridAdapter.InsuranceSupplierViewHolder
                (LayoutInflater.from(context).inflate(R.layout.item_insurance_mall_supplier, parent, false));
    }

    @Override
    public void onBindViewHolder(InsuranceSupplierViewHolder holder, int position) {
        final InsuranceSupplierModel supplier = list.get(position);
        // A null or empty supplier id marks the "more" tile: it shows a fixed drawable instead of
        // a remote icon. Both branches set the image and the listener because holders are
        // recycled, so a cell never keeps the previous supplier's logo or target.
        if (supplier.getSupplier_id() == null || supplier.getSupplier_id().isEmpty()){
            holder.imageLogo.setImageResource(R.drawable.icon_insurance_supplier_more);
            holder.imageLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, CarInsuranceSupplierListActivity.class);
                    context.startActivity(i);
                }
            });
        }else {
            Glide.with(context).load(supplier.getIcon()).into(holder.imageLogo);
            holder.imageLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The supplier captured for this position travels to the store screen under
                    // the key "storeId".
                    bundle.putString("storeId", supplier.getSupplier_id());
                    Intent intent2StoreDetail = new Intent(context, StoreActivity.class);
                    intent2StoreDetail.putExtras(bundle);
                    context.startActivity(intent2StoreDetail);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of throwing.
        return list == null ? 0: list.size();
    }

    /**
     * Holds the logo ImageView so each rebind of a recycled cell skips the findViewById lookup.
     */
    class InsuranceSupplierViewHolder extends RecyclerView.ViewHolder{

        // 获取基本控件
        public ImageView imageLogo;

        public InsuranceSupplierViewHolder(View itemView) {
            super(itemView);

            // 初始化基本控件
            imageLogo = (ImageView)itemView.findViewById(R.id.image_logo);
        }
    }
}
