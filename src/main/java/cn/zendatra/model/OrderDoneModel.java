/*
 * Bundles the result of a finished order: the main order info, the rebate entries for its goods,
 * and a split-order object holding sub-orders. Parceling writes order, goods_rabate and
 * split_order in that order, and the Parcel constructor reads them back the same way. Either
 * nested object or the list may be null, and each comes back as null.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：订单处理完成
 */

public class OrderDoneModel extends BreezeModel {

    private OrderDoneInfoModel order;
    private List<OrderDoneGoodsRebateModel> goods_rabate;
    private OrderDoneSplitModel split_order;

    public OrderDoneInfoModel getOrder() {
        return order;
    }

    public void setOrder(OrderDoneInfoModel order) {
        this.order = order;
    }

    public List<OrderDoneGoodsRebateModel> getGoods_rabate() {
        return goods_rabate;
    }

    public void setGoods_rabate(List<OrderDoneGoodsRebateModel> goods_rabate) {
        this.goods_rabate = goods_rabate;
    }

    public OrderDoneSplitModel getSplit_order() {
        return split_order;
    }

    public void setSplit_order(OrderDoneSplitModel split_order) {
        this.split_order = split_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two nested objects use writeParcelable, which stores their class names. The list
        // uses writeTypedList, whose element type is fixed by the CREATOR given on the read side.
        dest.writeParcelable(this.order, flags);
        dest.writeTypedList(this.goods_rabate);
        dest.writeParcelable(this.split_order, flags);
    }

    public OrderDoneModel() {
    }

    protected OrderDoneModel(Parcel in) {
        // Each nested object is resolved with its own class's loader. The list needs no loader
        // because OrderDoneGoodsRebateModel.CREATOR builds every element.
        this.order = in.readParcelable(OrderDoneInfoModel.class.getClassLoader());
        this.goods_rabate = in.createTypedArrayList(OrderDoneGoodsRebateModel.CREATOR);
        this.split_order = in.readParcelable(OrderDoneSplitModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDoneModel> CREATOR = new Parcelable.Creator<OrderDoneModel>() {
        @Override
        public OrderDoneModel createFromParcel(Parcel source) {
            return new OrderDoneModel(source);
        }

        @Override
        public OrderDoneModel[] newArray(int size) {
            return new OrderDoneModel[size];
        }
    };
}
