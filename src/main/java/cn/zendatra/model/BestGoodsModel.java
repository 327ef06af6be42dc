/*
 * Describes one product with four strings (id, image, name, price), a list of GoodsPropertiesModel
 * entries and a list of GoodsRebateModel entries, and moves it across a Parcel. The two lists
 * bracket the strings in the stream: properties first, then id, image and name, then rebates, then
 * price. The constructor reads exactly that sequence, using the CREATORs of the two element types.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Best goods model.
 */
public class BestGoodsModel extends BreezeModel {

    private List<GoodsPropertiesModel> goodsProperties;
    private String goods_id;
    private String goods_img;
    private String name;
    private List<GoodsRebateModel> rebateAll;
    /**
     * The price is kept as text, so its formatting and decimals stay exactly as set, and any
     * arithmetic needs it parsed first.
     */
    private String shop_price;

    public List<GoodsPropertiesModel> getGoodsProperties() {
        return goodsProperties;
    }

    public void setGoodsProperties(List<GoodsPropertiesModel> goodsProperties) {
        this.goodsProperties = goodsProperties;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsRebateModel> getRebateAll() {
        return rebateAll;
    }

    public void setRebateAll(List<GoodsRebateModel> rebateAll) {
        this.rebateAll = rebateAll;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public BestGoodsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, so it is read first. A null list becomes a -1 count and returns as null
        // rather than as an empty list.
        dest.writeTypedList(this.goodsProperties);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.name);
        dest.writeTypedList(this.rebateAll);
        dest.writeString(this.shop_price);
    }

    protected BestGoodsModel(Parcel in) {
        this.goodsProperties = in.createTypedArrayList(GoodsPropertiesModel.CREATOR);
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.name = in.readString();
        // Rebate elements are rebuilt by GoodsRebateModel.CREATOR. If that type's read does not
        // consume exactly what its write produced, shop_price below is read from the wrong bytes.
        this.rebateAll = in.createTypedArrayList(GoodsRebateModel.CREATOR);
        this.shop_price = in.readString();
    }

    public static final Parcelable.Creator<BestGoodsModel> CREATOR = new Parcelable.Creator<BestGoodsModel>() {
        @Override
        public BestGoodsModel createFromParcel(Parcel source) {
            return new BestGoodsModel(source);
        }

        @Override
        public BestGoodsModel[] newArray(int size) {
            return new BestGoodsModel[size];
        }
    };
}
