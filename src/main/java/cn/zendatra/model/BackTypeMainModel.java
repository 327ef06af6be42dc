/*
 * Represents a category with an id, a name and a list of BackTypeSubModel children, and serializes
 * that one level of nesting into a Parcel. writeToParcel and the constructor both use the order
 * cat_name, cat_id, children, which differs from the declaration order. Only the match between the
 * two methods matters.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back type main model.
 */
public class BackTypeMainModel extends BreezeModel {

    private String cat_id;
    private String cat_name;
    private List<BackTypeSubModel> children;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<BackTypeSubModel> getChildren() {
        return children;
    }

    public void setChildren(List<BackTypeSubModel> children) {
        this.children = children;
    }

    public BackTypeMainModel() {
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
        // The name goes out before the id, unlike the field order above, and the constructor also
        // reads the name first. A new field must be added to both methods at the same position.
        dest.writeString(this.cat_name);
        dest.writeString(this.cat_id);
        dest.writeTypedList(this.children);
    }

    protected BackTypeMainModel(Parcel in) {
        this.cat_name = in.readString();
        this.cat_id = in.readString();
        // Each child is rebuilt by BackTypeSubModel.CREATOR, which reads cat_id, parent_id and
        // cat_name for every element. A null children list comes back as null.
        this.children = in.createTypedArrayList(BackTypeSubModel.CREATOR);
    }

    public static final Parcelable.Creator<BackTypeMainModel> CREATOR = new Parcelable.Creator<BackTypeMainModel>() {
        @Override
        public BackTypeMainModel createFromParcel(Parcel source) {
            return new BackTypeMainModel(source);
        }

        @Override
        public BackTypeMainModel[] newArray(int size) {
            return new BackTypeMainModel[size];
        }
    };
}
