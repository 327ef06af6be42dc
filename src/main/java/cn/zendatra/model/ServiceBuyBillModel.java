/*
 * Holds a list of ServiceBillRebateModel entries and a rebate_price string, and parcels them. The
 * rebate_price field is declared below its accessors, but Parcel order is set only by
 * writeToParcel: the list first, then the price.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class ServiceBuyBillModel extends BreezeModel {



    private List<ServiceBillRebateModel> rebate;

    public List<ServiceBillRebateModel> getRebate() {
        return rebate;
    }

    public void setRebate(List<ServiceBillRebateModel> rebate) {
        this.rebate = rebate;
    }

    public String getRebate_price() {
        return rebate_price;
    }

    public void setRebate_price(String rebate_price) {
        this.rebate_price = rebate_price;
    }

    private String rebate_price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each entry's own writeToParcel output,
        // which in turn writes that entry's nested RebateBuyBillModel. A null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.rebate);
        dest.writeString(this.rebate_price);
    }

    public ServiceBuyBillModel() {
    }

    protected ServiceBuyBillModel(Parcel in) {
        this.rebate = in.createTypedArrayList(ServiceBillRebateModel.CREATOR);
        this.rebate_price = in.readString();
    }

    public static final Parcelable.Creator<ServiceBuyBillModel> CREATOR = new Parcelable.Creator<ServiceBuyBillModel>() {
        @Override
        public ServiceBuyBillModel createFromParcel(Parcel source) {
            return new ServiceBuyBillModel(source);
        }

        @Override
        public ServiceBuyBillModel[] newArray(int size) {
            return new ServiceBuyBillModel[size];
        }
    };
}
