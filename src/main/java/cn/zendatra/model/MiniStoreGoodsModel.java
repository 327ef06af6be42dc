/*
 * Describes one goods entry as seven strings, including id, name, thumbnail and two price values,
 * and lets it be passed between Android components as a Parcelable. Data goes out through
 * writeToParcel and comes back through the protected Parcel constructor, which CREATOR calls. Both
 * walk the fields in the same fixed order, and that shared order is the only thing linking the
 * written data to the right fields. Prices and counts are held as text, so this class does no
 * number parsing or formatting.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MiniStoreGoodsModel.
 */
public class MiniStoreGoodsModel extends BreezeModel {

    /**
     * All seven fields are nullable strings with no defaults, so a no-arg instance starts with
     * every field null.
     */
    private String goods_id;
    private String goods_name;
    private String goods_rebate_name;
    private String goods_thumb;
    private String market_price;
    private String shop_price;
    private String wap_count;

    public MiniStoreGoodsModel() {
    }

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

    public String getGoods_rebate_name() {
        return goods_rebate_name;
    }

    public void setGoods_rebate_name(String goods_rebate_name) {
        this.goods_rebate_name = goods_rebate_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getWap_count() {
        return wap_count;
    }

    public void setWap_count(String wap_count) {
        this.wap_count = wap_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reading constructor exactly. Adding a field means
        // adding it at the same position in both places.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_rebate_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.market_price);
        dest.writeString(this.shop_price);
        dest.writeString(this.wap_count);
    }

    /**
     * Reads seven strings in write order. Data written with a different field layout would be
     * assigned to the wrong fields rather than throw, since every slot is a string.
     */
    protected MiniStoreGoodsModel(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_rebate_name = in.readString();
        this.goods_thumb = in.readString();
        this.market_price = in.readString();
        this.shop_price = in.readString();
        this.wap_count = in.readString();
    }

    /**
     * Invoked by the framework with a Parcel positioned at this object's data.
     */
    public static final Parcelable.Creator<MiniStoreGoodsModel> CREATOR = new Parcelable.Creator<MiniStoreGoodsModel>() {
        @Override
        public MiniStoreGoodsModel createFromParcel(Parcel source) {
            return new MiniStoreGoodsModel(source);
        }

        @Override
        public MiniStoreGoodsModel[] newArray(int size) {
            return new MiniStoreGoodsModel[size];
        }
    };
}
