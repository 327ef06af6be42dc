/*
 * Holds four string values (rebate_price, formated_goods_price, order_rebate and amount_formated)
 * and carries them through an Android Parcel. The amounts are kept as text exactly as set. Nothing
 * here parses, adds or formats them, so any arithmetic must convert the strings first.
 * writeToParcel and the Parcel constructor, used by CREATOR, follow the order of the field
 * declarations.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class UseHongbaoModel extends BreezeModel {

    private String rebate_price;
    private String formated_goods_price;
    private String order_rebate;
    private String amount_formated;

    public String getRebate_price() {
        return rebate_price;
    }

    public void setRebate_price(String rebate_price) {
        this.rebate_price = rebate_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formated_goods_price = formated_goods_price;
    }

    public String getOrder_rebate() {
        return order_rebate;
    }

    public void setOrder_rebate(String order_rebate) {
        this.order_rebate = order_rebate;
    }

    public String getAmount_formated() {
        return amount_formated;
    }

    public void setAmount_formated(String amount_formated) {
        this.amount_formated = amount_formated;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rebate_price);
        dest.writeString(this.formated_goods_price);
        dest.writeString(this.order_rebate);
        dest.writeString(this.amount_formated);
    }

    /**
     * Leaves all four values null until they are set.
     */
    public UseHongbaoModel() {
    }

    /**
     * All four fields are strings, so a reordered read would not fail. Reading order_rebate before
     * formated_goods_price, for instance, would swap those two amounts without any error.
     */
    protected UseHongbaoModel(Parcel in) {
        this.rebate_price = in.readString();
        this.formated_goods_price = in.readString();
        this.order_rebate = in.readString();
        this.amount_formated = in.readString();
    }

    public static final Parcelable.Creator<UseHongbaoModel> CREATOR = new Parcelable.Creator<UseHongbaoModel>() {
        @Override
        public UseHongbaoModel createFromParcel(Parcel source) {
            return new UseHongbaoModel(source);
        }

        @Override
        public UseHongbaoModel[] newArray(int size) {
            return new UseHongbaoModel[size];
        }
    };
}
