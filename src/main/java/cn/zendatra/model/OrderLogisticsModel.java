/*
 * Wraps a single address string as a Parcelable. writeToParcel writes it, the Parcel constructor
 * reads it back, and CREATOR calls that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderLogisticsModel.
 */
public class OrderLogisticsModel extends BreezeModel {

    private String address;

    public OrderLogisticsModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through unchanged, so an instance whose address
        // was never set comes back with a null address.
        dest.writeString(this.address);
    }

    protected OrderLogisticsModel(Parcel in) {
        this.address = in.readString();
    }

    public static final Parcelable.Creator<OrderLogisticsModel> CREATOR = new Parcelable.Creator<OrderLogisticsModel>() {
        @Override
        public OrderLogisticsModel createFromParcel(Parcel source) {
            return new OrderLogisticsModel(source);
        }

        @Override
        public OrderLogisticsModel[] newArray(int size) {
            return new OrderLogisticsModel[size];
        }
    };
}
