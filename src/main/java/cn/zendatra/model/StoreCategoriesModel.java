/*
 * Defines an empty Parcelable model: it declares no fields, so parcelling writes nothing and
 * reading it back through CREATOR gives a fresh instance with no state.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreCategoriesModel.
 */
public class StoreCategoriesModel extends BreezeModel {


    public StoreCategoriesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Consumes nothing from the parcel, which keeps any values written after this object readable
     * at their positions.
     */
    protected StoreCategoriesModel(Parcel in) {
    }

    public static final Parcelable.Creator<StoreCategoriesModel> CREATOR = new Parcelable.Creator<StoreCategoriesModel>() {
        @Override
        public StoreCategoriesModel createFromParcel(Parcel source) {
            return new StoreCategoriesModel(source);
        }

        @Override
        public StoreCategoriesModel[] newArray(int size) {
            return new StoreCategoriesModel[size];
        }
    };
}
