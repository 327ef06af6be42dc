/*
 * Bundles thirteen String fields for a supplier's name, location and contact details, each with a
 * getter and setter, and carries the bundle through an Android Parcel. writeToParcel and the
 * protected Parcel constructor must agree on field order, since a Parcel stores values by position
 * with no names. CREATOR ties the two together for Android's unparceling. Every field is a String,
 * including longitude and latitude, so any numeric parsing happens outside this class.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Invite alliance bean.
 */
public class InviteAllianceBean extends BreezeModel {

    private String supplierId;
    private String supplierName;
    private String province;
    private String city;
    private String district;
    private String address;
    private String typeId;
    private String act;
    private String longitude;
    private String latitude;
    private String contact;
    private String tel;
    private String mobile;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Every field starts null and stays null until set. A null String survives a parcel round trip
     * as null.
     */
    public InviteAllianceBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are thirteen writes, one per field, in the same order as the constructor's reads.
        // Suppose a write is added after city with no matching read. Then district reads back the
        // new value, and each later field reads the value meant for the field before it.
        dest.writeString(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.typeId);
        dest.writeString(this.act);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.contact);
        dest.writeString(this.tel);
        dest.writeString(this.mobile);
    }

    /**
     * Reads in writeToParcel's order. Because the constructor is protected, code outside the
     * package and its subclasses creates instances from a parcel through CREATOR.
     */
    protected InviteAllianceBean(Parcel in) {
        this.supplierId = in.readString();
        this.supplierName = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.typeId = in.readString();
        this.act = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.contact = in.readString();
        this.tel = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Android locates this public static final field by the name CREATOR when unparceling.
     */
    public static final Parcelable.Creator<InviteAllianceBean> CREATOR = new Parcelable.Creator<InviteAllianceBean>() {
        @Override
        public InviteAllianceBean createFromParcel(Parcel source) {
            return new InviteAllianceBean(source);
        }

        @Override
        public InviteAllianceBean[] newArray(int size) {
            // The slots of the returned array all start null.
            return new InviteAllianceBean[size];
        }
    };
}
