/*
 * Holds an integer amount and a selected flag, and carries both across an Android Parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VoucherCardMoneyModel.
 */
public class VoucherCardMoneyModel extends BreezeModel {

    private int money;
    private boolean isSelected;

    public VoucherCardMoneyModel() {
    }

    /**
     * Sets only the amount. isSelected keeps the default boolean value false.
     */
    public VoucherCardMoneyModel(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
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
        dest.writeInt(this.money);
        // The flag goes out as byte 1 or 0, and the constructor reads any non-zero byte back as
        // true. money is written first and must also be read first.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected VoucherCardMoneyModel(Parcel in) {
        this.money = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoucherCardMoneyModel> CREATOR = new Parcelable.Creator<VoucherCardMoneyModel>() {
        @Override
        public VoucherCardMoneyModel createFromParcel(Parcel source) {
            return new VoucherCardMoneyModel(source);
        }

        @Override
        public VoucherCardMoneyModel[] newArray(int size) {
            return new VoucherCardMoneyModel[size];
        }
    };
}
