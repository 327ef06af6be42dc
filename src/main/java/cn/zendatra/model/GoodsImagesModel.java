/*
 * Holds two url strings, img_url and thumb_url, and makes them parcelable so the pair can be
 * passed between components.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods images model.
 */
public class GoodsImagesModel extends BreezeModel {

    private String img_url;
    private String thumb_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public GoodsImagesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, img_url then thumb_url, must match the reads in the Parcel constructor;
        // because both fields are strings, a mismatch would not fail but would swap the two
        // values.
        dest.writeString(this.img_url);
        dest.writeString(this.thumb_url);
    }

    protected GoodsImagesModel(Parcel in) {
        this.img_url = in.readString();
        this.thumb_url = in.readString();
    }

    public static final Parcelable.Creator<GoodsImagesModel> CREATOR = new Parcelable.Creator<GoodsImagesModel>() {
        @Override
        public GoodsImagesModel createFromParcel(Parcel source) {
            return new GoodsImagesModel(source);
        }

        // Returns an array of the given size with every slot null, for the platform to fill.
        @Override
        public GoodsImagesModel[] newArray(int size) {
            return new GoodsImagesModel[size];
        }
    };
}
