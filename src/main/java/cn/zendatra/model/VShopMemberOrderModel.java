/*
 * Holds one member order row as five strings: order_sn, goods_amount, total_split_money, set_money
 * and is_separate, read and replaced through plain accessors. writeToParcel writes them in
 * declared field order, and the Parcel constructor reads them in that same order. The accessors
 * use a different order, which has no effect on parcelling. VShopMemberModel keeps lists of these
 * rows and restores them through a class loader.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 分销用户订单model
 */
public class VShopMemberOrderModel extends BreezeModel {
    private String order_sn;
    private String goods_amount;
    private String total_split_money;
    private String set_money;
    /**
     * is_separate is a string rather than a boolean, and this class never interprets its value.
     */
    private String is_separate;

    public String getIs_separate() {
        return is_separate;
    }

    public void setIs_separate(String is_separate) {
        this.is_separate = is_separate;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getTotal_split_money() {
        return total_split_money;
    }

    public void setTotal_split_money(String total_split_money) {
        this.total_split_money = total_split_money;
    }

    public String getSet_money() {
        return set_money;
    }

    public void setSet_money(String set_money) {
        this.set_money = set_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        dest.writeString(this.goods_amount);
        dest.writeString(this.total_split_money);
        dest.writeString(this.set_money);
        dest.writeString(this.is_separate);
    }

    public VShopMemberOrderModel() {
    }

    protected VShopMemberOrderModel(Parcel in) {
        this.order_sn = in.readString();
        this.goods_amount = in.readString();
        this.total_split_money = in.readString();
        this.set_money = in.readString();
        this.is_separate = in.readString();
    }

    public static final Parcelable.Creator<VShopMemberOrderModel> CREATOR = new Parcelable.Creator<VShopMemberOrderModel>() {
        @Override
        public VShopMemberOrderModel createFromParcel(Parcel source) {
            return new VShopMemberOrderModel(source);
        }

        @Override
        public VShopMemberOrderModel[] newArray(int size) {
            return new VShopMemberOrderModel[size];
        }
    };
}
