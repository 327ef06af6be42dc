/*
 * Holds one goods entry's exchange_integral, goods_img, goods_name and goods_id as Strings, with
 * getters and setters, and moves them through an Android Parcel. writeToParcel and the Parcel
 * constructor share one positional order, and CREATOR lets Android rebuild instances from that
 * stream.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Integral mall goods model.
 */
public class IntegralMallGoodsModel extends BreezeModel {

    private String exchange_integral;
    private String goods_img;
    private String goods_name;
    private String goods_id;

    public String getExchange_integral() {
        return exchange_integral;
    }

    public void setExchange_integral(String exchange_integral) {
        this.exchange_integral = exchange_integral;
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

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public IntegralMallGoodsModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side expects these four Strings in exactly this order. Swapping goods_name
        // and goods_id here without matching the constructor would silently exchange their values.
        dest.writeString(this.exchange_integral);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_id);
    }

    protected IntegralMallGoodsModel(Parcel in) {
        this.exchange_integral = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.goods_id = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it reads this type from a parcel.
     */
    public static final Parcelable.Creator<IntegralMallGoodsModel> CREATOR = new Parcelable.Creator<IntegralMallGoodsModel>() {
        @Override
        public IntegralMallGoodsModel createFromParcel(Parcel source) {
            return new IntegralMallGoodsModel(source);
        }

        @Override
        public IntegralMallGoodsModel[] newArray(int size) {
            return new IntegralMallGoodsModel[size];
        }
    };
}
