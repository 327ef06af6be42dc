/*
 * Holds a goods_id and goods_img pair of Strings and parcels them, goods_id first, so that Android
 * can rebuild the pair through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MallNewGoodsModel.
 */
public class MallNewGoodsModel extends BreezeModel {

    private String goods_id;
    private String goods_img;

    public MallNewGoodsModel() {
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

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goods_id is written first and must also be read first. Both values are Strings, so a
        // swapped order would exchange them without any error.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
    }

    protected MallNewGoodsModel(Parcel in) {
        // Reads in the same order that writeToParcel wrote.
        this.goods_id = in.readString();
        this.goods_img = in.readString();
    }

    public static final Parcelable.Creator<MallNewGoodsModel> CREATOR = new Parcelable.Creator<MallNewGoodsModel>() {
        @Override
        public MallNewGoodsModel createFromParcel(Parcel source) {
            return new MallNewGoodsModel(source);
        }

        @Override
        public MallNewGoodsModel[] newArray(int size) {
            return new MallNewGoodsModel[size];
        }
    };
}
