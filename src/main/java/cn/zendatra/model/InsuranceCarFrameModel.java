/*
 * Holds one vehicle spec entry (spec, series and brand ids and names, with a price and an image
 * reference, all as strings) and lets it pass between Android components either through Java
 * serialization or as a Parcelable. The Parcel path is symmetric: writeToParcel emits the eight
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class InsuranceCarFrameModel implements Serializable, Parcelable {
    private String spec_id;
    private String spec_name;
    private String series_id;
    private String series_name;
    private String brand_id;
    private String brand_name;

    /**
     * Kept as text, so no numeric parsing or rounding happens in this class.
     */
    private String price;

    private String img;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns 0 because the parcelled contents are only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ids are written before names, not in field declaration order; the Parcel constructor
        // must read in exactly this sequence, or values shift into the wrong fields.
        dest.writeString(this.spec_id);
        dest.writeString(this.series_id);
        dest.writeString(this.brand_id);
        dest.writeString(this.spec_name);
        dest.writeString(this.series_name);
        dest.writeString(this.brand_name);
        dest.writeString(this.price);
        dest.writeString(this.img);
    }

    public InsuranceCarFrameModel() {
    }

    protected InsuranceCarFrameModel(Parcel in) {
        this.spec_id = in.readString();
        this.series_id = in.readString();
        this.brand_id = in.readString();
        this.spec_name = in.readString();
        this.series_name = in.readString();
        this.brand_name = in.readString();
        this.price = in.readString();
        this.img = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * serves typed-array reads.
     */
    public static final Parcelable.Creator<InsuranceCarFrameModel> CREATOR = new Parcelable.Creator<InsuranceCarFrameModel>() {
        @Override
        public InsuranceCarFrameModel createFromParcel(Parcel source) {
            return new InsuranceCarFrameModel(source);
        }

        @Override
        public InsuranceCarFrameModel[] newArray(int size) {
            return new InsuranceCarFrameModel[size];
        }
    };
}
