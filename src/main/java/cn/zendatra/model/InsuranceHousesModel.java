/*
 * Describes one insured property by ids and address parts, plus a selected flag that the strings
 * do not carry. writeToParcel writes the six strings and then the flag as a single byte, and the
 * Parcel constructor reads them in that order. The selected state therefore travels with the
 * object when it passes through a Parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance houses model.
 */
public class InsuranceHousesModel extends BreezeModel {

    /**
     * The address parts are plain strings with no link or check between province, city, district
     * and region.
     */
    private String assets_access;
    private String assets_id;
    private String city;
    private String district;
    private String province;
    private String region;
    /**
     * Starts false. It is written to the Parcel with the address data, so it survives a Parcel
     * round trip.
     */
    private boolean selected;

    public String getAssets_access() {
        return assets_access;
    }

    public void setAssets_access(String assets_access) {
        this.assets_access = assets_access;
    }

    public String getAssets_id() {
        return assets_id;
    }

    public void setAssets_id(String assets_id) {
        this.assets_id = assets_id;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Uses the is- prefix for the boolean getter while the string fields keep get-; both read the
     * stored value directly.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public InsuranceHousesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.assets_access);
        dest.writeString(this.assets_id);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.province);
        dest.writeString(this.region);
        // Parcel has no plain boolean write here, so the flag is stored as one byte: 1 for true, 0
        // for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected InsuranceHousesModel(Parcel in) {
        this.assets_access = in.readString();
        this.assets_id = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.province = in.readString();
        this.region = in.readString();
        // Any nonzero byte reads as true, so a stored 1 gives selected == true and 0 gives false.
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<InsuranceHousesModel> CREATOR = new Parcelable.Creator<InsuranceHousesModel>() {
        @Override
        public InsuranceHousesModel createFromParcel(Parcel source) {
            return new InsuranceHousesModel(source);
        }

        @Override
        public InsuranceHousesModel[] newArray(int size) {
            return new InsuranceHousesModel[size];
        }
    };
}
