/*
 * Carries two rebate totals, k_total_price and b_total_price, as strings through plain accessors.
 * It is parcelled as the total member of UserRebateResultModel, and its own writeToParcel and
 * Parcel constructor handle the two strings in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户返利金额model
 */
public class UserRebatePriceModel extends BreezeModel {
    private String k_total_price;
    private String b_total_price;

    public String getK_total_price() {
        return k_total_price;
    }

    public void setK_total_price(String k_total_price) {
        this.k_total_price = k_total_price;
    }

    public String getB_total_price() {
        return b_total_price;
    }

    public void setB_total_price(String b_total_price) {
        this.b_total_price = b_total_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.k_total_price);
        dest.writeString(this.b_total_price);
    }

    public UserRebatePriceModel() {
    }

    protected UserRebatePriceModel(Parcel in) {
        this.k_total_price = in.readString();
        this.b_total_price = in.readString();
    }

    public static final Parcelable.Creator<UserRebatePriceModel> CREATOR = new Parcelable.Creator<UserRebatePriceModel>() {
        @Override
        public UserRebatePriceModel createFromParcel(Parcel source) {
            return new UserRebatePriceModel(source);
        }

        @Override
        public UserRebatePriceModel[] newArray(int size) {
            return new UserRebatePriceModel[size];
        }
    };
}
