/*
 * Wraps a single string, dianpu_name, with a getter and setter, and parcels it as one string
 * value.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopStoreModel.
 */
public class VShopStoreModel extends BreezeModel {

    private String dianpu_name;

    public VShopStoreModel() {
    }

    public String getDianpu_name() {
        return dianpu_name;
    }

    public void setDianpu_name(String dianpu_name) {
        this.dianpu_name = dianpu_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value this type puts in the parcel, so the Parcel constructor reads
        // exactly one string. A new field has to be added to both methods in the same position.
        dest.writeString(this.dianpu_name);
    }

    protected VShopStoreModel(Parcel in) {
        this.dianpu_name = in.readString();
    }

    public static final Parcelable.Creator<VShopStoreModel> CREATOR = new Parcelable.Creator<VShopStoreModel>() {
        @Override
        public VShopStoreModel createFromParcel(Parcel source) {
            return new VShopStoreModel(source);
        }

        @Override
        public VShopStoreModel[] newArray(int size) {
            return new VShopStoreModel[size];
        }
    };
}
