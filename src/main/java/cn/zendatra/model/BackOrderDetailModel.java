/*
 * Holds a whole order detail: order-level strings such as order_sn, add_time, goods_amount,
 * goods_number, money_paid, order_amount, income_money and supplier_rebate, plus a list of
 * BackOrderDetailItemModel lines. Several names repeat in the item class, but this class does not
 * derive its values from the items. Each one is stored and parcelled on its own. The list is
 * written fifth in writeToParcel and read fifth in the Parcel constructor, encoded in the item
 * class's own format.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back order detail model.
 */
public class BackOrderDetailModel extends BreezeModel {

    private String add_time;
    private String goods_amount;
    private String goods_number;
    private String income_money;
    private List<BackOrderDetailItemModel> items;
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

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public List<BackOrderDetailItemModel> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setItems(List<BackOrderDetailItemModel> items) {
        this.items = items;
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
     * Fields start as null, and so does the item list, until set.
     */
    public BackOrderDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.goods_amount);
        dest.writeString(this.goods_number);
        dest.writeString(this.income_money);
        // Fifth slot: a size count, then each item's own eleven strings. A null list becomes -1,
        // and an empty list becomes a count of 0.
        dest.writeTypedList(this.items);
        dest.writeString(this.money_paid);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_sn);
        dest.writeString(this.supplier_rebate);
    }

    protected BackOrderDetailModel(Parcel in) {
        this.add_time = in.readString();
        this.goods_amount = in.readString();
        this.goods_number = in.readString();
        this.income_money = in.readString();
        // Must stay between income_money and money_paid to match the write order. It uses the item
        // class's CREATOR so each entry is rebuilt in its own field order.
        this.items = in.createTypedArrayList(BackOrderDetailItemModel.CREATOR);
        this.money_paid = in.readString();
        this.order_amount = in.readString();
        this.order_sn = in.readString();
        this.supplier_rebate = in.readString();
    }

    public static final Parcelable.Creator<BackOrderDetailModel> CREATOR = new Parcelable.Creator<BackOrderDetailModel>() {
        @Override
        public BackOrderDetailModel createFromParcel(Parcel source) {
            return new BackOrderDetailModel(source);
        }

        @Override
        public BackOrderDetailModel[] newArray(int size) {
            return new BackOrderDetailModel[size];
        }
    };
}
