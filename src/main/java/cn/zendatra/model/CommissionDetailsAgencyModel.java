/*
 * Holds a money string and a time string for one entry of CommissionAgencyModel's agency list. It
 * parcels money first, then time.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Commission details agency model.
 */
public class CommissionDetailsAgencyModel extends BreezeModel {

    /**
     * Text, not a number; callers that add or compare amounts must parse it themselves.
     */
    private String money;
    private String time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CommissionDetailsAgencyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor: money, then time.
        dest.writeString(this.money);
        dest.writeString(this.time);
    }

    protected CommissionDetailsAgencyModel(Parcel in) {
        this.money = in.readString();
        this.time = in.readString();
    }

    /**
     * Used by CommissionAgencyModel to rebuild its agency list from a parcel.
     */
    public static final Parcelable.Creator<CommissionDetailsAgencyModel> CREATOR = new Parcelable.Creator<CommissionDetailsAgencyModel>() {
        @Override
        public CommissionDetailsAgencyModel createFromParcel(Parcel source) {
            return new CommissionDetailsAgencyModel(source);
        }

        @Override
        public CommissionDetailsAgencyModel[] newArray(int size) {
            return new CommissionDetailsAgencyModel[size];
        }
    };
}
