/*
 * Pairs a category name with a list of ChildrenBeanModel items and parcels both, the list through
 * ChildrenBeanModel's own Parcelable code and CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Items bean model.
 */
public class ItemsBeanModel extends BreezeModel {

    private List<ChildrenBeanModel> children;
    private String cat_name;

    public List<ChildrenBeanModel> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanModel> children) {
        this.children = children;
    }

    public ItemsBeanModel() {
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
        // The parcel order is cat_name then children, the reverse of the field declaration order.
        // Only the match with the constructor's reads matters.
        dest.writeString(this.cat_name);
        // writeTypedList writes the size and then each child's own writeToParcel output. A null
        // list is written as -1.
        dest.writeTypedList(this.children);
    }

    protected ItemsBeanModel(Parcel in) {
        this.cat_name = in.readString();
        // ChildrenBeanModel.CREATOR rebuilds each element. A -1 size from a null list comes back
        // as null.
        this.children = in.createTypedArrayList(ChildrenBeanModel.CREATOR);
    }

    public static final Parcelable.Creator<ItemsBeanModel> CREATOR = new Parcelable.Creator<ItemsBeanModel>() {
        @Override
        public ItemsBeanModel createFromParcel(Parcel source) {
            return new ItemsBeanModel(source);
        }

        @Override
        public ItemsBeanModel[] newArray(int size) {
            return new ItemsBeanModel[size];
        }
    };
}
