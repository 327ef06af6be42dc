/*
 * Holds one entry as three text values: a description, a time and a money amount. It moves them to
 * an Android Parcel and back. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order. CREATOR is how the framework reaches that
 * constructor when it unparcels.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserReadPackItemModel.
 */
public class UserReadPackItemModel extends BreezeModel {

    private String change_desc;
    private String change_time;
    private String red_money;

    public UserReadPackItemModel() {
    }

    public String getChange_desc() {
        return change_desc;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getRed_money() {
        return red_money;
    }

    public void setRed_money(String red_money) {
        this.red_money = red_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is stored by position only, so these three writes must stay in the same
        // order as the reads in the Parcel constructor. A null field is written as a null string
        // and comes back as null.
        dest.writeString(this.change_desc);
        dest.writeString(this.change_time);
        dest.writeString(this.red_money);
    }

    protected UserReadPackItemModel(Parcel in) {
        this.change_desc = in.readString();
        this.change_time = in.readString();
        this.red_money = in.readString();
    }

    public static final Parcelable.Creator<UserReadPackItemModel> CREATOR = new Parcelable.Creator<UserReadPackItemModel>() {
        @Override
        public UserReadPackItemModel createFromParcel(Parcel source) {
            return new UserReadPackItemModel(source);
        }

        @Override
        public UserReadPackItemModel[] newArray(int size) {
            return new UserReadPackItemModel[size];
        }
    };
}
