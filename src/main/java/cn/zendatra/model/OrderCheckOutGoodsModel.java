/*
 * Describes one goods line of an order checkout and transports it as an Android Parcelable. It
 * holds attribute text, a name, a number, a price, a thumbnail and a rec_id. writeToParcel and the
 * protected Parcel constructor walk the six string fields in the same fixed order, and CREATOR is
 * how the framework reaches that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderCheckOutGoodsModel.
 */
public class OrderCheckOutGoodsModel extends BreezeModel {

    /**
     * All six fields are strings, including the number and price, so callers do any numeric
     * parsing. A no-arg instance starts with all of them null.
     */
    private String goods_attr;
    private String goods_name;
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String rec_id;

    public OrderCheckOutGoodsModel() {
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

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings written in declaration order; this sequence is the format the reading
        // constructor expects.
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.rec_id);
    }

    /**
     * Reads the six strings back in the order they were written. A mismatch would silently swap
     * values, such as goods_number and goods_price, rather than fail.
     */
    protected OrderCheckOutGoodsModel(Parcel in) {
        this.goods_attr = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.rec_id = in.readString();
    }

    /**
     * The framework factory for rebuilding instances. newArray allocates an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<OrderCheckOutGoodsModel> CREATOR = new Parcelable.Creator<OrderCheckOutGoodsModel>() {
        @Override
        public OrderCheckOutGoodsModel createFromParcel(Parcel source) {
            return new OrderCheckOutGoodsModel(source);
        }

        @Override
        public OrderCheckOutGoodsModel[] newArray(int size) {
            return new OrderCheckOutGoodsModel[size];
        }
    };
}
