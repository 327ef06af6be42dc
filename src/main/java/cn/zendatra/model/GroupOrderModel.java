/*
 * Holds four order-related strings, group_id, order_id, order_sn and price, and makes them
 * parcelable.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Group order model.
 */
public class GroupOrderModel extends BreezeModel {

    private String group_id;
    private String order_id;
    private String order_sn;
    /**
     * The price stays a string; this class does not parse or validate it.
     */
    private String price;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GroupOrderModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings in declaration order, which is the whole wire format; the
        // constructor below must read them in the same order.
        dest.writeString(this.group_id);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.price);
    }

    /**
     * All four fields are strings, so a read-order mistake would not throw; it would silently put,
     * for example, order_sn into order_id.
     */
    protected GroupOrderModel(Parcel in) {
        this.group_id = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.price = in.readString();
    }

    /**
     * Lets the platform rebuild instances from a Parcel or allocate arrays of them.
     */
    public static final Parcelable.Creator<GroupOrderModel> CREATOR = new Parcelable.Creator<GroupOrderModel>() {
        @Override
        public GroupOrderModel createFromParcel(Parcel source) {
            return new GroupOrderModel(source);
        }

        @Override
        public GroupOrderModel[] newArray(int size) {
            return new GroupOrderModel[size];
        }
    };
}
