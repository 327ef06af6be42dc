/*
 * Holds a dianpu_name and a phone string and round-trips them through an Android Parcel.
 * writeToParcel emits them in that order, and the protected constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MiniStoreDpInfoModel.
 */
public class MiniStoreDpInfoModel extends BreezeModel {

    private String dianpu_name;
    private String phone;

    public MiniStoreDpInfoModel() {
    }

    public String getDianpu_name() {
        return dianpu_name;
    }

    public void setDianpu_name(String dianpu_name) {
        this.dianpu_name = dianpu_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two strings are written, so the parcelled form carries nothing else.
        dest.writeString(this.dianpu_name);
        dest.writeString(this.phone);
    }

    /**
     * Both fields are strings, so reading them in the wrong order would not fail; it would just
     * swap the name and phone values.
     */
    protected MiniStoreDpInfoModel(Parcel in) {
        this.dianpu_name = in.readString();
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<MiniStoreDpInfoModel> CREATOR = new Parcelable.Creator<MiniStoreDpInfoModel>() {
        @Override
        public MiniStoreDpInfoModel createFromParcel(Parcel source) {
            return new MiniStoreDpInfoModel(source);
        }

        @Override
        public MiniStoreDpInfoModel[] newArray(int size) {
            return new MiniStoreDpInfoModel[size];
        }
    };
}
