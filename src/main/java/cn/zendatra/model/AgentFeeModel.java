/*
 * Carries a count and a fee string and lets Android pass them between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the same two fields in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Agent fee model.
 */
public class AgentFeeModel extends BreezeModel {

    private int count;
    private String fee;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public AgentFeeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the fee second. For count 3 and fee "12.50" the parcel holds 3
        // then "12.50", which is the order the constructor reads back.
        dest.writeInt(this.count);
        dest.writeString(this.fee);
    }

    /**
     * Reached through CREATOR. A fee written as null reads back as null.
     */
    protected AgentFeeModel(Parcel in) {
        this.count = in.readInt();
        this.fee = in.readString();
    }

    public static final Parcelable.Creator<AgentFeeModel> CREATOR = new Parcelable.Creator<AgentFeeModel>() {
        @Override
        public AgentFeeModel createFromParcel(Parcel source) {
            return new AgentFeeModel(source);
        }

        @Override
        public AgentFeeModel[] newArray(int size) {
            return new AgentFeeModel[size];
        }
    };
}
