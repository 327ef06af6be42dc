/*
 * Holds one bill period's values (start and end, year and month, price, rebate_ispay and
 * supplier_id) as plain strings and moves them through an Android Parcel. Every field is a String,
 * so nothing is parsed or checked here, and a value comes back exactly as it was set. The seven
 * writes in writeToParcel and the seven reads in the Parcel constructor pair up by position only,
 * so a field added, removed or moved must be changed in both places.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back bill list model.
 */
public class BackBillListModel extends BreezeModel {

    private String end;
    private String month;
    private String price;
    private String rebate_ispay;
    private String start;
    private String supplier_id;
    private String year;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRebate_ispay() {
        return rebate_ispay;
    }

    public void setRebate_ispay(String rebate_ispay) {
        this.rebate_ispay = rebate_ispay;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public BackBillListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order follows the field declarations, not the getters. With end "15", month "6" and
     * start "1", the parcel holds end first, then month, then price, with start only fifth, and
     * the constructor reads end first too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.end);
        dest.writeString(this.month);
        dest.writeString(this.price);
        dest.writeString(this.rebate_ispay);
        dest.writeString(this.start);
        dest.writeString(this.supplier_id);
        dest.writeString(this.year);
    }

    /**
     * Reached through CREATOR. A field written as null reads back as null, not as an empty string.
     */
    protected BackBillListModel(Parcel in) {
        this.end = in.readString();
        this.month = in.readString();
        this.price = in.readString();
        this.rebate_ispay = in.readString();
        this.start = in.readString();
        this.supplier_id = in.readString();
        this.year = in.readString();
    }

    /**
     * Android looks up this public static field by name when it rebuilds the object from a parcel,
     * so it must keep the name CREATOR.
     */
    public static final Parcelable.Creator<BackBillListModel> CREATOR = new Parcelable.Creator<BackBillListModel>() {
        @Override
        public BackBillListModel createFromParcel(Parcel source) {
            return new BackBillListModel(source);
        }

        @Override
        public BackBillListModel[] newArray(int size) {
            return new BackBillListModel[size];
        }
    };
}
