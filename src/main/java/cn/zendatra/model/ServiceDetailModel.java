/*
 * Holds the full detail of a service provider: contact and address strings, a comment count, lists
 * of FalshPicBeanModel and ItemsBeanModel, the last comment, a position and shop keywords.
 * Parceling nests other objects in three ways: typed lists go through their element CREATORs, the
 * single objects last_comment and pos go through writeParcelable and readParcelable, and the
 * keyword list is written as plain strings. The nested PosBean holds latitude and longitude as
 * strings and parcels itself the same way. The write and read sequences list all sixteen fields in
 * the same order, and any change must touch both.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ServiceDetailModel.
 */
public class ServiceDetailModel extends BreezeModel {

    private String address;
    /**
     * A count held as text. Parse it before any arithmetic, and expect null when it was never set.
     */
    private String all_comments_count;
    private String city;
    private String company_name;
    private String contacts_phone;
    private List<FalshPicBeanModel> falsh_pic;
    private List<ItemsBeanModel> items;
    /**
     * May be null; writeParcelable records null, and readParcelable returns null for it.
     */
    private ServiceCommentModel last_comment;
    private String point;
    /**
     * Nested position object. It round-trips through writeParcelable, which stores its class name
     * ahead of its fields.
     */
    private PosBean pos;
    private String service_type_top;
    private List<String> shop_keywords;
    private String status;
    private String supplier_id;
    private String supplier_name;
    private String tel;

    public ServiceDetailModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAll_comments_count() {
        return all_comments_count;
    }

    public void setAll_comments_count(String all_comments_count) {
        this.all_comments_count = all_comments_count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public List<FalshPicBeanModel> getFalsh_pic() {
        return falsh_pic;
    }

    public void setFalsh_pic(List<FalshPicBeanModel> falsh_pic) {
        this.falsh_pic = falsh_pic;
    }

    public List<ItemsBeanModel> getItems() {
        return items;
    }

    public void setItems(List<ItemsBeanModel> items) {
        this.items = items;
    }

    public ServiceCommentModel getLast_comment() {
        return last_comment;
    }

    public void setLast_comment(ServiceCommentModel last_comment) {
        this.last_comment = last_comment;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public PosBean getPos() {
        return pos;
    }

    public void setPos(PosBean pos) {
        this.pos = pos;
    }

    public String getService_type_top() {
        return service_type_top;
    }

    public void setService_type_top(String service_type_top) {
        this.service_type_top = service_type_top;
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

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.all_comments_count);
        dest.writeString(this.city);
        dest.writeString(this.company_name);
        dest.writeString(this.contacts_phone);
        dest.writeTypedList(this.falsh_pic);
        dest.writeTypedList(this.items);
        // writeParcelable writes the class name and then calls the object's own writeToParcel with
        // the same flags. A null last_comment writes only a null marker.
        dest.writeParcelable(this.last_comment, flags);
        dest.writeString(this.point);
        // Uses the same mechanism as last_comment, so pos may also be null.
        dest.writeParcelable(this.pos, flags);
        dest.writeString(this.service_type_top);
        // Written after service_type_top; the reader calls createStringArrayList at the matching
        // position.
        dest.writeStringList(this.shop_keywords);
        dest.writeString(this.status);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.tel);
    }

    protected ServiceDetailModel(Parcel in) {
        this.address = in.readString();
        this.all_comments_count = in.readString();
        this.city = in.readString();
        this.company_name = in.readString();
        this.contacts_phone = in.readString();
        // Both typed lists are rebuilt through their element CREATORs, falsh_pic first and then
        // items, the same order in which they were written.
        this.falsh_pic = in.createTypedArrayList(FalshPicBeanModel.CREATOR);
        this.items = in.createTypedArrayList(ItemsBeanModel.CREATOR);
        // The class loader lets readParcelable resolve the class name written earlier to
        // ServiceCommentModel and find its CREATOR. A loader that cannot see this app's classes
        // makes the read fail.
        this.last_comment = in.readParcelable(ServiceCommentModel.class.getClassLoader());
        this.point = in.readString();
        // Uses PosBean's loader, for the same reason as last_comment above.
        this.pos = in.readParcelable(PosBean.class.getClassLoader());
        this.service_type_top = in.readString();
        this.shop_keywords = in.createStringArrayList();
        this.status = in.readString();
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
        this.tel = in.readString();
    }

    public static final Parcelable.Creator<ServiceDetailModel> CREATOR = new Parcelable.Creator<ServiceDetailModel>() {
        @Override
        public ServiceDetailModel createFromParcel(Parcel source) {
            return new ServiceDetailModel(source);
        }

        @Override
        public ServiceDetailModel[] newArray(int size) {
            return new ServiceDetailModel[size];
        }
    };

    /**
     * The shop position inside ServiceDetailModel (pos).
     */
    public static class PosBean extends BreezeModel {

        /**
         * Coordinates are strings, not doubles, so any code that maps or measures them must parse
         * them and handle null.
         */
        private String lat;
        private String lng;

        public PosBean() {
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes lat before lng; the Parcel constructor below reads them in that order.
            dest.writeString(this.lat);
            dest.writeString(this.lng);
        }

        protected PosBean(Parcel in) {
            this.lat = in.readString();
            this.lng = in.readString();
        }

        /**
         * readParcelable finds this static CREATOR by reflection when the parent object unparcels
         * pos.
         */
        public static final Parcelable.Creator<PosBean> CREATOR = new Parcelable.Creator<PosBean>() {
            @Override
            public PosBean createFromParcel(Parcel source) {
                return new PosBean(source);
            }

            @Override
            public PosBean[] newArray(int size) {
                return new PosBean[size];
            }
        };
    }
}
