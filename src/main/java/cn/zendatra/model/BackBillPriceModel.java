/*
 * Holds two amount strings, to_account and no_account, and makes them Parcelable so the pair can
 * be passed between Android components.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class BackBillPriceModel extends BreezeModel {
    private String to_account;
    private String no_account;

    public String getTo_account() {
        return to_account;
    }

    public void setTo_account(String to_account) {
        this.to_account = to_account;
    }

    public String getNo_account() {
        return no_account;
    }

    public void setNo_account(String no_account) {
        this.no_account = no_account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes to_account and then no_account, the order in which the Parcel constructor reads them.
     * Swapping either side would exchange the two amounts without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.to_account);
        dest.writeString(this.no_account);
    }

    public BackBillPriceModel() {
    }

    protected BackBillPriceModel(Parcel in) {
        this.to_account = in.readString();
        this.no_account = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, so its name and modifiers
     * must stay as they are.
     */
    public static final Parcelable.Creator<BackBillPriceModel> CREATOR = new Parcelable.Creator<BackBillPriceModel>() {
        @Override
        public BackBillPriceModel createFromParcel(Parcel source) {
            return new BackBillPriceModel(source);
        }

        @Override
        public BackBillPriceModel[] newArray(int size) {
            return new BackBillPriceModel[size];
        }
    };
}
