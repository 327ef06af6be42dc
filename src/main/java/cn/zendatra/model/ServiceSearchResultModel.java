/*
 * Defines a model with no fields whose Parcelable round trip carries no data: writeToParcel writes
 * nothing and the Parcel constructor reads nothing, so CREATOR always rebuilds an empty instance.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ServiceSearchResultModel.
 */
public class ServiceSearchResultModel extends BreezeModel {


    public ServiceSearchResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, so the matching constructor must also read none to leave the parcel
     * position unchanged for whatever follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ServiceSearchResultModel(Parcel in) {
    }

    public static final Parcelable.Creator<ServiceSearchResultModel> CREATOR = new Parcelable.Creator<ServiceSearchResultModel>() {
        @Override
        public ServiceSearchResultModel createFromParcel(Parcel source) {
            return new ServiceSearchResultModel(source);
        }

        @Override
        public ServiceSearchResultModel[] newArray(int size) {
            return new ServiceSearchResultModel[size];
        }
    };
}
