/*
 * Holds quote detail data as eight string fields plus a list of BackQuoteDetailItemModel entries,
 * and carries it between Android components through a Parcel. writeToParcel flattens the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together. Getters and setters only expose the fields; no
 * value is parsed or checked.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BackQuoteDetailModel implements Parcelable {
    private String user_name;
    private String add_time;
    private String order_id;
    /**
     * Amounts such as goods_amount, supplier_rebate and income_money are kept as strings, so any
     * arithmetic needs the caller to parse them first.
     */
    private String goods_amount;
    private String supplier_rebate;
    private List<BackQuoteDetailItemModel> items;
    private String income_money;
    private String shop_count;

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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getSupplier_rebate() {
        return supplier_rebate;
    }

    public void setSupplier_rebate(String supplier_rebate) {
        this.supplier_rebate = supplier_rebate;
    }

    public List<BackQuoteDetailItemModel> getItems() {
        return items;
    }

    public void setItems(List<BackQuoteDetailItemModel> items) {
        this.items = items;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getShop_count() {
        return shop_count;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_name);
        dest.writeString(this.add_time);
        dest.writeString(this.order_id);
        dest.writeString(this.goods_amount);
        dest.writeString(this.supplier_rebate);
        // writeTypedList writes a count followed by each element; a null list is written as count
        // -1, which createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.items);
        dest.writeString(this.income_money);
        dest.writeString(this.shop_count);
    }

    public BackQuoteDetailModel() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A Parcel has no field names,
     * so reordering either side would put, for example, the order id into add_time, or read a
     * string where the item list count belongs.
     */
    protected BackQuoteDetailModel(Parcel in) {
        this.user_name = in.readString();
        this.add_time = in.readString();
        this.order_id = in.readString();
        this.goods_amount = in.readString();
        this.supplier_rebate = in.readString();
        this.items = in.createTypedArrayList(BackQuoteDetailItemModel.CREATOR);
        this.income_money = in.readString();
        this.shop_count = in.readString();
    }

    /**
     * The Parcel and Intent extras machinery finds this field by reflection under the exact name
     * CREATOR, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<BackQuoteDetailModel> CREATOR = new Parcelable.Creator<BackQuoteDetailModel>() {
        @Override
        public BackQuoteDetailModel createFromParcel(Parcel source) {
            return new BackQuoteDetailModel(source);
        }

        @Override
        public BackQuoteDetailModel[] newArray(int size) {
            return new BackQuoteDetailModel[size];
        }
    };
}
