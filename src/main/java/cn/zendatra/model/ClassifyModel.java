/*
 * Forms a tree: each node holds an id, a name and a list of child nodes of the same type in
 * cat_id. Parceling walks the tree depth first. writeToParcel writes this node's strings and then
 * each child, and the Parcel constructor mirrors that by recursing through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Classify model.
 */
public class ClassifyModel extends BreezeModel {

    private String id;
    private String name;
    /**
     * Holds child ClassifyModel nodes rather than a single id. Null means no child list was set,
     * which is kept distinct from an empty list.
     */
    private List<ClassifyModel> cat_id;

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

    public List<ClassifyModel> getCat_id() {
        return cat_id;
    }

    public void setCat_id(List<ClassifyModel> cat_id) {
        this.cat_id = cat_id;
    }

    public ClassifyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.cat_id);
    }

    protected ClassifyModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Recurses: each child is built by this same constructor, so a tree three levels deep
        // nests three constructor calls.
        this.cat_id = in.createTypedArrayList(ClassifyModel.CREATOR);
    }

    public static final Parcelable.Creator<ClassifyModel> CREATOR = new Parcelable.Creator<ClassifyModel>() {
        @Override
        public ClassifyModel createFromParcel(Parcel source) {
            return new ClassifyModel(source);
        }

        @Override
        public ClassifyModel[] newArray(int size) {
            return new ClassifyModel[size];
        }
    };
}
