/*
 * Pairs one UserIncomeOrderInfoModel with one UserIncomeUserInfoModel, either of which may be
 * null. Both are parceled with writeParcelable, and the Parcel constructor reads them back, order
 * detail first, through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class UserIncomDetailsModel extends BreezeModel {

    private UserIncomeOrderInfoModel order_detail;
    private UserIncomeUserInfoModel user_info;

    public UserIncomeOrderInfoModel getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(UserIncomeOrderInfoModel order_detail) {
        this.order_detail = order_detail;
    }

    public UserIncomeUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserIncomeUserInfoModel user_info) {
        this.user_info = user_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order detail is written first and must be read first. writeParcelable records each
        // object's class name, so a null field is stored as null.
        dest.writeParcelable(this.order_detail, flags);
        dest.writeParcelable(this.user_info, flags);
    }

    public UserIncomDetailsModel() {
    }

    protected UserIncomDetailsModel(Parcel in) {
        // Each read passes the matching type's class loader so the stored class name can be
        // resolved.
        this.order_detail = in.readParcelable(UserIncomeOrderInfoModel.class.getClassLoader());
        this.user_info = in.readParcelable(UserIncomeUserInfoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserIncomDetailsModel> CREATOR = new Parcelable.Creator<UserIncomDetailsModel>() {
        @Override
        public UserIncomDetailsModel createFromParcel(Parcel source) {
            return new UserIncomDetailsModel(source);
        }

        @Override
        public UserIncomDetailsModel[] newArray(int size) {
            return new UserIncomDetailsModel[size];
        }
    };
}
