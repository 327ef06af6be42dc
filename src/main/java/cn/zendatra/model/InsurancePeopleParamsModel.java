/*
 * Holds the data for one person on an insurance order: contact details, address codes with their
 * display names, an id document section, ids and statuses, a sex string and a selected flag.
 * writeToParcel writes twenty-two strings plus the flag as a byte, in declaration order. The
 * Parcel constructor reads them in that same order. The flag sits between relations_id and sex, so
 * it must keep that place in both sequences. InsuranceOrderDetailsModel uses this type for both
 * its applicant and insured lists.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance people params model.
 */
public class InsurancePeopleParamsModel extends BreezeModel {

    /**
     * Every field but selected is a nullable string; birthday and mobile are not parsed or
     * validated here.
     */
    private String address;
    private String birthday;
    /**
     * Codes such as city, district and province sit beside their *_name counterparts, and nothing
     * here keeps each code and name in step.
     */
    private String city;
    private String city_name;
    private String consignee;
    private String country_name;
    private String district;
    private String district_name;
    private String email;
    private String flag;
    /**
     * insurer_id and insurer_status are opaque strings passed through unchanged.
     */
    private String insurer_id;
    private String insurer_status;
    private String mobile;
    /**
     * The models_* fields are kept and parcelled as given; their values are not read here.
     */
    private String models_ename;
    private String models_id;
    private String models_name;
    private String models_type;
    private String permit_name;
    private String province;
    private String province_name;
    private String relations_id;
    /**
     * Defaults to false and, unlike the strings, is stored in the Parcel as one byte.
     */
    private boolean selected;
    private String sex;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInsurer_id() {
        return insurer_id;
    }

    public void setInsurer_id(String insurer_id) {
        this.insurer_id = insurer_id;
    }

    public String getInsurer_status() {
        return insurer_status;
    }

    public void setInsurer_status(String insurer_status) {
        this.insurer_status = insurer_status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getModels_ename() {
        return models_ename;
    }

    public void setModels_ename(String models_ename) {
        this.models_ename = models_ename;
    }

    public String getModels_id() {
        return models_id;
    }

    public void setModels_id(String models_id) {
        this.models_id = models_id;
    }

    public String getModels_name() {
        return models_name;
    }

    public void setModels_name(String models_name) {
        this.models_name = models_name;
    }

    public String getModels_type() {
        return models_type;
    }

    public void setModels_type(String models_type) {
        this.models_type = models_type;
    }

    public String getPermit_name() {
        return permit_name;
    }

    public void setPermit_name(String permit_name) {
        this.permit_name = permit_name;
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

    public String getRelations_id() {
        return relations_id;
    }

    public void setRelations_id(String relations_id) {
        this.relations_id = relations_id;
    }

    /**
     * Returns the stored flag directly; setSelected changes it with no other side effect.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Leaves every string null and selected false, for callers that fill the object through the
     * setters.
     */
    public InsurancePeopleParamsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire layout; the constructor must read the same fields at
        // the same positions.
        dest.writeString(this.address);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.city_name);
        dest.writeString(this.consignee);
        dest.writeString(this.country_name);
        dest.writeString(this.district);
        dest.writeString(this.district_name);
        dest.writeString(this.email);
        dest.writeString(this.flag);
        dest.writeString(this.insurer_id);
        dest.writeString(this.insurer_status);
        dest.writeString(this.mobile);
        dest.writeString(this.models_ename);
        dest.writeString(this.models_id);
        dest.writeString(this.models_name);
        dest.writeString(this.models_type);
        dest.writeString(this.permit_name);
        dest.writeString(this.province);
        dest.writeString(this.province_name);
        dest.writeString(this.relations_id);
        // The flag is written as 1 or 0 between relations_id and sex.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.sex);
    }

    protected InsurancePeopleParamsModel(Parcel in) {
        this.address = in.readString();
        this.birthday = in.readString();
        this.city = in.readString();
        this.city_name = in.readString();
        this.consignee = in.readString();
        this.country_name = in.readString();
        this.district = in.readString();
        this.district_name = in.readString();
        this.email = in.readString();
        this.flag = in.readString();
        this.insurer_id = in.readString();
        this.insurer_status = in.readString();
        this.mobile = in.readString();
        this.models_ename = in.readString();
        this.models_id = in.readString();
        this.models_name = in.readString();
        this.models_type = in.readString();
        this.permit_name = in.readString();
        this.province = in.readString();
        this.province_name = in.readString();
        this.relations_id = in.readString();
        // Any nonzero byte becomes true. Reading it here, and not after sex, matches where
        // writeToParcel placed it.
        this.selected = in.readByte() != 0;
        // sex is the last value in the layout, so a field added later must go after it in both
        // methods, or before it in both.
        this.sex = in.readString();
    }

    /**
     * Used by createTypedArrayList in InsuranceOrderDetailsModel to rebuild each person in the
     * applicant and insured lists.
     */
    public static final Parcelable.Creator<InsurancePeopleParamsModel> CREATOR = new Parcelable.Creator<InsurancePeopleParamsModel>() {
        @Override
        public InsurancePeopleParamsModel createFromParcel(Parcel source) {
            return new InsurancePeopleParamsModel(source);
        }

        @Override
        public InsurancePeopleParamsModel[] newArray(int size) {
            return new InsurancePeopleParamsModel[size];
        }
    };
}
