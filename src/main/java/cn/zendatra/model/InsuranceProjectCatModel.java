/*
 * Groups insurance goods under one category name, with two lists of InsuranceProjectGoodsModel and
 * a selected option id. Each goods item can hold lists of categories, so parcelling a category
 * recurses into goods and back into categories. That recursion ends only where lists are null or
 * empty. writeToParcel and the Parcel constructor handle the name, goods, options and
 * selectOptionsId in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance project cat model.
 */
public class InsuranceProjectCatModel extends BreezeModel {

    private String cat_name;
    /**
     * goods and options share one element type and are parcelled separately, so one item held in
     * both lists is written twice and comes back as two separate objects.
     */
    private List<InsuranceProjectGoodsModel> goods;
    private List<InsuranceProjectGoodsModel> options;
    /**
     * Kept as a plain string; nothing here checks that it matches the id of an item in options.
     */
    private String selectOptionsId;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<InsuranceProjectGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<InsuranceProjectGoodsModel> goods) {
        this.goods = goods;
    }

    public List<InsuranceProjectGoodsModel> getOptions() {
        return options;
    }

    public void setOptions(List<InsuranceProjectGoodsModel> options) {
        this.options = options;
    }

    public String getSelectOptionsId() {
        return selectOptionsId;
    }

    public void setSelectOptionsId(String selectOptionsId) {
        this.selectOptionsId = selectOptionsId;
    }

    public InsuranceProjectCatModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_name);
        // Each element's writeToParcel runs here, which in turn writes that item's own children
        // lists.
        dest.writeTypedList(this.goods);
        dest.writeTypedList(this.options);
        dest.writeString(this.selectOptionsId);
    }

    protected InsuranceProjectCatModel(Parcel in) {
        this.cat_name = in.readString();
        // Both lists are read with InsuranceProjectGoodsModel.CREATOR, matching the two
        // writeTypedList calls.
        this.goods = in.createTypedArrayList(InsuranceProjectGoodsModel.CREATOR);
        this.options = in.createTypedArrayList(InsuranceProjectGoodsModel.CREATOR);
        this.selectOptionsId = in.readString();
    }

    public static final Parcelable.Creator<InsuranceProjectCatModel> CREATOR = new Parcelable.Creator<InsuranceProjectCatModel>() {
        @Override
        public InsuranceProjectCatModel createFromParcel(Parcel source) {
            return new InsuranceProjectCatModel(source);
        }

        @Override
        public InsuranceProjectCatModel[] newArray(int size) {
            return new InsuranceProjectCatModel[size];
        }
    };
}
