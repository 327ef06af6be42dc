/*
 * Pairs a rebate id string with a nested RebateBuyBillModel and parcels both. writeToParcel writes
 * the id, then the nested object via writeParcelable, which records the object's class name ahead
 * of its fields. The Parcel constructor reads the id first and then rebuilds the nested object.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class ServiceBillRebateModel extends BreezeModel {

    private String rebate_id;
    private RebateBuyBillModel rebate_names_str;

    public String getRebate_id() {
        return rebate_id;
    }

    public void setRebate_id(String rebate_id) {
        this.rebate_id = rebate_id;
    }

    public RebateBuyBillModel getRebate_names_str() {
        return rebate_names_str;
    }

    public void setRebate_names_str(RebateBuyBillModel rebate_names_str) {
        this.rebate_names_str = rebate_names_str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rebate_id);
        dest.writeParcelable(this.rebate_names_str, flags);
    }

    public ServiceBillRebateModel() {
    }

    protected ServiceBillRebateModel(Parcel in) {
        this.rebate_id = in.readString();
        // readParcelable needs a class loader that can find RebateBuyBillModel to resolve the
        // recorded class name. A null nested object written earlier comes back as null.
        this.rebate_names_str = in.readParcelable(RebateBuyBillModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceBillRebateModel> CREATOR = new Parcelable.Creator<ServiceBillRebateModel>() {
        @Override
        public ServiceBillRebateModel createFromParcel(Parcel source) {
            return new ServiceBillRebateModel(source);
        }

        @Override
        public ServiceBillRebateModel[] newArray(int size) {
            return new ServiceBillRebateModel[size];
        }
    };
}
