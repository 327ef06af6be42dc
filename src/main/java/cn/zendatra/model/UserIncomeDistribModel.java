/*
 * Holds six strings for one entry, order_id, rec_id, goods_name, goods_thumb, split_money and
 * add_time, and carries them through an Android Parcel. split_money and add_time stay as unparsed
 * text, so formatting, sums or sorting by them are done by whoever reads the object.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserIncomeDistribModel.
 */
public class UserIncomeDistribModel extends BreezeModel {

    /**
     * order_id and rec_id are plain strings, and no link between them is checked. Nothing here
     * rejects duplicate or empty identifiers.
     */
    private String order_id;
    private String rec_id;
    private String goods_name;
    private String goods_thumb;
    private String split_money;
    private String add_time;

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getSplit_money() {
        return split_money;
    }

    public void setSplit_money(String split_money) {
        this.split_money = split_money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in declaration order, and the Parcel constructor reads them in the
        // same order. Moving split_money here alone would put its value into another field on the
        // receiving side.
        dest.writeString(this.order_id);
        dest.writeString(this.rec_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.split_money);
        dest.writeString(this.add_time);
    }

    protected UserIncomeDistribModel(Parcel in) {
        this.order_id = in.readString();
        this.rec_id = in.readString();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.split_money = in.readString();
        this.add_time = in.readString();
    }

    /**
     * This public static CREATOR is what Android calls to rebuild the object. newArray returns an
     * array of the given length filled with nulls.
     */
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
