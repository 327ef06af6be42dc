/*
 * Holds the checkout options a user chooses from: invoice content texts, invoice type entries and
 * payment methods. It carries them across Android Parcel boundaries by hand. writeToParcel writes
 * the three lists in a fixed order, the Parcel constructor reads them back in that same order, and
 * the public CREATOR lets the framework rebuild instances. A null list comes back as null rather
 * than as an empty list, because writeStringList and writeTypedList store a null marker for it.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：结算提交信息
 */

public class OrderCheckOutInfoModel extends BreezeModel {

    /**
     * 发票内容
     */
    private List<String> inv_content;

    /**
     * 有发票，没发票
     */
    private List<OrderCheckOutReceiptModel> inv_type_list;

    /**
     * 支付方式
     */
    private List<OrderCheckOutPayModel> payment_list;

    public List<String> getInv_content() {
        return inv_content;
    }

    public void setInv_content(List<String> inv_content) {
        this.inv_content = inv_content;
    }

    public List<OrderCheckOutReceiptModel> getInv_type_list() {
        return inv_type_list;
    }

    public void setInv_type_list(List<OrderCheckOutReceiptModel> inv_type_list) {
        this.inv_type_list = inv_type_list;
    }

    public List<OrderCheckOutPayModel> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<OrderCheckOutPayModel> payment_list) {
        this.payment_list = payment_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes must stay in the same order as the reads in the Parcel constructor,
        // because a Parcel stores values by position, not by field name.
        dest.writeStringList(this.inv_content);
        dest.writeTypedList(this.inv_type_list);
        dest.writeTypedList(this.payment_list);
    }

    public OrderCheckOutInfoModel() {
    }

    /**
     * Each element type is rebuilt through its own class's CREATOR, so OrderCheckOutReceiptModel
     * and OrderCheckOutPayModel must keep their CREATOR fields.
     */
    protected OrderCheckOutInfoModel(Parcel in) {
        this.inv_content = in.createStringArrayList();
        this.inv_type_list = in.createTypedArrayList(OrderCheckOutReceiptModel.CREATOR);
        this.payment_list = in.createTypedArrayList(OrderCheckOutPayModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderCheckOutInfoModel> CREATOR = new Parcelable.Creator<OrderCheckOutInfoModel>() {
        @Override
        public OrderCheckOutInfoModel createFromParcel(Parcel source) {
            return new OrderCheckOutInfoModel(source);
        }

        @Override
        public OrderCheckOutInfoModel[] newArray(int size) {
            return new OrderCheckOutInfoModel[size];
        }
    };
}
