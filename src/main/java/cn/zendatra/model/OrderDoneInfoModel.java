/*
 * Holds nine text values for an order and makes them Parcelable, so an instance can be placed in a
 * Bundle and rebuilt on the other side. The values are order_id, order_sn, parent_order_id,
 * order_type, order_amount, goods_number, pay_id, pay_status and surplus. writeToParcel writes
 * them in declaration order, and the protected Parcel constructor reads them in that same order.
 * CREATOR connects the two.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderDoneInfoModel.
 */
public class OrderDoneInfoModel extends BreezeModel {

    private String order_id;
    private String order_sn;
    /**
     * Stored next to order_id as an independent string. This class does not link the two ids or
     * check that either one is set.
     */
    private String parent_order_id;
    private String order_type;
    /**
     * order_amount, goods_number and surplus are text, so a value such as "12.50" comes back from
     * a parcel exactly as written, with no rounding or parsing.
     */
    private String order_amount;
    private String goods_number;
    private String pay_id;
    private String pay_status;
    private String surplus;

    public OrderDoneInfoModel() {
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

    public String getParent_order_id() {
        return parent_order_id;
    }

    public void setParent_order_id(String parent_order_id) {
        this.parent_order_id = parent_order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the layout of the parcel: position one is order_id and position
        // nine is surplus. The constructor below must read those same positions.
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.parent_order_id);
        dest.writeString(this.order_type);
        dest.writeString(this.order_amount);
        dest.writeString(this.goods_number);
        dest.writeString(this.pay_id);
        dest.writeString(this.pay_status);
        dest.writeString(this.surplus);
    }

    protected OrderDoneInfoModel(Parcel in) {
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.parent_order_id = in.readString();
        this.order_type = in.readString();
        this.order_amount = in.readString();
        this.goods_number = in.readString();
        this.pay_id = in.readString();
        this.pay_status = in.readString();
        this.surplus = in.readString();
    }

    /**
     * Found by name when unparcelling. createFromParcel delegates to the protected constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<OrderDoneInfoModel> CREATOR = new Parcelable.Creator<OrderDoneInfoModel>() {
        @Override
        public OrderDoneInfoModel createFromParcel(Parcel source) {
            return new OrderDoneInfoModel(source);
        }

        @Override
        public OrderDoneInfoModel[] newArray(int size) {
            return new OrderDoneInfoModel[size];
        }
    };
}
