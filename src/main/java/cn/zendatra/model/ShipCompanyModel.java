/*
 * Pairs a shipping id with a shipping name, both kept as strings, and serializes the pair through
 * a Parcel. The id is written before the name and must be read back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ShipCompanyModel.
 */
public class ShipCompanyModel extends BreezeModel {

    /**
     * Stored as a String, so the id passes through unparsed and no numeric check happens here.
     */
    private String shipping_id;
    private String shipping_name;

    public ShipCompanyModel() {
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shipping_id);
        dest.writeString(this.shipping_name);
    }

    /**
     * Reads id then name. For a parcel written with id "7" and name "Express", the first
     * readString yields "7" and the second yields "Express".
     */
    protected ShipCompanyModel(Parcel in) {
        this.shipping_id = in.readString();
        this.shipping_name = in.readString();
    }

    public static final Parcelable.Creator<ShipCompanyModel> CREATOR = new Parcelable.Creator<ShipCompanyModel>() {
        @Override
        public ShipCompanyModel createFromParcel(Parcel source) {
            return new ShipCompanyModel(source);
        }

        @Override
        public ShipCompanyModel[] newArray(int size) {
            return new ShipCompanyModel[size];
        }
    };
}
