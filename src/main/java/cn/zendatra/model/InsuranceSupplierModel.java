/*
 * Holds one supplier record as twelve String fields and one boolean selected flag, with a getter
 * and setter for each, and moves that record through an Android Parcel. writeToParcel and the
 * protected Parcel constructor handle the same fields in one fixed order, because a Parcel stores
 * values by position and not by name. Android uses CREATOR to rebuild instances from such a
 * parcel. Any field that is added or moved must be changed at the same position in both methods.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance supplier model.
 */
public class InsuranceSupplierModel extends BreezeModel {

    private String address;
    private String cat_id;
    private String cats_id;
    private String goods;
    private String icon;
    private String lat;
    private String lng;
    private String order_count;
    /**
     * selected is the only non-String field. It defaults to false, and it crosses the parcel as a
     * byte rather than a String.
     */
    private boolean selected;
    private String shoplogo;
    private String supplier_id;
    private String supplier_name;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Leaves every String null and selected false until the setters fill them.
     */
    public InsuranceSupplierModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the Parcel constructor reads the thirteen values back
        // in exactly this sequence. Swapping two writes would put, for example, cat_id's value
        // into cats_id without any error. A null String is written as a null marker and comes back
        // as null.
        dest.writeString(this.address);
        dest.writeString(this.cat_id);
        dest.writeString(this.cats_id);
        dest.writeString(this.goods);
        dest.writeString(this.icon);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.order_count);
        // The flag is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.shoplogo);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.tel);
    }

    /**
     * Reads the values in writeToParcel's order. Because this constructor is protected, code
     * outside the package and its subclasses rebuilds instances through CREATOR.
     */
    protected InsuranceSupplierModel(Parcel in) {
        this.address = in.readString();
        this.cat_id = in.readString();
        this.cats_id = in.readString();
        this.goods = in.readString();
        this.icon = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.order_count = in.readString();
        // Any non-zero byte reads as true, so a written 1 restores selected as true and a written
        // 0 restores it as false.
        this.selected = in.readByte() != 0;
        this.shoplogo = in.readString();
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
        this.tel = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparceling, for
     * example in readParcelable or createTypedArrayList. Renaming it breaks rebuilding.
     */
    public static final Parcelable.Creator<InsuranceSupplierModel> CREATOR = new Parcelable.Creator<InsuranceSupplierModel>() {
        @Override
        public InsuranceSupplierModel createFromParcel(Parcel source) {
            return new InsuranceSupplierModel(source);
        }

        @Override
        public InsuranceSupplierModel[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new InsuranceSupplierModel[size];
        }
    };
}
