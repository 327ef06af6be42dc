/*
 * Pairs a brand id with a brand name, both strings, and makes the pair parcelable.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods brand model.
 */
public class GoodsBrandModel extends BreezeModel {

    private String brand_id;
    private String brand_name;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public GoodsBrandModel() {
    }

    /**
     * Returns 0 because no file descriptors are among the parcelled fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, id then name, is the wire format; the Parcel constructor reads in
        // the same order, and swapping either side would put the name into brand_id.
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_name);
    }

    /**
     * Called by CREATOR.createFromParcel; each readString returns null wherever null was written.
     */
    protected GoodsBrandModel(Parcel in) {
        this.brand_id = in.readString();
        this.brand_name = in.readString();
    }

    public static final Parcelable.Creator<GoodsBrandModel> CREATOR = new Parcelable.Creator<GoodsBrandModel>() {
        @Override
        public GoodsBrandModel createFromParcel(Parcel source) {
            return new GoodsBrandModel(source);
        }

        @Override
        public GoodsBrandModel[] newArray(int size) {
            return new GoodsBrandModel[size];
        }
    };
}
