/*
 * Holds three strings, icon, name and title, and parcels them in that order; the Parcel
 * constructor, invoked by CREATOR, reads them back in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator other model.
 */
public class FacilitatorOtherModel extends BreezeModel {

    /**
     * icon is kept as a string, and nothing here loads or checks it.
     */
    private String icon;
    private String name;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FacilitatorOtherModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes form the entire parcel format for this type, so the reads in the
        // constructor below must stay in this exact sequence.
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.title);
    }

    protected FacilitatorOtherModel(Parcel in) {
        this.icon = in.readString();
        this.name = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorOtherModel> CREATOR = new Parcelable.Creator<FacilitatorOtherModel>() {
        @Override
        public FacilitatorOtherModel createFromParcel(Parcel source) {
            return new FacilitatorOtherModel(source);
        }

        @Override
        public FacilitatorOtherModel[] newArray(int size) {
            // The returned array holds only nulls until the caller fills it.
            return new FacilitatorOtherModel[size];
        }
    };
}
