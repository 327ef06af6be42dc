/*
 * Represents one goods entry: an id, image, name and price as strings, plus a list of
 * GoodsPropertiesModel and a list of GoodsRebateModel. All six fields travel through an Android
 * Parcel. The lists are stored as typed lists whose elements are rebuilt by their own CREATOR
 * objects. The read order in the Parcel constructor must mirror writeToParcel exactly, including
 * where the lists sit.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopMiniStoreGoodsModel.
 */
public class VShopMiniStoreGoodsModel extends BreezeModel {

    private List<GoodsPropertiesModel> goodsProperties;
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private List<GoodsRebateModel> rebate;
    private String shop_price;

    public VShopMiniStoreGoodsModel() {
    }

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<GoodsRebateModel> getRebate() {
        return rebate;
    }

    public void setRebate(List<GoodsRebateModel> rebate) {
        this.rebate = rebate;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two typed lists are first and fifth in the sequence. Each starts with its length or
        // a null marker, so the strings after a list can only be read once that list has been
        // fully consumed.
        dest.writeTypedList(this.goodsProperties);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeTypedList(this.rebate);
        dest.writeString(this.shop_price);
    }

    protected VShopMiniStoreGoodsModel(Parcel in) {
        // Each list comes back through its element type's CREATOR. A list that was null when
        // written is read back as null, so callers of getGoodsProperties and getRebate must still
        // check for null.
        this.goodsProperties = in.createTypedArrayList(GoodsPropertiesModel.CREATOR);
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.rebate = in.createTypedArrayList(GoodsRebateModel.CREATOR);
        this.shop_price = in.readString();
    }

    public static final Parcelable.Creator<VShopMiniStoreGoodsModel> CREATOR = new Parcelable.Creator<VShopMiniStoreGoodsModel>() {
        @Override
        public VShopMiniStoreGoodsModel createFromParcel(Parcel source) {
            return new VShopMiniStoreGoodsModel(source);
        }

        @Override
        public VShopMiniStoreGoodsModel[] newArray(int size) {
            return new VShopMiniStoreGoodsModel[size];
        }
    };
}
