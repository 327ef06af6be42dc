/*
 * Describes one goods item in a shop listing with seven strings: cat_id and cats_id, a full image
 * and a thumbnail, the name, the shop price and the goods id. Getters and setters expose each
 * field directly. The Parcelable methods write and read the fields in declaration order, so an
 * item can be flattened into a Parcel and rebuilt from it.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreGoodsModel.
 */
public class StoreGoodsModel extends BreezeModel {

    private String cat_id;
    /**
     * Distinct from cat_id; both are plain strings, and nothing in this class ties one to the
     * other.
     */
    private String cats_id;
    private String goods_img;
    private String goods_name;
    private String goods_thumb;
    /**
     * The price is text, so the caller must parse a value such as "12.50"; no rounding or currency
     * handling happens here.
     */
    private String shop_price;
    private String goods_id;

    public StoreGoodsModel() {
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCats_id() {
        return cats_id;
    }

    public void setCats_id(String cats_id) {
        this.cats_id = cats_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is cat_id, cats_id, goods_img, goods_name, goods_thumb, shop_price, goods_id.
     * goods_id comes last, after the price, and the constructor mirrors that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_id);
        dest.writeString(this.cats_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.shop_price);
        dest.writeString(this.goods_id);
    }

    /**
     * Reads seven strings by position: the first becomes cat_id and the seventh becomes goods_id.
     */
    protected StoreGoodsModel(Parcel in) {
        this.cat_id = in.readString();
        this.cats_id = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.shop_price = in.readString();
        this.goods_id = in.readString();
    }

    public static final Parcelable.Creator<StoreGoodsModel> CREATOR = new Parcelable.Creator<StoreGoodsModel>() {
        @Override
        public StoreGoodsModel createFromParcel(Parcel source) {
            return new StoreGoodsModel(source);
        }

        @Override
        public StoreGoodsModel[] newArray(int size) {
            return new StoreGoodsModel[size];
        }
    };
}
