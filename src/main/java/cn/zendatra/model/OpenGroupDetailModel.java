/*
 * Carries the details of an opened group and passes them between Android components as a
 * Parcelable. It holds goods, group size and price, order identifiers, address fields, a share
 * link and thumbnails. Seventeen fields are plain strings and thumb_url is a list of strings.
 * writeToParcel writes all eighteen fields in one order, and the protected Parcel constructor,
 * called through CREATOR, reads them back in the same order, so any change must be made in both.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OpenGroupDetailModel.
 */
public class OpenGroupDetailModel extends BreezeModel {

    /**
     * Every field, including those named for prices, counts and days, is stored as the exact
     * string that was set; no conversion or checking happens here.
     */
    private String act_name;
    private String address;
    private String address_id;
    private String consignee;
    private String goods_id;
    private String group_day;
    private String group_id;
    private String group_people_num;
    private String group_price;
    private String headimg;
    private String market_price;
    private String mobile;
    private String order_id;
    private String order_sn;
    private String price;
    private String share_url;
    /**
     * Can be null, and a null list survives the Parcel round trip as null. A non-null list returns
     * as a new ArrayList.
     */
    private List<String> thumb_url;
    private String user_name;

    public OpenGroupDetailModel() {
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

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGroup_day() {
        return group_day;
    }

    public void setGroup_day(String group_day) {
        this.group_day = group_day;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are changes to
     * this model.
     */
    public List<String> getThumb_url() {
        return thumb_url;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setThumb_url(List<String> thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcelled format, and the reading constructor repeats it field for
        // field.
        dest.writeString(this.act_name);
        dest.writeString(this.address);
        dest.writeString(this.address_id);
        dest.writeString(this.consignee);
        dest.writeString(this.goods_id);
        dest.writeString(this.group_day);
        dest.writeString(this.group_id);
        dest.writeString(this.group_people_num);
        dest.writeString(this.group_price);
        dest.writeString(this.headimg);
        dest.writeString(this.market_price);
        dest.writeString(this.mobile);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.price);
        dest.writeString(this.share_url);
        // Written as an element count followed by each string, or as a null marker for a null
        // list. user_name follows, so it must be read only after the list.
        dest.writeStringList(this.thumb_url);
        dest.writeString(this.user_name);
    }

    /**
     * Reads the eighteen fields in write order. thumb_url is read with createStringArrayList at
     * the same position where writeStringList wrote it.
     */
    protected OpenGroupDetailModel(Parcel in) {
        this.act_name = in.readString();
        this.address = in.readString();
        this.address_id = in.readString();
        this.consignee = in.readString();
        this.goods_id = in.readString();
        this.group_day = in.readString();
        this.group_id = in.readString();
        this.group_people_num = in.readString();
        this.group_price = in.readString();
        this.headimg = in.readString();
        this.market_price = in.readString();
        this.mobile = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.price = in.readString();
        this.share_url = in.readString();
        // Gives a new ArrayList of the written strings, or null if a null list was written.
        this.thumb_url = in.createStringArrayList();
        this.user_name = in.readString();
    }

    /**
     * Used by the Android framework to call the Parcel constructor and to allocate typed arrays
     * whose slots start null.
     */
    public static final Parcelable.Creator<OpenGroupDetailModel> CREATOR = new Parcelable.Creator<OpenGroupDetailModel>() {
        @Override
        public OpenGroupDetailModel createFromParcel(Parcel source) {
            return new OpenGroupDetailModel(source);
        }

        @Override
        public OpenGroupDetailModel[] newArray(int size) {
            return new OpenGroupDetailModel[size];
        }
    };
}
