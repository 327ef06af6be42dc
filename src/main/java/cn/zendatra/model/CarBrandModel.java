/*
 * Holds a car brand as three strings (id, imgurl and name) and flattens them into a Parcel in that
 * order. The protected constructor, reached through CREATOR, reads them back in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Car brand model.
 */
public class CarBrandModel extends BreezeModel {

    private String id;
    /**
     * Stored exactly as set, with no check of its format. If it was null before a round trip, it
     * is null after it.
     */
    private String imgurl;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarBrandModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgurl);
        dest.writeString(this.name);
    }

    protected CarBrandModel(Parcel in) {
        this.id = in.readString();
        this.imgurl = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CarBrandModel> CREATOR = new Parcelable.Creator<CarBrandModel>() {
        @Override
        public CarBrandModel createFromParcel(Parcel source) {
            return new CarBrandModel(source);
        }

        @Override
        public CarBrandModel[] newArray(int size) {
            return new CarBrandModel[size];
        }
    };
}
