/*
 * Holds a city search result as four strings, a parent id, a region id, a region name and a
 * province name, and parcels them in a fixed order. It shares these field names with RegionModel
 * but has no child list and keeps default object equality, so two instances with the same
 * region_id are not equal.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type SearchCityModel.
 */
public class SearchCityModel extends BreezeModel {

    private String parent_id;
    private String region_id;
    private String region_name;
    private String region_name_province;

    public SearchCityModel() {
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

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

    public String getRegion_name_province() {
        return region_name_province;
    }

    public void setRegion_name_province(String region_name_province) {
        this.region_name_province = region_name_province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parent_id);
        dest.writeString(this.region_id);
        dest.writeString(this.region_name);
        dest.writeString(this.region_name_province);
    }

    /**
     * Reads parent_id, region_id, region_name and region_name_province in the exact order
     * writeToParcel wrote them. A new field has to be added at the same position in both methods.
     */
    protected SearchCityModel(Parcel in) {
        this.parent_id = in.readString();
        this.region_id = in.readString();
        this.region_name = in.readString();
        this.region_name_province = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including elements of lists written
     * with writeTypedList.
     */
    public static final Parcelable.Creator<SearchCityModel> CREATOR = new Parcelable.Creator<SearchCityModel>() {
        @Override
        public SearchCityModel createFromParcel(Parcel source) {
            return new SearchCityModel(source);
        }

        @Override
        public SearchCityModel[] newArray(int size) {
            return new SearchCityModel[size];
        }
    };
}
