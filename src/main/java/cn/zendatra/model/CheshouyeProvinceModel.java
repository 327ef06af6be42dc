/*
 * Has no fields of its own, so writeToParcel writes nothing and the Parcel constructor reads
 * nothing. A rebuilt instance therefore carries no state from this class. CREATOR still allows
 * single instances and arrays to be unparceled.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cheshouye province model.
 */
public class CheshouyeProvinceModel extends BreezeModel {


    public CheshouyeProvinceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Must stay empty while writeToParcel writes nothing, or it would read bytes that belong to
     * whatever follows in the Parcel.
     */
    protected CheshouyeProvinceModel(Parcel in) {
    }

    public static final Parcelable.Creator<CheshouyeProvinceModel> CREATOR = new Parcelable.Creator<CheshouyeProvinceModel>() {
        @Override
        public CheshouyeProvinceModel createFromParcel(Parcel source) {
            return new CheshouyeProvinceModel(source);
        }

        @Override
        public CheshouyeProvinceModel[] newArray(int size) {
            return new CheshouyeProvinceModel[size];
        }
    };
}
