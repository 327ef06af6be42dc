/*
 * Holds one image URL string and moves it through an Android Parcel: writeToParcel writes img_url,
 * and the Parcel constructor, reached through CREATOR, reads it back.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ServiceTypeImgModel.
 */
public class ServiceTypeImgModel extends BreezeModel {

    private String img_url;

    public ServiceTypeImgModel() {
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

    /**
     * A null img_url survives the round trip, since Parcel.writeString records null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img_url);
    }

    protected ServiceTypeImgModel(Parcel in) {
        this.img_url = in.readString();
    }

    public static final Parcelable.Creator<ServiceTypeImgModel> CREATOR = new Parcelable.Creator<ServiceTypeImgModel>() {
        @Override
        public ServiceTypeImgModel createFromParcel(Parcel source) {
            return new ServiceTypeImgModel(source);
        }

        @Override
        public ServiceTypeImgModel[] newArray(int size) {
            return new ServiceTypeImgModel[size];
        }
    };
}
