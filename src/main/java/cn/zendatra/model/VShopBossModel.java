/*
 * Holds three strings, a supplier name plus a user id and name, with plain accessors. It parcels
 * them in a fixed order. CREATOR rebuilds instances through the protected Parcel constructor,
 * which reads the strings back in the order writeToParcel wrote them.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopBossModel.
 */
public class VShopBossModel extends BreezeModel {

    private String supplier_name;
    private String user_id;
    private String user_name;

    public VShopBossModel() {
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes supplier_name, user_id and user_name in that order; the Parcel constructor reads
        // the same three in the same order. Null values come back as null.
        dest.writeString(this.supplier_name);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
    }

    protected VShopBossModel(Parcel in) {
        this.supplier_name = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
    }

    public static final Parcelable.Creator<VShopBossModel> CREATOR = new Parcelable.Creator<VShopBossModel>() {
        @Override
        public VShopBossModel createFromParcel(Parcel source) {
            return new VShopBossModel(source);
        }

        @Override
        public VShopBossModel[] newArray(int size) {
            return new VShopBossModel[size];
        }
    };
}
