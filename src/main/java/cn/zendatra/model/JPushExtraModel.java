/*
 * Holds three Strings (type, htmlUrl and htmlName) with getters and setters, and parcels them in
 * that fixed order so that Android can rebuild the object through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type J push extra model.
 */
public class JPushExtraModel extends BreezeModel {

    private String type;
    private String htmlUrl;
    private String htmlName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getHtmlName() {
        return htmlName;
    }

    public void setHtmlName(String htmlName) {
        this.htmlName = htmlName;
    }

    public JPushExtraModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads type, htmlUrl and htmlName in this same order. Because all three
        // are Strings, a mismatched order would not throw an error; it would silently swap values.
        dest.writeString(this.type);
        dest.writeString(this.htmlUrl);
        dest.writeString(this.htmlName);
    }

    /**
     * Because this constructor is protected, code outside the package and its subclasses rebuilds
     * instances from a parcel through CREATOR.
     */
    protected JPushExtraModel(Parcel in) {
        this.type = in.readString();
        this.htmlUrl = in.readString();
        this.htmlName = in.readString();
    }

    public static final Parcelable.Creator<JPushExtraModel> CREATOR = new Parcelable.Creator<JPushExtraModel>() {
        @Override
        public JPushExtraModel createFromParcel(Parcel source) {
            return new JPushExtraModel(source);
        }

        @Override
        public JPushExtraModel[] newArray(int size) {
            return new JPushExtraModel[size];
        }
    };
}
