/*
 * Represents one item inside a recommended-goods group, holding image, name, shop price and id as
 * strings. StoreRecommendGoodsModel passes this class's CREATOR to createTypedArrayList, so the
 * constructor here reads each list element. writeToParcel and that constructor share one fixed
 * field order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreRecommendGoodsValueModel.
 */
public class StoreRecommendGoodsValueModel extends BreezeModel {

    private String goods_img;
    private String name;
    /**
     * A price as text, such as "9.90"; callers parse it if they need a number.
     */
    private String shop_price;
    private String id;

    public StoreRecommendGoodsValueModel() {
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is goods_img, name, shop_price, id. This differs from StoreGoodsModel, so neither
     * format can be read with the other's constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_img);
        dest.writeString(this.name);
        dest.writeString(this.shop_price);
        dest.writeString(this.id);
    }

    /**
     * Reads four strings in write order; the last one becomes id.
     */
    protected StoreRecommendGoodsValueModel(Parcel in) {
        this.goods_img = in.readString();
        this.name = in.readString();
        this.shop_price = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<StoreRecommendGoodsValueModel> CREATOR = new Parcelable.Creator<StoreRecommendGoodsValueModel>() {
        @Override
        public StoreRecommendGoodsValueModel createFromParcel(Parcel source) {
            return new StoreRecommendGoodsValueModel(source);
        }

        @Override
        public StoreRecommendGoodsValueModel[] newArray(int size) {
            return new StoreRecommendGoodsValueModel[size];
        }
    };
}
