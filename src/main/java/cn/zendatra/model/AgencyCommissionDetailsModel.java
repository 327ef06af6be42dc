/*
 * Carries an agent user's commission details, a total amount and a list of AgencyCommissionBean
 * entries, and makes them Parcelable. writeToParcel writes totalAmount and then the list, and the
 * Parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * builds instances through that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * @des 经纪人用户佣金详情
 */

public class AgencyCommissionDetailsModel extends BreezeModel {

    private String totalAmount;
    private List<AgencyCommissionBean> agencyCommission;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<AgencyCommissionBean> getAgencyCommission() {
        return agencyCommission;
    }

    public void setAgencyCommission(List<AgencyCommissionBean> agencyCommission) {
        this.agencyCommission = agencyCommission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalAmount);
        // Each bean goes through Parcel.writeValue, which falls back to Java serialization because
        // AgencyCommissionBean is only Serializable.
        dest.writeList(this.agencyCommission);
    }

    public AgencyCommissionDetailsModel() {
    }

    protected AgencyCommissionDetailsModel(Parcel in) {
        this.totalAmount = in.readString();
        // The list is created before reading, so a null list on the writing side arrives as this
        // empty list.
        this.agencyCommission = new ArrayList<AgencyCommissionBean>();
        // The bean's class loader is used to resolve the serialized entries.
        in.readList(this.agencyCommission, AgencyCommissionBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AgencyCommissionDetailsModel> CREATOR = new Parcelable.Creator<AgencyCommissionDetailsModel>() {
        @Override
        public AgencyCommissionDetailsModel createFromParcel(Parcel source) {
            return new AgencyCommissionDetailsModel(source);
        }

        @Override
        public AgencyCommissionDetailsModel[] newArray(int size) {
            return new AgencyCommissionDetailsModel[size];
        }
    };
}
