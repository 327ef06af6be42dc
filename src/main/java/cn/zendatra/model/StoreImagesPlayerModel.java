/*
 * Holds one image URL string with a getter and setter and round-trips it through a Parcel:
 * writeToParcel writes img_url, and CREATOR rebuilds the object from that single string.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreImagesPlayerModel.
 */
public class StoreImagesPlayerModel extends BreezeModel {

    /**
     * May be null; Parcel.writeString and readString carry a null through unchanged.
     */
    private String img_url;

    public StoreImagesPlayerModel() {
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img_url);
    }

    protected StoreImagesPlayerModel(Parcel in) {
        this.img_url = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to unparcel the type; it hands each Parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<StoreImagesPlayerModel> CREATOR = new Parcelable.Creator<StoreImagesPlayerModel>() {
        @Override
        public StoreImagesPlayerModel createFromParcel(Parcel source) {
            return new StoreImagesPlayerModel(source);
        }

        @Override
        public StoreImagesPlayerModel[] newArray(int size) {
            return new StoreImagesPlayerModel[size];
        }
    };
}
