/*
 * Carries three string attributes and a list of GoodsPropertiesValueModel children through Android
 * Parcels, so one Parcel holds the whole tree. writeToParcel and the protected Parcel constructor
 * must stay in step: three strings first, then the typed list, which is read back through
 * GoodsPropertiesValueModel.CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class GoodsPropertiesModel extends BreezeModel{

    private String attr_type;
    private String name;
    private String attr_rebate;
    /**
     * writeTypedList flattens each element with the element's own writeToParcel, so
     * GoodsPropertiesValueModel must keep its own write and read order aligned.
     */
    private List<GoodsPropertiesValueModel> values;

    public String getAttr_type() {
        return attr_type;
    }

    public void setAttr_type(String attr_type) {
        this.attr_type = attr_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttr_rebate() {
        return attr_rebate;
    }

    public void setAttr_rebate(String attr_rebate) {
        this.attr_rebate = attr_rebate;
    }

    public List<GoodsPropertiesValueModel> getValues() {
        return values;
    }

    public void setValues(List<GoodsPropertiesValueModel> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attr_type);
        dest.writeString(this.name);
        dest.writeString(this.attr_rebate);
        // writeTypedList writes the size first, or a negative marker when the list is null;
        // createTypedArrayList below turns that marker back into null rather than an empty list.
        dest.writeTypedList(this.values);
    }

    public GoodsPropertiesModel() {
    }

    protected GoodsPropertiesModel(Parcel in) {
        this.attr_type = in.readString();
        this.name = in.readString();
        this.attr_rebate = in.readString();
        this.values = in.createTypedArrayList(GoodsPropertiesValueModel.CREATOR);
    }

    public static final Parcelable.Creator<GoodsPropertiesModel> CREATOR = new Parcelable.Creator<GoodsPropertiesModel>() {
        @Override
        public GoodsPropertiesModel createFromParcel(Parcel source) {
            return new GoodsPropertiesModel(source);
        }

        @Override
        public GoodsPropertiesModel[] newArray(int size) {
            return new GoodsPropertiesModel[size];
        }
    };
}
