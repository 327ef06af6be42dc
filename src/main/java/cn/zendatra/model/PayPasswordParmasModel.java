/*
 * Groups four strings into one Parcelable: username, password, old and timeStamp. writeToParcel
 * writes them in that order, and the Parcel constructor reads them back in the same order. CREATOR
 * is the entry point the platform uses to rebuild an instance.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type PayPasswordParmasModel.
 */
public class PayPasswordParmasModel extends BreezeModel {

    private String username;
    private String password;
    /**
     * Sits between password and timeStamp in the parcel. Moving it in one method but not the other
     * would swap values between neighbouring fields.
     */
    private String old;
    private String timeStamp;

    public PayPasswordParmasModel() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written as plain text with writeString and nothing is transformed. The
        // receiver gets exactly the strings that were set, and nulls stay null.
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.old);
        dest.writeString(this.timeStamp);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them. Only CREATOR calls it in this
     * code.
     */
    protected PayPasswordParmasModel(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
        this.old = in.readString();
        this.timeStamp = in.readString();
    }

    public static final Parcelable.Creator<PayPasswordParmasModel> CREATOR = new Parcelable.Creator<PayPasswordParmasModel>() {
        @Override
        public PayPasswordParmasModel createFromParcel(Parcel source) {
            return new PayPasswordParmasModel(source);
        }

        @Override
        public PayPasswordParmasModel[] newArray(int size) {
            return new PayPasswordParmasModel[size];
        }
    };
}
