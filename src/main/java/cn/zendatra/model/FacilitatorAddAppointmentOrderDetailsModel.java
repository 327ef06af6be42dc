/*
 * Holds a supplier's address, id and name plus a list of FacilitatorAddAppointmentOrderShopsModel
 * entries, each carrying its own address and id. writeToParcel writes address, the shops list,
 * supplier_id and supplier_name in that order. The Parcel constructor reads them back in the same
 * order, rebuilding the list through the entry type's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator add appointment order details model.
 */
public class FacilitatorAddAppointmentOrderDetailsModel extends BreezeModel {

    /**
     * Separate from the address fields in the shops list; this class does not fill one from the
     * other.
     */
    private String address;
    private List<FacilitatorAddAppointmentOrderShopsModel> shops;
    private String supplier_id;
    private String supplier_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<FacilitatorAddAppointmentOrderShopsModel> getShops() {
        return shops;
    }

    public void setShops(List<FacilitatorAddAppointmentOrderShopsModel> shops) {
        this.shops = shops;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public FacilitatorAddAppointmentOrderDetailsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        // The list sits between two strings, so the reader must consume all of it (its size, then
        // every element) before reading supplier_id. Any change to the entry type's own write
        // order also corrupts the strings read after it.
        dest.writeTypedList(this.shops);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
    }

    protected FacilitatorAddAppointmentOrderDetailsModel(Parcel in) {
        this.address = in.readString();
        // A null shops list reads back from its -1 marker as null, and reading then continues with
        // supplier_id.
        this.shops = in.createTypedArrayList(FacilitatorAddAppointmentOrderShopsModel.CREATOR);
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorAddAppointmentOrderDetailsModel> CREATOR = new Parcelable.Creator<FacilitatorAddAppointmentOrderDetailsModel>() {
        @Override
        public FacilitatorAddAppointmentOrderDetailsModel createFromParcel(Parcel source) {
            return new FacilitatorAddAppointmentOrderDetailsModel(source);
        }

        @Override
        public FacilitatorAddAppointmentOrderDetailsModel[] newArray(int size) {
            return new FacilitatorAddAppointmentOrderDetailsModel[size];
        }
    };
}
