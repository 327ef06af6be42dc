package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreImagesPlayerModel.
 */
public class StoreImagesPlayerModel extends BreezeModel {


    public StoreImagesPlayerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected StoreImagesPlayerModel(Parcel in) {
    }

    public static final Parcelable.Creator<StoreImagesPlayerModel> CREATOR = new Parcelable.Creator<StoreImagesPlayerModel>() {
        @Override
        public StoreImagesPlayerModel createFromParcel(Parcel source) {
            return new StoreImagesPlayerModel(source);
        }

        @Override
        public StoreImagesPlayerModel[] newArray(int size) {
            return new StoreImagesPlayerModel[size];
        }
    };
}
