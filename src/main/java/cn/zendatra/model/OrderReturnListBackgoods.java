/*
 * Holds one returned item's name, attribute, quantity, amount, return and refund status and return
 * type, all kept as strings exactly as received, and carries them between components as a
 * Parcelable. The seven fields are written and read in the same fixed order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class OrderReturnListBackgoods extends BreezeModel implements Parcelable {
    /**
     * goods_name : CY4S
     * goods_attr :
     * back_goods_number : 1
     * back_goods_money : 100.00
     * status_back : 待商家处理
     * status_refund : 暂未退款
     * back_type : 仅退款
     */

    private String goods_name;
    private String goods_attr;
    /**
     * Quantity and amount stay as text, so a value such as "100.00" keeps its two decimals for
     * display, but any sum or comparison needs parsing first, and parsing can fail on an empty or
     * null value.
     */
    private String back_goods_number;
    private String back_goods_money;
    /**
     * These hold display text rather than numeric codes, so code that branches on them has to
     * compare the exact text.
     */
    private String status_back;
    private String status_refund;
    private String back_type;

    /**
     * Accessors only read or replace one field each; nothing is trimmed, checked or converted.
     */
    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getBack_goods_number() {
        return back_goods_number;
    }

    public void setBack_goods_number(String back_goods_number) {
        this.back_goods_number = back_goods_number;
    }

    public String getBack_goods_money() {
        return back_goods_money;
    }

    public void setBack_goods_money(String back_goods_money) {
        this.back_goods_money = back_goods_money;
    }

    public String getStatus_back() {
        return status_back;
    }

    public void setStatus_back(String status_back) {
        this.status_back = status_back;
    }

    public String getStatus_refund() {
        return status_refund;
    }

    public void setStatus_refund(String status_refund) {
        this.status_refund = status_refund;
    }

    public String getBack_type() {
        return back_type;
    }

    public void setBack_type(String back_type) {
        this.back_type = back_type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven writeString calls in declaration order; the Parcel constructor reads the same seven in
     * the same order, and a null field is written so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_attr);
        dest.writeString(this.back_goods_number);
        dest.writeString(this.back_goods_money);
        dest.writeString(this.status_back);
        dest.writeString(this.status_refund);
        dest.writeString(this.back_type);
    }

    public OrderReturnListBackgoods() {
    }

    /**
     * Reached through CREATOR; swapping two reads here relative to writeToParcel would put, for
     * example, the amount into the quantity without any error.
     */
    protected OrderReturnListBackgoods(Parcel in) {
        this.goods_name = in.readString();
        this.goods_attr = in.readString();
        this.back_goods_number = in.readString();
        this.back_goods_money = in.readString();
        this.status_back = in.readString();
        this.status_refund = in.readString();
        this.back_type = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when it unparcels the model, including from typed
     * lists in other models.
     */
    public static final Creator<OrderReturnListBackgoods> CREATOR = new Creator<OrderReturnListBackgoods>() {
        @Override
        public OrderReturnListBackgoods createFromParcel(Parcel source) {
            return new OrderReturnListBackgoods(source);
        }

        @Override
        public OrderReturnListBackgoods[] newArray(int size) {
            return new OrderReturnListBackgoods[size];
        }
    };
}
