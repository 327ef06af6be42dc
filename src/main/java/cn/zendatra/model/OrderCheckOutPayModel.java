/*
 * Holds two text values, pay_id and pay_name, and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the two strings, and the Parcel constructor reads them back in
 * the same order. CREATOR is the entry point the platform uses to rebuild an instance from a
 * parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderCheckOutPayModel.
 */
public class OrderCheckOutPayModel extends BreezeModel {

    private String pay_id;
    private String pay_name;

    public OrderCheckOutPayModel() {
    }

    /**
     * Sets both fields at once. Either may be null, because writeString and readString carry a
     * null string through a parcel as null.
     */
    public OrderCheckOutPayModel(String pay_id, String pay_name) {
        this.pay_id = pay_id;
        this.pay_name = pay_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the layout of the parcel. The Parcel constructor reads pay_id first,
        // so swapping these two lines alone would swap the two values on the receiving side.
        dest.writeString(this.pay_id);
        dest.writeString(this.pay_name);
    }

    protected OrderCheckOutPayModel(Parcel in) {
        this.pay_id = in.readString();
        this.pay_name = in.readString();
    }

    public static final Parcelable.Creator<OrderCheckOutPayModel> CREATOR = new Parcelable.Creator<OrderCheckOutPayModel>() {
        @Override
        public OrderCheckOutPayModel createFromParcel(Parcel source) {
            return new OrderCheckOutPayModel(source);
        }

        @Override
        public OrderCheckOutPayModel[] newArray(int size) {
            return new OrderCheckOutPayModel[size];
        }
    };
}
