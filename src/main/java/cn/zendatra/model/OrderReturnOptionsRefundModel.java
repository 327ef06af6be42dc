/*
 * Declares a Parcelable with no fields of its own. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so each instance rebuilt through CREATOR is a fresh object with
 * nothing to restore.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderReturnOptionsRefundModel.
 */
public class OrderReturnOptionsRefundModel extends BreezeModel {


    public OrderReturnOptionsRefundModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Must stay in step with writeToParcel. If a field is ever written there, it has to be read
     * here at the same position.
     */
    protected OrderReturnOptionsRefundModel(Parcel in) {
    }

    public static final Parcelable.Creator<OrderReturnOptionsRefundModel> CREATOR = new Parcelable.Creator<OrderReturnOptionsRefundModel>() {
        @Override
        public OrderReturnOptionsRefundModel createFromParcel(Parcel source) {
            return new OrderReturnOptionsRefundModel(source);
        }

        @Override
        public OrderReturnOptionsRefundModel[] newArray(int size) {
            return new OrderReturnOptionsRefundModel[size];
        }
    };
}
