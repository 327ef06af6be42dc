/*
 * Declares no fields of its own. writeToParcel adds nothing to the Parcel and the constructor
 * reads nothing, while CREATOR still lets the type be parceled and rebuilt.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Car insurance model.
 */
public class CarInsuranceModel extends BreezeModel {


    public CarInsuranceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads zero bytes to match the empty write, so any data that follows in the same Parcel stays
     * aligned.
     */
    protected CarInsuranceModel(Parcel in) {
    }

    public static final Parcelable.Creator<CarInsuranceModel> CREATOR = new Parcelable.Creator<CarInsuranceModel>() {
        @Override
        public CarInsuranceModel createFromParcel(Parcel source) {
            return new CarInsuranceModel(source);
        }

        @Override
        public CarInsuranceModel[] newArray(int size) {
            return new CarInsuranceModel[size];
        }
    };
}
