/*
 * Holds the fields of one item added to a cart: ids, quantity, price, tag and a list of attribute
 * strings, and turns them into a Parcel and back. The only non-scalar field is goods_attrs,
 * written with writeStringList and read back with createStringArrayList. Its position, second in
 * both sequences, must stay the same in writeToParcel and in the Parcel constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance cart to add result model.
 */
public class InsuranceCartToAddResultModel extends BreezeModel {

    private String cat_id;
    /**
     * May be null. A null list survives a Parcel round trip as null, and an empty list comes back
     * empty.
     */
    private List<String> goods_attrs;
    private String goods_id;
    /**
     * Quantity and price are kept as strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String goods_number;
    private String goods_price;
    private String supplier_id;
    private String tag;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this model.
     */
    public List<String> getGoods_attrs() {
        return goods_attrs;
    }

    public void setGoods_attrs(List<String> goods_attrs) {
        this.goods_attrs = goods_attrs;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public InsuranceCartToAddResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_id);
        // writeStringList records the element count before the strings, or a null marker when the
        // list is null.
        dest.writeStringList(this.goods_attrs);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.supplier_id);
        dest.writeString(this.tag);
    }

    protected InsuranceCartToAddResultModel(Parcel in) {
        this.cat_id = in.readString();
        // Builds a new ArrayList from the count and strings written above, so the list read back
        // is never the same object that was written.
        this.goods_attrs = in.createStringArrayList();
        this.goods_id = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.supplier_id = in.readString();
        this.tag = in.readString();
    }

    /**
     * Rebuilds instances through the protected constructor; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<InsuranceCartToAddResultModel> CREATOR = new Parcelable.Creator<InsuranceCartToAddResultModel>() {
        @Override
        public InsuranceCartToAddResultModel createFromParcel(Parcel source) {
            return new InsuranceCartToAddResultModel(source);
        }

        @Override
        public InsuranceCartToAddResultModel[] newArray(int size) {
            return new InsuranceCartToAddResultModel[size];
        }
    };
}
