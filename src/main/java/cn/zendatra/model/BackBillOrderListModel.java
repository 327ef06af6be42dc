/*
 * Groups a month's list of BackBillOrderListItemModel entries with year, month and price strings,
 * and flattens them into a Parcel with the list written first. The price here is stored on its own
 * and is not summed from the entries.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back bill order list model.
 */
public class BackBillOrderListModel extends BreezeModel {

    private List<BackBillOrderListItemModel> list;
    private String month;
    private String price;
    private String year;

    public List<BackBillOrderListItemModel> getList() {
        return list;
    }

    /**
     * Stores the given reference as is, so the caller and this model share the same list.
     */
    public void setList(List<BackBillOrderListItemModel> list) {
        this.list = list;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public BackBillOrderListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written by its own writeToParcel after a size count. A null list is
        // encoded as -1 and read back as null.
        dest.writeTypedList(this.list);
        dest.writeString(this.month);
        dest.writeString(this.price);
        dest.writeString(this.year);
    }

    protected BackBillOrderListModel(Parcel in) {
        // Read first, to match the write order, and built with the entry class's CREATOR. It
        // yields null if the list was null when written.
        this.list = in.createTypedArrayList(BackBillOrderListItemModel.CREATOR);
        this.month = in.readString();
        this.price = in.readString();
        this.year = in.readString();
    }

    public static final Parcelable.Creator<BackBillOrderListModel> CREATOR = new Parcelable.Creator<BackBillOrderListModel>() {
        @Override
        public BackBillOrderListModel createFromParcel(Parcel source) {
            return new BackBillOrderListModel(source);
        }

        @Override
        public BackBillOrderListModel[] newArray(int size) {
            return new BackBillOrderListModel[size];
        }
    };
}
