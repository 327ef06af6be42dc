/*
 * Holds a shipping address for an order (consignee, mobile, country, province, city, district,
 * street address) together with a list of ShipCompanyModel entries and a shipping name, and moves
 * it across a Parcel. The nine strings and the one typed list are written in declaration order.
 * The protected constructor, which CREATOR calls, reads them back in that same order. The list
 * sits between province and shipping_name in the stream, so its count and elements must be
 * consumed before the last string can be read.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back ship address detail model.
 */
public class BackShipAddressDetailModel extends BreezeModel {

    private String address;
    private String city;
    private String consignee;
    private String country;
    private String district;
    private String mobile;
    private String order_id;
    private String province;
    /**
     * This is the only field that is not a string. It is serialized element by element through
     * ShipCompanyModel's own Parcelable code, so a layout change in that class also changes this
     * class's stream.
     */
    private List<ShipCompanyModel> ship_company;
    private String shipping_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it are visible in this
     * model and in anything later parceled from it.
     */
    public List<ShipCompanyModel> getShip_company() {
        return ship_company;
    }

    public void setShip_company(List<ShipCompanyModel> ship_company) {
        this.ship_company = ship_company;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public BackShipAddressDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.consignee);
        dest.writeString(this.country);
        dest.writeString(this.district);
        dest.writeString(this.mobile);
        dest.writeString(this.order_id);
        dest.writeString(this.province);
        // writeTypedList writes a count and then each element. A null list is written as -1 and
        // read back as null by createTypedArrayList, so null and empty stay distinct after the
        // round trip.
        dest.writeTypedList(this.ship_company);
        dest.writeString(this.shipping_name);
    }

    protected BackShipAddressDetailModel(Parcel in) {
        this.address = in.readString();
        this.city = in.readString();
        this.consignee = in.readString();
        this.country = in.readString();
        this.district = in.readString();
        this.mobile = in.readString();
        this.order_id = in.readString();
        this.province = in.readString();
        this.ship_company = in.createTypedArrayList(ShipCompanyModel.CREATOR);
        // Read last because it was written last, after the company list. Reading it any earlier
        // would consume bytes that belong to the list.
        this.shipping_name = in.readString();
    }

    public static final Parcelable.Creator<BackShipAddressDetailModel> CREATOR = new Parcelable.Creator<BackShipAddressDetailModel>() {
        @Override
        public BackShipAddressDetailModel createFromParcel(Parcel source) {
            return new BackShipAddressDetailModel(source);
        }

        @Override
        public BackShipAddressDetailModel[] newArray(int size) {
            return new BackShipAddressDetailModel[size];
        }
    };
}
