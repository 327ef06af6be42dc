/*
 * Groups a list of UserRebateModel records with one UserRebatePriceModel total into a single
 * parcelable result. writeToParcel writes the list first and the total second, and the Parcel
 * constructor reads them back in that order, so the two methods must change together.
 */
package cn.zendatra.model;

import android.os.Parcel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户返利model
 */
public class UserRebateResultModel extends BreezeModel {
    private List<UserRebateModel> rebate;
    private UserRebatePriceModel total;

    public List<UserRebateModel> getRebate() {
        return rebate;
    }

    public void setRebate(List<UserRebateModel> rebate) {
        this.rebate = rebate;
    }

    public UserRebatePriceModel getTotal() {
        return total;
    }

    public void setTotal(UserRebatePriceModel total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rebate);
        dest.writeParcelable(this.total, flags);
    }

    public UserRebateResultModel() {
    }

    protected UserRebateResultModel(Parcel in) {
        this.rebate = in.createTypedArrayList(UserRebateModel.CREATOR);
        this.total = in.readParcelable(UserRebatePriceModel.class.getClassLoader());
    }

    public static final Creator<UserRebateResultModel> CREATOR = new Creator<UserRebateResultModel>() {
        @Override
        public UserRebateResultModel createFromParcel(Parcel source) {
            return new UserRebateResultModel(source);
        }

        @Override
        public UserRebateResultModel[] newArray(int size) {
            return new UserRebateResultModel[size];
        }
    };
}
