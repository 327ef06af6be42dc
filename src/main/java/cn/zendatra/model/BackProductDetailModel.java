/*
 * Holds one product's details: name, id, statuses, thumbnail, serial, supplier, a list of category
 * ids, prices, stock count, valid date, sort order, description and a cheacked value, mostly as
 * strings. It is Parcelable: writeToParcel writes the fields in a fixed order, with cat_id as a
 * string list, and the protected constructor, reached through CREATOR, reads them in the same
 * order. The cheacked getter and setter come first, but cheacked is written and read last, so
 * parcel order follows writeToParcel, not the member layout.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class BackProductDetailModel extends BreezeModel {
    private String goods_name;
    private String goods_id;
    private String supplier_status;
    private String is_on_sale;
    private String goods_thumb;
    private String goods_sn;
    private String supplier_id;
    /**
     * This is the only list field, and it is held by reference: the list passed to setCat_id is
     * the one that getCat_id returns.
     */
    private List<String> cat_id;
    /**
     * Prices and stock count are strings, so parse them before comparing; as strings, "100" sorts
     * before "20".
     */
    private String shop_price;
    private String market_price;
    private String store_count;
    private String valid_date;
    private String sort_order;
    private String goods_desc;
    /**
     * Parcelled after goods_desc, as the fifteenth and final field.
     */
    private String cheacked;

    public String getCheacked() {
        return cheacked;
    }

    public void setCheacked(String cheacked) {
        this.cheacked = cheacked;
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

    public String getSupplier_status() {
        return supplier_status;
    }

    public void setSupplier_status(String supplier_status) {
        this.supplier_status = supplier_status;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public List<String> getCat_id() {
        return cat_id;
    }

    public void setCat_id(List<String> cat_id) {
        this.cat_id = cat_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public BackProductDetailModel() {
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fourteen strings and one string list, and the category list is the eighth item. The
	 * constructor must read it with createStringArrayList at that same position, or every later
	 * string shifts. A null cat_id is written as a marker and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.goods_name);
		dest.writeString(this.goods_id);
		dest.writeString(this.supplier_status);
		dest.writeString(this.is_on_sale);
		dest.writeString(this.goods_thumb);
		dest.writeString(this.goods_sn);
		dest.writeString(this.supplier_id);
		dest.writeStringList(this.cat_id);
		dest.writeString(this.shop_price);
		dest.writeString(this.market_price);
		dest.writeString(this.store_count);
		dest.writeString(this.valid_date);
		dest.writeString(this.sort_order);
		dest.writeString(this.goods_desc);
		dest.writeString(this.cheacked);
	}

	protected BackProductDetailModel(Parcel in) {
		this.goods_name = in.readString();
		this.goods_id = in.readString();
		this.supplier_status = in.readString();
		this.is_on_sale = in.readString();
		this.goods_thumb = in.readString();
		this.goods_sn = in.readString();
		this.supplier_id = in.readString();
		// createStringArrayList builds a new ArrayList, so the rebuilt object does not share its
		// list with the original.
		this.cat_id = in.createStringArrayList();
		this.shop_price = in.readString();
		this.market_price = in.readString();
		this.store_count = in.readString();
		this.valid_date = in.readString();
		this.sort_order = in.readString();
		this.goods_desc = in.readString();
		this.cheacked = in.readString();
	}

	/**
	 * Android finds this static field by the name CREATOR, so it must keep its name and modifiers.
	 */
	public static final Parcelable.Creator<BackProductDetailModel> CREATOR = new Parcelable.Creator<BackProductDetailModel>() {
		@Override
		public BackProductDetailModel createFromParcel(Parcel source) {
			return new BackProductDetailModel(source);
		}

		@Override
		public BackProductDetailModel[] newArray(int size) {
			return new BackProductDetailModel[size];
		}
	};
}
