/*
 * Pairs a string key and a url with an optional Bitmap and turns all three into a Parcel and back.
 * The two strings go first and the Bitmap last, and the Parcel constructor reads them in that
 * order, so the image travels inside the Parcel along with the text fields.
 */
package cn.zendatra.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Image model.
 */
public class ImageModel extends BreezeModel {

    private String key;
    private String url;
    /**
     * May be null; writeParcelable and readParcelable carry a null Bitmap through as null.
     */
    private Bitmap bitmap;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Stores the given references as they are, so the Bitmap passed in is shared with the caller
     * rather than copied.
     */
    public ImageModel(String key, String url, Bitmap bitmap) {
        this.key = key;
        this.url = url;
        this.bitmap = bitmap;
    }

    public ImageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.url);
        // The caller's flags are passed on to the Bitmap's own writeToParcel.
        dest.writeParcelable(this.bitmap, flags);
    }

    protected ImageModel(Parcel in) {
        this.key = in.readString();
        this.url = in.readString();
        // The Bitmap class loader is given so readParcelable can find the Bitmap CREATOR when it
        // reads the embedded object.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
