/*
 * Holds a region_id and region_name pair as strings and parcels them in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type District search model.
 */
public class DistrictSearchModel extends BreezeModel {

    /**
     * Kept as a string; no numeric parsing or range check happens here.
     */
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public DistrictSearchModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If these two writes are swapped without changing the reader, id and name trade places on
        // the receiving side and no error is raised.
        dest.writeString(this.region_id);
        dest.writeString(this.region_name);
    }

    protected DistrictSearchModel(Parcel in) {
        this.region_id = in.readString();
        this.region_name = in.readString();
    }

    /**
     * Lets single instances, arrays and typed lists of this class be rebuilt from a parcel.
     */
    public static final Parcelable.Creator<DistrictSearchModel> CREATOR = new Parcelable.Creator<DistrictSearchModel>() {
        @Override
        public DistrictSearchModel createFromParcel(Parcel source) {
            return new DistrictSearchModel(source);
        }

        @Override
        public DistrictSearchModel[] newArray(int size) {
            return new DistrictSearchModel[size];
        }
    };
}
