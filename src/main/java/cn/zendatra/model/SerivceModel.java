/*
 * Describes one service provider entry: company and supplier names, address, region, service type,
 * status, a point value, range fields, logos and a list of shop keywords. All scalar fields are
 * strings. The keyword list is the only collection; it is written with writeStringList and read
 * back with createStringArrayList. writeToParcel and the Parcel constructor walk the fourteen
 * fields in the same order, and that shared order is the only thing keeping the two in step.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type SerivceModel.
 */
public class SerivceModel extends BreezeModel {

    private String address;
    private String company_name;
    /**
     * Separate from supplier_id; both are stored and parceled independently, and nothing here
     * relates one to the other.
     */
    private String id;
    /**
     * A flag held as text rather than as a boolean, so it can hold any string, not only two
     * states; code that reads it has to compare strings.
     */
    private String is_range;
    private String logo_rute;
    private String point;
    private String range;
    private String region_name;
    private String service_type_name;
    /**
     * A null list stays null after parceling, and an empty list comes back empty, because the
     * string-list writer records a length before the items.
     */
    private List<String> shop_keywords;
    private String status;
    private String supplier_id;
    private String supplier_logo;
    private String supplier_name;

    public SerivceModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_range() {
        return is_range;
    }

    public void setIs_range(String is_range) {
        this.is_range = is_range;
    }

    public String getLogo_rute() {
        return logo_rute;
    }

    public void setLogo_rute(String logo_rute) {
        this.logo_rute = logo_rute;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public List<String> getShop_keywords() {
        return shop_keywords;
    }

    public void setShop_keywords(List<String> shop_keywords) {
        this.shop_keywords = shop_keywords;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.company_name);
        dest.writeString(this.id);
        dest.writeString(this.is_range);
        dest.writeString(this.logo_rute);
        dest.writeString(this.point);
        dest.writeString(this.range);
        dest.writeString(this.region_name);
        dest.writeString(this.service_type_name);
        // The keyword list sits between service_type_name and status in the stream. Moving this
        // write without moving the matching createStringArrayList read would misalign every later
        // field.
        dest.writeStringList(this.shop_keywords);
        dest.writeString(this.status);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_logo);
        dest.writeString(this.supplier_name);
    }

    protected SerivceModel(Parcel in) {
        this.address = in.readString();
        this.company_name = in.readString();
        this.id = in.readString();
        this.is_range = in.readString();
        this.logo_rute = in.readString();
        this.point = in.readString();
        this.range = in.readString();
        this.region_name = in.readString();
        this.service_type_name = in.readString();
        // Builds a new ArrayList, so the unparceled object does not share a list instance with the
        // object that was written.
        this.shop_keywords = in.createStringArrayList();
        this.status = in.readString();
        this.supplier_id = in.readString();
        this.supplier_logo = in.readString();
        this.supplier_name = in.readString();
    }

    /**
     * Android rebuilds instances through this CREATOR; createFromParcel delegates to the protected
     * constructor, which fills the fields from the Parcel.
     */
    public static final Parcelable.Creator<SerivceModel> CREATOR = new Parcelable.Creator<SerivceModel>() {
        @Override
        public SerivceModel createFromParcel(Parcel source) {
            return new SerivceModel(source);
        }

        @Override
        public SerivceModel[] newArray(int size) {
            return new SerivceModel[size];
        }
    };
}
