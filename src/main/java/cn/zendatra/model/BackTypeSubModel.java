/*
 * Represents a sub-category as three strings: its own id, a parent id and a name. They cross a
 * Parcel in the order id, parent id, name. Instances also travel as elements of
 * BackTypeMainModel's children list, so this class's write and read order is part of that class's
 * stream as well.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back type sub model.
 */
public class BackTypeSubModel extends BreezeModel {

    private String cat_id;
    /**
     * Holds the parent id as text. Nothing here checks that it matches the cat_id of a
     * BackTypeMainModel that contains this entry.
     */
    private String parent_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public BackTypeSubModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_id);
        dest.writeString(this.parent_id);
        dest.writeString(this.cat_name);
    }

    protected BackTypeSubModel(Parcel in) {
        this.cat_id = in.readString();
        this.parent_id = in.readString();
        this.cat_name = in.readString();
    }

    public static final Parcelable.Creator<BackTypeSubModel> CREATOR = new Parcelable.Creator<BackTypeSubModel>() {
        @Override
        public BackTypeSubModel createFromParcel(Parcel source) {
            return new BackTypeSubModel(source);
        }

        @Override
        public BackTypeSubModel[] newArray(int size) {
            return new BackTypeSubModel[size];
        }
    };
}
