/*
 * Carries a single url string and makes it parcelable, so it can be passed in Intents or Bundles.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Falsh pic bean model.
 */
public class FalshPicBeanModel extends BreezeModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FalshPicBeanModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset url is written and later read back as null
        // rather than failing.
        dest.writeString(this.url);
    }

    protected FalshPicBeanModel(Parcel in) {
        this.url = in.readString();
    }

    /**
     * The platform uses this to rebuild instances; newArray gives an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<FalshPicBeanModel> CREATOR = new Parcelable.Creator<FalshPicBeanModel>() {
        @Override
        public FalshPicBeanModel createFromParcel(Parcel source) {
            return new FalshPicBeanModel(source);
        }

        @Override
        public FalshPicBeanModel[] newArray(int size) {
            return new FalshPicBeanModel[size];
        }
    };
}
