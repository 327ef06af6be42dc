/*
 * Holds a service category as an icon string, an id and a type name, and parcels them in that
 * order. writeToParcel and the Parcel constructor must stay in step field for field, because a
 * Parcel keeps no field names.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ServiceCategoryModel.
 */
public class ServiceCategoryModel extends BreezeModel {

    /**
     * Stored as set; nothing here loads or checks it.
     */
    private String icon;
    private String id;
    private String service_type_name;

    public ServiceCategoryModel() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeString(this.icon);
        dest.writeString(this.id);
        dest.writeString(this.service_type_name);
    }

    /**
     * Reads icon, id and service_type_name. All three are strings, so a wrong order would not
     * fail; it would only swap the values.
     */
    protected ServiceCategoryModel(Parcel in) {
        this.icon = in.readString();
        this.id = in.readString();
        this.service_type_name = in.readString();
    }

    /**
     * Android rebuilds instances through this CREATOR; newArray is used when a Parcel holds an
     * array of this type.
     */
    public static final Parcelable.Creator<ServiceCategoryModel> CREATOR = new Parcelable.Creator<ServiceCategoryModel>() {
        @Override
        public ServiceCategoryModel createFromParcel(Parcel source) {
            return new ServiceCategoryModel(source);
        }

        @Override
        public ServiceCategoryModel[] newArray(int size) {
            return new ServiceCategoryModel[size];
        }
    };
}
