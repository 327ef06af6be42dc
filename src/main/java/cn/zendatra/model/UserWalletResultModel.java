/*
 * Bundles a UserWalletPriceModel summary with a list of UserWalletModel log entries into one
 * parcelable result. writeToParcel writes the summary first and the list second, which matches the
 * read order in the Parcel constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户钱包model
 */
public class UserWalletResultModel extends BreezeModel {
    /**
     * These fields are public and also have accessors, so other code can read or replace them
     * directly without going through the setters.
     */
    public UserWalletPriceModel price_format;
    public List<UserWalletModel> account_log;

    public UserWalletPriceModel getPrice_format() {
        return price_format;
    }

    public void setPrice_format(UserWalletPriceModel price_format) {
        this.price_format = price_format;
    }

    public List<UserWalletModel> getAccount_log() {
        return account_log;
    }

    public void setAccount_log(List<UserWalletModel> account_log) {
        this.account_log = account_log;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.price_format, flags);
        dest.writeTypedList(this.account_log);
    }

    public UserWalletResultModel() {
    }

    protected UserWalletResultModel(Parcel in) {
        // readParcelable needs UserWalletPriceModel's class loader to resolve the class name
        // stored by writeParcelable. The typed list is rebuilt through UserWalletModel.CREATOR
        // because writeTypedList stores no class names.
        this.price_format = in.readParcelable(UserWalletPriceModel.class.getClassLoader());
        this.account_log = in.createTypedArrayList(UserWalletModel.CREATOR);
    }

    public static final Parcelable.Creator<UserWalletResultModel> CREATOR = new Parcelable.Creator<UserWalletResultModel>() {
        @Override
        public UserWalletResultModel createFromParcel(Parcel source) {
            return new UserWalletResultModel(source);
        }

        @Override
        public UserWalletResultModel[] newArray(int size) {
            return new UserWalletResultModel[size];
        }
    };
}
