/*
 * Carries one quoted line item as six strings: goods id, name, number, price, thumbnail and a
 * record id. It implements Parcelable directly rather than through a base class. writeToParcel
 * emits the six strings in a fixed order, and the protected constructor reads them back in that
 * same order. CREATOR exposes that constructor so the platform can rebuild instances, and newArray
 * sizes arrays of them.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Back quote detail item model.
 */
public class BackQuoteDetailItemModel implements Parcelable {

    private String goods_id;
    private String goods_name;
    /**
     * Number and price values are stored as text, so any arithmetic needs the caller to parse them
     * and to cope with null or non-numeric input.
     */
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String rec_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public BackQuoteDetailItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. Every field is a string, so swapping two
        // writes without swapping the matching reads would put, for example, the name into
        // goods_id with no error raised.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.rec_id);
    }

    /**
     * A value written as null survives the trip, because readString returns null for it.
     */
    protected BackQuoteDetailItemModel(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.rec_id = in.readString();
    }

    public static final Parcelable.Creator<BackQuoteDetailItemModel> CREATOR = new Parcelable.Creator<BackQuoteDetailItemModel>() {
        @Override
        public BackQuoteDetailItemModel createFromParcel(Parcel source) {
            return new BackQuoteDetailItemModel(source);
        }

        @Override
        public BackQuoteDetailItemModel[] newArray(int size) {
            return new BackQuoteDetailItemModel[size];
        }
    };
}
