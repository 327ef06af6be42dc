/*
 * Holds a list of UserAgentCommissionMoneyModel entries together with a user_money string, and
 * lets Android pass the whole set between components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, the list first and then the string,
 * or values land in the wrong fields.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAgentCommissionModel.
 */
public class UserAgentCommissionModel extends BreezeModel {

    /**
     * The getter and setter hand over this same List reference without copying it, so changes a
     * caller makes through it show up in this object and in anything later written to a Parcel.
     */
    private List<UserAgentCommissionMoneyModel> agent;
    private String user_money;

    public UserAgentCommissionModel() {
    }

    public List<UserAgentCommissionMoneyModel> getAgent() {
        return agent;
    }

    public void setAgent(List<UserAgentCommissionMoneyModel> agent) {
        this.agent = agent;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.agent);
        dest.writeString(this.user_money);
    }

    protected UserAgentCommissionModel(Parcel in) {
        // Each element is rebuilt with the element type's CREATOR; a list written as null comes
        // back as null, and an empty list comes back as an empty ArrayList.
        this.agent = in.createTypedArrayList(UserAgentCommissionMoneyModel.CREATOR);
        this.user_money = in.readString();
    }

    public static final Parcelable.Creator<UserAgentCommissionModel> CREATOR = new Parcelable.Creator<UserAgentCommissionModel>() {
        @Override
        public UserAgentCommissionModel createFromParcel(Parcel source) {
            return new UserAgentCommissionModel(source);
        }

        @Override
        public UserAgentCommissionModel[] newArray(int size) {
            return new UserAgentCommissionModel[size];
        }
    };
}
