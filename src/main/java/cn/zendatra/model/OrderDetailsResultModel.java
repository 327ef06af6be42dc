/*
 * Carries the order-details response: four flag or amount strings, one nested order info object
 * and the list of ordered goods. The flags stay as text, so not_back holds "1" or "0" as a string,
 * not as an int. Parceling writes the four strings, then the nested order with writeParcelable,
 * then the goods as a typed list. The Parcel constructor reads them in that same sequence.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 订单详情返回信息
 */

public class OrderDetailsResultModel extends BreezeModel {

    /**
     * 是否退货，1 支持，0 不支持
     */
    private String not_back;
    /**
     * 是否允许重新加入购物车
     */
    private String allow_to_cart;
    /**
     * 是否允许修改红包
     */
    private String allow_edit_surplus;
    /**
     * 可使用最大红包
     */
    private String max_surplus;

    /**
     * 订单信息
     */
    private OrderDetailsInfoModel order;

    /**
     * 订单商品列表
     */
    private List<OrderDetailsGoodsModel> goods_list;

    public String getNot_back() {
        return not_back;
    }

    public void setNot_back(String not_back) {
        this.not_back = not_back;
    }

    public String getAllow_to_cart() {
        return allow_to_cart;
    }

    public void setAllow_to_cart(String allow_to_cart) {
        this.allow_to_cart = allow_to_cart;
    }

    public String getAllow_edit_surplus() {
        return allow_edit_surplus;
    }

    public void setAllow_edit_surplus(String allow_edit_surplus) {
        this.allow_edit_surplus = allow_edit_surplus;
    }

    /**
     * The maximum red-packet amount is kept as raw text; any numeric use needs parsing by the
     * caller.
     */
    public String getMax_surplus() {
        return max_surplus;
    }

    public void setMax_surplus(String max_surplus) {
        this.max_surplus = max_surplus;
    }

    public OrderDetailsInfoModel getOrder() {
        return order;
    }

    public void setOrder(OrderDetailsInfoModel order) {
        this.order = order;
    }

    public List<OrderDetailsGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderDetailsGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.not_back);
        dest.writeString(this.allow_to_cart);
        dest.writeString(this.allow_edit_surplus);
        dest.writeString(this.max_surplus);
        // writeParcelable also stores the concrete class name of order, which is why the read side
        // needs a class loader. A null order is written as a null marker and read back as null.
        dest.writeParcelable(this.order, flags);
        dest.writeTypedList(this.goods_list);
    }

    public OrderDetailsResultModel() {
    }

    protected OrderDetailsResultModel(Parcel in) {
        this.not_back = in.readString();
        this.allow_to_cart = in.readString();
        this.allow_edit_surplus = in.readString();
        this.max_surplus = in.readString();
        // The class loader of OrderDetailsInfoModel is passed so that the class name stored in the
        // parcel can be resolved to an app class.
        this.order = in.readParcelable(OrderDetailsInfoModel.class.getClassLoader());
        // Goods are read as a typed list through OrderDetailsGoodsModel.CREATOR, so unlike order
        // no class name is stored per element; this line fixes the element type.
        this.goods_list = in.createTypedArrayList(OrderDetailsGoodsModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderDetailsResultModel> CREATOR = new Parcelable.Creator<OrderDetailsResultModel>() {
        @Override
        public OrderDetailsResultModel createFromParcel(Parcel source) {
            return new OrderDetailsResultModel(source);
        }

        @Override
        public OrderDetailsResultModel[] newArray(int size) {
            return new OrderDetailsResultModel[size];
        }
    };
}
