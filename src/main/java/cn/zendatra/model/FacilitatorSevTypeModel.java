/*
 * Describes one node in a tree of named entries: each node has a cat_name, an is_show string, a
 * goods list of FacilitatorSevTypeItemModel, and three lists of further nodes of this same type.
 * writeToParcel flattens the node and, through writeTypedList, every descendant depth-first. The
 * Parcel constructor rebuilds the tree by calling this class's CREATOR for each nested node.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator sev type model.
 */
public class FacilitatorSevTypeModel extends BreezeModel {

    private String cat_name;
    /**
     * children, item and items all hold nodes of this type, so any of them can nest to any depth;
     * writing finishes only if the structure is finite and no node contains itself.
     */
    private List<FacilitatorSevTypeModel> children;
    private List<FacilitatorSevTypeItemModel> goods;
    private String is_show;
    private List<FacilitatorSevTypeModel> item;
    private List<FacilitatorSevTypeModel> items;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<FacilitatorSevTypeModel> getChildren() {
        return children;
    }

    public void setChildren(List<FacilitatorSevTypeModel> children) {
        this.children = children;
    }

    public List<FacilitatorSevTypeItemModel> getGoods() {
        return goods;
    }

    public void setGoods(List<FacilitatorSevTypeItemModel> goods) {
        this.goods = goods;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public List<FacilitatorSevTypeModel> getItem() {
        return item;
    }

    public void setItem(List<FacilitatorSevTypeModel> item) {
        this.item = item;
    }

    public List<FacilitatorSevTypeModel> getItems() {
        return items;
    }

    public void setItems(List<FacilitatorSevTypeModel> items) {
        this.items = items;
    }

    public FacilitatorSevTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_name);
        // Each nested list writes its count and then each node's whole subtree. For example, a
        // node with two children whose own lists are null writes its name, then the count 2, then
        // each child as its name, two null-list markers, is_show and two more markers, and then
        // its own goods, is_show, item and items.
        dest.writeTypedList(this.children);
        dest.writeTypedList(this.goods);
        dest.writeString(this.is_show);
        dest.writeTypedList(this.item);
        dest.writeTypedList(this.items);
    }

    protected FacilitatorSevTypeModel(Parcel in) {
        this.cat_name = in.readString();
        this.children = in.createTypedArrayList(FacilitatorSevTypeModel.CREATOR);
        this.goods = in.createTypedArrayList(FacilitatorSevTypeItemModel.CREATOR);
        this.is_show = in.readString();
        this.item = in.createTypedArrayList(FacilitatorSevTypeModel.CREATOR);
        this.items = in.createTypedArrayList(FacilitatorSevTypeModel.CREATOR);
    }

    public static final Parcelable.Creator<FacilitatorSevTypeModel> CREATOR = new Parcelable.Creator<FacilitatorSevTypeModel>() {
        @Override
        public FacilitatorSevTypeModel createFromParcel(Parcel source) {
            return new FacilitatorSevTypeModel(source);
        }

        @Override
        public FacilitatorSevTypeModel[] newArray(int size) {
            return new FacilitatorSevTypeModel[size];
        }
    };
}
