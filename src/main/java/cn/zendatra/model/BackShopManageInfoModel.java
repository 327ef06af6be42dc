/*
 * Carries two string values for a shop, shop_closed and status, and passes them through a Parcel.
 * writeToParcel writes shop_closed and then status, and the protected constructor, reached via
 * CREATOR, reads them in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back shop manage info model.
 */
public class BackShopManageInfoModel extends BreezeModel {

    /**
     * Kept as text rather than a boolean. Whatever value is set is stored and parceled unchanged,
     * including null, and callers decide how to interpret it.
     */
    private String shop_closed;
    private String status;

    public String getShop_closed() {
        return shop_closed;
    }

    public void setShop_closed(String shop_closed) {
        this.shop_closed = shop_closed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BackShopManageInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_closed);
        dest.writeString(this.status);
    }

    protected BackShopManageInfoModel(Parcel in) {
        this.shop_closed = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<BackShopManageInfoModel> CREATOR = new Parcelable.Creator<BackShopManageInfoModel>() {
        @Override
        public BackShopManageInfoModel createFromParcel(Parcel source) {
            return new BackShopManageInfoModel(source);
        }

        @Override
        public BackShopManageInfoModel[] newArray(int size) {
            return new BackShopManageInfoModel[size];
        }
    };
}
