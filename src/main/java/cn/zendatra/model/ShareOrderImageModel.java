/*
 * Wraps a single image string and copies it through a Parcel: writeToParcel writes it, and CREATOR
 * rebuilds the object through the protected Parcel constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ShareOrderImageModel.
 */
public class ShareOrderImageModel extends BreezeModel {

    private String image;

    public ShareOrderImageModel() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    /**
     * Reads exactly one string, matching the one written by writeToParcel; a null image stays null
     * after the round trip.
     */
    protected ShareOrderImageModel(Parcel in) {
        this.image = in.readString();
    }

    public static final Parcelable.Creator<ShareOrderImageModel> CREATOR = new Parcelable.Creator<ShareOrderImageModel>() {
        @Override
        public ShareOrderImageModel createFromParcel(Parcel source) {
            return new ShareOrderImageModel(source);
        }

        @Override
        public ShareOrderImageModel[] newArray(int size) {
            return new ShareOrderImageModel[size];
        }
    };
}
