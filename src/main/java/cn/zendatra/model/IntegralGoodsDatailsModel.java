/*
 * Carries the detail record of one goods item: eight Strings, a list of description Strings and a
 * nested IntegralGoodsProperties object, each with a getter and setter. writeToParcel flattens the
 * record into an Android Parcel in a fixed order, and the protected Parcel constructor reads it
 * back in that same order. CREATOR is the entry point Android uses for that rebuild. The nested
 * properties object is parcelled by its own code, so this class relies on IntegralGoodsProperties
 * being Parcelable.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Integral goods datails model.
 */
public class IntegralGoodsDatailsModel extends BreezeModel {

    private String add_time;
    private String exchange_integral;
    private String goods_brand;
    /**
     * Holds a list of Strings rather than a single String, so it goes through the parcel with the
     * string-list calls instead of writeString.
     */
    private List<String> goods_desc;
    private String goods_img;
    private String goods_name;
    private String goods_number;
    private String goods_sn;
    private String goods_weight;
    /**
     * A nested object that may be null. A null value is written as null and read back as null.
     */
    private IntegralGoodsProperties goodsproperties;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public void setExchange_integral(String exchange_integral) {
        this.exchange_integral = exchange_integral;
    }

    public String getGoods_brand() {
        return goods_brand;
    }

    public void setGoods_brand(String goods_brand) {
        this.goods_brand = goods_brand;
    }

    public List<String> getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(List<String> goods_desc) {
        this.goods_desc = goods_desc;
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

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public IntegralGoodsProperties getGoodsproperties() {
        return goodsproperties;
    }

    public void setGoodsproperties(IntegralGoodsProperties goodsproperties) {
        this.goodsproperties = goodsproperties;
    }

    public IntegralGoodsDatailsModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.exchange_integral);
        dest.writeString(this.goods_brand);
        // writeStringList writes the size and then each element. A null list is written as -1 and
        // read back as null, while an empty list comes back as an empty list.
        dest.writeStringList(this.goods_desc);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_sn);
        dest.writeString(this.goods_weight);
        // writeParcelable writes the object's class name before its data, which is why the reading
        // side must supply a class loader. The flags are passed on unchanged to the nested object.
        dest.writeParcelable(this.goodsproperties, flags);
    }

    protected IntegralGoodsDatailsModel(Parcel in) {
        this.add_time = in.readString();
        this.exchange_integral = in.readString();
        this.goods_brand = in.readString();
        // This read sits fourth, in the same slot the list write occupies, so the Strings after it
        // line up.
        this.goods_desc = in.createStringArrayList();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_sn = in.readString();
        this.goods_weight = in.readString();
        // The IntegralGoodsProperties class loader resolves the class name that writeParcelable
        // stored. This read stays last because the matching write is last.
        this.goodsproperties = in.readParcelable(IntegralGoodsProperties.class.getClassLoader());
    }

    /**
     * Must remain a public static final field named CREATOR, because Android looks it up by that
     * name when unparceling.
     */
    public static final Parcelable.Creator<IntegralGoodsDatailsModel> CREATOR = new Parcelable.Creator<IntegralGoodsDatailsModel>() {
        @Override
        public IntegralGoodsDatailsModel createFromParcel(Parcel source) {
            return new IntegralGoodsDatailsModel(source);
        }

        @Override
        public IntegralGoodsDatailsModel[] newArray(int size) {
            return new IntegralGoodsDatailsModel[size];
        }
    };
}
