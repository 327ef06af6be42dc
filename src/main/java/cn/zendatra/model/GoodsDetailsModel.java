/*
 * Holds a text field and a list of image strings and moves them across Android Parcels.
 * writeToParcel writes the string and then the list, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class GoodsDetailsModel extends BreezeModel{

    private String goods_character;
    private List<String> goods_img;

    public String getGoods_character() {
        return goods_character;
    }

    public void setGoods_character(String goods_character) {
        this.goods_character = goods_character;
    }

    public List<String> getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(List<String> goods_img) {
        this.goods_img = goods_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_character);
        dest.writeStringList(this.goods_img);
    }

    public GoodsDetailsModel() {
    }

    protected GoodsDetailsModel(Parcel in) {
        this.goods_character = in.readString();
        this.goods_img = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GoodsDetailsModel> CREATOR = new Parcelable.Creator<GoodsDetailsModel>() {
        @Override
        public GoodsDetailsModel createFromParcel(Parcel source) {
            return new GoodsDetailsModel(source);
        }

        @Override
        public GoodsDetailsModel[] newArray(int size) {
            return new GoodsDetailsModel[size];
        }
    };
}
