/*
 * Declares a Parcelable model with no fields, so it writes nothing to a Parcel and its Parcel
 * constructor reads nothing; CREATOR yields an empty instance.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreInfoModel.
 */
public class StoreInfoModel extends BreezeModel {


    public StoreInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Left empty to match writeToParcel, which also writes no data.
     */
    protected StoreInfoModel(Parcel in) {
    }

    public static final Parcelable.Creator<StoreInfoModel> CREATOR = new Parcelable.Creator<StoreInfoModel>() {
        @Override
        public StoreInfoModel createFromParcel(Parcel source) {
            return new StoreInfoModel(source);
        }

        @Override
        public StoreInfoModel[] newArray(int size) {
            return new StoreInfoModel[size];
        }
    };
}
