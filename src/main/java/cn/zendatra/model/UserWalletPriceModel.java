/*
 * Holds three wallet strings: price_format and two rebate figures, one for today and one for the
 * total. Each is set and read as-is through the accessors. UserWalletResultModel writes this
 * object with writeParcelable. Its own writeToParcel and Parcel constructor keep price_format,
 * rebate_today and rebate_total in one shared order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户钱包金额model
 */
public class UserWalletPriceModel extends BreezeModel {
    private String price_format;
    private String rebate_today;
    private String rebate_total;

    public String getPrice_format() {
        return price_format;
    }

    public void setPrice_format(String price_format) {
        this.price_format = price_format;
    }

    public String getRebate_today() {
        return rebate_today;
    }

    public void setRebate_today(String rebate_today) {
        this.rebate_today = rebate_today;
    }

    public String getRebate_total() {
        return rebate_total;
    }

    public void setRebate_total(String rebate_total) {
        this.rebate_total = rebate_total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price_format);
        dest.writeString(this.rebate_today);
        dest.writeString(this.rebate_total);
    }

    public UserWalletPriceModel() {
    }

    protected UserWalletPriceModel(Parcel in) {
        this.price_format = in.readString();
        this.rebate_today = in.readString();
        this.rebate_total = in.readString();
    }

    public static final Parcelable.Creator<UserWalletPriceModel> CREATOR = new Parcelable.Creator<UserWalletPriceModel>() {
        @Override
        public UserWalletPriceModel createFromParcel(Parcel source) {
            return new UserWalletPriceModel(source);
        }

        @Override
        public UserWalletPriceModel[] newArray(int size) {
            return new UserWalletPriceModel[size];
        }
    };
}
