/*
 * Carries a shop's supplier details and flattens them to a Parcel for transfer between Android
 * components. There are eight string fields, followed by three RegionModel values and two
 * ShopTypeModel values. writeToParcel and the Parcel constructor, invoked by CREATOR, walk the
 * fields in the same fixed sequence: strings first, then the nested parcelables. The class
 * overrides describeContents and writeToParcel itself, so every field added here has to be written
 * and read in both places.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class BackShopInfoModel extends BreezeModel {
    private String supplier_id;
    private String supplier_name;
    private String address;
    private String contacts_phone;
    private String shop_keywords;
    private String fid;
    private String x;
    private String y;
    /**
     * province, city and district share the RegionModel type, and in the parcel they are told
     * apart only by their position.
     */
    private RegionModel province;
    private RegionModel city;
    private RegionModel district;
    /**
     * service_type and service_type_top are both ShopTypeModel; like the region fields, they are
     * distinguished only by order when parcelled.
     */
    private ShopTypeModel service_type;
    private ShopTypeModel service_type_top;

    public ShopTypeModel getService_type() {
        return service_type;
    }

    public void setService_type(ShopTypeModel service_type) {
        this.service_type = service_type;
    }

    public ShopTypeModel getService_type_top() {
        return service_type_top;
    }

    public void setService_type_top(ShopTypeModel service_type_top) {
        this.service_type_top = service_type_top;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getShop_keywords() {
        return shop_keywords;
    }

    public void setShop_keywords(String shop_keywords) {
        this.shop_keywords = shop_keywords;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public RegionModel getProvince() {
        return province;
    }

    public void setProvince(RegionModel province) {
        this.province = province;
    }

    public RegionModel getCity() {
        return city;
    }

    public void setCity(RegionModel city) {
        this.city = city;
    }

    public RegionModel getDistrict() {
        return district;
    }

    public void setDistrict(RegionModel district) {
        this.district = district;
    }

    public BackShopInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.address);
        dest.writeString(this.contacts_phone);
        dest.writeString(this.shop_keywords);
        dest.writeString(this.fid);
        dest.writeString(this.x);
        dest.writeString(this.y);
        // writeParcelable stores the object's class name before its contents, so readParcelable
        // can rebuild the concrete type. A null field is written as a null marker and is read back
        // as null.
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
        dest.writeParcelable(this.service_type, flags);
        dest.writeParcelable(this.service_type_top, flags);
    }

    /**
     * Must read the eight strings before the five parcelables, matching writeToParcel. The
     * sequence province, city, district, service_type, service_type_top is also fixed.
     */
    protected BackShopInfoModel(Parcel in) {
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
        this.address = in.readString();
        this.contacts_phone = in.readString();
        this.shop_keywords = in.readString();
        this.fid = in.readString();
        this.x = in.readString();
        this.y = in.readString();
        // The class loader given here is used to find the nested class's CREATOR; passing
        // RegionModel's own loader lets the lookup reach app classes, which the framework's
        // default loader may not see.
        this.province = in.readParcelable(RegionModel.class.getClassLoader());
        this.city = in.readParcelable(RegionModel.class.getClassLoader());
        this.district = in.readParcelable(RegionModel.class.getClassLoader());
        this.service_type = in.readParcelable(ShopTypeModel.class.getClassLoader());
        this.service_type_top = in.readParcelable(ShopTypeModel.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and allocates arrays when a
     * Parcel holds several of them; it must keep the exact name CREATOR.
     */
    public static final Parcelable.Creator<BackShopInfoModel> CREATOR = new Parcelable.Creator<BackShopInfoModel>() {
        @Override
        public BackShopInfoModel createFromParcel(Parcel source) {
            return new BackShopInfoModel(source);
        }

        @Override
        public BackShopInfoModel[] newArray(int size) {
            return new BackShopInfoModel[size];
        }
    };
}
