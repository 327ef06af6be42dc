/*
 * Forms a tree in which each node has city_name and plat_id Strings and a children list of its own
 * type. Parcelling is recursive: each child is written by its own writeToParcel inside its
 * parent's call, and read back with this class's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Licence prefix model.
 */
public class LicencePrefixModel extends BreezeModel {

    private String city_name;
    private String plat_id;
    /**
     * May be null. A null list is written as -1 and read back as null, so leaves keep a null list
     * after a round trip.
     */
    private List<LicencePrefixModel> children;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public List<LicencePrefixModel> getChildren() {
        return children;
    }

    public void setChildren(List<LicencePrefixModel> children) {
        this.children = children;
    }

    public LicencePrefixModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city_name);
        dest.writeString(this.plat_id);
        // Writes depth-first. For example, a node with two children that have null lists writes
        // its two Strings, the size 2, and then for each child its two Strings followed by -1.
        dest.writeTypedList(this.children);
    }

    protected LicencePrefixModel(Parcel in) {
        this.city_name = in.readString();
        this.plat_id = in.readString();
        // Recurses through this class's own CREATOR, reading the nesting back in the order
        // writeToParcel produced it.
        this.children = in.createTypedArrayList(LicencePrefixModel.CREATOR);
    }

    public static final Parcelable.Creator<LicencePrefixModel> CREATOR = new Parcelable.Creator<LicencePrefixModel>() {
        @Override
        public LicencePrefixModel createFromParcel(Parcel source) {
            return new LicencePrefixModel(source);
        }

        @Override
        public LicencePrefixModel[] newArray(int size) {
            return new LicencePrefixModel[size];
        }
    };
}
