/*
 * Holds the outcome of splitting an order: a sub-order count and the list of sub-orders. The count
 * is a string set independently of the list, so nothing here keeps it equal to
 * suborder_list.size(). Both values are parceled count first and list second, and are read back in
 * that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：订单拆分list
 */

public class OrderDoneSplitModel extends BreezeModel {
    private String sub_order_count;
    private List<OrderDoneSuborderModel> suborder_list;

    public String getSub_order_count() {
        return sub_order_count;
    }

    public void setSub_order_count(String sub_order_count) {
        this.sub_order_count = sub_order_count;
    }

    public List<OrderDoneSuborderModel> getSuborder_list() {
        return suborder_list;
    }

    public void setSuborder_list(List<OrderDoneSuborderModel> suborder_list) {
        this.suborder_list = suborder_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sub_order_count);
        dest.writeTypedList(this.suborder_list);
    }

    public OrderDoneSplitModel() {
    }

    protected OrderDoneSplitModel(Parcel in) {
        this.sub_order_count = in.readString();
        // A null suborder_list is written as a null marker by writeTypedList and comes back here
        // as null, so readers cannot rely on getting an empty list.
        this.suborder_list = in.createTypedArrayList(OrderDoneSuborderModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderDoneSplitModel> CREATOR = new Parcelable.Creator<OrderDoneSplitModel>() {
        @Override
        public OrderDoneSplitModel createFromParcel(Parcel source) {
            return new OrderDoneSplitModel(source);
        }

        @Override
        public OrderDoneSplitModel[] newArray(int size) {
            return new OrderDoneSplitModel[size];
        }
    };
}
