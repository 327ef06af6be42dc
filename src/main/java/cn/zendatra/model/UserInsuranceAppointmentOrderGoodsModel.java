/*
 * Describes one goods entry of UserInsuranceAppointmentOrderModel with four strings, goods_attr,
 * goods_name, goods_price and is_back, and moves it through an Android Parcel. The enclosing order
 * writes a list of these with writeTypedList and reads it back through this class's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserInsuranceAppointmentOrderGoodsModel.
 */
public class UserInsuranceAppointmentOrderGoodsModel extends BreezeModel {

    private String goods_attr;
    private String goods_name;
    private String goods_price;
    /**
     * is_back is kept as a string, not a boolean, so any test on it compares text. The values it
     * may hold are not set here.
     */
    private String is_back;

    public UserInsuranceAppointmentOrderGoodsModel() {
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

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

    public String getIs_back() {
        return is_back;
    }

    public void setIs_back(String is_back) {
        this.is_back = is_back;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order goods_attr, goods_name, goods_price, is_back is exactly the read order
        // of the Parcel constructor. Both must change together.
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.is_back);
    }

    protected UserInsuranceAppointmentOrderGoodsModel(Parcel in) {
        this.goods_attr = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.is_back = in.readString();
    }

    /**
     * createFromParcel runs once per list element when the parent order rebuilds its goods list.
     */
    public static final Parcelable.Creator<UserInsuranceAppointmentOrderGoodsModel> CREATOR = new Parcelable.Creator<UserInsuranceAppointmentOrderGoodsModel>() {
        @Override
        public UserInsuranceAppointmentOrderGoodsModel createFromParcel(Parcel source) {
            return new UserInsuranceAppointmentOrderGoodsModel(source);
        }

        @Override
        public UserInsuranceAppointmentOrderGoodsModel[] newArray(int size) {
            return new UserInsuranceAppointmentOrderGoodsModel[size];
        }
    };
}
