/*
 * Declares no fields, so parcelling writes nothing and reading consumes nothing. CREATOR still
 * returns a new instance for each parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopMemberInfoModel.
 */
public class VShopMemberInfoModel extends BreezeModel {


    public VShopMemberInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes nothing, so the Parcel constructor must read nothing. Any value written here
     * needs a matching read there in the same position, or values that follow in a shared parcel
     * are misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected VShopMemberInfoModel(Parcel in) {
    }

    public static final Parcelable.Creator<VShopMemberInfoModel> CREATOR = new Parcelable.Creator<VShopMemberInfoModel>() {
        @Override
        public VShopMemberInfoModel createFromParcel(Parcel source) {
            return new VShopMemberInfoModel(source);
        }

        @Override
        public VShopMemberInfoModel[] newArray(int size) {
            return new VShopMemberInfoModel[size];
        }
    };
}
