/*
 * Represents one node in a tree of service types: an sid, a display name and a list of child nodes
 * of the same class. Parceling is recursive. writeToParcel writes sid and service_type_name, then
 * writeTypedList calls writeToParcel on each child. The Parcel constructor rebuilds the children
 * through this class's own CREATOR, and a null child list ends the recursion for that branch.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class ShopTypeModel extends BreezeModel {

    private String sid;
    private String service_type_name;
    private List<ShopTypeModel> child;

    public String getSid() {
        return sid;
    }

    /**
     * The parameter is named id, but it sets sid.
     */
    public void setSid(String id) {
        this.sid = id;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public List<ShopTypeModel> getChild() {
        return child;
    }

    public void setChild(List<ShopTypeModel> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sid);
        dest.writeString(this.service_type_name);
        dest.writeTypedList(this.child);
    }

    public ShopTypeModel() {
    }

    protected ShopTypeModel(Parcel in) {
        this.sid = in.readString();
        this.service_type_name = in.readString();
        // Referring to ShopTypeModel.CREATOR inside its own constructor works because the
        // constructor runs only after the class, and so CREATOR, has been initialized.
        this.child = in.createTypedArrayList(ShopTypeModel.CREATOR);
    }

    public static final Parcelable.Creator<ShopTypeModel> CREATOR = new Parcelable.Creator<ShopTypeModel>() {
        @Override
        public ShopTypeModel createFromParcel(Parcel source) {
            return new ShopTypeModel(source);
        }

        @Override
        public ShopTypeModel[] newArray(int size) {
            return new ShopTypeModel[size];
        }
    };
}
