package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserIncomeDistribModel.
 */
public class UserIncomeDistribModel extends BreezeModel {

    private String order_id;
    private String rec_id;

    public UserIncomeDistribModel() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.rec_id);
    }

    protected UserIncomeDistribModel(Parcel in) {
        this.order_id = in.readString();
        this.rec_id = in.readString();
    }

    public static final Parcelable.Creator<UserIncomeDistribModel> CREATOR = new Parcelable.Creator<UserIncomeDistribModel>() {
        @Override
        public UserIncomeDistribModel createFromParcel(Parcel source) {
            return new UserIncomeDistribModel(source);
        }

        @Override
        public UserIncomeDistribModel[] newArray(int size) {
            return new UserIncomeDistribModel[size];
        }
    };
}
