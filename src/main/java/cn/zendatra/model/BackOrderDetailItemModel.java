/*
 * Holds one goods line of an order detail: name, count, unit price and thumb, together with
 * order-level values such as add_time, order_sn, goods_amount, money_paid, order_amount,
 * income_money and supplier_rebate, each as a String. Because every amount is text, nothing is
 * added up or rounded here. Callers get back whatever was set or received. BackOrderDetailModel
 * parcels a list of these through this class's CREATOR, so this class's field order defines each
 * list entry's layout.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back order detail item model.
 */
public class BackOrderDetailItemModel extends BreezeModel {

    private String add_time;
    private String goods_amount;
    private String goods_name;
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String income_money;
    private String money_paid;
    private String order_amount;
    private String order_sn;
    private String supplier_rebate;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSupplier_rebate() {
        return supplier_rebate;
    }

    public void setSupplier_rebate(String supplier_rebate) {
        this.supplier_rebate = supplier_rebate;
    }

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public BackOrderDetailItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in declaration order. With goods_name "Tea" and goods_number "2", "Tea"
        // is the third string and "2" the fourth, and the constructor reads them in those same
        // positions.
        dest.writeString(this.add_time);
        dest.writeString(this.goods_amount);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.income_money);
        dest.writeString(this.money_paid);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_sn);
        dest.writeString(this.supplier_rebate);
    }

    /**
     * Mirrors writeToParcel exactly. Inserting a field in only one of the two methods would shift
     * every later value, so money_paid would land in income_money, and so on.
     */
    protected BackOrderDetailItemModel(Parcel in) {
        this.add_time = in.readString();
        this.goods_amount = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.income_money = in.readString();
        this.money_paid = in.readString();
        this.order_amount = in.readString();
        this.order_sn = in.readString();
        this.supplier_rebate = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding instances, including the
     * entries of a BackOrderDetailModel item list.
     */
    public static final Parcelable.Creator<BackOrderDetailItemModel> CREATOR = new Parcelable.Creator<BackOrderDetailItemModel>() {
        @Override
        public BackOrderDetailItemModel createFromParcel(Parcel source) {
            return new BackOrderDetailItemModel(source);
        }

        @Override
        public BackOrderDetailItemModel[] newArray(int size) {
            return new BackOrderDetailItemModel[size];
        }
    };
}
