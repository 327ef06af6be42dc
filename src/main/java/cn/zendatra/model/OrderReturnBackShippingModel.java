/*
 * Holds twelve text values and makes them Parcelable. They include order_sn, several goods fields,
 * back_reason, postscript, supplier_name, o_pay_status, o_shipping_status, add_time and value.
 * Fields are written and read in declaration order, and CREATOR routes an incoming parcel to the
 * protected constructor. All fields are Strings, so times, prices and status codes are carried
 * exactly as set.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderReturnBackShippingModel.
 */
public class OrderReturnBackShippingModel extends BreezeModel {

    private String add_time;
    private String back_reason;
    /**
     * The accessors keep this prefix and the o_ prefix of the two status fields (getG_goods_attr,
     * getO_pay_status). Callers must use these names rather than the unprefixed ones used
     * elsewhere.
     */
    private String g_goods_attr;
    private String goods_name;
    private String goods_price;
    private String goods_thumb;
    private String o_pay_status;
    private String o_shipping_status;
    private String order_sn;
    private String postscript;
    private String supplier_name;
    /**
     * A plain string with no type or format enforced here. It is the last field written and the
     * last read.
     */
    private String value;

    public OrderReturnBackShippingModel() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBack_reason() {
        return back_reason;
    }

    public void setBack_reason(String back_reason) {
        this.back_reason = back_reason;
    }

    public String getG_goods_attr() {
        return g_goods_attr;
    }

    public void setG_goods_attr(String g_goods_attr) {
        this.g_goods_attr = g_goods_attr;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getO_pay_status() {
        return o_pay_status;
    }

    public void setO_pay_status(String o_pay_status) {
        this.o_pay_status = o_pay_status;
    }

    public String getO_shipping_status() {
        return o_shipping_status;
    }

    public void setO_shipping_status(String o_shipping_status) {
        this.o_shipping_status = o_shipping_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve writes in declaration order. The constructor below reads the same twelve
        // positions, so a change here needs the matching change there or the values shift between
        // fields.
        dest.writeString(this.add_time);
        dest.writeString(this.back_reason);
        dest.writeString(this.g_goods_attr);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.o_pay_status);
        dest.writeString(this.o_shipping_status);
        dest.writeString(this.order_sn);
        dest.writeString(this.postscript);
        dest.writeString(this.supplier_name);
        dest.writeString(this.value);
    }

    /**
     * Called by CREATOR.createFromParcel. Each read takes the next string in the order
     * writeToParcel wrote it.
     */
    protected OrderReturnBackShippingModel(Parcel in) {
        this.add_time = in.readString();
        this.back_reason = in.readString();
        this.g_goods_attr = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.o_pay_status = in.readString();
        this.o_shipping_status = in.readString();
        this.order_sn = in.readString();
        this.postscript = in.readString();
        this.supplier_name = in.readString();
        this.value = in.readString();
    }

    /**
     * Looked up by the framework under this exact name. createFromParcel delegates to the
     * protected constructor, and newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<OrderReturnBackShippingModel> CREATOR = new Parcelable.Creator<OrderReturnBackShippingModel>() {
        @Override
        public OrderReturnBackShippingModel createFromParcel(Parcel source) {
            return new OrderReturnBackShippingModel(source);
        }

        @Override
        public OrderReturnBackShippingModel[] newArray(int size) {
            return new OrderReturnBackShippingModel[size];
        }
    };
}
