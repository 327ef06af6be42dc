/*
 * Carries a category id and category name pair and flattens it to and from an Android Parcel.
 * CREATOR calls the protected Parcel constructor, which reads the two strings in the same order
 * writeToParcel writes them.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MiniStoreClassifyModel.
 */
public class MiniStoreClassifyModel extends BreezeModel {

    private String cat_id;
    private String cat_name;

    public MiniStoreClassifyModel() {
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cat_id is written before cat_name, and the reading constructor relies on this order.
        dest.writeString(this.cat_id);
        dest.writeString(this.cat_name);
    }

    /**
     * Restores the fields from a Parcel positioned at this object's data. Either field may be null
     * if it was null when written.
     */
    protected MiniStoreClassifyModel(Parcel in) {
        this.cat_id = in.readString();
        this.cat_name = in.readString();
    }

    public static final Parcelable.Creator<MiniStoreClassifyModel> CREATOR = new Parcelable.Creator<MiniStoreClassifyModel>() {
        @Override
        public MiniStoreClassifyModel createFromParcel(Parcel source) {
            return new MiniStoreClassifyModel(source);
        }

        @Override
        public MiniStoreClassifyModel[] newArray(int size) {
            return new MiniStoreClassifyModel[size];
        }
    };
}
