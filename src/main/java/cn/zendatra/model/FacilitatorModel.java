/*
 * Carries one record of fourteen string fields through plain getters and setters, and flattens it
 * into an Android Parcel so it can be passed between components. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor, called by CREATOR, reads them back in the
 * identical order. The two sequences therefore act as a single positional format, and any field
 * change must be made in both.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator model.
 */
public class FacilitatorModel extends BreezeModel {

    private String active_status;
    private String address;
    private String comment;
    private String company_name;
    private String fid;
    /**
     * lat and lon are kept as strings, and nothing here parses or range-checks them, so a caller
     * converting them to numbers must handle null, empty or malformed text.
     */
    private String lat;
    private String lon;
    private String point;
    private String rank;
    private String region_name;
    private String servicetype;
    private String star;
    private String supplier_id;
    private String supplier_logo;

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public void setSupplier_logo(String supplier_logo) {
        this.supplier_logo = supplier_logo;
    }

    /**
     * The no-argument constructor leaves every field null until setters or a parser fill them.
     */
    public FacilitatorModel() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors, which matches the fact
        // that only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString appends one value in sequence; adding, removing or reordering a field
        // here without the same change in the Parcel constructor shifts every later value into the
        // wrong field.
        dest.writeString(this.active_status);
        dest.writeString(this.address);
        dest.writeString(this.comment);
        dest.writeString(this.company_name);
        dest.writeString(this.fid);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.point);
        dest.writeString(this.rank);
        dest.writeString(this.region_name);
        dest.writeString(this.servicetype);
        dest.writeString(this.star);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_logo);
    }

    protected FacilitatorModel(Parcel in) {
        // Reads mirror the write order one for one; for example, the fifth value read is fid
        // because fid is the fifth written.
        this.active_status = in.readString();
        this.address = in.readString();
        this.comment = in.readString();
        this.company_name = in.readString();
        this.fid = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.point = in.readString();
        this.rank = in.readString();
        this.region_name = in.readString();
        this.servicetype = in.readString();
        this.star = in.readString();
        this.supplier_id = in.readString();
        this.supplier_logo = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<FacilitatorModel> CREATOR = new Parcelable.Creator<FacilitatorModel>() {
        @Override
        public FacilitatorModel createFromParcel(Parcel source) {
            return new FacilitatorModel(source);
        }

        @Override
        public FacilitatorModel[] newArray(int size) {
            // newArray only allocates the array; its slots start as null.
            return new FacilitatorModel[size];
        }
    };
}
