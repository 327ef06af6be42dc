/*
 * Holds a goods summary as eleven strings covering counts, prices, ids, an image, a name and a
 * flag, and makes it parcelable. Numbers and prices stay as text, so any parsing or formatting is
 * left to whoever reads them. The parcel format is just the eleven strings in declaration order,
 * written by writeToParcel and read back in the same order by the protected Parcel constructor
 * that CREATOR calls.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods info model.
 */
public class GoodsInfoModel extends BreezeModel {

    /**
     * Kept as a String, not a number; the getter returns it as is, including null when it is
     * unset.
     */
    private String comments_number;
    /**
     * Held as an opaque string; this class gives no meaning to its value.
     */
    private String flag;
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String goods_number;
    private String goods_rebate;
    private String market_price;
    private String selled_count;
    /**
     * Stored exactly as provided; nothing here formats or validates it.
     */
    private String shop_price_formated;
    private String supplier_id;

    public String getComments_number() {
        return comments_number;
    }

    public void setComments_number(String comments_number) {
        this.comments_number = comments_number;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_rebate() {
        return goods_rebate;
    }

    public void setGoods_rebate(String goods_rebate) {
        this.goods_rebate = goods_rebate;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSelled_count() {
        return selled_count;
    }

    public void setSelled_count(String selled_count) {
        this.selled_count = selled_count;
    }

    public String getShop_price_formated() {
        return shop_price_formated;
    }

    public void setShop_price_formated(String shop_price_formated) {
        this.shop_price_formated = shop_price_formated;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public GoodsInfoModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven writeString calls in a fixed order form the wire format; a new field must go at
        // the same position in this method and in the constructor below, or every later field
        // shifts by one.
        dest.writeString(this.comments_number);
        dest.writeString(this.flag);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_rebate);
        dest.writeString(this.market_price);
        dest.writeString(this.selled_count);
        dest.writeString(this.shop_price_formated);
        dest.writeString(this.supplier_id);
    }

    /**
     * Each readString returns the next string in the stream, null included, so the reads follow
     * the write order exactly: comments_number first, supplier_id last.
     */
    protected GoodsInfoModel(Parcel in) {
        this.comments_number = in.readString();
        this.flag = in.readString();
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_rebate = in.readString();
        this.market_price = in.readString();
        this.selled_count = in.readString();
        this.shop_price_formated = in.readString();
        this.supplier_id = in.readString();
    }

    /**
     * Lets the platform rebuild a GoodsInfoModel from a Parcel or allocate an array of them.
     */
    public static final Parcelable.Creator<GoodsInfoModel> CREATOR = new Parcelable.Creator<GoodsInfoModel>() {
        @Override
        public GoodsInfoModel createFromParcel(Parcel source) {
            return new GoodsInfoModel(source);
        }

        @Override
        public GoodsInfoModel[] newArray(int size) {
            return new GoodsInfoModel[size];
        }
    };
}
