/*
 * Holds five string fields for one goods entry: goods_name, goods_thumb, rec_id, shop_price and
 * goods_id. Apart from getters and setters, the class only parcels itself. writeToParcel and the
 * protected Parcel constructor copy the strings in one matching order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Collection goods model.
 */
public class CollectionGoodsModel extends BreezeModel {

    private String goods_name;
    private String goods_thumb;
    private String rec_id;
    /**
     * The price stays a string and is copied as-is; no formatting or number check happens here.
     */
    private String shop_price;
    private String goods_id;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public CollectionGoodsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: name, thumb, rec_id, price, goods_id. All five fields
        // are strings, so reordering only one side still runs but silently puts values in the
        // wrong fields.
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.rec_id);
        dest.writeString(this.shop_price);
        dest.writeString(this.goods_id);
    }

    protected CollectionGoodsModel(Parcel in) {
        // A null string written above reads back as null here.
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.rec_id = in.readString();
        this.shop_price = in.readString();
        this.goods_id = in.readString();
    }

    public static final Parcelable.Creator<CollectionGoodsModel> CREATOR = new Parcelable.Creator<CollectionGoodsModel>() {
        @Override
        public CollectionGoodsModel createFromParcel(Parcel source) {
            return new CollectionGoodsModel(source);
        }

        @Override
        public CollectionGoodsModel[] newArray(int size) {
            return new CollectionGoodsModel[size];
        }
    };
}
