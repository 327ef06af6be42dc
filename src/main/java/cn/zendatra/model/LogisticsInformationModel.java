/*
 * Holds five Strings for a shipment (address, consignee, invoice_no, mobile and shipping_name)
 * with getters and setters, and carries them through an Android Parcel. writeToParcel and the
 * protected Parcel constructor share one positional order, and CREATOR links them for Android's
 * unparceling.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type LogisticsInformationModel.
 */
public class LogisticsInformationModel extends BreezeModel {

    private String address;
    private String consignee;
    private String invoice_no;
    private String mobile;
    private String shipping_name;

    /**
     * Leaves all five fields null until the setters fill them.
     */
    public LogisticsInformationModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are five writes in field order, and the constructor reads them back by position. A
        // new field needs a write and a read at the same position in both methods.
        dest.writeString(this.address);
        dest.writeString(this.consignee);
        dest.writeString(this.invoice_no);
        dest.writeString(this.mobile);
        dest.writeString(this.shipping_name);
    }

    protected LogisticsInformationModel(Parcel in) {
        // Every read is a readString, so a write/read mismatch would not throw. It would instead
        // give invoice_no, for example, the consignee's value.
        this.address = in.readString();
        this.consignee = in.readString();
        this.invoice_no = in.readString();
        this.mobile = in.readString();
        this.shipping_name = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds the
     * object.
     */
    public static final Parcelable.Creator<LogisticsInformationModel> CREATOR = new Parcelable.Creator<LogisticsInformationModel>() {
        @Override
        public LogisticsInformationModel createFromParcel(Parcel source) {
            return new LogisticsInformationModel(source);
        }

        @Override
        public LogisticsInformationModel[] newArray(int size) {
            return new LogisticsInformationModel[size];
        }
    };
}
