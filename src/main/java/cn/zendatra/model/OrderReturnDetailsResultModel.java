/*
 * Pairs the return-shipping details with the summary of the goods being returned and moves both
 * between components as one Parcelable, delegating each part to its own class's parcel code.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述:退换货详情
 */

public class OrderReturnDetailsResultModel extends BreezeModel implements Parcelable {

    /**
     * list_backgoods : {"goods_name":"CY4S","goods_attr":"","back_goods_number":"1","back_goods_money":"100.00","status_back":"待商家处理","status_refund":"暂未退款","back_type":"仅退款"}
     */

    private OrderReturnBackShippingModel back_shipping;
    private OrderReturnListBackgoods list_backgoods;

    /**
     * Returns the nested object itself, so changes made through it also change this model.
     */
    public OrderReturnBackShippingModel getBack_shipping() {
        return back_shipping;
    }

    public void setBack_shipping(OrderReturnBackShippingModel back_shipping) {
        this.back_shipping = back_shipping;
    }

    public OrderReturnListBackgoods getList_backgoods() {
        return list_backgoods;
    }

    public void setList_backgoods(OrderReturnListBackgoods list_backgoods) {
        this.list_backgoods = list_backgoods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable writes the nested object's class name before its contents, so a null part is
     * allowed and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.back_shipping, flags);
        dest.writeParcelable(this.list_backgoods, flags);
    }

    public OrderReturnDetailsResultModel() {
    }

    protected OrderReturnDetailsResultModel(Parcel in) {
        // readParcelable uses the given class loader to find the class named in the parcel;
        // reading back_shipping before list_backgoods matches the write order above.
        this.back_shipping = in.readParcelable(OrderReturnBackShippingModel.class.getClassLoader());
        this.list_backgoods = in.readParcelable(OrderReturnListBackgoods.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name when it unparcels the model.
     */
    public static final Creator<OrderReturnDetailsResultModel> CREATOR = new Creator<OrderReturnDetailsResultModel>() {
        @Override
        public OrderReturnDetailsResultModel createFromParcel(Parcel source) {
            return new OrderReturnDetailsResultModel(source);
        }

        @Override
        public OrderReturnDetailsResultModel[] newArray(int size) {
            return new OrderReturnDetailsResultModel[size];
        }
    };
}
