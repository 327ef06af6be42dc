/*
 * Holds a name and value string pair and makes it parcelable for passing between components.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods properties image info model.
 */
public class GoodsPropertiesImageInfoModel extends BreezeModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GoodsPropertiesImageInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before value and the Parcel constructor reads them in that order;
        // because both are strings, a swapped order would silently exchange them.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Rebuilds the pair from a Parcel; a null written for either field reads back as null.
     */
    protected GoodsPropertiesImageInfoModel(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<GoodsPropertiesImageInfoModel> CREATOR = new Parcelable.Creator<GoodsPropertiesImageInfoModel>() {
        @Override
        public GoodsPropertiesImageInfoModel createFromParcel(Parcel source) {
            return new GoodsPropertiesImageInfoModel(source);
        }

        @Override
        public GoodsPropertiesImageInfoModel[] newArray(int size) {
            return new GoodsPropertiesImageInfoModel[size];
        }
    };
}
