/*
 * A Parcelable value type with no fields of its own: it writes nothing into a Parcel and reads
 * nothing back, so each instance rebuilt through CREATOR is simply a newly constructed object.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MerchantsSettledServerDistanceModel.
 */
public class MerchantsSettledServerDistanceModel extends BreezeModel {


    public MerchantsSettledServerDistanceModel() {
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel, so the Parcel position is left where it was.
     */
    protected MerchantsSettledServerDistanceModel(Parcel in) {
    }

    /**
     * The static factory the Android Parcelable system uses to rebuild instances and typed arrays
     * of this class.
     */
    public static final Parcelable.Creator<MerchantsSettledServerDistanceModel> CREATOR = new Parcelable.Creator<MerchantsSettledServerDistanceModel>() {
        @Override
        public MerchantsSettledServerDistanceModel createFromParcel(Parcel source) {
            return new MerchantsSettledServerDistanceModel(source);
        }

        @Override
        public MerchantsSettledServerDistanceModel[] newArray(int size) {
            return new MerchantsSettledServerDistanceModel[size];
        }
    };
}
