/*
 * Holds a formatted amount string, a numeric goods_price and a session_order string, and makes
 * them Parcelable. Unlike the string fields, goods_price is a double. It is written with
 * writeDouble and read with readDouble at the second position, between the two strings.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderStoreCouponsModel.
 */
public class OrderStoreCouponsModel extends BreezeModel {

    private String amount_formated;
    /**
     * A primitive, so an instance made with the no-argument constructor holds 0.0 here rather than
     * null, and that 0.0 is what gets parcelled.
     */
    private double goods_price;
    private String session_order;

    public OrderStoreCouponsModel() {
    }

    public String getAmount_formated() {
        return amount_formated;
    }

    public void setAmount_formated(String amount_formated) {
        this.amount_formated = amount_formated;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public String getSession_order() {
        return session_order;
    }

    public void setSession_order(String session_order) {
        this.session_order = session_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount_formated);
        // writeDouble and readDouble must pair at the same position. Reading this slot with
        // readString would misread the bytes and shift session_order after it.
        dest.writeDouble(this.goods_price);
        dest.writeString(this.session_order);
    }

    protected OrderStoreCouponsModel(Parcel in) {
        this.amount_formated = in.readString();
        this.goods_price = in.readDouble();
        this.session_order = in.readString();
    }

    public static final Parcelable.Creator<OrderStoreCouponsModel> CREATOR = new Parcelable.Creator<OrderStoreCouponsModel>() {
        @Override
        public OrderStoreCouponsModel createFromParcel(Parcel source) {
            return new OrderStoreCouponsModel(source);
        }

        @Override
        public OrderStoreCouponsModel[] newArray(int size) {
            return new OrderStoreCouponsModel[size];
        }
    };
}
