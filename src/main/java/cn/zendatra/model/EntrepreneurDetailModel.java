/*
 * Carries an amount plus supplier and user counts, all as strings, and parcels them in the order
 * amount, supplier_count, user_count. The Parcel constructor used by CREATOR reads them back in
 * that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class EntrepreneurDetailModel extends BreezeModel {
    private String amount;
    /**
     * The counts are strings, so a caller that needs a number must parse them and handle a null or
     * non-numeric value.
     */
    private String supplier_count;
    private String user_count;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSupplier_count() {
        return supplier_count;
    }

    public void setSupplier_count(String supplier_count) {
        this.supplier_count = supplier_count;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.supplier_count);
        dest.writeString(this.user_count);
    }

    public EntrepreneurDetailModel() {
    }

    /**
     * Swapping two reads here would not throw, since every field is a string; it would silently
     * exchange their values.
     */
    protected EntrepreneurDetailModel(Parcel in) {
        this.amount = in.readString();
        this.supplier_count = in.readString();
        this.user_count = in.readString();
    }

    public static final Parcelable.Creator<EntrepreneurDetailModel> CREATOR = new Parcelable.Creator<EntrepreneurDetailModel>() {
        @Override
        public EntrepreneurDetailModel createFromParcel(Parcel source) {
            return new EntrepreneurDetailModel(source);
        }

        @Override
        public EntrepreneurDetailModel[] newArray(int size) {
            return new EntrepreneurDetailModel[size];
        }
    };
}
