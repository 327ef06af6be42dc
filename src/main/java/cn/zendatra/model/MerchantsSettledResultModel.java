/*
 * Holds a username and password pair as Strings and parcels them, username first, so that Android
 * can rebuild the pair through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MerchantsSettledResultModel.
 */
public class MerchantsSettledResultModel extends BreezeModel {

    private String username;
    private String password;

    public MerchantsSettledResultModel() {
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

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are written as Strings in this order and read back in the same order by the
        // constructor. Swapping either line on its own would exchange username and password.
        dest.writeString(this.username);
        dest.writeString(this.password);
    }

    /**
     * Because this constructor is protected, code outside the package and its subclasses rebuilds
     * the pair through CREATOR.
     */
    protected MerchantsSettledResultModel(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<MerchantsSettledResultModel> CREATOR = new Parcelable.Creator<MerchantsSettledResultModel>() {
        @Override
        public MerchantsSettledResultModel createFromParcel(Parcel source) {
            return new MerchantsSettledResultModel(source);
        }

        @Override
        public MerchantsSettledResultModel[] newArray(int size) {
            return new MerchantsSettledResultModel[size];
        }
    };
}
