/*
 * Carries one goods record: id, image and thumbnail strings, name and price, plus lists of
 * GoodsPropertiesModel and GoodsRebateModel entries. writeToParcel and the protected Parcel
 * constructor must agree on the field sequence: four strings, the two typed lists, then the price
 * string.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Classify goods model.
 */
public class ClassifyGoodsModel extends BreezeModel {

    private String goods_id;
    private String goods_img;
    private String goods_thumb;
    private String goods_name;
    private List<GoodsPropertiesModel> goodsproperties;
    private List<GoodsRebateModel> rebate;
    /**
     * Kept as text; nothing in this class parses it or checks that it is a number.
     */
    private String shop_price;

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

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public List<GoodsPropertiesModel> getGoodsproperties() {
        return goodsproperties;
    }

    public void setGoodsproperties(List<GoodsPropertiesModel> goodsproperties) {
        this.goodsproperties = goodsproperties;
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

    public ClassifyGoodsModel() {
    }

    /**
     * Returns 0, so the framework treats the contents as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_name);
        // The two lists are written back to back. Each starts with its size, or -1 when the list
        // is null, which is how the reader tells a null list from an empty one.
        dest.writeTypedList(this.goodsproperties);
        dest.writeTypedList(this.rebate);
        dest.writeString(this.shop_price);
    }

    protected ClassifyGoodsModel(Parcel in) {
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.goods_thumb = in.readString();
        this.goods_name = in.readString();
        // Each list uses its element type's CREATOR. Swapping these two reads would hand rebate
        // data to the properties factory and misread everything after it.
        this.goodsproperties = in.createTypedArrayList(GoodsPropertiesModel.CREATOR);
        this.rebate = in.createTypedArrayList(GoodsRebateModel.CREATOR);
        this.shop_price = in.readString();
    }

    /**
     * Lets Parcel and Intent extras rebuild instances by delegating to the protected constructor.
     */
    public static final Parcelable.Creator<ClassifyGoodsModel> CREATOR = new Parcelable.Creator<ClassifyGoodsModel>() {
        @Override
        public ClassifyGoodsModel createFromParcel(Parcel source) {
            return new ClassifyGoodsModel(source);
        }

        @Override
        public ClassifyGoodsModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new ClassifyGoodsModel[size];
        }
    };
}
