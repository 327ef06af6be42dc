/*
 * Groups recommended goods under an id and a name and holds the items as a list of
 * StoreRecommendGoodsValueModel. Parcelling writes the two strings and then the list, with each
 * element written by its own writeToParcel. Reading rebuilds the list with that class's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type StoreRecommendGoodsModel.
 */
public class StoreRecommendGoodsModel extends BreezeModel {

    private String id;
    private String name;
    private List<StoreRecommendGoodsValueModel> value;

    public StoreRecommendGoodsModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StoreRecommendGoodsValueModel> getValue() {
        return value;
    }

    public void setValue(List<StoreRecommendGoodsValueModel> value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList records the element count first, or -1 for a null list, and then each
        // element; a list of 2 writes 2 followed by two element bodies.
        dest.writeTypedList(this.value);
    }

    protected StoreRecommendGoodsModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Returns null when the count read is -1, so a null value list stays null instead of
        // becoming empty; this read must come after both strings to match the write order.
        this.value = in.createTypedArrayList(StoreRecommendGoodsValueModel.CREATOR);
    }

    public static final Parcelable.Creator<StoreRecommendGoodsModel> CREATOR = new Parcelable.Creator<StoreRecommendGoodsModel>() {
        @Override
        public StoreRecommendGoodsModel createFromParcel(Parcel source) {
            return new StoreRecommendGoodsModel(source);
        }

        @Override
        public StoreRecommendGoodsModel[] newArray(int size) {
            return new StoreRecommendGoodsModel[size];
        }
    };
}
