/*
 * Holds a user address record with sixteen fields: the address line and its id, car_id,
 * insurer_id, consignee, email, mobile, country_name, zipcode, one int flag, and city, district
 * and province, each stored twice, as a plain field and as a _name field. Each field has a getter
 * and setter. writeToParcel and the Parcel constructor process all sixteen fields in declaration
 * order, and flag is the only one written and read as an int, so the two methods have to stay in
 * lockstep.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAddressModel.
 */
public class UserAddressModel extends BreezeModel {

    private String address;
    private String address_id;
    private String car_id;
    /**
     * Separate from city_name; both are stored and parcelled independently, and nothing here keeps
     * them consistent.
     */
    private String city;
    private String city_name;
    private String consignee;
    private String country_name;
    private String district;
    private String district_name;
    /**
     * Stored as given; this class does not format-check email or mobile.
     */
    private String email;
    /**
     * The only primitive field: it defaults to 0 when never set and, unlike the strings, cannot be
     * null. This class does not define what its values mean.
     */
    private int flag;
    private String insurer_id;
    private String mobile;
    private String province;
    private String province_name;
    private String zipcode;

    public UserAddressModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getInsurer_id() {
        return insurer_id;
    }

    public void setInsurer_id(String insurer_id) {
        this.insurer_id = insurer_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.address_id);
        dest.writeString(this.car_id);
        dest.writeString(this.city);
        dest.writeString(this.city_name);
        dest.writeString(this.consignee);
        dest.writeString(this.country_name);
        dest.writeString(this.district);
        dest.writeString(this.district_name);
        dest.writeString(this.email);
        // flag is written as an int in eleventh position, between email and insurer_id. Writing it
        // with writeString or moving it would shift every later read.
        dest.writeInt(this.flag);
        dest.writeString(this.insurer_id);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.province_name);
        dest.writeString(this.zipcode);
    }

    /**
     * Reads sixteen values in write order: ten strings, the int flag, and then five strings.
     */
    protected UserAddressModel(Parcel in) {
        this.address = in.readString();
        this.address_id = in.readString();
        this.car_id = in.readString();
        this.city = in.readString();
        this.city_name = in.readString();
        this.consignee = in.readString();
        this.country_name = in.readString();
        this.district = in.readString();
        this.district_name = in.readString();
        this.email = in.readString();
        // Must be readInt at exactly this point. Reading it as a string, or after insurer_id,
        // would put the int's bytes into the wrong field, leaving, for example, insurer_id holding
        // data meant for flag.
        this.flag = in.readInt();
        this.insurer_id = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.province_name = in.readString();
        this.zipcode = in.readString();
    }

    /**
     * Android looks up this static CREATOR to unparcel the type. createFromParcel hands the whole
     * Parcel to the constructor above, and newArray(4) returns four null slots.
     */
    public static final Parcelable.Creator<UserAddressModel> CREATOR = new Parcelable.Creator<UserAddressModel>() {
        @Override
        public UserAddressModel createFromParcel(Parcel source) {
            return new UserAddressModel(source);
        }

        @Override
        public UserAddressModel[] newArray(int size) {
            return new UserAddressModel[size];
        }
    };
}
