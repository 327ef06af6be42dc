/*
 * Bundles the choices a return form can offer: a list of reason strings and typed lists of
 * back_order, refund and back_pay options, and carries them as one Parcelable. The four lists are
 * written and read in the same order, and each typed list is rebuilt through its element class's
 * CREATOR, so the write and read order inside each of those classes must also agree.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述:退换货可选项
 */

public class OrderReturnOptionsResultModel extends BreezeModel implements Parcelable {

    /**
     * back_order : [{"1":"\u4ec5\u9000\u6b3e"}]
     * refund : [{"1":"\u672a\u6536\u5230\u8d27"},{"2":"\u5df2\u6536\u5230\u8d27"}]
     * back_pay : [{"value":1,"back_pay":"\u7ea2\u5305\u9000\u6b3e"},{"value":0,"back_pay":"\u539f\u8def\u9000\u6b3e"}]
     */

    private List<String> reasons;
    private List<OrderReturnOptionsTypeModel> back_order;
    private List<OrderReturnOptionsRefundModel> refund;
    private List<OrderReturnOptionsPayModel> back_pay;


    /**
     * Returns the stored list itself, so changes made through it alter what a later writeToParcel
     * sends.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public List<OrderReturnOptionsTypeModel> getBack_order() {
        return back_order;
    }

    public void setBack_order(List<OrderReturnOptionsTypeModel> back_order) {
        this.back_order = back_order;
    }

    public List<OrderReturnOptionsRefundModel> getRefund() {
        return refund;
    }

    public void setRefund(List<OrderReturnOptionsRefundModel> refund) {
        this.refund = refund;
    }

    public List<OrderReturnOptionsPayModel> getBack_pay() {
        return back_pay;
    }

    public void setBack_pay(List<OrderReturnOptionsPayModel> back_pay) {
        this.back_pay = back_pay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is recorded as a count of -1 and createStringArrayList turns it back into
        // null, not an empty list, so callers must check for null.
        dest.writeStringList(this.reasons);
        dest.writeTypedList(this.back_order);
        dest.writeTypedList(this.refund);
        dest.writeTypedList(this.back_pay);
    }

    public OrderReturnOptionsResultModel() {
    }

    protected OrderReturnOptionsResultModel(Parcel in) {
        // Reads reasons, back_order, refund, back_pay in exactly the order they were written; each
        // typed read depends on the matching CREATOR.
        this.reasons = in.createStringArrayList();
        this.back_order = in.createTypedArrayList(OrderReturnOptionsTypeModel.CREATOR);
        this.refund = in.createTypedArrayList(OrderReturnOptionsRefundModel.CREATOR);
        this.back_pay = in.createTypedArrayList(OrderReturnOptionsPayModel.CREATOR);
    }

    /**
     * Android finds this static CREATOR by name when it unparcels the model.
     */
    public static final Creator<OrderReturnOptionsResultModel> CREATOR = new Creator<OrderReturnOptionsResultModel>() {
        @Override
        public OrderReturnOptionsResultModel createFromParcel(Parcel source) {
            return new OrderReturnOptionsResultModel(source);
        }

        @Override
        public OrderReturnOptionsResultModel[] newArray(int size) {
            return new OrderReturnOptionsResultModel[size];
        }
    };
}
