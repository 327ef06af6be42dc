/*
 * Holds ten string fields about a store and copies them through Android Parcels. writeToParcel and
 * the protected Parcel constructor use one shared positional order, with service_phone in fifth
 * place even though its getter and setter sit at the end of the class. The two methods must always
 * be changed together. CREATOR rebuilds instances from a Parcel by calling that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class GoodsStoreModel extends BreezeModel {

    /**
     * All fields are strings, including the ones named for times and ranks. No parsing or
     * validation happens here, so a null or empty value is stored and parcelled unchanged.
     */
    private String supplier_id;
    private String supplier_name;
    private String add_time;
    private String rank_name;
    private String service_phone;
    private String shop_name;
    private String shoplogo;
    private String c_rank;
    private String serv_rank;
    private String shipp_rank;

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getC_rank() {
        return c_rank;
    }

    public void setC_rank(String c_rank) {
        this.c_rank = c_rank;
    }

    public String getServ_rank() {
        return serv_rank;
    }

    public void setServ_rank(String serv_rank) {
        this.serv_rank = serv_rank;
    }

    public String getShipp_rank() {
        return shipp_rank;
    }

    public void setShipp_rank(String shipp_rank) {
        this.shipp_rank = shipp_rank;
    }

    /**
     * These accessors are declared last, but service_phone is parcelled in fifth position, right
     * after rank_name.
     */
    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public GoodsStoreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.add_time);
        dest.writeString(this.rank_name);
        dest.writeString(this.service_phone);
        dest.writeString(this.shop_name);
        dest.writeString(this.shoplogo);
        dest.writeString(this.c_rank);
        dest.writeString(this.serv_rank);
        dest.writeString(this.shipp_rank);
    }

    protected GoodsStoreModel(Parcel in) {
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
        this.add_time = in.readString();
        this.rank_name = in.readString();
        this.service_phone = in.readString();
        this.shop_name = in.readString();
        this.shoplogo = in.readString();
        this.c_rank = in.readString();
        this.serv_rank = in.readString();
        this.shipp_rank = in.readString();
    }

    public static final Creator<GoodsStoreModel> CREATOR = new Creator<GoodsStoreModel>() {
        @Override
        public GoodsStoreModel createFromParcel(Parcel source) {
            return new GoodsStoreModel(source);
        }

        @Override
        public GoodsStoreModel[] newArray(int size) {
            return new GoodsStoreModel[size];
        }
    };
}
