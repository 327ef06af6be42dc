/*
 * Holds one service item of an appointment order (goods name, number, price and thumb) as strings,
 * and implements Parcelable directly. BackAppointmentOrderBean writes its item list with
 * writeTypedList and reads it with this class's CREATOR, so these four writes and reads define
 * each entry's layout inside that parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Back order service item bean.
 */
public class BackOrderServiceItemBean implements Parcelable {

    private String goods_name;
    private String goods_number;
    private String goods_price;
    private String goods_thumb;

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

    public BackOrderServiceItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in declaration order. For goods_name "Wash" and goods_number "1", the
        // parcel holds "Wash" then "1" before price and thumb.
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
    }

    /**
     * Must read in the same order as writeToParcel. Reordering only one side swaps values such as
     * price and thumb.
     */
    protected BackOrderServiceItemBean(Parcel in) {
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
    }

    public static final Parcelable.Creator<BackOrderServiceItemBean> CREATOR = new Parcelable.Creator<BackOrderServiceItemBean>() {
        @Override
        public BackOrderServiceItemBean createFromParcel(Parcel source) {
            return new BackOrderServiceItemBean(source);
        }

        // Returns an array of the given size with every slot null, used when the framework builds
        // arrays of this type.
        @Override
        public BackOrderServiceItemBean[] newArray(int size) {
            return new BackOrderServiceItemBean[size];
        }
    };
}
