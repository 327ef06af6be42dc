/*
 * Carries a store's search summary, made of rank strings, a goods count, a contact phone, location
 * names, a logo, a name and a supplier id, as ten string fields that parcel in declaration order.
 * Every field is a String, including the ones that look numeric, so any arithmetic on ranks or
 * counts has to parse them first and deal with null or non-numeric text. The class has no logic
 * beyond accessors and Parcelable plumbing.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type SearchStoreInfoModel.
 */
public class SearchStoreInfoModel extends BreezeModel {

    /**
     * c_rank, serv_rank and shipp_rank are kept exactly as set; no range or format is enforced
     * here.
     */
    private String c_rank;
    /**
     * A count held as text, for example "12"; a null value parcels and unparcels as null.
     */
    private String goods_number;
    private String serv_rank;
    private String service_phone;
    private String shipp_rank;
    private String shop_city_name;
    private String shop_logo;
    private String shop_name;
    private String shop_province_name;
    private String supplier_id;

    public SearchStoreInfoModel() {
    }

    public String getC_rank() {
        return c_rank;
    }

    public void setC_rank(String c_rank) {
        this.c_rank = c_rank;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getServ_rank() {
        return serv_rank;
    }

    public void setServ_rank(String serv_rank) {
        this.serv_rank = serv_rank;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getShipp_rank() {
        return shipp_rank;
    }

    public void setShipp_rank(String shipp_rank) {
        this.shipp_rank = shipp_rank;
    }

    public String getShop_city_name() {
        return shop_city_name;
    }

    public void setShop_city_name(String shop_city_name) {
        this.shop_city_name = shop_city_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_province_name() {
        return shop_province_name;
    }

    public void setShop_province_name(String shop_province_name) {
        this.shop_province_name = shop_province_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten writes in declaration order. The Parcel constructor below must read the same ten
        // fields in the same order, because a missing or extra read shifts every later field.
        dest.writeString(this.c_rank);
        dest.writeString(this.goods_number);
        dest.writeString(this.serv_rank);
        dest.writeString(this.service_phone);
        dest.writeString(this.shipp_rank);
        dest.writeString(this.shop_city_name);
        dest.writeString(this.shop_logo);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_province_name);
        dest.writeString(this.supplier_id);
    }

    /**
     * Mirror of writeToParcel. If c_rank and goods_number were swapped here, each would silently
     * hold the other's value, since both are strings.
     */
    protected SearchStoreInfoModel(Parcel in) {
        this.c_rank = in.readString();
        this.goods_number = in.readString();
        this.serv_rank = in.readString();
        this.service_phone = in.readString();
        this.shipp_rank = in.readString();
        this.shop_city_name = in.readString();
        this.shop_logo = in.readString();
        this.shop_name = in.readString();
        this.shop_province_name = in.readString();
        this.supplier_id = in.readString();
    }

    /**
     * This static CREATOR lets Android rebuild the type from a Parcel or from a typed list;
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<SearchStoreInfoModel> CREATOR = new Parcelable.Creator<SearchStoreInfoModel>() {
        @Override
        public SearchStoreInfoModel createFromParcel(Parcel source) {
            return new SearchStoreInfoModel(source);
        }

        @Override
        public SearchStoreInfoModel[] newArray(int size) {
            return new SearchStoreInfoModel[size];
        }
    };
}
