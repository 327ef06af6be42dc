/*
 * Pairs a total amount string with a list of CommissionAgencyModel entries and parcels them in
 * that order. totalAmount is stored exactly as set; nothing here derives it from the agency
 * entries.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class CommissionDetailsModel extends BreezeModel {
    private String totalAmount;
    private List<CommissionAgencyModel> agencyCommission;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<CommissionAgencyModel> getAgencyCommission() {
        return agencyCommission;
    }

    public void setAgencyCommission(List<CommissionAgencyModel> agencyCommission) {
        this.agencyCommission = agencyCommission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalAmount);
        // The list follows the total string, so the reader must call readString before
        // createTypedArrayList.
        dest.writeTypedList(this.agencyCommission);
    }

    public CommissionDetailsModel() {
    }

    protected CommissionDetailsModel(Parcel in) {
        this.totalAmount = in.readString();
        // createTypedArrayList relies on CommissionAgencyModel.CREATOR and on the count written by
        // writeTypedList; a null list written here reads back as null.
        this.agencyCommission = in.createTypedArrayList(CommissionAgencyModel.CREATOR);
    }

    public static final Parcelable.Creator<CommissionDetailsModel> CREATOR = new Parcelable.Creator<CommissionDetailsModel>() {
        @Override
        public CommissionDetailsModel createFromParcel(Parcel source) {
            return new CommissionDetailsModel(source);
        }

        @Override
        public CommissionDetailsModel[] newArray(int size) {
            return new CommissionDetailsModel[size];
        }
    };
}
