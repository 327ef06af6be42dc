/*
 * Holds a cat_name string and a list of GoodsBeanModel entries, and can be passed between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor (reached through
 * CREATOR) must read and write the fields in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Children bean model.
 */
public class ChildrenBeanModel extends BreezeModel {

    /**
     * May be null; a null list written to a parcel comes back null, not empty.
     */
    private List<GoodsBeanModel> goods;
    private String cat_name;

    public List<GoodsBeanModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBeanModel> goods) {
        this.goods = goods;
    }

    public ChildrenBeanModel() {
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
        // The name goes first and the list second. The Parcel constructor must read in exactly
        // this order or the values shift.
        dest.writeString(this.cat_name);
        dest.writeTypedList(this.goods);
    }

    protected ChildrenBeanModel(Parcel in) {
        this.cat_name = in.readString();
        // Each element is rebuilt through GoodsBeanModel.CREATOR; a null element comes back as a
        // null entry.
        this.goods = in.createTypedArrayList(GoodsBeanModel.CREATOR);
    }

    public static final Parcelable.Creator<ChildrenBeanModel> CREATOR = new Parcelable.Creator<ChildrenBeanModel>() {
        @Override
        public ChildrenBeanModel createFromParcel(Parcel source) {
            return new ChildrenBeanModel(source);
        }

        @Override
        public ChildrenBeanModel[] newArray(int size) {
            return new ChildrenBeanModel[size];
        }
    };
}
