/*
 * Holds one supplier's detail record: contact and address strings, three typed lists
 * (FacilitatorOtherModel, FalshPicBeanModel and FacilitatorImagesModel), a block of other strings
 * and a nested Pos holding lat and lng. Every value is stored as given; nothing is parsed or
 * validated here. writeToParcel writes 23 fields in one fixed sequence and the Parcel constructor
 * reads the same sequence. Because the lists and the Pos sit in the middle, a mismatch in any of
 * them shifts every field read afterwards.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator details model.
 */
public class FacilitatorDetailsModel extends BreezeModel {

    private String address;
    /**
     * A count held as text; it is not derived from any list in this class.
     */
    private String all_comments_count;
    private String city;
    private String company_name;
    private String contacts_name;
    private String contacts_phone;
    /**
     * Each of the three lists may be null on its own. Each is written with its own size prefix, -1
     * for null.
     */
    private List<FacilitatorOtherModel> facilities;
    private List<FalshPicBeanModel> falsh_pic;
    private List<FacilitatorImagesModel> images;
    /**
     * A plain string, unlike the typed lists declared just above it.
     */
    private String items;
    private String last_comment;
    private String level;
    private String opentime;
    private String ordernum;
    private String point;
    /**
     * Optional nested object; a null survives the parcel round trip as null.
     */
    private Pos pos;
    /**
     * star, status and stype are stored as strings; no range or set of allowed values is enforced
     * here.
     */
    private String star;
    private String status;
    private String stype;
    private String supplier_id;
    private String supplier_logo;
    private String supplier_name;
    private String tel;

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

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public List<FacilitatorOtherModel> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<FacilitatorOtherModel> facilities) {
        this.facilities = facilities;
    }

    public List<FalshPicBeanModel> getFalsh_pic() {
        return falsh_pic;
    }

    public void setFalsh_pic(List<FalshPicBeanModel> falsh_pic) {
        this.falsh_pic = falsh_pic;
    }

    public List<FacilitatorImagesModel> getImages() {
        return images;
    }

    public void setImages(List<FacilitatorImagesModel> images) {
        this.images = images;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getLast_comment() {
        return last_comment;
    }

    public void setLast_comment(String last_comment) {
        this.last_comment = last_comment;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public Pos getPos() {
        return pos;
    }

    public void setPos(Pos pos) {
        this.pos = pos;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * The map position of the shop.
     */
    public static class Pos extends BreezeModel {

        /**
         * Coordinates are stored as strings and never converted here. Callers must parse them, and
         * a null or non-numeric value is not caught in this class.
         */
        private String lat;
        private String lng;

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

        public Pos() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // lat goes before lng; the Parcel constructor below must keep that order.
            dest.writeString(this.lat);
            dest.writeString(this.lng);
        }

        protected Pos(Parcel in) {
            this.lat = in.readString();
            this.lng = in.readString();
        }

        /**
         * Reached through the outer class's readParcelable, which reads the class name written by
         * writeParcelable and then uses this factory.
         */
        public static final Parcelable.Creator<Pos> CREATOR = new Parcelable.Creator<Pos>() {
            @Override
            public Pos createFromParcel(Parcel source) {
                return new Pos(source);
            }

            @Override
            public Pos[] newArray(int size) {
                return new Pos[size];
            }
        };
    }

    public FacilitatorDetailsModel() {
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
        dest.writeString(this.contacts_name);
        dest.writeString(this.contacts_phone);
        // The three lists are written one after another: facilities, falsh_pic, images. For a
        // facilities list of 2 entries, the parcel holds the size 2, then a non-null flag and the
        // fields of each entry, before falsh_pic's size begins.
        dest.writeTypedList(this.facilities);
        dest.writeTypedList(this.falsh_pic);
        dest.writeTypedList(this.images);
        dest.writeString(this.items);
        dest.writeString(this.last_comment);
        dest.writeString(this.level);
        dest.writeString(this.opentime);
        dest.writeString(this.ordernum);
        dest.writeString(this.point);
        // Writes Pos's class name followed by its lat and lng, passing on the same flags.
        dest.writeParcelable(this.pos, flags);
        dest.writeString(this.star);
        dest.writeString(this.status);
        dest.writeString(this.stype);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_logo);
        dest.writeString(this.supplier_name);
        dest.writeString(this.tel);
    }

    protected FacilitatorDetailsModel(Parcel in) {
        this.address = in.readString();
        this.all_comments_count = in.readString();
        this.city = in.readString();
        this.company_name = in.readString();
        this.contacts_name = in.readString();
        this.contacts_phone = in.readString();
        // Each list is rebuilt through its element type's CREATOR. A -1 size gives null and a 0
        // size gives an empty list.
        this.facilities = in.createTypedArrayList(FacilitatorOtherModel.CREATOR);
        this.falsh_pic = in.createTypedArrayList(FalshPicBeanModel.CREATOR);
        this.images = in.createTypedArrayList(FacilitatorImagesModel.CREATOR);
        this.items = in.readString();
        this.last_comment = in.readString();
        this.level = in.readString();
        this.opentime = in.readString();
        this.ordernum = in.readString();
        this.point = in.readString();
        // Loads the class name written by writeParcelable with Pos's class loader; a null Pos
        // reads back as null and reading continues with star.
        this.pos = in.readParcelable(Pos.class.getClassLoader());
        this.star = in.readString();
        this.status = in.readString();
        this.stype = in.readString();
        this.supplier_id = in.readString();
        this.supplier_logo = in.readString();
        this.supplier_name = in.readString();
        this.tel = in.readString();
    }

    /**
     * The framework uses this factory to rebuild single instances, arrays and typed lists of the
     * outer class.
     */
    public static final Parcelable.Creator<FacilitatorDetailsModel> CREATOR = new Parcelable.Creator<FacilitatorDetailsModel>() {
        @Override
        public FacilitatorDetailsModel createFromParcel(Parcel source) {
            return new FacilitatorDetailsModel(source);
        }

        @Override
        public FacilitatorDetailsModel[] newArray(int size) {
            return new FacilitatorDetailsModel[size];
        }
    };
}
