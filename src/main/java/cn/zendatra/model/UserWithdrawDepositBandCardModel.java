/*
 * Describes one payout account with six string fields plus a selection flag, and moves all seven
 * values across an Android Parcel. isChecked is the only field that is not a string; it is written
 * as a single byte after the strings and read back last. Getters and setters are plain field
 * access, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserWithdrawDepositBandCardModel.
 */
public class UserWithdrawDepositBandCardModel extends BreezeModel {

    private String account_name;
    private String bank_account;
    private String id;
    private String phone;
    private String real_name;
    private String remark;
    /**
     * Selection state kept alongside the string fields. It starts false and is carried through
     * parcelling, so a checked item is still checked after it is rebuilt from a parcel.
     */
    private boolean isChecked;

    public UserWithdrawDepositBandCardModel() {
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account_name);
        dest.writeString(this.bank_account);
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.real_name);
        dest.writeString(this.remark);
        // The flag is stored as one byte: true is written as 1 and false as 0.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected UserWithdrawDepositBandCardModel(Parcel in) {
        this.account_name = in.readString();
        this.bank_account = in.readString();
        this.id = in.readString();
        this.phone = in.readString();
        this.real_name = in.readString();
        this.remark = in.readString();
        // Any nonzero byte reads as true, so 1 gives true and 0 gives false. This read must stay
        // last because the byte was written last.
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserWithdrawDepositBandCardModel> CREATOR = new Parcelable.Creator<UserWithdrawDepositBandCardModel>() {
        @Override
        public UserWithdrawDepositBandCardModel createFromParcel(Parcel source) {
            return new UserWithdrawDepositBandCardModel(source);
        }

        @Override
        public UserWithdrawDepositBandCardModel[] newArray(int size) {
            return new UserWithdrawDepositBandCardModel[size];
        }
    };
}
