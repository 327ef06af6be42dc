/*
 * Carries a full group-goods detail record: order, goods, group membership, address and supplier
 * fields. It moves between Android components as a Parcelable. Most fields are plain strings;
 * group_member is a list of GroupMemberModel objects and thumb_url is a list of strings.
 * writeToParcel emits all 32 fields in one fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two methods must be
 * edited together. GroupMemberModel entries are flattened and rebuilt by that class's own
 * Parcelable code, so its format is nested inside this one.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MyGroupGoodsDetailModel.
 */
public class MyGroupGoodsDetailModel extends BreezeModel {

    /**
     * Every scalar field, including those named as times, counts, rates and amounts, is kept as
     * the raw string the setter received; nothing converts or validates them.
     */
    private String act_name;
    private String address;
    private String address_id;
    private String aend_time;
    private String consignee;
    private String countdown_time;
    private String good_ele_num;
    private String good_num;
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String group_id;
    /**
     * May be null. The Parcel round trip keeps null as null, because writeTypedList records a null
     * list and createTypedArrayList returns null for it.
     */
    private List<GroupMemberModel> group_member;
    private String group_people_num;
    private String group_price;
    private String group_rate;
    private String headimg;
    private String market_price;
    private String mobile;
    private String order_amount;
    private String order_id;
    private String order_sn;
    private String other_status;
    private String part_number;
    private String price;
    private String share_url;
    private String status_sn;
    private String supplier_logo;
    private String supplier_name;
    /**
     * Like group_member, this list can be null. A non-null list comes back from a Parcel as a new
     * ArrayList holding the same strings in order.
     */
    private List<String> thumb_url;
    private String user_name;
    /**
     * Declared last and also parcelled last, after user_name, so it sits at the end of both the
     * write and read sequences.
     */
    private String act_id;

    public MyGroupGoodsDetailModel() {
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAend_time() {
        return aend_time;
    }

    public void setAend_time(String aend_time) {
        this.aend_time = aend_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCountdown_time() {
        return countdown_time;
    }

    public void setCountdown_time(String countdown_time) {
        this.countdown_time = countdown_time;
    }

    public String getGood_ele_num() {
        return good_ele_num;
    }

    public void setGood_ele_num(String good_ele_num) {
        this.good_ele_num = good_ele_num;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * model's contents.
     */
    public List<GroupMemberModel> getGroup_member() {
        return group_member;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up in this model and in
     * anything parcelled afterwards.
     */
    public void setGroup_member(List<GroupMemberModel> group_member) {
        this.group_member = group_member;
    }

    public String getGroup_people_num() {
        return group_people_num;
    }

    public void setGroup_people_num(String group_people_num) {
        this.group_people_num = group_people_num;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getGroup_rate() {
        return group_rate;
    }

    public void setGroup_rate(String group_rate) {
        this.group_rate = group_rate;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getOther_status() {
        return other_status;
    }

    public void setOther_status(String other_status) {
        this.other_status = other_status;
    }

    public String getPart_number() {
        return part_number;
    }

    public void setPart_number(String part_number) {
        this.part_number = part_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStatus_sn() {
        return status_sn;
    }

    public void setStatus_sn(String status_sn) {
        this.status_sn = status_sn;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public void setSupplier_logo(String supplier_logo) {
        this.supplier_logo = supplier_logo;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public List<String> getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(List<String> thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 32 fields are written in a fixed order that the Parcel constructor repeats line for
        // line. Inserting or removing a write without the matching read shifts every later field.
        dest.writeString(this.act_name);
        dest.writeString(this.address);
        dest.writeString(this.address_id);
        dest.writeString(this.aend_time);
        dest.writeString(this.consignee);
        dest.writeString(this.countdown_time);
        dest.writeString(this.good_ele_num);
        dest.writeString(this.good_num);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.group_id);
        // Writes the list size and then each GroupMemberModel through its own writeToParcel, or
        // only a null marker when the list is null.
        dest.writeTypedList(this.group_member);
        dest.writeString(this.group_people_num);
        dest.writeString(this.group_price);
        dest.writeString(this.group_rate);
        dest.writeString(this.headimg);
        dest.writeString(this.market_price);
        dest.writeString(this.mobile);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.other_status);
        dest.writeString(this.part_number);
        dest.writeString(this.price);
        dest.writeString(this.share_url);
        dest.writeString(this.status_sn);
        dest.writeString(this.supplier_logo);
        dest.writeString(this.supplier_name);
        // The string list is written as a count followed by each string, or as a null marker for a
        // null list.
        dest.writeStringList(this.thumb_url);
        dest.writeString(this.user_name);
        dest.writeString(this.act_id);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. A mismatch in the string slots does not
     * throw but assigns values to the wrong fields, and the two list slots expect a count where a
     * string might otherwise sit.
     */
    protected MyGroupGoodsDetailModel(Parcel in) {
        this.act_name = in.readString();
        this.address = in.readString();
        this.address_id = in.readString();
        this.aend_time = in.readString();
        this.consignee = in.readString();
        this.countdown_time = in.readString();
        this.good_ele_num = in.readString();
        this.good_num = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.group_id = in.readString();
        // Uses GroupMemberModel.CREATOR to rebuild each element. The result is a new ArrayList of
        // new member objects, or null if a null list was written.
        this.group_member = in.createTypedArrayList(GroupMemberModel.CREATOR);
        this.group_people_num = in.readString();
        this.group_price = in.readString();
        this.group_rate = in.readString();
        this.headimg = in.readString();
        this.market_price = in.readString();
        this.mobile = in.readString();
        this.order_amount = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.other_status = in.readString();
        this.part_number = in.readString();
        this.price = in.readString();
        this.share_url = in.readString();
        this.status_sn = in.readString();
        this.supplier_logo = in.readString();
        this.supplier_name = in.readString();
        // Returns a new ArrayList of the written strings, or null when a null list was written.
        this.thumb_url = in.createStringArrayList();
        this.user_name = in.readString();
        this.act_id = in.readString();
    }

    /**
     * The framework entry point that calls the Parcel constructor. newArray only allocates and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<MyGroupGoodsDetailModel> CREATOR = new Parcelable.Creator<MyGroupGoodsDetailModel>() {
        @Override
        public MyGroupGoodsDetailModel createFromParcel(Parcel source) {
            return new MyGroupGoodsDetailModel(source);
        }

        @Override
        public MyGroupGoodsDetailModel[] newArray(int size) {
            return new MyGroupGoodsDetailModel[size];
        }
    };
}
