/*
 * Models one order as seen from the supplier side: ids, three status strings, amounts, buyer name,
 * two forms of add time, supplier logo and rebate, income, a count, and a list of
 * BackOrderItemsModel items. It is Parcelable, so an order and its items can be passed between
 * Android components in one Parcel. writeToParcel emits the fifteen strings in declaration order
 * and then the typed item list. The protected constructor reads them in the same order and
 * rebuilds the items with BackOrderItemsModel.CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BackOrdersModel implements Parcelable {
    private String order_id;
    private String user_id;
    /**
     * The three status fields are raw strings, and this class does not check or map their values.
     */
    private String order_status;
    private String shipping_status;
    private String pay_status;
    private String supplier_id;
    private String goods_amount;
    private String order_amount;
    private String user_name;
    private String add_time;
    /**
     * add_time and add_time_str are stored independently. Nothing here derives one from the other,
     * so both must be set by whoever fills the object.
     */
    private String add_time_str;
    private String supplier_logo;
    private String supplier_rebate;
    private String income_money;
    private String shopint_count;
    /**
     * The item list is held by reference: setItems stores the given list and getItems returns that
     * same object. Changes made through either side therefore show in this order.
     */
    private List<BackOrderItemsModel> items;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public void setSupplier_logo(String supplier_logo) {
        this.supplier_logo = supplier_logo;
    }

    public String getSupplier_rebate() {
        return supplier_rebate;
    }

    public void setSupplier_rebate(String supplier_rebate) {
        this.supplier_rebate = supplier_rebate;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getShopint_count() {
        return shopint_count;
    }

    public void setShopint_count(String shopint_count) {
        this.shopint_count = shopint_count;
    }

    public List<BackOrderItemsModel> getItems() {
        return items;
    }

    public void setItems(List<BackOrderItemsModel> items) {
        this.items = items;
    }

    /**
     * Returns the same static CREATOR instance and adds no other behaviour.
     */
    public static Parcelable.Creator<BackOrdersModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The item list must stay last, because the constructor reads all fifteen strings before
     * calling createTypedArrayList. Moving writeTypedList earlier would make the string reads
     * consume list data. A null items list is written as a marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.user_id);
        dest.writeString(this.order_status);
        dest.writeString(this.shipping_status);
        dest.writeString(this.pay_status);
        dest.writeString(this.supplier_id);
        dest.writeString(this.goods_amount);
        dest.writeString(this.order_amount);
        dest.writeString(this.user_name);
        dest.writeString(this.add_time);
        dest.writeString(this.add_time_str);
        dest.writeString(this.supplier_logo);
        dest.writeString(this.supplier_rebate);
        dest.writeString(this.income_money);
        dest.writeString(this.shopint_count);
        dest.writeTypedList(items);
    }

    public BackOrdersModel() {
    }

    protected BackOrdersModel(Parcel in) {
        this.order_id = in.readString();
        this.user_id = in.readString();
        this.order_status = in.readString();
        this.shipping_status = in.readString();
        this.pay_status = in.readString();
        this.supplier_id = in.readString();
        this.goods_amount = in.readString();
        this.order_amount = in.readString();
        this.user_name = in.readString();
        this.add_time = in.readString();
        this.add_time_str = in.readString();
        this.supplier_logo = in.readString();
        this.supplier_rebate = in.readString();
        this.income_money = in.readString();
        this.shopint_count = in.readString();
        // Each element is rebuilt by BackOrderItemsModel.CREATOR, so these items round-trip only
        // while that class's read order matches its own write order.
        this.items = in.createTypedArrayList(BackOrderItemsModel.CREATOR);
    }

    /**
     * Android locates this field by the name CREATOR, and getCREATOR returns the same object.
     */
    public static final Parcelable.Creator<BackOrdersModel> CREATOR = new Parcelable.Creator<BackOrdersModel>() {
        @Override
        public BackOrdersModel createFromParcel(Parcel source) {
            return new BackOrdersModel(source);
        }

        @Override
        public BackOrdersModel[] newArray(int size) {
            return new BackOrdersModel[size];
        }
    };
}
