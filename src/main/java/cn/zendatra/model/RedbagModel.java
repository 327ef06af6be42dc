/*
 * Holds a bonus id, a type name and a selection flag, and parcels all three so the flag survives
 * being passed between Android components. The two strings and the flag are written and read in
 * one fixed order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type RedbagModel.
 */
public class RedbagModel extends BreezeModel {

    private String bonus_id;
    private String type_name;
    /**
     * Starts false in a new object; only setSelected or unparceling changes it.
     */
    private boolean isSelected;

    public RedbagModel() {
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bonus_id);
        dest.writeString(this.type_name);
        // The flag is written as the byte 1 or 0, not as a boolean.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected RedbagModel(Parcel in) {
        this.bonus_id = in.readString();
        this.type_name = in.readString();
        // Any nonzero byte reads as true, so a written 1 comes back selected and a written 0 comes
        // back unselected.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RedbagModel> CREATOR = new Parcelable.Creator<RedbagModel>() {
        @Override
        public RedbagModel createFromParcel(Parcel source) {
            return new RedbagModel(source);
        }

        @Override
        public RedbagModel[] newArray(int size) {
            return new RedbagModel[size];
        }
    };
}
