/*
 * Carries fifteen text fields for one goods order line, its rebate terms and its dates, all kept
 * as strings with no parsing or checks. It moves them across an Android Parcel. writeToParcel and
 * the Parcel constructor must list the fields in exactly the same sequence, because the Parcel
 * stores values by position only. CREATOR gives the framework that constructor and an array
 * factory.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserRebateDetailsModel.
 */
public class UserRebateDetailsModel extends BreezeModel {

    /**
     * Every field is a String, including ones that look like prices, counts, flags and dates.
     * Callers must parse them and handle null or non-numeric text.
     */
    private String closing_date;
    private String goods_name;
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String is_real;
    private String order_sn;
    private String order_type;
    private String over_type;
    private String rebate_name;
    private String rebate_type;
    private String start_date;
    private String total_price;
    private String up_rebate_date;
    private String goods_id;

    /**
     * The no-argument constructor leaves every field null until a setter fills it.
     */
    public UserRebateDetailsModel() {
    }

    public String getClosing_date() {
        return closing_date;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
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

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOver_type() {
        return over_type;
    }

    public void setOver_type(String over_type) {
        this.over_type = over_type;
    }

    public String getRebate_name() {
        return rebate_name;
    }

    public void setRebate_name(String rebate_name) {
        this.rebate_name = rebate_name;
    }

    public String getRebate_type() {
        return rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getUp_rebate_date() {
        return up_rebate_date;
    }

    public void setUp_rebate_date(String up_rebate_date) {
        this.up_rebate_date = up_rebate_date;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special-object
     * marking.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen writes in declaration order; goods_id comes last here and must also be read last
        // in the Parcel constructor. Inserting a field into one list but not the other moves every
        // later value into the wrong field without any error.
        dest.writeString(this.closing_date);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.is_real);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_type);
        dest.writeString(this.over_type);
        dest.writeString(this.rebate_name);
        dest.writeString(this.rebate_type);
        dest.writeString(this.start_date);
        dest.writeString(this.total_price);
        dest.writeString(this.up_rebate_date);
        dest.writeString(this.goods_id);
    }

    /**
     * Rebuilds the object by reading strings in the exact order writeToParcel wrote them. For
     * example, the sixth read lands in is_real only because is_real was the sixth write. The
     * constructor is protected, so outside code reaches it through CREATOR.
     */
    protected UserRebateDetailsModel(Parcel in) {
        this.closing_date = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.is_real = in.readString();
        this.order_sn = in.readString();
        this.order_type = in.readString();
        this.over_type = in.readString();
        this.rebate_name = in.readString();
        this.rebate_type = in.readString();
        this.start_date = in.readString();
        this.total_price = in.readString();
        this.up_rebate_date = in.readString();
        this.goods_id = in.readString();
    }

    /**
     * The framework's entry point for unparcelling. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<UserRebateDetailsModel> CREATOR = new Parcelable.Creator<UserRebateDetailsModel>() {
        @Override
        public UserRebateDetailsModel createFromParcel(Parcel source) {
            return new UserRebateDetailsModel(source);
        }

        @Override
        public UserRebateDetailsModel[] newArray(int size) {
            return new UserRebateDetailsModel[size];
        }
    };
}
