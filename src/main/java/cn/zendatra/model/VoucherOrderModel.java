/*
 * Holds an order amount, order id and order serial as strings and carries them across an Android
 * Parcel. The amount stays a string here, so any number parsing or formatting is left to the
 * caller.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VoucherOrderModel.
 */
public class VoucherOrderModel extends BreezeModel {

    private String order_amount;
    private String order_id;
    private String order_sn;

    /**
     * All three fields start null when the object is built this way.
     */
    public VoucherOrderModel() {
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order order_amount, order_id, order_sn. The Parcel constructor reads the
        // same three in the same order, so both sides must change together if a field is added.
        dest.writeString(this.order_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
    }

    protected VoucherOrderModel(Parcel in) {
        this.order_amount = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
    }

    public static final Parcelable.Creator<VoucherOrderModel> CREATOR = new Parcelable.Creator<VoucherOrderModel>() {
        @Override
        public VoucherOrderModel createFromParcel(Parcel source) {
            return new VoucherOrderModel(source);
        }

        @Override
        public VoucherOrderModel[] newArray(int size) {
            return new VoucherOrderModel[size];
        }
    };
}
