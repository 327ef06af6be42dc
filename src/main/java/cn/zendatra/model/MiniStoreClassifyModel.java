package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MiniStoreClassifyModel.
 */
public class MiniStoreClassifyModel extends BreezeModel {


    public MiniStoreClassifyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected MiniStoreClassifyModel(Parcel in) {
    }

    public static final Parcelable.Creator<MiniStoreClassifyModel> CREATOR = new Parcelable.Creator<MiniStoreClassifyModel>() {
        @Override
        public MiniStoreClassifyModel createFromParcel(Parcel source) {
            return new MiniStoreClassifyModel(source);
        }

        @Override
        public MiniStoreClassifyModel[] newArray(int size) {
            return new MiniStoreClassifyModel[size];
        }
    };
}
