/*
 * Holds five text values for one goods entry and makes them Parcelable: goods_attr, goods_name,
 * goods_number, goods_price and goods_thumb. writeToParcel and the Parcel constructor walk these
 * fields in the same order. CREATOR calls that constructor when the platform rebuilds an instance.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderGoodsModel.
 */
public class OrderGoodsModel extends BreezeModel {

    private String goods_attr;
    private String goods_name;
    /**
     * goods_number and goods_price stay as strings, with no parsing or validation here. A quantity
     * or price arrives exactly as it was set, including null.
     */
    private String goods_number;
    private String goods_price;
    private String goods_thumb;

    public OrderGoodsModel() {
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

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes follow declaration order. The constructor reads the same five positions,
        // so reordering one side alone would put, for example, the price into goods_number.
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
    }

    protected OrderGoodsModel(Parcel in) {
        this.goods_attr = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
    }

    public static final Parcelable.Creator<OrderGoodsModel> CREATOR = new Parcelable.Creator<OrderGoodsModel>() {
        @Override
        public OrderGoodsModel createFromParcel(Parcel source) {
            return new OrderGoodsModel(source);
        }

        @Override
        public OrderGoodsModel[] newArray(int size) {
            return new OrderGoodsModel[size];
        }
    };
}
