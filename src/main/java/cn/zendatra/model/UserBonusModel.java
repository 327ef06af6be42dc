/*
 * Keeps six string fields, bonus_sn, status, supplier_name, type_money, type_name and use_enddate,
 * and turns them into and back from an Android Parcel. status, type_money and use_enddate stay as
 * raw text, so any comparison, sum or date check is left to the code that reads them.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserBonusModel.
 */
public class UserBonusModel extends BreezeModel {

    private String bonus_sn;
    private String status;
    private String supplier_name;
    private String type_money;
    private String type_name;
    private String use_enddate;

    public UserBonusModel() {
    }

    public String getBonus_sn() {
        return bonus_sn;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getUse_enddate() {
        return use_enddate;
    }

    public void setUse_enddate(String use_enddate) {
        this.use_enddate = use_enddate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings in a fixed order, and the Parcel constructor consumes them one by one
        // in that same order. A field added here must also be read at the same position there.
        dest.writeString(this.bonus_sn);
        dest.writeString(this.status);
        dest.writeString(this.supplier_name);
        dest.writeString(this.type_money);
        dest.writeString(this.type_name);
        dest.writeString(this.use_enddate);
    }

    protected UserBonusModel(Parcel in) {
        this.bonus_sn = in.readString();
        this.status = in.readString();
        this.supplier_name = in.readString();
        this.type_money = in.readString();
        this.type_name = in.readString();
        this.use_enddate = in.readString();
    }

    /**
     * Android recreates instances through this public static field. For a Parcel holding one
     * written bonus, createFromParcel reads the six strings and returns a new object with equal
     * field values.
     */
    public static final Parcelable.Creator<UserBonusModel> CREATOR = new Parcelable.Creator<UserBonusModel>() {
        @Override
        public UserBonusModel createFromParcel(Parcel source) {
            return new UserBonusModel(source);
        }

        @Override
        public UserBonusModel[] newArray(int size) {
            return new UserBonusModel[size];
        }
    };
}
