/*
 * Carries three strings, count, name and region, and converts them to and from an Android Parcel.
 * count is held as text, so any numeric use needs parsing by whoever reads it.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAgentPartnerRegionCountModel.
 */
public class UserAgentPartnerRegionCountModel extends BreezeModel {

    private String count;
    private String name;
    private String region;

    public UserAgentPartnerRegionCountModel() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is one writeString call. A null field is written as a null marker and read
        // back as null, so unset values survive the round trip.
        dest.writeString(this.count);
        dest.writeString(this.name);
        dest.writeString(this.region);
    }

    protected UserAgentPartnerRegionCountModel(Parcel in) {
        this.count = in.readString();
        this.name = in.readString();
        this.region = in.readString();
    }

    /**
     * Android finds this public static field by name when it recreates the object. It calls
     * createFromParcel for a single item and newArray for arrays.
     */
    public static final Parcelable.Creator<UserAgentPartnerRegionCountModel> CREATOR = new Parcelable.Creator<UserAgentPartnerRegionCountModel>() {
        @Override
        public UserAgentPartnerRegionCountModel createFromParcel(Parcel source) {
            return new UserAgentPartnerRegionCountModel(source);
        }

        @Override
        public UserAgentPartnerRegionCountModel[] newArray(int size) {
            return new UserAgentPartnerRegionCountModel[size];
        }
    };
}
