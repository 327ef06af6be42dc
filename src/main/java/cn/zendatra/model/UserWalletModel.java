/*
 * Holds one balance-change entry as four strings: a time, a short description, a money amount and
 * v_points. It writes them to and reads them from an Android Parcel. Both sides list the fields in
 * the same fixed order, which is what lets CREATOR rebuild an equal object from a parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserWalletModel.
 */
public class UserWalletModel extends BreezeModel {

    private String change_time;
    private String short_change_desc;
    private String user_money;
    private String v_points;

    public UserWalletModel() {
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getShort_change_desc() {
        return short_change_desc;
    }

    public void setShort_change_desc(String short_change_desc) {
        this.short_change_desc = short_change_desc;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getV_points() {
        return v_points;
    }

    public void setV_points(String v_points) {
        this.v_points = v_points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: change_time, short_change_desc,
        // user_money, v_points. Swapping two writes would silently swap those values on the
        // reading side.
        dest.writeString(this.change_time);
        dest.writeString(this.short_change_desc);
        dest.writeString(this.user_money);
        dest.writeString(this.v_points);
    }

    protected UserWalletModel(Parcel in) {
        this.change_time = in.readString();
        this.short_change_desc = in.readString();
        this.user_money = in.readString();
        this.v_points = in.readString();
    }

    /**
     * createFromParcel hands the parcel to the protected constructor. newArray returns an array of
     * the given size with every slot null.
     */
    public static final Parcelable.Creator<UserWalletModel> CREATOR = new Parcelable.Creator<UserWalletModel>() {
        @Override
        public UserWalletModel createFromParcel(Parcel source) {
            return new UserWalletModel(source);
        }

        @Override
        public UserWalletModel[] newArray(int size) {
            return new UserWalletModel[size];
        }
    };
}
