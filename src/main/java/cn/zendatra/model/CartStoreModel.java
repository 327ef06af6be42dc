/*
 * Groups cart entries under one supplier name, holding a list of CartGoodsModel and a
 * supplier_name string. writeToParcel writes the list first and the name second. The protected
 * constructor reads them in the same order and rebuilds each entry through CartGoodsModel.CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cart store model.
 */
public class CartStoreModel extends BreezeModel {

    private List<CartGoodsModel> goods_list;
    private String supplier_name;

    public List<CartGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CartGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public CartStoreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.goods_list);
        dest.writeString(this.supplier_name);
    }

    protected CartStoreModel(Parcel in) {
        // The whole nested list, fourteen fields per entry, must be consumed before supplier_name
        // can be read. A null list comes back as null.
        this.goods_list = in.createTypedArrayList(CartGoodsModel.CREATOR);
        this.supplier_name = in.readString();
    }

    public static final Parcelable.Creator<CartStoreModel> CREATOR = new Parcelable.Creator<CartStoreModel>() {
        @Override
        public CartStoreModel createFromParcel(Parcel source) {
            return new CartStoreModel(source);
        }

        @Override
        public CartStoreModel[] newArray(int size) {
            return new CartStoreModel[size];
        }
    };
}
