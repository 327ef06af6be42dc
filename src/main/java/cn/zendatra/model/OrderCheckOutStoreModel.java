/*
 * Groups checkout goods under one store: the goods list, the store name, a supplier id and the
 * list of red-packet coupons usable there. It implements Parcelable by hand, writing goodlist,
 * seller, supplier_id and redbag in that order. The Parcel constructor reads them back in the same
 * order. Nested goods and coupon items are rebuilt through their own CREATOR fields.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：商店分好的商品
 */

public class OrderCheckOutStoreModel extends BreezeModel {
    /**
     * 商品
     */
    private List<OrderCheckOutGoodsModel> goodlist;

    /**
     * 店铺名称
     */
    private String seller;

    /**
     * Supplier identifier, kept as a string and parceled right after seller.
     */
    private String supplier_id;

    /**
     * 优惠券list
     */
    private List<RedbagModel> redbag;

    public List<OrderCheckOutGoodsModel> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<OrderCheckOutGoodsModel> goodlist) {
        this.goodlist = goodlist;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public List<RedbagModel> getRedbag() {
        return redbag;
    }

    public void setRedbag(List<RedbagModel> redbag) {
        this.redbag = redbag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters here: seller and supplier_id are both strings, so if their reads were
        // swapped the constructor would still succeed but the two values would trade places.
        dest.writeTypedList(this.goodlist);
        dest.writeString(this.seller);
        dest.writeString(this.supplier_id);
        dest.writeTypedList(this.redbag);
    }

    public OrderCheckOutStoreModel() {
    }

    /**
     * If goodlist or redbag was null when written, it comes back as null, not as an empty list, so
     * readers must check for null.
     */
    protected OrderCheckOutStoreModel(Parcel in) {
        this.goodlist = in.createTypedArrayList(OrderCheckOutGoodsModel.CREATOR);
        this.seller = in.readString();
        this.supplier_id = in.readString();
        this.redbag = in.createTypedArrayList(RedbagModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderCheckOutStoreModel> CREATOR = new Parcelable.Creator<OrderCheckOutStoreModel>() {
        @Override
        public OrderCheckOutStoreModel createFromParcel(Parcel source) {
            return new OrderCheckOutStoreModel(source);
        }

        @Override
        public OrderCheckOutStoreModel[] newArray(int size) {
            return new OrderCheckOutStoreModel[size];
        }
    };
}
