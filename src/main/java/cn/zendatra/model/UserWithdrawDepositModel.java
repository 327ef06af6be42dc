/*
 * Holds the values for a withdrawal request: wxid, a list of UserWithdrawDepositBandCardModel
 * entries, keyword and description text, the user_money balance and a minimum amount. Every field
 * except the list is a string. The accessors store and return values unchanged and never compare
 * user_money with tixian_min, so any minimum check happens elsewhere. Parcelling writes the six
 * fields in declared order, with the typed list between wxid and keywords, and the Parcel
 * constructor mirrors that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户提现申请model
 */
public class UserWithdrawDepositModel extends BreezeModel {
    private String wxid;
    private List<UserWithdrawDepositBandCardModel> deposit_list;
    private String keywords;
    private String description;
    /**
     * This balance is text, so comparing it with tixian_min needs numeric parsing by the caller.
     * Compared as strings, "100.00" sorts before "20".
     */
    private String user_money;
    private String tixian_min; //最少提现金额

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public List<UserWithdrawDepositBandCardModel> getDeposit_list() {
        return deposit_list;
    }

    public void setDeposit_list(List<UserWithdrawDepositBandCardModel> deposit_list) {
        this.deposit_list = deposit_list;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getTixian_min() {
        return tixian_min;
    }

    public void setTixian_min(String tixian_min) {
        this.tixian_min = tixian_min;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wxid);
        // The list is second in the layout. writeTypedList stores only each entry's own fields, so
        // the constructor must rebuild it at the same position with
        // UserWithdrawDepositBandCardModel.CREATOR.
        dest.writeTypedList(this.deposit_list);
        dest.writeString(this.keywords);
        dest.writeString(this.description);
        dest.writeString(this.user_money);
        dest.writeString(this.tixian_min);
    }

    public UserWithdrawDepositModel() {
    }

    protected UserWithdrawDepositModel(Parcel in) {
        this.wxid = in.readString();
        this.deposit_list = in.createTypedArrayList(UserWithdrawDepositBandCardModel.CREATOR);
        this.keywords = in.readString();
        this.description = in.readString();
        this.user_money = in.readString();
        this.tixian_min = in.readString();
    }

    public static final Parcelable.Creator<UserWithdrawDepositModel> CREATOR = new Parcelable.Creator<UserWithdrawDepositModel>() {
        @Override
        public UserWithdrawDepositModel createFromParcel(Parcel source) {
            return new UserWithdrawDepositModel(source);
        }

        @Override
        public UserWithdrawDepositModel[] newArray(int size) {
            return new UserWithdrawDepositModel[size];
        }
    };
}
