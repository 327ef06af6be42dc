/*
 * Carries the details of a person on an insurance request as strings: insurer and user ids, a
 * vehicle model type, id and name, a licence image reference, and mobile, address and postcode. It
 * extends BreezeModel and moves between components as a Parcelable. writeToParcel writes the nine
 * fields in declaration order, and the Parcel constructor, invoked by CREATOR, reads them back in
 * that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class InsurancePeopleModel extends BreezeModel {
    private String insurer_id;
    private String user_id;
    private String models_type;
    private String models_id;
    private String models_name;
    /**
     * Stores a string for the licence image rather than image bytes; only that string is
     * parcelled.
     */
    private String license_img;
    private String mobile;
    private String address;
    private String postcode;

    public String getInsurer_id() {
        return insurer_id;
    }

    public void setInsurer_id(String insurer_id) {
        this.insurer_id = insurer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getModels_type() {
        return models_type;
    }

    public void setModels_type(String models_type) {
        this.models_type = models_type;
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

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Returns 0 since none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field has to be added here and in the Parcel constructor at the same position; a
        // mismatch silently shifts every later value into the wrong field.
        dest.writeString(this.insurer_id);
        dest.writeString(this.user_id);
        dest.writeString(this.models_type);
        dest.writeString(this.models_id);
        dest.writeString(this.models_name);
        dest.writeString(this.license_img);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.postcode);
    }

    /**
     * The no-argument constructor leaves every field null; callers fill the record through the
     * setters.
     */
    public InsurancePeopleModel() {
    }

    protected InsurancePeopleModel(Parcel in) {
        this.insurer_id = in.readString();
        this.user_id = in.readString();
        this.models_type = in.readString();
        this.models_id = in.readString();
        this.models_name = in.readString();
        this.license_img = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.postcode = in.readString();
    }

    /**
     * Android uses this entry point to rebuild an InsurancePeopleModel from a Parcel; newArray
     * gives arrays for typed-array reads.
     */
    public static final Parcelable.Creator<InsurancePeopleModel> CREATOR = new Parcelable.Creator<InsurancePeopleModel>() {
        @Override
        public InsurancePeopleModel createFromParcel(Parcel source) {
            return new InsurancePeopleModel(source);
        }

        @Override
        public InsurancePeopleModel[] newArray(int size) {
            return new InsurancePeopleModel[size];
        }
    };
}
