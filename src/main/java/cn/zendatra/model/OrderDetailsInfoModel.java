/*
 * Holds the header data of one order as twenty-one text fields and makes them Parcelable. The
 * fields include address, consignee, mobile, the amount fields, three status fields, rebate
 * values, shop_name, supplier_id and two time fields. writeToParcel writes every field with
 * writeString, and the Parcel constructor reads them back one by one in the same sequence. CREATOR
 * feeds an incoming parcel into that constructor. Nothing is computed here: amounts, statuses and
 * times stay exactly as the strings they were set to. Any field left unset is null and comes back
 * from a parcel round trip as null.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderDetailsInfoModel.
 */
public class OrderDetailsInfoModel extends BreezeModel {

    private String address;
    private String comment_s;
    private String consignee;
    /**
     * formated_add_time and add_time are stored side by side with no conversion between them.
     * Setting one leaves the other unchanged.
     */
    private String formated_add_time;
    private String group_number;
    private String mobile;
    /**
     * money_paid, order_amount, formated_order_amount and total_fee are independent strings.
     * Nothing in this class keeps them consistent with each other, so changing one through its
     * setter leaves the rest as they were.
     */
    private String money_paid;
    private String order_amount;
    private String order_id;
    private String order_sn;
    /**
     * The status fields, here and in pay_status and shipping_status, are plain strings with no
     * range check. Whatever value a caller sets is stored and parcelled unchanged.
     */
    private String order_status;
    private String part_number;
    private String pay_status;
    private String rebate;
    private String rebate_price;
    private String shipping_status;
    private String shop_name;
    private String add_time;
    private String formated_order_amount;
    private String supplier_id;
    private String total_fee;

    public OrderDetailsInfoModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment_s() {
        return comment_s;
    }

    public void setComment_s(String comment_s) {
        this.comment_s = comment_s;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getFormated_add_time() {
        return formated_add_time;
    }

    public void setFormated_add_time(String formated_add_time) {
        this.formated_add_time = formated_add_time;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPart_number() {
        return part_number;
    }

    public void setPart_number(String part_number) {
        this.part_number = part_number;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getRebate_price() {
        return rebate_price;
    }

    public void setRebate_price(String rebate_price) {
        this.rebate_price = rebate_price;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFormated_order_amount() {
        return formated_order_amount;
    }

    public void setFormated_order_amount(String formated_order_amount) {
        this.formated_order_amount = formated_order_amount;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors. That matches what
        // writeToParcel does, since it writes only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-one writes in field order. The constructor below mirrors this list line for line.
        // A field that is added, removed or moved must change in both places at the same position,
        // or every later value is read into the wrong field.
        dest.writeString(this.address);
        dest.writeString(this.comment_s);
        dest.writeString(this.consignee);
        dest.writeString(this.formated_add_time);
        dest.writeString(this.group_number);
        dest.writeString(this.mobile);
        dest.writeString(this.money_paid);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_status);
        dest.writeString(this.part_number);
        dest.writeString(this.pay_status);
        dest.writeString(this.rebate);
        dest.writeString(this.rebate_price);
        dest.writeString(this.shipping_status);
        dest.writeString(this.shop_name);
        // These four follow declaration order, not alphabetical order, coming after shop_name. The
        // reads at the same positions in the constructor keep this sequence.
        dest.writeString(this.add_time);
        dest.writeString(this.formated_order_amount);
        dest.writeString(this.supplier_id);
        dest.writeString(this.total_fee);
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the twenty-one strings in the sequence
     * writeToParcel produced them.
     */
    protected OrderDetailsInfoModel(Parcel in) {
        this.address = in.readString();
        this.comment_s = in.readString();
        this.consignee = in.readString();
        this.formated_add_time = in.readString();
        this.group_number = in.readString();
        this.mobile = in.readString();
        this.money_paid = in.readString();
        this.order_amount = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_status = in.readString();
        this.part_number = in.readString();
        this.pay_status = in.readString();
        this.rebate = in.readString();
        this.rebate_price = in.readString();
        this.shipping_status = in.readString();
        this.shop_name = in.readString();
        this.add_time = in.readString();
        this.formated_order_amount = in.readString();
        this.supplier_id = in.readString();
        this.total_fee = in.readString();
    }

    /**
     * The framework finds this by its exact name when an OrderDetailsInfoModel is read from a
     * parcel or Bundle. createFromParcel simply delegates to the protected constructor.
     */
    public static final Parcelable.Creator<OrderDetailsInfoModel> CREATOR = new Parcelable.Creator<OrderDetailsInfoModel>() {
        @Override
        public OrderDetailsInfoModel createFromParcel(Parcel source) {
            return new OrderDetailsInfoModel(source);
        }

        @Override
        public OrderDetailsInfoModel[] newArray(int size) {
            return new OrderDetailsInfoModel[size];
        }
    };
}
