/*
 * Holds a name and a region name as strings and carries them across Android Parcels. writeToParcel
 * emits the two strings in order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator images model.
 */
public class FacilitatorImagesModel extends BreezeModel {

    private String name;
    private String region_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public FacilitatorImagesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, since a Parcel
        // stores values by position, not by name.
        dest.writeString(this.name);
        dest.writeString(this.region_name);
    }

    protected FacilitatorImagesModel(Parcel in) {
        // A null field written above comes back here as null.
        this.name = in.readString();
        this.region_name = in.readString();
    }

    public static final Parcelable.Creator<FacilitatorImagesModel> CREATOR = new Parcelable.Creator<FacilitatorImagesModel>() {
        @Override
        public FacilitatorImagesModel createFromParcel(Parcel source) {
            return new FacilitatorImagesModel(source);
        }

        @Override
        public FacilitatorImagesModel[] newArray(int size) {
            return new FacilitatorImagesModel[size];
        }
    };
}
