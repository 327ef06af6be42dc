/*
 * Represents one entry with an id, a name and a price, all as strings, and parcels them in id,
 * name, price order. FacilitatorSevTypeModel stores lists of these as its goods and restores them
 * through this type's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator sev type item model.
 */
public class FacilitatorSevTypeItemModel extends BreezeModel {

    private String goods_id;
    private String goods_name;
    /**
     * The price is text, so comparing or summing prices means parsing it first, and it may be null
     * when none was set.
     */
    private String goods_price;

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public FacilitatorSevTypeItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
    }

    protected FacilitatorSevTypeItemModel(Parcel in) {
        // Reads id, then name, then price to match writeToParcel; a mismatch would put, for
        // example, the name into goods_id.
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorSevTypeItemModel> CREATOR = new Parcelable.Creator<FacilitatorSevTypeItemModel>() {
        @Override
        public FacilitatorSevTypeItemModel createFromParcel(Parcel source) {
            return new FacilitatorSevTypeItemModel(source);
        }

        @Override
        public FacilitatorSevTypeItemModel[] newArray(int size) {
            // Slots start as null.
            return new FacilitatorSevTypeItemModel[size];
        }
    };
}
