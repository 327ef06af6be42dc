/*
 * Holds two strings, back_type and value, and carries them across an Android Parcel. writeToParcel
 * writes back_type and then value. The Parcel constructor, which CREATOR calls, reads them back in
 * that same order, so the two sequences must always be changed together.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class OrderReturnOptionsTypeModel extends BreezeModel {

    private String back_type;
    private String value;

    public String getBack_type() {
        return back_type;
    }

    public void setBack_type(String back_type) {
        this.back_type = back_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.back_type);
        dest.writeString(this.value);
    }

    public OrderReturnOptionsTypeModel() {
    }

    /**
     * Reads the strings by position. A null written by writeString comes back as null, so an unset
     * field stays unset after the round trip.
     */
    protected OrderReturnOptionsTypeModel(Parcel in) {
        this.back_type = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<OrderReturnOptionsTypeModel> CREATOR = new Parcelable.Creator<OrderReturnOptionsTypeModel>() {
        @Override
        public OrderReturnOptionsTypeModel createFromParcel(Parcel source) {
            return new OrderReturnOptionsTypeModel(source);
        }

        @Override
        public OrderReturnOptionsTypeModel[] newArray(int size) {
            return new OrderReturnOptionsTypeModel[size];
        }
    };
}
