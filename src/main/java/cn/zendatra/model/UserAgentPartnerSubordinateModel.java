/*
 * Describes one record made of agency_id and four place fields, province, city, district and
 * street_town, all strings, and moves them through an Android Parcel. The no-argument constructor
 * and the setters serve code that fills the object field by field. The protected Parcel
 * constructor is called from CREATOR when Android rebuilds an instance.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAgentPartnerSubordinateModel.
 */
public class UserAgentPartnerSubordinateModel extends BreezeModel {

    private String agency_id;
    private String city;
    private String district;
    private String province;
    private String street_town;

    public UserAgentPartnerSubordinateModel() {
    }

    public String getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet_town() {
        return street_town;
    }

    public void setStreet_town(String street_town) {
        this.street_town = street_town;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in the order agency_id, city, district, province,
        // street_town, and the Parcel constructor reads the same sequence. A mismatch would
        // silently shift values, for example putting the city text into agency_id.
        dest.writeString(this.agency_id);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.province);
        dest.writeString(this.street_town);
    }

    /**
     * Assigns each field from the next string in the Parcel, so this order is tied to
     * writeToParcel. A new field has to be added at the same position in both methods.
     */
    protected UserAgentPartnerSubordinateModel(Parcel in) {
        this.agency_id = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.province = in.readString();
        this.street_town = in.readString();
    }

    public static final Parcelable.Creator<UserAgentPartnerSubordinateModel> CREATOR = new Parcelable.Creator<UserAgentPartnerSubordinateModel>() {
        @Override
        public UserAgentPartnerSubordinateModel createFromParcel(Parcel source) {
            return new UserAgentPartnerSubordinateModel(source);
        }

        @Override
        public UserAgentPartnerSubordinateModel[] newArray(int size) {
            return new UserAgentPartnerSubordinateModel[size];
        }
    };
}
