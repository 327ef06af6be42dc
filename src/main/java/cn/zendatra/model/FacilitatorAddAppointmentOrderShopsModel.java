/*
 * Holds an address and an id string for one entry of FacilitatorAddAppointmentOrderDetailsModel's
 * shops list. It parcels address first, then id.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator add appointment order shops model.
 */
public class FacilitatorAddAppointmentOrderShopsModel extends BreezeModel {

    private String address;
    private String id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FacilitatorAddAppointmentOrderShopsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes land in the middle of the parent's parcel, so changing their order also
        // shifts the parent's supplier_id and supplier_name.
        dest.writeString(this.address);
        dest.writeString(this.id);
    }

    protected FacilitatorAddAppointmentOrderShopsModel(Parcel in) {
        this.address = in.readString();
        this.id = in.readString();
    }

    /**
     * The parent passes this factory to createTypedArrayList when it rebuilds its shops list.
     */
    public static final Parcelable.Creator<FacilitatorAddAppointmentOrderShopsModel> CREATOR = new Parcelable.Creator<FacilitatorAddAppointmentOrderShopsModel>() {
        @Override
        public FacilitatorAddAppointmentOrderShopsModel createFromParcel(Parcel source) {
            return new FacilitatorAddAppointmentOrderShopsModel(source);
        }

        @Override
        public FacilitatorAddAppointmentOrderShopsModel[] newArray(int size) {
            return new FacilitatorAddAppointmentOrderShopsModel[size];
        }
    };
}
