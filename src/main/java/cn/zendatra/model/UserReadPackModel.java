/*
 * Holds a red pack quota string and a list of red pack items, and moves them through an Android
 * Parcel. writeToParcel and the Parcel constructor both handle the quota first and the list
 * second.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * @fileName：UserReadPackModel
 * @description：红包信息
 */

public class UserReadPackModel extends BreezeModel {

    private String red_pack_quota;
    private List<UserReadPackItemModel> bouns;

    public String getRed_pack_quota() {
        return red_pack_quota;
    }

    public void setRed_pack_quota(String red_pack_quota) {
        this.red_pack_quota = red_pack_quota;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public List<UserReadPackItemModel> getBouns() {
        return bouns;
    }

    public void setBouns(List<UserReadPackItemModel> bouns) {
        this.bouns = bouns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.red_pack_quota);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        // Elements are rebuilt through UserReadPackItemModel.CREATOR as that type.
        dest.writeTypedList(this.bouns);
    }

    public UserReadPackModel() {
    }

    protected UserReadPackModel(Parcel in) {
        this.red_pack_quota = in.readString();
        this.bouns = in.createTypedArrayList(UserReadPackItemModel.CREATOR);
    }

    public static final Parcelable.Creator<UserReadPackModel> CREATOR = new Parcelable.Creator<UserReadPackModel>() {
        @Override
        public UserReadPackModel createFromParcel(Parcel source) {
            return new UserReadPackModel(source);
        }

        @Override
        public UserReadPackModel[] newArray(int size) {
            return new UserReadPackModel[size];
        }
    };
}
