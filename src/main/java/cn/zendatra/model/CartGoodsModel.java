/*
 * Describes one cart entry with thirteen string fields and a list of GoodsRebateModel entries. The
 * strings are flag, attributes, count, ids, name, number, prices, rebate id and name, thumbnail,
 * record id and supplier id. writeToParcel and the protected constructor walk all fourteen fields
 * in declaration order, with the rebate list in eighth place. CREATOR connects the constructor to
 * unparceling, and CartStoreModel embeds instances of this class in its own stream through that
 * CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cart goods model.
 */
public class CartGoodsModel extends BreezeModel {

    /**
     * No set of allowed values is enforced here. Any string, or null, is stored and parceled as
     * is.
     */
    private String flag;
    private String goods_attr;
    private String goods_count;
    private String goods_id;
    private String goods_name;
    private String goods_number;
    private String goods_price;
    /**
     * This is the one list field. goods_rebate_id and goods_rebate_name are separate strings, and
     * nothing here keeps them consistent with any entry in this list.
     */
    private List<GoodsRebateModel> goods_rebate;
    private String goods_rebate_id;
    private String goods_rebate_name;
    private String goods_thumb;
    private String market_price;
    private String rec_id;
    private String supplier_id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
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

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    /**
     * The price, like goods_count and goods_number, is a string. Any total has to parse it and
     * decide what to do with null or non-numeric text.
     */
    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public List<GoodsRebateModel> getGoods_rebate() {
        return goods_rebate;
    }

    public void setGoods_rebate(List<GoodsRebateModel> goods_rebate) {
        this.goods_rebate = goods_rebate;
    }

    public String getGoods_rebate_id() {
        return goods_rebate_id;
    }

    public void setGoods_rebate_id(String goods_rebate_id) {
        this.goods_rebate_id = goods_rebate_id;
    }

    public String getGoods_rebate_name() {
        return goods_rebate_name;
    }

    public void setGoods_rebate_name(String goods_rebate_name) {
        this.goods_rebate_name = goods_rebate_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public CartGoodsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_count);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        // This sits in the middle of the stream: its count and elements are written between
        // goods_price and goods_rebate_id. The read side must therefore consume the whole list
        // before it reads the next string.
        dest.writeTypedList(this.goods_rebate);
        dest.writeString(this.goods_rebate_id);
        dest.writeString(this.goods_rebate_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.market_price);
        dest.writeString(this.rec_id);
        dest.writeString(this.supplier_id);
    }

    protected CartGoodsModel(Parcel in) {
        this.flag = in.readString();
        this.goods_attr = in.readString();
        this.goods_count = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        // A list written as null returns as null here rather than empty, so code that iterates
        // goods_rebate after a round trip still has to check for null.
        this.goods_rebate = in.createTypedArrayList(GoodsRebateModel.CREATOR);
        this.goods_rebate_id = in.readString();
        this.goods_rebate_name = in.readString();
        this.goods_thumb = in.readString();
        this.market_price = in.readString();
        this.rec_id = in.readString();
        // The last read matches the last write. With fourteen fields in sequence, one missing or
        // extra read would shift every value read after it from the same Parcel.
        this.supplier_id = in.readString();
    }

    public static final Parcelable.Creator<CartGoodsModel> CREATOR = new Parcelable.Creator<CartGoodsModel>() {
        @Override
        public CartGoodsModel createFromParcel(Parcel source) {
            return new CartGoodsModel(source);
        }

        @Override
        public CartGoodsModel[] newArray(int size) {
            return new CartGoodsModel[size];
        }
    };
}
