/*
 * Describes a node with id, rank_id, region_id, region_name and service_type_name Strings plus a
 * service list of its own type, so records can nest to any depth. Parcelling is recursive: the
 * list is written between region_name and service_type_name through each child's own
 * writeToParcel, and read back with this class's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MerchantsSettledServerClassModel.
 */
public class MerchantsSettledServerClassModel extends BreezeModel {

    private String id;
    private String rank_id;
    private String region_id;
    private String region_name;
    /**
     * May be null. Null and empty lists both come back through the parcel the way they were
     * written.
     */
    private List<MerchantsSettledServerClassModel> service;
    private String service_type_name;

    public MerchantsSettledServerClassModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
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

    public List<MerchantsSettledServerClassModel> getService() {
        return service;
    }

    public void setService(List<MerchantsSettledServerClassModel> service) {
        this.service = service;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.rank_id);
        dest.writeString(this.region_id);
        dest.writeString(this.region_name);
        // The list sits in the middle of the record, so service_type_name is written only after
        // the whole nested list. For example, a node with one child writes its four Strings, the
        // size 1, the child's full record, and then its own service_type_name.
        dest.writeTypedList(this.service);
        dest.writeString(this.service_type_name);
    }

    protected MerchantsSettledServerClassModel(Parcel in) {
        this.id = in.readString();
        this.rank_id = in.readString();
        this.region_id = in.readString();
        this.region_name = in.readString();
        // The recursion through CREATOR consumes every nested record before this node's last
        // String is read.
        this.service = in.createTypedArrayList(MerchantsSettledServerClassModel.CREATOR);
        this.service_type_name = in.readString();
    }

    public static final Parcelable.Creator<MerchantsSettledServerClassModel> CREATOR = new Parcelable.Creator<MerchantsSettledServerClassModel>() {
        @Override
        public MerchantsSettledServerClassModel createFromParcel(Parcel source) {
            return new MerchantsSettledServerClassModel(source);
        }

        @Override
        public MerchantsSettledServerClassModel[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new MerchantsSettledServerClassModel[size];
        }
    };
}
