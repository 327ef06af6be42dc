/*
 * Holds six strings for a bank-card transfer: a real name, a deposit amount, an account name, an
 * account number, a phone and a status. None of them is validated or parsed. They go through an
 * Android Parcel in one fixed sequence, and CREATOR rebuilds them through the protected Parcel
 * constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopTransferBankCardInfoMode.
 */
public class VShopTransferBankCardInfoMode extends BreezeModel {

    private String real_name;
    /**
     * deposit_money is a string, so any arithmetic or comparison needs parsing first and must
     * handle null or malformed text.
     */
    private String deposit_money;
    private String account_name;
    private String bank_account;
    private String phone;
    private String status;

    public VShopTransferBankCardInfoMode() {
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes real_name, deposit_money, account_name, bank_account, phone and status; the
        // Parcel constructor reads the same six in that order. Reordering only one side would, for
        // example, put the phone number into bank_account.
        dest.writeString(this.real_name);
        dest.writeString(this.deposit_money);
        dest.writeString(this.account_name);
        dest.writeString(this.bank_account);
        dest.writeString(this.phone);
        dest.writeString(this.status);
    }

    protected VShopTransferBankCardInfoMode(Parcel in) {
        this.real_name = in.readString();
        this.deposit_money = in.readString();
        this.account_name = in.readString();
        this.bank_account = in.readString();
        this.phone = in.readString();
        this.status = in.readString();
    }

    /**
     * The framework looks up this static field to unparcel the type, and it forwards to the
     * protected constructor.
     */
    public static final Parcelable.Creator<VShopTransferBankCardInfoMode> CREATOR = new Parcelable.Creator<VShopTransferBankCardInfoMode>() {
        @Override
        public VShopTransferBankCardInfoMode createFromParcel(Parcel source) {
            return new VShopTransferBankCardInfoMode(source);
        }

        @Override
        public VShopTransferBankCardInfoMode[] newArray(int size) {
            return new VShopTransferBankCardInfoMode[size];
        }
    };
}
