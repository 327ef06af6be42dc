/*
 * Carries a single goods_price string and passes it through a Parcel as one write and one read.
 * CREATOR calls the protected constructor to rebuild it.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cart calculate model.
 */
public class CartCalculateModel extends BreezeModel {

    /**
     * Kept as text, so the value arrives unchanged, including any formatting, and must be parsed
     * before it is used in arithmetic. It is null until set.
     */
    private String goods_price;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public CartCalculateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_price);
    }

    protected CartCalculateModel(Parcel in) {
        this.goods_price = in.readString();
    }

    public static final Parcelable.Creator<CartCalculateModel> CREATOR = new Parcelable.Creator<CartCalculateModel>() {
        @Override
        public CartCalculateModel createFromParcel(Parcel source) {
            return new CartCalculateModel(source);
        }

        @Override
        public CartCalculateModel[] newArray(int size) {
            return new CartCalculateModel[size];
        }
    };
}
