/*
 * Holds a car_id string and a postcode string and moves them across Android Parcels. writeToParcel
 * writes car_id and then postcode, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class InsuranceBuyStep1Model extends BreezeModel {

    private String car_id;
    /**
     * The postcode is kept as a String, so leading zeros or letters are preserved exactly as
     * given; no format check is done.
     */
    private String postcode;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.car_id);
        dest.writeString(this.postcode);
    }

    public InsuranceBuyStep1Model() {
    }

    protected InsuranceBuyStep1Model(Parcel in) {
        this.car_id = in.readString();
        this.postcode = in.readString();
    }

    public static final Parcelable.Creator<InsuranceBuyStep1Model> CREATOR = new Parcelable.Creator<InsuranceBuyStep1Model>() {
        @Override
        public InsuranceBuyStep1Model createFromParcel(Parcel source) {
            return new InsuranceBuyStep1Model(source);
        }

        @Override
        public InsuranceBuyStep1Model[] newArray(int size) {
            return new InsuranceBuyStep1Model[size];
        }
    };
}
