/*
 * Represents one node of a region tree: each RegionModel can hold a list of child RegionModels, so
 * a whole hierarchy parcels and unparcels as one nested structure. equals and hashCode use
 * region_id alone, so lookups in lists or hash sets match by id. The two-argument constructor
 * builds a light node with only an id and a name, which still equals the full entry that has the
 * same id.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type RegionModel.
 */
public class RegionModel extends BreezeModel {

    /**
     * Children of the same type. Each child is written by its own writeToParcel, so the depth of
     * the tree sets the depth of recursion when parceling.
     */
    private List<RegionModel> child;
    private String name;
    private String parent_id;
    private String region_id;
    private String region_name;
    private String region_name_province;
    private String service_type_name;

    public RegionModel() {
    }

    /**
     * Leaves child, parent_id and the other names null; null strings and a null child list still
     * parcel and read back as null.
     */
    public RegionModel(String region_id, String region_name) {
        this.region_id = region_id;
        this.region_name = region_name;
    }

    public List<RegionModel> getChild() {
        return child;
    }

    public void setChild(List<RegionModel> child) {
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_name_province() {
        return region_name_province;
    }

    public void setRegion_name_province(String region_name_province) {
        this.region_name_province = region_name_province;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    /**
     * Two regions are equal when their region_id is equal. Names and children are not compared, so
     * a region built from an id alone matches the full entry of the region list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegionModel that = (RegionModel) o;
        return region_id != null ? region_id.equals(that.region_id) : that.region_id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only region_id to stay consistent with equals; two regions with null ids both
        // hash to 0 and compare equal.
        return region_id != null ? region_id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The child list goes first. A null list is written as a marker that createTypedArrayList
        // turns back into null, so a null list and an empty list stay distinct after the round
        // trip.
        dest.writeTypedList(this.child);
        dest.writeString(this.name);
        dest.writeString(this.parent_id);
        dest.writeString(this.region_id);
        dest.writeString(this.region_name);
        dest.writeString(this.region_name_province);
        dest.writeString(this.service_type_name);
    }

    protected RegionModel(Parcel in) {
        // Passes this class's own CREATOR to rebuild each child, and each child reads the same
        // field order recursively.
        this.child = in.createTypedArrayList(RegionModel.CREATOR);
        this.name = in.readString();
        this.parent_id = in.readString();
        this.region_id = in.readString();
        this.region_name = in.readString();
        this.region_name_province = in.readString();
        this.service_type_name = in.readString();
    }

    public static final Parcelable.Creator<RegionModel> CREATOR = new Parcelable.Creator<RegionModel>() {
        @Override
        public RegionModel createFromParcel(Parcel source) {
            return new RegionModel(source);
        }

        @Override
        public RegionModel[] newArray(int size) {
            return new RegionModel[size];
        }
    };
}
