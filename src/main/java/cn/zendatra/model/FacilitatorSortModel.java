/*
 * Holds a sort entry as two strings, a name and a type, and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, name then type, because a Parcel carries no field labels.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator sort model.
 */
public class FacilitatorSortModel extends BreezeModel {

    private String sort_name;
    private String sort_type;

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    /**
     * Takes the type first and the name second, the reverse of the field and parcel order, so
     * swapped arguments still compile but store each value in the other field.
     */
    public FacilitatorSortModel(String sort_type, String sort_name) {
        this.sort_type = sort_type;
        this.sort_name = sort_name;
    }

    public FacilitatorSortModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sort_name);
        dest.writeString(this.sort_type);
    }

    protected FacilitatorSortModel(Parcel in) {
        this.sort_name = in.readString();
        this.sort_type = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorSortModel> CREATOR = new Parcelable.Creator<FacilitatorSortModel>() {
        @Override
        public FacilitatorSortModel createFromParcel(Parcel source) {
            return new FacilitatorSortModel(source);
        }

        @Override
        public FacilitatorSortModel[] newArray(int size) {
            return new FacilitatorSortModel[size];
        }
    };
}
