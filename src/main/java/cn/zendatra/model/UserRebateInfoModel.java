/*
 * Describes one rebate option for a user, using seventeen string fields such as rates, prices, a
 * count and day values, and transports it through an Android Parcel. Nothing is parsed or
 * calculated here. Numeric values stay as strings, so callers must convert them and handle null or
 * non-numeric text. writeToParcel writes all seventeen strings in declaration order, and the
 * Parcel constructor reads them in that same order. CREATOR hands that constructor to the
 * framework.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * @fileName：UserRebateInfoModel
 * @description：用户返点信息
 */

public class UserRebateInfoModel extends BreezeModel {

    private String rebate_id;
    private String rebate_name;
    private String image;
    private String interval_day;
    private String def;
    private String rate;
    private String total_price;
    private String each_rate;
    private String each_price;
    /**
     * count is kept as text like the other numeric fields, so any string, including null, is
     * accepted and stored unchanged.
     */
    private String count;
    private String end_price;
    private String ahead_rate;
    private String ahead_price;
    private String closing_day;
    private String start_day;
    private String rebate_type;
    private String show_rebate_name2;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getRebate_type() {
        return rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public String getShow_rebate_name2() {
        return show_rebate_name2;
    }

    public void setShow_rebate_name2(String show_rebate_name2) {
        this.show_rebate_name2 = show_rebate_name2;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a String, so a mismatch between this sequence and the constructor's reads
        // raises no error. The values simply land in the wrong fields. For example, swapping rate
        // and total_price here would make getRate return the total price after unparceling.
        dest.writeString(this.rebate_id);
        dest.writeString(this.rebate_name);
        dest.writeString(this.image);
        dest.writeString(this.interval_day);
        dest.writeString(this.def);
        dest.writeString(this.rate);
        dest.writeString(this.total_price);
        dest.writeString(this.each_rate);
        dest.writeString(this.each_price);
        dest.writeString(this.count);
        dest.writeString(this.end_price);
        dest.writeString(this.ahead_rate);
        dest.writeString(this.ahead_price);
        dest.writeString(this.closing_day);
        dest.writeString(this.start_day);
        dest.writeString(this.rebate_type);
        dest.writeString(this.show_rebate_name2);
    }

    /**
     * Leaves all seventeen fields null, for code that fills the model through setters.
     */
    public UserRebateInfoModel() {
    }

    /**
     * Reads must follow writeToParcel position for position. Adding a field means adding both a
     * write and a read at the same place in each method.
     */
    protected UserRebateInfoModel(Parcel in) {
        this.rebate_id = in.readString();
        this.rebate_name = in.readString();
        this.image = in.readString();
        this.interval_day = in.readString();
        this.def = in.readString();
        this.rate = in.readString();
        this.total_price = in.readString();
        this.each_rate = in.readString();
        this.each_price = in.readString();
        this.count = in.readString();
        this.end_price = in.readString();
        this.ahead_rate = in.readString();
        this.ahead_price = in.readString();
        this.closing_day = in.readString();
        this.start_day = in.readString();
        this.rebate_type = in.readString();
        this.show_rebate_name2 = in.readString();
    }

    /**
     * Framework entry point: createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<UserRebateInfoModel> CREATOR = new Parcelable.Creator<UserRebateInfoModel>() {
        @Override
        public UserRebateInfoModel createFromParcel(Parcel source) {
            return new UserRebateInfoModel(source);
        }

        @Override
        public UserRebateInfoModel[] newArray(int size) {
            return new UserRebateInfoModel[size];
        }
    };
}
