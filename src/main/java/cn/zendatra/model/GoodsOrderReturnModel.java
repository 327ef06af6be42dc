/*
 * Holds one goods order entry as nine strings: back_id, a formatted subtotal, goods attributes,
 * name, number, price and thumbnail, an order time and a supplier name. Values are stored as
 * given, with no parsing of the number, the prices or the time. writeToParcel and the Parcel
 * constructor move all nine strings through a Parcel in declaration order, and CREATOR ties the
 * two together for the platform.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods order return model.
 */
public class GoodsOrderReturnModel extends BreezeModel {

    private String back_id;
    /**
     * Text as supplied; this class does not derive it from goods_price and goods_number.
     */
    private String formated_subtotal;
    private String goods_attr;
    private String goods_name;
    /**
     * A string; nothing here checks that it holds a number.
     */
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String order_time;
    private String supplier_name;

    public String getBack_id() {
        return back_id;
    }

    public void setBack_id(String back_id) {
        this.back_id = back_id;
    }

    public String getFormated_subtotal() {
        return formated_subtotal;
    }

    public void setFormated_subtotal(String formated_subtotal) {
        this.formated_subtotal = formated_subtotal;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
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

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public GoodsOrderReturnModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine strings in declaration order; writeString accepts null, so unset fields
        // round-trip as null.
        dest.writeString(this.back_id);
        dest.writeString(this.formated_subtotal);
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.order_time);
        dest.writeString(this.supplier_name);
    }

    /**
     * The reads must mirror writeToParcel one for one; a missing or extra read would shift every
     * later field into the wrong variable, for example goods_price landing in goods_number.
     */
    protected GoodsOrderReturnModel(Parcel in) {
        this.back_id = in.readString();
        this.formated_subtotal = in.readString();
        this.goods_attr = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.order_time = in.readString();
        this.supplier_name = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected constructor
     * and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<GoodsOrderReturnModel> CREATOR = new Parcelable.Creator<GoodsOrderReturnModel>() {
        @Override
        public GoodsOrderReturnModel createFromParcel(Parcel source) {
            return new GoodsOrderReturnModel(source);
        }

        @Override
        public GoodsOrderReturnModel[] newArray(int size) {
            return new GoodsOrderReturnModel[size];
        }
    };
}
