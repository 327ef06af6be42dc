/*
 * One entry of the agent list carried by UserAgentCommissionModel, made of three strings:
 * total_money, user_money and time. They are kept as text, with no parsing or checks, and are
 * written and read as three consecutive Parcel strings.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAgentCommissionMoneyModel.
 */
public class UserAgentCommissionMoneyModel extends BreezeModel {

    private String total_money;
    private String user_money;
    private String time;

    public UserAgentCommissionMoneyModel() {
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, total_money, user_money, time, is the read order the Parcel
        // constructor relies on. Reordering only one side would swap values between fields without
        // raising any error.
        dest.writeString(this.total_money);
        dest.writeString(this.user_money);
        dest.writeString(this.time);
    }

    protected UserAgentCommissionMoneyModel(Parcel in) {
        this.total_money = in.readString();
        this.user_money = in.readString();
        this.time = in.readString();
    }

    /**
     * UserAgentCommissionModel reads its list through this CREATOR, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<UserAgentCommissionMoneyModel> CREATOR = new Parcelable.Creator<UserAgentCommissionMoneyModel>() {
        @Override
        public UserAgentCommissionMoneyModel createFromParcel(Parcel source) {
            return new UserAgentCommissionMoneyModel(source);
        }

        @Override
        public UserAgentCommissionMoneyModel[] newArray(int size) {
            return new UserAgentCommissionMoneyModel[size];
        }
    };
}
