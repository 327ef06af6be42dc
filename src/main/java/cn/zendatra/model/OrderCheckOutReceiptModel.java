/*
 * Stores two invoice option strings, one for a normal invoice and one for a VAT invoice, and makes
 * them Parcelable. Both strings are written and read in the same order, normal first and VAT
 * second. A null string survives the round trip as null.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：提交订单的发票信息
 */

public class OrderCheckOutReceiptModel extends BreezeModel {
    /**
     * 普通发票
     */
    private String normal_invoice;
    /**
     * 增值税发票
     */
    private String vat_invoice;

    public String getNormal_invoice() {
        return normal_invoice;
    }

    public void setNormal_invoice(String normal_invoice) {
        this.normal_invoice = normal_invoice;
    }

    public String getVat_invoice() {
        return vat_invoice;
    }

    public void setVat_invoice(String vat_invoice) {
        this.vat_invoice = vat_invoice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are plain strings, so swapping these two writes would not throw. It would
        // instead silently exchange the two values when they are read back.
        dest.writeString(this.normal_invoice);
        dest.writeString(this.vat_invoice);
    }

    public OrderCheckOutReceiptModel() {
    }

    protected OrderCheckOutReceiptModel(Parcel in) {
        this.normal_invoice = in.readString();
        this.vat_invoice = in.readString();
    }

    public static final Parcelable.Creator<OrderCheckOutReceiptModel> CREATOR = new Parcelable.Creator<OrderCheckOutReceiptModel>() {
        @Override
        public OrderCheckOutReceiptModel createFromParcel(Parcel source) {
            return new OrderCheckOutReceiptModel(source);
        }

        @Override
        public OrderCheckOutReceiptModel[] newArray(int size) {
            return new OrderCheckOutReceiptModel[size];
        }
    };
}
