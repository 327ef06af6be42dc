/*
 * Pairs an image string with a proportion string and parcels them, image first; the Parcel
 * constructor used by CREATOR reads them back in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class GoodsDetailsImageModel extends BreezeModel {
    private String image;
    /**
     * proportion is kept as text; any numeric use needs the caller to parse it.
     */
    private String proportion;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.proportion);
    }

    public GoodsDetailsImageModel() {
    }

    /**
     * Reads image and then proportion, matching writeToParcel; both are strings, so swapped reads
     * would go unnoticed.
     */
    protected GoodsDetailsImageModel(Parcel in) {
        this.image = in.readString();
        this.proportion = in.readString();
    }

    public static final Parcelable.Creator<GoodsDetailsImageModel> CREATOR = new Parcelable.Creator<GoodsDetailsImageModel>() {
        @Override
        public GoodsDetailsImageModel createFromParcel(Parcel source) {
            return new GoodsDetailsImageModel(source);
        }

        @Override
        public GoodsDetailsImageModel[] newArray(int size) {
            return new GoodsDetailsImageModel[size];
        }
    };
}
