/*
 * Describes one refund-method option as two strings, the back_pay label and its value, and carries
 * it as a Parcelable, writing back_pay before value and reading them back in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 *  退款方式列表，如果为（1，2）则两种同时显示，如果为1则只显示退款退款
 */

public class OrderReturnOptionsPayModel extends BreezeModel implements Parcelable {
    private String back_pay;
    /**
     * Kept as a String, so a numeric value in the source data has to arrive as text, and checks
     * against it compare strings.
     */
    private String value;

    public String getBack_pay() {
        return back_pay;
    }

    public void setBack_pay(String back_pay) {
        this.back_pay = back_pay;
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

    /**
     * The order back_pay then value must match the two reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.back_pay);
        dest.writeString(this.value);
    }

    public OrderReturnOptionsPayModel() {
    }

    protected OrderReturnOptionsPayModel(Parcel in) {
        this.back_pay = in.readString();
        this.value = in.readString();
    }

    /**
     * Used by OrderReturnOptionsResultModel through createTypedArrayList to rebuild each option in
     * the back_pay list.
     */
    public static final Creator<OrderReturnOptionsPayModel> CREATOR = new Creator<OrderReturnOptionsPayModel>() {
        @Override
        public OrderReturnOptionsPayModel createFromParcel(Parcel source) {
            return new OrderReturnOptionsPayModel(source);
        }

        @Override
        public OrderReturnOptionsPayModel[] newArray(int size) {
            return new OrderReturnOptionsPayModel[size];
        }
    };
}
