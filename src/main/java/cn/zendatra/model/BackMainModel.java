/*
 * Holds a supplier id plus totals for money, orders, users and reservations, all as strings, and
 * is Parcelable. writeToParcel and the protected Parcel constructor both walk the five fields in
 * declaration order. CREATOR connects Android's unparcelling to that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackMainModel implements Parcelable {
    private String supplier_id;
    /**
     * Money and counts are stored as strings, and a null or empty value is kept as is, so callers
     * must guard before parsing.
     */
    private String total_money;
    private String order_count;
    private String user_count;
    private String reservation_count;

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getReservation_count() {
        return reservation_count;
    }

    public void setReservation_count(String reservation_count) {
        this.reservation_count = reservation_count;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_id);
        dest.writeString(this.total_money);
        dest.writeString(this.order_count);
        dest.writeString(this.user_count);
        dest.writeString(this.reservation_count);
    }

    public BackMainModel() {
    }

    /**
     * Reads supplier_id, total_money, order_count, user_count and reservation_count in that exact
     * order. readString returns null for any field that was written as null.
     */
    protected BackMainModel(Parcel in) {
        this.supplier_id = in.readString();
        this.total_money = in.readString();
        this.order_count = in.readString();
        this.user_count = in.readString();
        this.reservation_count = in.readString();
    }

    /**
     * Must remain public, static and final, and keep the name CREATOR, for Android to find it.
     */
    public static final Parcelable.Creator<BackMainModel> CREATOR = new Parcelable.Creator<BackMainModel>() {
        @Override
        public BackMainModel createFromParcel(Parcel source) {
            return new BackMainModel(source);
        }

        @Override
        public BackMainModel[] newArray(int size) {
            return new BackMainModel[size];
        }
    };
}
