/*
 * Holds one transfer record as four strings: an add time, a deposit amount, an id and a status. It
 * parcels them in that order. The Parcel constructor reads them back in the same order, and
 * CREATOR makes that constructor available to the framework.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopTransferDetailModel.
 */
public class VShopTransferDetailModel extends BreezeModel {

    /**
     * All four values are raw strings, so times and amounts are not parsed or checked here and may
     * be null.
     */
    private String add_time;
    private String deposit_money;
    private String id;
    private String status;

    public VShopTransferDetailModel() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeString(this.add_time);
        dest.writeString(this.deposit_money);
        dest.writeString(this.id);
        dest.writeString(this.status);
    }

    protected VShopTransferDetailModel(Parcel in) {
        this.add_time = in.readString();
        this.deposit_money = in.readString();
        this.id = in.readString();
        this.status = in.readString();
    }

    /**
     * createFromParcel builds a new object on each call, reading four strings from the parcel's
     * current position.
     */
    public static final Parcelable.Creator<VShopTransferDetailModel> CREATOR = new Parcelable.Creator<VShopTransferDetailModel>() {
        @Override
        public VShopTransferDetailModel createFromParcel(Parcel source) {
            return new VShopTransferDetailModel(source);
        }

        @Override
        public VShopTransferDetailModel[] newArray(int size) {
            return new VShopTransferDetailModel[size];
        }
    };
}
