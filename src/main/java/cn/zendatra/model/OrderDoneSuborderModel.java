/*
 * Represents one sub-order of a split order: its order number, its amount as already formatted
 * text, and the rebate entries for its goods. It reuses the same rebate model as OrderDoneModel.
 * The amount is stored only in formatted form, so no numeric total exists here. writeToParcel
 * writes order_sn, then the formatted amount, then the list, and the Parcel constructor reads them
 * in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：suborderlist
 */

public class OrderDoneSuborderModel extends BreezeModel {

    private String order_sn;
    private String order_amount_formated;
    private List<OrderDoneGoodsRebateModel> goods_rabate;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_amount_formated() {
        return order_amount_formated;
    }

    public void setOrder_amount_formated(String order_amount_formated) {
        this.order_amount_formated = order_amount_formated;
    }

    public List<OrderDoneGoodsRebateModel> getGoods_rabate() {
        return goods_rabate;
    }

    public void setGoods_rabate(List<OrderDoneGoodsRebateModel> goods_rabate) {
        this.goods_rabate = goods_rabate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        // Swapping this write with the one above would not throw, since both are strings, but
        // order_sn and the amount would trade places when read back.
        dest.writeString(this.order_amount_formated);
        dest.writeTypedList(this.goods_rabate);
    }

    public OrderDoneSuborderModel() {
    }

    protected OrderDoneSuborderModel(Parcel in) {
        this.order_sn = in.readString();
        this.order_amount_formated = in.readString();
        this.goods_rabate = in.createTypedArrayList(OrderDoneGoodsRebateModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderDoneSuborderModel> CREATOR = new Parcelable.Creator<OrderDoneSuborderModel>() {
        @Override
        public OrderDoneSuborderModel createFromParcel(Parcel source) {
            return new OrderDoneSuborderModel(source);
        }

        @Override
        public OrderDoneSuborderModel[] newArray(int size) {
            return new OrderDoneSuborderModel[size];
        }
    };
}
