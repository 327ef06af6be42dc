/*
 * Holds one order's header fields and its list of service items, all as text, and flattens them
 * into a Parcel so the order can travel between Android components. writeToParcel and the Parcel
 * constructor walk the six fields in one fixed sequence. The item list sits in the third slot and
 * is encoded in BackOrderServiceItemBean's own parcel format, so changing either side alone shifts
 * every later read.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The type Back appointment order bean.
 */
public class BackAppointmentOrderBean implements Parcelable {

    private String add_time;
    private String goods_amount;
    private List<BackOrderServiceItemBean> items;
    private String order_id;
    private String order_status;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public List<BackOrderServiceItemBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show here and go
     * into the next parcel written.
     */
    public void setItems(List<BackOrderServiceItemBean> items) {
        this.items = items;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public BackAppointmentOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.goods_amount);
        // writeTypedList writes the size and then each element's writeToParcel output. A null list
        // is written as -1 and comes back as null, while an empty list comes back as an empty
        // list.
        dest.writeTypedList(this.items);
        dest.writeString(this.order_id);
        dest.writeString(this.order_status);
        dest.writeString(this.user_name);
    }

    protected BackAppointmentOrderBean(Parcel in) {
        this.add_time = in.readString();
        this.goods_amount = in.readString();
        // Must stay third to match the write order, and must use the element class's CREATOR so
        // each item is rebuilt in the field order it was written in.
        this.items = in.createTypedArrayList(BackOrderServiceItemBean.CREATOR);
        this.order_id = in.readString();
        this.order_status = in.readString();
        this.user_name = in.readString();
    }

    public static final Parcelable.Creator<BackAppointmentOrderBean> CREATOR = new Parcelable.Creator<BackAppointmentOrderBean>() {
        @Override
        public BackAppointmentOrderBean createFromParcel(Parcel source) {
            return new BackAppointmentOrderBean(source);
        }

        @Override
        public BackAppointmentOrderBean[] newArray(int size) {
            return new BackAppointmentOrderBean[size];
        }
    };
}
