/*
 * Holds three id strings and a service type name for a store class entry, and moves them across
 * Android component boundaries as a Parcelable. writeToParcel and the protected Parcel constructor
 * are a matched pair: the constructor must read the fields in exactly the order they were written.
 * CREATOR is the entry point the framework calls to reach that constructor. Getters and setters
 * store and return the raw strings with no validation.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MerchantsSettledStoreClassModel.
 */
public class MerchantsSettledStoreClassModel extends BreezeModel {

    private String id;
    private String rank_id;
    private String region_id;
    private String service_type_name;

    public MerchantsSettledStoreClassModel() {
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

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.rank_id);
        dest.writeString(this.region_id);
        dest.writeString(this.service_type_name);
    }

    /**
     * Reads in the same order writeToParcel wrote. Swapping two lines here would not fail; because
     * every field is a string, it would silently put, for example, the region_id value into
     * rank_id.
     */
    protected MerchantsSettledStoreClassModel(Parcel in) {
        this.id = in.readString();
        this.rank_id = in.readString();
        this.region_id = in.readString();
        this.service_type_name = in.readString();
    }

    /**
     * Android uses this to rebuild objects. newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<MerchantsSettledStoreClassModel> CREATOR = new Parcelable.Creator<MerchantsSettledStoreClassModel>() {
        @Override
        public MerchantsSettledStoreClassModel createFromParcel(Parcel source) {
            return new MerchantsSettledStoreClassModel(source);
        }

        @Override
        public MerchantsSettledStoreClassModel[] newArray(int size) {
            return new MerchantsSettledStoreClassModel[size];
        }
    };
}
