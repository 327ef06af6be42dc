/*
 * Holds ad_code, ad_link, ad_name and position_id as Strings with getters and setters, and parcels
 * them in that order so that Android can rebuild the object through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MallMarketModel.
 */
public class MallMarketModel extends BreezeModel {

    private String ad_code;
    private String ad_link;
    private String ad_name;
    private String position_id;

    /**
     * Leaves all four fields null until set. A null value survives the parcel as null.
     */
    public MallMarketModel() {
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these four Strings back by position. Moving one write without
        // moving its read would silently give ad_link, for example, the ad_name text.
        dest.writeString(this.ad_code);
        dest.writeString(this.ad_link);
        dest.writeString(this.ad_name);
        dest.writeString(this.position_id);
    }

    protected MallMarketModel(Parcel in) {
        // Reads in exactly writeToParcel's order.
        this.ad_code = in.readString();
        this.ad_link = in.readString();
        this.ad_name = in.readString();
        this.position_id = in.readString();
    }

    /**
     * Must stay a public static final field named CREATOR so that Android can find it.
     */
    public static final Parcelable.Creator<MallMarketModel> CREATOR = new Parcelable.Creator<MallMarketModel>() {
        @Override
        public MallMarketModel createFromParcel(Parcel source) {
            return new MallMarketModel(source);
        }

        @Override
        public MallMarketModel[] newArray(int size) {
            return new MallMarketModel[size];
        }
    };
}
