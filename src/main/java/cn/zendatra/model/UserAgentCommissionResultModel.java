/*
 * Bundles a list of UserAgentCommissionModel entries with a totalAmount string and parcels both.
 * totalAmount is stored separately, exactly as set; nothing here sums the list, so the two can
 * differ if only one is updated. writeToParcel writes the list and then the total, and the Parcel
 * constructor reads them back in that order through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public  class UserAgentCommissionResultModel extends BreezeModel {

    private List<UserAgentCommissionModel> agentCommission;
    private String totalAmount;

    public List<UserAgentCommissionModel> getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(List<UserAgentCommissionModel> agentCommission) {
        this.agentCommission = agentCommission;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.agentCommission);
        dest.writeString(this.totalAmount);
    }

    public UserAgentCommissionResultModel() {
    }

    protected UserAgentCommissionResultModel(Parcel in) {
        // createTypedArrayList uses UserAgentCommissionModel.CREATOR to rebuild each entry,
        // reading as many entries as the count that writeTypedList recorded. A null list written
        // earlier comes back as null rather than as an empty list.
        this.agentCommission = in.createTypedArrayList(UserAgentCommissionModel.CREATOR);
        this.totalAmount = in.readString();
    }

    public static final Parcelable.Creator<UserAgentCommissionResultModel> CREATOR = new Parcelable.Creator<UserAgentCommissionResultModel>() {
        @Override
        public UserAgentCommissionResultModel createFromParcel(Parcel source) {
            return new UserAgentCommissionResultModel(source);
        }

        @Override
        public UserAgentCommissionResultModel[] newArray(int size) {
            return new UserAgentCommissionResultModel[size];
        }
    };
}
