/*
 * Holds one record of 29 string fields plus a boolean selection flag and copies it field by field
 * across Android Parcels. writeToParcel and the protected Parcel constructor walk the fields in
 * one fixed order. That order is not the getter order, since rebate_price comes after rebate_type,
 * so the two lists must be edited together. CREATOR is the entry point the platform uses to
 * rebuild instances, and the no-argument constructor leaves every string null and the flag false.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class GoodsRebateModel extends BreezeModel {

    /**
     * Every value below is kept as a String, including names that read like amounts, rates, counts
     * or days. Nothing in this class parses or checks them, so callers doing arithmetic must
     * handle null or non-numeric text themselves.
     */
    private String goods_rebate_id;
    private String goods_id;
    private String rebate_id;
    private String rebate_name;
    private String interval_day;
    private String def;
    private String rate;
    private String total_price;
    private String each_rate;
    private String each_price;
    private String count;
    private String end_price;
    private String closing_day;
    private String start_day;
    private String ahead_rate;
    private String ahead_price;
    private String enable;
    private String goods_rebate_name;
    private String rebate_lock;
    private String price_k_rate;
    private String rebate_type;
    private String rebate_price;
    private String image;
    private String show_date;
    private String show_rate;
    private String show_price;
    private String show_type;
    private String show_rebate_name;
    private String show_rebate_name2;
    /**
     * This is the only field that is not a String. It defaults to false and is carried through the
     * Parcel as a single byte.
     */
    private boolean isSelected;

    /**
     * The getters and setters below are direct field access with no validation, so null or empty
     * strings pass through unchanged and are parcelled as given.
     */
    public String getRebate_price() {
        return rebate_price;
    }

    public void setRebate_price(String rebate_price) {
        this.rebate_price = rebate_price;
    }

    public String getGoods_rebate_id() {
        return goods_rebate_id;
    }

    public void setGoods_rebate_id(String goods_rebate_id) {
        this.goods_rebate_id = goods_rebate_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getRebate_id() {
        return rebate_id;
    }

    public void setRebate_id(String rebate_id) {
        this.rebate_id = rebate_id;
    }

    public String getRebate_name() {
        return rebate_name;
    }

    public void setRebate_name(String rebate_name) {
        this.rebate_name = rebate_name;
    }

    public String getInterval_day() {
        return interval_day;
    }

    public void setInterval_day(String interval_day) {
        this.interval_day = interval_day;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getEach_rate() {
        return each_rate;
    }

    public void setEach_rate(String each_rate) {
        this.each_rate = each_rate;
    }

    public String getEach_price() {
        return each_price;
    }

    public void setEach_price(String each_price) {
        this.each_price = each_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getClosing_day() {
        return closing_day;
    }

    public void setClosing_day(String closing_day) {
        this.closing_day = closing_day;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getAhead_rate() {
        return ahead_rate;
    }

    public void setAhead_rate(String ahead_rate) {
        this.ahead_rate = ahead_rate;
    }

    public String getAhead_price() {
        return ahead_price;
    }

    public void setAhead_price(String ahead_price) {
        this.ahead_price = ahead_price;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getGoods_rebate_name() {
        return goods_rebate_name;
    }

    public void setGoods_rebate_name(String goods_rebate_name) {
        this.goods_rebate_name = goods_rebate_name;
    }

    public String getRebate_lock() {
        return rebate_lock;
    }

    public void setRebate_lock(String rebate_lock) {
        this.rebate_lock = rebate_lock;
    }

    public String getPrice_k_rate() {
        return price_k_rate;
    }

    public void setPrice_k_rate(String price_k_rate) {
        this.price_k_rate = price_k_rate;
    }

    public String getRebate_type() {
        return rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public String getShow_rate() {
        return show_rate;
    }

    public void setShow_rate(String show_rate) {
        this.show_rate = show_rate;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getShow_rebate_name() {
        return show_rebate_name;
    }

    public void setShow_rebate_name(String show_rebate_name) {
        this.show_rebate_name = show_rebate_name;
    }

    public String getShow_rebate_name2() {
        return show_rebate_name2;
    }

    public void setShow_rebate_name2(String show_rebate_name2) {
        this.show_rebate_name2 = show_rebate_name2;
    }

    /**
     * Unlike a transient UI flag, this value is written into the Parcel, so a selection made
     * before passing the object is seen by the receiver.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves all 29 strings null and isSelected false; nothing is populated until the setters are
     * called.
     */
    public GoodsRebateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_rebate_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.rebate_id);
        dest.writeString(this.rebate_name);
        dest.writeString(this.interval_day);
        dest.writeString(this.def);
        dest.writeString(this.rate);
        dest.writeString(this.total_price);
        dest.writeString(this.each_rate);
        dest.writeString(this.each_price);
        dest.writeString(this.count);
        dest.writeString(this.end_price);
        dest.writeString(this.closing_day);
        dest.writeString(this.start_day);
        dest.writeString(this.ahead_rate);
        dest.writeString(this.ahead_price);
        dest.writeString(this.enable);
        dest.writeString(this.goods_rebate_name);
        dest.writeString(this.rebate_lock);
        dest.writeString(this.price_k_rate);
        dest.writeString(this.rebate_type);
        // rebate_price is written after rebate_type even though its accessors come first in the
        // class; the constructor reads it at the same position.
        dest.writeString(this.rebate_price);
        dest.writeString(this.image);
        dest.writeString(this.show_date);
        dest.writeString(this.show_rate);
        dest.writeString(this.show_price);
        dest.writeString(this.show_type);
        dest.writeString(this.show_rebate_name);
        dest.writeString(this.show_rebate_name2);
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1:(byte)0);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, and a null string
     * written on the other side comes back as null. The constructor is protected, so code outside
     * the package and subclasses reaches it through CREATOR.
     */
    protected GoodsRebateModel(Parcel in) {
        this.goods_rebate_id = in.readString();
        this.goods_id = in.readString();
        this.rebate_id = in.readString();
        this.rebate_name = in.readString();
        this.interval_day = in.readString();
        this.def = in.readString();
        this.rate = in.readString();
        this.total_price = in.readString();
        this.each_rate = in.readString();
        this.each_price = in.readString();
        this.count = in.readString();
        this.end_price = in.readString();
        this.closing_day = in.readString();
        this.start_day = in.readString();
        this.ahead_rate = in.readString();
        this.ahead_price = in.readString();
        this.enable = in.readString();
        this.goods_rebate_name = in.readString();
        this.rebate_lock = in.readString();
        this.price_k_rate = in.readString();
        this.rebate_type = in.readString();
        this.rebate_price= in.readString();
        this.image= in.readString();
        this.show_date= in.readString();
        this.show_rate= in.readString();
        this.show_price= in.readString();
        this.show_type= in.readString();
        this.show_rebate_name= in.readString();
        this.show_rebate_name2= in.readString();
        // Any nonzero byte counts as true, so the 1/0 encoding above round-trips: a stored 1 gives
        // true and a stored 0 gives false.
        this.isSelected = in.readByte() !=0;
    }

    /**
     * The platform looks up this static CREATOR field to rebuild a GoodsRebateModel from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<GoodsRebateModel> CREATOR = new Creator<GoodsRebateModel>() {
        @Override
        public GoodsRebateModel createFromParcel(Parcel source) {
            return new GoodsRebateModel(source);
        }

        @Override
        public GoodsRebateModel[] newArray(int size) {
            return new GoodsRebateModel[size];
        }
    };
}
