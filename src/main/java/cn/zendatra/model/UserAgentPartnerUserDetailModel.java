/*
 * Carries one per-user detail row as two strings, count and reg_time, and serves as the element
 * type of UserAgentPartnerModel's userDetail list. writeToParcel writes count then reg_time, and
 * the Parcel constructor reads them back in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User agent partner user detail model.
 */
public class UserAgentPartnerUserDetailModel extends BreezeModel {

    /**
     * A String rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String count;
    private String reg_time;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.reg_time);
    }

    public UserAgentPartnerUserDetailModel() {
    }

    /**
     * The order must match writeToParcel; since both fields are strings, swapping them would go
     * unnoticed at runtime.
     */
    protected UserAgentPartnerUserDetailModel(Parcel in) {
        this.count = in.readString();
        this.reg_time = in.readString();
    }

    /**
     * UserAgentPartnerModel passes this CREATOR to createTypedArrayList, so every list element is
     * built here.
     */
    public static final Parcelable.Creator<UserAgentPartnerUserDetailModel> CREATOR = new Parcelable.Creator<UserAgentPartnerUserDetailModel>() {
        @Override
        public UserAgentPartnerUserDetailModel createFromParcel(Parcel source) {
            return new UserAgentPartnerUserDetailModel(source);
        }

        @Override
        public UserAgentPartnerUserDetailModel[] newArray(int size) {
            return new UserAgentPartnerUserDetailModel[size];
        }
    };
}
