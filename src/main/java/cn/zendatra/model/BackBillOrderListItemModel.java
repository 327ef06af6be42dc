/*
 * Describes one order line inside a bill list: hour, weekday, month, order_id, order_sn and
 * income_money, all kept as strings. BackBillOrderListModel writes a list of these through
 * writeTypedList and reads it back with this class's CREATOR, so this class's write and read order
 * sets the layout of each list entry. No value is converted or validated here.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back bill order list item model.
 */
public class BackBillOrderListItemModel extends BreezeModel {

    private String hour;
    private String income_money;
    private String month;
    private String order_id;
    private String order_sn;
    private String weekday;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public BackBillOrderListItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings in declaration order, hour first and weekday last. For hour "9" and weekday
        // "3", the constructor must read "9" first and "3" sixth, or every field between them
        // lands in the wrong place.
        dest.writeString(this.hour);
        dest.writeString(this.income_money);
        dest.writeString(this.month);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.weekday);
    }

    /**
     * Mirrors writeToParcel field for field. A null written for any field is restored as null.
     */
    protected BackBillOrderListItemModel(Parcel in) {
        this.hour = in.readString();
        this.income_money = in.readString();
        this.month = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.weekday = in.readString();
    }

    public static final Parcelable.Creator<BackBillOrderListItemModel> CREATOR = new Parcelable.Creator<BackBillOrderListItemModel>() {
        @Override
        public BackBillOrderListItemModel createFromParcel(Parcel source) {
            return new BackBillOrderListItemModel(source);
        }

        // Returns an array of the requested size whose slots are all null, for the framework to
        // fill.
        @Override
        public BackBillOrderListItemModel[] newArray(int size) {
            return new BackBillOrderListItemModel[size];
        }
    };
}
