/*
 * Models one order with its timing, amount and status strings, two nested lists and two nested
 * objects, and moves that whole graph through an Android Parcel. writeToParcel writes the strings
 * directly, writes the cats and items lists with writeTypedList, and writes pickup and supplier
 * with writeParcelable. The Parcel constructor reads every value back in the same sequence, using
 * each element type's CREATOR or class loader. Pickup is a nested parcelable of shop details that
 * travels inside this object, and the write and read sequences together form one positional format
 * that must change in step.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator order appointment model.
 */
public class FacilitatorOrderAppointmentModel extends BreezeModel {

    private String add_time;
    private String address;
    /**
     * Each element is a FacilitatorSevTypeModel that can carry its own nested lists of the same
     * type, so writing this field also walks those nested lists.
     */
    private List<FacilitatorSevTypeModel> cats;
    private String goods_amount;
    private String goods_names;
    private String is_overdue;
    /**
     * items is restored with FacilitatorOrderAppointmentItemModel.CREATOR, so the element type
     * here and the read call in the Parcel constructor must stay in step.
     */
    private List<FacilitatorOrderAppointmentItemModel> items;
    private String money_paid;
    private String order_amount;
    /**
     * The order_* and reservation_order_* date and time fields are plain strings that are not
     * parsed here; their format is whatever the source supplied.
     */
    private String order_date;
    private String order_etime;
    private String order_id;
    private String order_sn;
    private String order_status;
    private String order_stime;
    private String order_type;
    private String pay_status;
    /**
     * pickup and supplier may be null; writeParcelable and readParcelable carry a null value
     * through as null.
     */
    private Pickup pickup;
    private String reservation_order_date;
    private String reservation_order_etime;
    private String reservation_order_stime;
    private String shipping_name;
    private String shipping_status;
    /**
     * supplier's own writeToParcel and CREATOR define what is written for it at this position in
     * the parcel.
     */
    private InsuranceSupplierModel supplier;
    private String supplier_id;
    private String order_info_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes the list changes
     * this model.
     */
    public List<FacilitatorSevTypeModel> getCats() {
        return cats;
    }

    public void setCats(List<FacilitatorSevTypeModel> cats) {
        this.cats = cats;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_names() {
        return goods_names;
    }

    public void setGoods_names(String goods_names) {
        this.goods_names = goods_names;
    }

    public String getIs_overdue() {
        return is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        this.is_overdue = is_overdue;
    }

    /**
     * Like getCats, this hands out the live list, which is null when none was set or when a null
     * list was parcelled.
     */
    public List<FacilitatorOrderAppointmentItemModel> getItems() {
        return items;
    }

    public void setItems(List<FacilitatorOrderAppointmentItemModel> items) {
        this.items = items;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_etime() {
        return order_etime;
    }

    public void setOrder_etime(String order_etime) {
        this.order_etime = order_etime;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_stime() {
        return order_stime;
    }

    public void setOrder_stime(String order_stime) {
        this.order_stime = order_stime;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public Pickup getPickup() {
        return pickup;
    }

    public void setPickup(Pickup pickup) {
        this.pickup = pickup;
    }

    public String getReservation_order_date() {
        return reservation_order_date;
    }

    public void setReservation_order_date(String reservation_order_date) {
        this.reservation_order_date = reservation_order_date;
    }

    public String getReservation_order_etime() {
        return reservation_order_etime;
    }

    public void setReservation_order_etime(String reservation_order_etime) {
        this.reservation_order_etime = reservation_order_etime;
    }

    public String getReservation_order_stime() {
        return reservation_order_stime;
    }

    public void setReservation_order_stime(String reservation_order_stime) {
        this.reservation_order_stime = reservation_order_stime;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public InsuranceSupplierModel getSupplier() {
        return supplier;
    }

    public void setSupplier(InsuranceSupplierModel supplier) {
        this.supplier = supplier;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getOrder_info_id() {
        return order_info_id;
    }

    public void setOrder_info_id(String order_info_id) {
        this.order_info_id = order_info_id;
    }

    /**
     * The pickup shop an appointment was booked at.
     */
    public static class Pickup extends BreezeModel {

        private String shop_name;
        private String address;
        private String position;
        private String phone;
        private String shoplogo;
        /**
         * lat and lng are strings, so a caller placing the shop on a map must parse them and deal
         * with null or empty values.
         */
        private String lat;
        private String lng;
        private String goods_thumb;
        private String goods_image;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShoplogo() {
            return shoplogo;
        }

        public void setShoplogo(String shoplogo) {
            this.shoplogo = shoplogo;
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

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        /**
         * Fields stay null until they are set; a Pickup written in this state reads back with the
         * same nulls.
         */
        public Pickup() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine strings are written in a fixed order, and the Parcel constructor below must
            // read exactly these nine in the same order or every later field shifts.
            dest.writeString(this.shop_name);
            dest.writeString(this.address);
            dest.writeString(this.position);
            dest.writeString(this.phone);
            dest.writeString(this.shoplogo);
            dest.writeString(this.lat);
            dest.writeString(this.lng);
            dest.writeString(this.goods_thumb);
            dest.writeString(this.goods_image);
        }

        protected Pickup(Parcel in) {
            this.shop_name = in.readString();
            this.address = in.readString();
            this.position = in.readString();
            this.phone = in.readString();
            this.shoplogo = in.readString();
            this.lat = in.readString();
            this.lng = in.readString();
            this.goods_thumb = in.readString();
            this.goods_image = in.readString();
        }

        /**
         * The outer class's readParcelable finds this field by reflection on Pickup, so it must
         * remain public, static and named CREATOR.
         */
        public static final Parcelable.Creator<Pickup> CREATOR = new Parcelable.Creator<Pickup>() {
            @Override
            public Pickup createFromParcel(Parcel source) {
                return new Pickup(source);
            }

            @Override
            public Pickup[] newArray(int size) {
                return new Pickup[size];
            }
        };
    }

    /**
     * Leaves every field null, including both lists and both nested objects.
     */
    public FacilitatorOrderAppointmentModel() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.address);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, or a marker for a null list; for example, two cats are written as the
        // count 2 followed by two full FacilitatorSevTypeModel records.
        dest.writeTypedList(this.cats);
        dest.writeString(this.goods_amount);
        dest.writeString(this.goods_names);
        dest.writeString(this.is_overdue);
        dest.writeTypedList(this.items);
        dest.writeString(this.money_paid);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_date);
        dest.writeString(this.order_etime);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_status);
        dest.writeString(this.order_stime);
        dest.writeString(this.order_type);
        dest.writeString(this.pay_status);
        // writeParcelable records the object's class name before its contents so that
        // readParcelable can find Pickup.CREATOR; a null pickup is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.pickup, flags);
        dest.writeString(this.reservation_order_date);
        dest.writeString(this.reservation_order_etime);
        dest.writeString(this.reservation_order_stime);
        dest.writeString(this.shipping_name);
        dest.writeString(this.shipping_status);
        dest.writeParcelable(this.supplier, flags);
        dest.writeString(this.supplier_id);
        dest.writeString(this.order_info_id);
    }

    protected FacilitatorOrderAppointmentModel(Parcel in) {
        this.add_time = in.readString();
        this.address = in.readString();
        // createTypedArrayList returns null when a null list was written and an empty list when an
        // empty one was, so cats keeps its null or empty state through the round trip.
        this.cats = in.createTypedArrayList(FacilitatorSevTypeModel.CREATOR);
        this.goods_amount = in.readString();
        this.goods_names = in.readString();
        this.is_overdue = in.readString();
        this.items = in.createTypedArrayList(FacilitatorOrderAppointmentItemModel.CREATOR);
        this.money_paid = in.readString();
        this.order_amount = in.readString();
        this.order_date = in.readString();
        this.order_etime = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_status = in.readString();
        this.order_stime = in.readString();
        this.order_type = in.readString();
        this.pay_status = in.readString();
        // Pickup's class loader resolves the class name that writeParcelable stored, which lets
        // Android locate Pickup.CREATOR.
        this.pickup = in.readParcelable(Pickup.class.getClassLoader());
        this.reservation_order_date = in.readString();
        this.reservation_order_etime = in.readString();
        this.reservation_order_stime = in.readString();
        this.shipping_name = in.readString();
        this.shipping_status = in.readString();
        // supplier is read the same way, using the class loader of InsuranceSupplierModel.
        this.supplier = in.readParcelable(InsuranceSupplierModel.class.getClassLoader());
        this.supplier_id = in.readString();
        // order_info_id is read last because it is written last; a new field must go at matching
        // positions in both methods, for example at the end of each.
        this.order_info_id = in.readString();
    }

    /**
     * Android locates this field by name to rebuild the order from a Parcel.
     */
    public static final Parcelable.Creator<FacilitatorOrderAppointmentModel> CREATOR = new Parcelable.Creator<FacilitatorOrderAppointmentModel>() {
        @Override
        public FacilitatorOrderAppointmentModel createFromParcel(Parcel source) {
            return new FacilitatorOrderAppointmentModel(source);
        }

        @Override
        public FacilitatorOrderAppointmentModel[] newArray(int size) {
            return new FacilitatorOrderAppointmentModel[size];
        }
    };
}
