/*
 * Holds two strings, a supplier id and an order_sn, and passes them through a Parcel.
 * writeToParcel writes supplier_id and then order_sn, and the constructor used by CREATOR reads
 * them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class FacilitatorAddAppointmentOrderDoneModel extends BreezeModel {
    private String supplier_id;
    private String order_sn;

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_id);
        dest.writeString(this.order_sn);
    }

    public FacilitatorAddAppointmentOrderDoneModel() {
    }

    /**
     * Both fields are strings, so reading them in the wrong order raises no error and just swaps
     * the values.
     */
    protected FacilitatorAddAppointmentOrderDoneModel(Parcel in) {
        this.supplier_id = in.readString();
        this.order_sn = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when rebuilding the object from a
     * Parcel or Intent extra.
     */
    public static final Parcelable.Creator<FacilitatorAddAppointmentOrderDoneModel> CREATOR = new Parcelable.Creator<FacilitatorAddAppointmentOrderDoneModel>() {
        @Override
        public FacilitatorAddAppointmentOrderDoneModel createFromParcel(Parcel source) {
            return new FacilitatorAddAppointmentOrderDoneModel(source);
        }

        @Override
        public FacilitatorAddAppointmentOrderDoneModel[] newArray(int size) {
            return new FacilitatorAddAppointmentOrderDoneModel[size];
        }
    };
}
