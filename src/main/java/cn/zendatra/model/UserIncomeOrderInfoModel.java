/*
 * Holds one order entry as twenty-two string fields, covering goods, times, names, amounts, images
 * and flags, with a plain getter and setter for each. No value is parsed, validated or converted,
 * so times, prices, counts and flags stay text exactly as received. writeToParcel writes the
 * fields in their declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them in that same order. That shared order is the only contract between the two methods.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserIncomeOrderInfoModel implements Parcelable {

    /**
     * Every field is a String, including the ones that look like times, prices, counts and the
     * level. Comparing or sorting them here would be text-based, so "10" orders before "9" unless
     * the caller converts the values first.
     */
    private String order_id;
    private String goods_name;
    private String goods_id;
    private String goods_thumb;
    private String add_time;
    private String pay_time;
    private String sub_commission_time;
    /**
     * Stored as text rather than a boolean, so any check on it has to compare strings, and null is
     * a possible value.
     */
    private String is_separate;
    private String nickname;
    private String call_username;
    private String user_name;
    private String split_money;
    private String level;
    private String goods_img;
    private String original_img;
    private String goods_price;
    private String goods_attr;
    private String goods_rebate_name;
    private String goods_number;
    private String real_name;
    private String thumb;
    private String revenue_model;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSub_commission_time() {
        return sub_commission_time;
    }

    public void setSub_commission_time(String sub_commission_time) {
        this.sub_commission_time = sub_commission_time;
    }

    public String getIs_separate() {
        return is_separate;
    }

    public void setIs_separate(String is_separate) {
        this.is_separate = is_separate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCall_username() {
        return call_username;
    }

    public void setCall_username(String call_username) {
        this.call_username = call_username;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSplit_money() {
        return split_money;
    }

    public void setSplit_money(String split_money) {
        this.split_money = split_money;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_rebate_name() {
        return goods_rebate_name;
    }

    public void setGoods_rebate_name(String goods_rebate_name) {
        this.goods_rebate_name = goods_rebate_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * The accessors for revenue_model come before those for thumb, but the Parcel layout follows
     * the field declarations, with thumb written and read before revenue_model. Only the Parcel
     * methods' order matters, and it is consistent between them.
     */
    public String getRevenue_model() {
        return revenue_model;
    }

    public void setRevenue_model(String revenue_model) {
        this.revenue_model = revenue_model;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Every field is a string, so there are no file descriptors or special objects to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The twenty-two writes follow field declaration order and form the Parcel layout.
        // Inserting a new field in the middle of this list without the matching read at the same
        // point in the constructor shifts every later value by one, for example putting goods_name
        // into order_id.
        dest.writeString(this.order_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.add_time);
        dest.writeString(this.pay_time);
        dest.writeString(this.sub_commission_time);
        dest.writeString(this.is_separate);
        dest.writeString(this.nickname);
        dest.writeString(this.call_username);
        dest.writeString(this.user_name);
        dest.writeString(this.split_money);
        dest.writeString(this.level);
        dest.writeString(this.goods_img);
        dest.writeString(this.original_img);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_rebate_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.real_name);
        // thumb comes before revenue_model here, and the constructor reads them in that same
        // order.
        dest.writeString(this.thumb);
        dest.writeString(this.revenue_model);
    }

    public UserIncomeOrderInfoModel() {
    }

    /**
     * Mirrors writeToParcel one read per field. A null written by writeString comes back as null
     * from readString, so unset fields stay unset across the round trip.
     */
    protected UserIncomeOrderInfoModel(Parcel in) {
        this.order_id = in.readString();
        this.goods_name = in.readString();
        this.goods_id = in.readString();
        this.goods_thumb = in.readString();
        this.add_time = in.readString();
        this.pay_time = in.readString();
        this.sub_commission_time = in.readString();
        this.is_separate = in.readString();
        this.nickname = in.readString();
        this.call_username = in.readString();
        this.user_name = in.readString();
        this.split_money = in.readString();
        this.level = in.readString();
        this.goods_img = in.readString();
        this.original_img = in.readString();
        this.goods_price = in.readString();
        this.goods_attr = in.readString();
        this.goods_rebate_name = in.readString();
        this.goods_number = in.readString();
        this.real_name = in.readString();
        // These last two reads must stay in this order, thumb then revenue_model, to match the
        // final two writes.
        this.thumb = in.readString();
        this.revenue_model = in.readString();
    }

    /**
     * The framework locates this public static field by name to rebuild instances and typed
     * arrays. Its type must stay Parcelable.Creator of this class.
     */
    public static final Parcelable.Creator<UserIncomeOrderInfoModel> CREATOR = new Parcelable.Creator<UserIncomeOrderInfoModel>() {
        @Override
        public UserIncomeOrderInfoModel createFromParcel(Parcel source) {
            return new UserIncomeOrderInfoModel(source);
        }

        @Override
        public UserIncomeOrderInfoModel[] newArray(int size) {
            return new UserIncomeOrderInfoModel[size];
        }
    };
}
