/*
 * Bundles an order's text fields and a list of BackOrderServiceItemBean entries so they can pass
 * through a Parcel. The text fields are the order, buyer name, time, total price, price, sign
 * proportion and final money. writeToParcel emits the seven strings and then the typed list, and
 * the protected constructor, reached through CREATOR, consumes them in that order. All amounts are
 * kept as strings, and nothing here computes finalMoney from the other values.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BackUnpaidOrderBean implements Parcelable {
    private String order;
    private String buyerName;
    private String orderTime;
    private String orderTotalPrice;
    private String price;
    private String signProportion;
    private String finalMoney;
    /**
     * The element type must expose a CREATOR, which the Parcel constructor passes to
     * createTypedArrayList.
     */
    private List<BackOrderServiceItemBean> list;

    public BackUnpaidOrderBean() {
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignProportion() {
        return signProportion;
    }

    public void setSignProportion(String signProportion) {
        this.signProportion = signProportion;
    }

    public String getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(String finalMoney) {
        this.finalMoney = finalMoney;
    }

    public List<BackOrderServiceItemBean> getList() {
        return list;
    }

    public void setList(List<BackOrderServiceItemBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order);
        dest.writeString(this.buyerName);
        dest.writeString(this.orderTime);
        dest.writeString(this.orderTotalPrice);
        dest.writeString(this.price);
        dest.writeString(this.signProportion);
        dest.writeString(this.finalMoney);
        // The list is written last; a null list round-trips as null, and an empty one comes back
        // as an empty ArrayList.
        dest.writeTypedList(this.list);
    }

    /**
     * Mirrors writeToParcel step for step; adding a field means inserting its read at the same
     * position as its write.
     */
    protected BackUnpaidOrderBean(Parcel in) {
        this.order = in.readString();
        this.buyerName = in.readString();
        this.orderTime = in.readString();
        this.orderTotalPrice = in.readString();
        this.price = in.readString();
        this.signProportion = in.readString();
        this.finalMoney = in.readString();
        this.list = in.createTypedArrayList(BackOrderServiceItemBean.CREATOR);
    }

    /**
     * Android finds this factory by the name CREATOR when it unflattens the bean or an array of
     * them.
     */
    public static final Parcelable.Creator<BackUnpaidOrderBean> CREATOR = new Parcelable.Creator<BackUnpaidOrderBean>() {
        @Override
        public BackUnpaidOrderBean createFromParcel(Parcel source) {
            return new BackUnpaidOrderBean(source);
        }

        @Override
        public BackUnpaidOrderBean[] newArray(int size) {
            return new BackUnpaidOrderBean[size];
        }
    };
}
