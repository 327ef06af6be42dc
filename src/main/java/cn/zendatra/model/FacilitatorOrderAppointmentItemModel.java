/*
 * Holds a name and price pair as strings and parcels them in a fixed order;
 * FacilitatorOrderAppointmentModel restores its items list through this type's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator order appointment item model.
 */
public class FacilitatorOrderAppointmentItemModel extends BreezeModel {

    private String goods_name;
    /**
     * The price stays text, so any arithmetic or formatting is left to whoever reads this value.
     */
    private String goods_price;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public FacilitatorOrderAppointmentItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before price, and the Parcel constructor reads them in that order;
        // swapping the order on one side alone would exchange the two values.
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
    }

    protected FacilitatorOrderAppointmentItemModel(Parcel in) {
        this.goods_name = in.readString();
        this.goods_price = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorOrderAppointmentItemModel> CREATOR = new Parcelable.Creator<FacilitatorOrderAppointmentItemModel>() {
        @Override
        public FacilitatorOrderAppointmentItemModel createFromParcel(Parcel source) {
            return new FacilitatorOrderAppointmentItemModel(source);
        }

        @Override
        public FacilitatorOrderAppointmentItemModel[] newArray(int size) {
            return new FacilitatorOrderAppointmentItemModel[size];
        }
    };
}
