/*
 * Pairs a city value with its display name and carries both across an Android Parcel. Both are
 * strings and either may be null.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VehiclelimitCityModel.
 */
public class VehiclelimitCityModel extends BreezeModel {

    private String city;
    private String cityname;

    /**
     * The empty constructor leaves both fields null until the setters fill them.
     */
    public VehiclelimitCityModel() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // city is written before cityname, and the Parcel constructor reads them back in that same
        // order. Swapping one side would silently swap the two values instead of failing.
        dest.writeString(this.city);
        dest.writeString(this.cityname);
    }

    protected VehiclelimitCityModel(Parcel in) {
        this.city = in.readString();
        this.cityname = in.readString();
    }

    public static final Parcelable.Creator<VehiclelimitCityModel> CREATOR = new Parcelable.Creator<VehiclelimitCityModel>() {
        @Override
        public VehiclelimitCityModel createFromParcel(Parcel source) {
            return new VehiclelimitCityModel(source);
        }

        @Override
        public VehiclelimitCityModel[] newArray(int size) {
            return new VehiclelimitCityModel[size];
        }
    };
}
