/*
 * Holds twelve string fields about a shop, among them its name, province, city, address, service
 * phone and logo, plus c_rank, serv_rank, shipp_rank, favourableComment, goods_num and add_time,
 * with one getter and setter per field. Every value, including those that look numeric, stays a
 * string, so callers parse them themselves. writeToParcel and the Parcel constructor walk the
 * fields in the same fixed declaration order, which lets CREATOR rebuild the object field by
 * field.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreDescriptionModel.
 */
public class StoreDescriptionModel extends BreezeModel {

    /**
     * Kept as a raw string; this class does no date parsing or format check.
     */
    private String add_time;
    private String c_rank;
    private String favourableComment;
    /**
     * A count held as text, so it can be null or non-numeric; parse it carefully before doing
     * arithmetic.
     */
    private String goods_num;
    private String serv_rank;
    /**
     * Stored unchanged; no phone number format is enforced here.
     */
    private String service_phone;
    private String shipp_rank;
    private String shop_address;
    private String shop_city;
    private String shop_name;
    private String shop_province;
    private String shoplogo;

    public StoreDescriptionModel() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getC_rank() {
        return c_rank;
    }

    public void setC_rank(String c_rank) {
        this.c_rank = c_rank;
    }

    public String getFavourableComment() {
        return favourableComment;
    }

    public void setFavourableComment(String favourableComment) {
        this.favourableComment = favourableComment;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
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

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_city() {
        return shop_city;
    }

    public void setShop_city(String shop_city) {
        this.shop_city = shop_city;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_province() {
        return shop_province;
    }

    public void setShop_province(String shop_province) {
        this.shop_province = shop_province;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve strings in declaration order, and the constructor below reads them in exactly
     * this sequence. A new field must go at the same index in both places, or every later field
     * shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.c_rank);
        dest.writeString(this.favourableComment);
        dest.writeString(this.goods_num);
        dest.writeString(this.serv_rank);
        dest.writeString(this.service_phone);
        dest.writeString(this.shipp_rank);
        dest.writeString(this.shop_address);
        dest.writeString(this.shop_city);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_province);
        dest.writeString(this.shoplogo);
    }

    /**
     * Each readString consumes the next string in the parcel: the first goes to add_time and the
     * twelfth to shoplogo. If a thirteenth string were written but not read here, the object would
     * still build, but any value parcelled after it would be read starting at the wrong position.
     */
    protected StoreDescriptionModel(Parcel in) {
        this.add_time = in.readString();
        this.c_rank = in.readString();
        this.favourableComment = in.readString();
        this.goods_num = in.readString();
        this.serv_rank = in.readString();
        this.service_phone = in.readString();
        this.shipp_rank = in.readString();
        this.shop_address = in.readString();
        this.shop_city = in.readString();
        this.shop_name = in.readString();
        this.shop_province = in.readString();
        this.shoplogo = in.readString();
    }

    public static final Parcelable.Creator<StoreDescriptionModel> CREATOR = new Parcelable.Creator<StoreDescriptionModel>() {
        @Override
        public StoreDescriptionModel createFromParcel(Parcel source) {
            return new StoreDescriptionModel(source);
        }

        @Override
        public StoreDescriptionModel[] newArray(int size) {
            return new StoreDescriptionModel[size];
        }
    };
}
