/*
 * Describes one item together with its full-rebate plan. The item side holds name, thumbnail,
 * attributes, quantity and price. The rebate side holds its name, type, on/off flag, count, start
 * day, interval and three money values. Most fields are strings, but total_price, each_price and
 * end_price are doubles, which default to 0.0 when unset instead of null. writeToParcel and the
 * Parcel constructor handle all fourteen fields in one fixed order, mixing writeString and
 * writeDouble, so the two sequences must stay aligned entry for entry. Lists of these objects are
 * held by OrderDoneModel and OrderDoneSuborderModel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述：全返
 */

public class OrderDoneGoodsRebateModel extends BreezeModel {

    private String goods_name;
    private String rebate_name;
    private String count;
    /**
     * total_price, each_price and end_price are the only numeric fields. goods_price and the day
     * and count fields are strings, so any arithmetic across them needs parsing first.
     */
    private double total_price;
    private double each_price;
    private String interval_day;
    private double end_price;
    private String start_day;
    private String goods_thumb;
    private String open_rebate;
    private String rebate_type;
    private String goods_attr;
    private String goods_number;
    private String goods_price;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRebate_name() {
        return rebate_name;
    }

    public void setRebate_name(String rebate_name) {
        this.rebate_name = rebate_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns 0.0 both when the value was zero and when it was never set, since a primitive double
     * cannot be null.
     */
    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getEach_price() {
        return each_price;
    }

    public void setEach_price(double each_price) {
        this.each_price = each_price;
    }

    public String getInterval_day() {
        return interval_day;
    }

    public void setInterval_day(String interval_day) {
        this.interval_day = interval_day;
    }

    public double getEnd_price() {
        return end_price;
    }

    public void setEnd_price(double end_price) {
        this.end_price = end_price;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getOpen_rebate() {
        return open_rebate;
    }

    public void setOpen_rebate(String open_rebate) {
        this.open_rebate = open_rebate;
    }

    public String getRebate_type() {
        return rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_name);
        dest.writeString(this.rebate_name);
        dest.writeString(this.count);
        // A double takes a fixed eight bytes in the parcel while a string is length-prefixed. If a
        // readDouble and a readString fell out of step with this order, every later field would be
        // read from the wrong offset, not just one value.
        dest.writeDouble(this.total_price);
        dest.writeDouble(this.each_price);
        dest.writeString(this.interval_day);
        dest.writeDouble(this.end_price);
        dest.writeString(this.start_day);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.open_rebate);
        dest.writeString(this.rebate_type);
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
    }

    public OrderDoneGoodsRebateModel() {
    }

    /**
     * Each read here mirrors the write at the same position in writeToParcel, so a new field must
     * be added at the same place in both methods.
     */
    protected OrderDoneGoodsRebateModel(Parcel in) {
        this.goods_name = in.readString();
        this.rebate_name = in.readString();
        this.count = in.readString();
        this.total_price = in.readDouble();
        this.each_price = in.readDouble();
        this.interval_day = in.readString();
        this.end_price = in.readDouble();
        this.start_day = in.readString();
        this.goods_thumb = in.readString();
        this.open_rebate = in.readString();
        this.rebate_type = in.readString();
        this.goods_attr = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
    }

    public static final Parcelable.Creator<OrderDoneGoodsRebateModel> CREATOR = new Parcelable.Creator<OrderDoneGoodsRebateModel>() {
        @Override
        public OrderDoneGoodsRebateModel createFromParcel(Parcel source) {
            return new OrderDoneGoodsRebateModel(source);
        }

        @Override
        public OrderDoneGoodsRebateModel[] newArray(int size) {
            return new OrderDoneGoodsRebateModel[size];
        }
    };
}
