/*
 * Holds one insurance plan offer from an appointment order and moves it across Android Parcels.
 * The offer is a set of string fields plus linked supplier, order, user, insurer, car, goods,
 * rebate and address objects. writeToParcel emits the fields in a fixed sequence, and the Parcel
 * constructor reads them back in exactly that sequence, with CREATOR wrapping the constructor for
 * the framework. The offers list holds further instances of this same class, so packing one plan
 * also packs each nested plan through the same two methods. No field is checked or converted:
 * amounts and times stay as the strings they were set with.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * @fileName：UserInsuranceAppointmentOrderCasesModel
 * @description：保险单单个方案信息
 */

public class UserInsuranceAppointmentOrderCasesModel extends BreezeModel {

    /**
     * All twelve string fields, including amounts, rebate and time, are stored as given with no
     * parsing. A null value is allowed and survives a parcel round trip, because writeString and
     * readString carry null.
     */
    private String offer_order_id;
    private String r_order_id;
    private String order_id;
    private String supplier_id;
    private String order_status;
    private String goods_amount;
    private String supplier_rebate;
    private String to_buyer;
    private String add_time;
    private String supplier_name;
    private String icon;
    private String status;
    private InsuranceSupplierModel supplier;
    /**
     * preorder and order share a type but are written and read as separate entries, so each keeps
     * its own value after unparceling.
     */
    private UserInsuranceAppointmentOrderModel preorder;
    private UserInsuranceAppointmentOrderModel order;
    private UserModel user;
    private InsurancePeopleModel insurer;
    private UserCarModel car;
    private List<UserInsuranceAppointmentOrderGoodsModel> goods;
    /**
     * Holds nested instances of this same class. Each nested offer is written through this class's
     * writeToParcel and rebuilt through its CREATOR, so every level of nesting adds to the parcel
     * size.
     */
    private List<UserInsuranceAppointmentOrderCasesModel> offers;
    private List<GoodsRebateModel> rebate;
    private UserAddressModel default_address;


    public String getOffer_order_id() {
        return offer_order_id;
    }

    public void setOffer_order_id(String offer_order_id) {
        this.offer_order_id = offer_order_id;
    }

    public String getR_order_id() {
        return r_order_id;
    }

    public void setR_order_id(String r_order_id) {
        this.r_order_id = r_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getSupplier_rebate() {
        return supplier_rebate;
    }

    public void setSupplier_rebate(String supplier_rebate) {
        this.supplier_rebate = supplier_rebate;
    }

    public String getTo_buyer() {
        return to_buyer;
    }

    public void setTo_buyer(String to_buyer) {
        this.to_buyer = to_buyer;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InsuranceSupplierModel getSupplier() {
        return supplier;
    }

    public void setSupplier(InsuranceSupplierModel supplier) {
        this.supplier = supplier;
    }

    public UserInsuranceAppointmentOrderModel getPreorder() {
        return preorder;
    }

    public void setPreorder(UserInsuranceAppointmentOrderModel preorder) {
        this.preorder = preorder;
    }

    public UserInsuranceAppointmentOrderModel getOrder() {
        return order;
    }

    public void setOrder(UserInsuranceAppointmentOrderModel order) {
        this.order = order;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public InsurancePeopleModel getInsurer() {
        return insurer;
    }

    public void setInsurer(InsurancePeopleModel insurer) {
        this.insurer = insurer;
    }

    public UserCarModel getCar() {
        return car;
    }

    public void setCar(UserCarModel car) {
        this.car = car;
    }

    /**
     * The getter returns the stored list itself, and the setter stores the caller's list by
     * reference. Changes made through either show up in this model and in the next writeToParcel;
     * offers and rebate behave the same way.
     */
    public List<UserInsuranceAppointmentOrderGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<UserInsuranceAppointmentOrderGoodsModel> goods) {
        this.goods = goods;
    }

    public List<UserInsuranceAppointmentOrderCasesModel> getOffers() {
        return offers;
    }

    public void setOffers(List<UserInsuranceAppointmentOrderCasesModel> offers) {
        this.offers = offers;
    }

    public List<GoodsRebateModel> getRebate() {
        return rebate;
    }

    public void setRebate(List<GoodsRebateModel> rebate) {
        this.rebate = rebate;
    }

    public UserAddressModel getDefault_address() {
        return default_address;
    }

    public void setDefault_address(UserAddressModel default_address) {
        this.default_address = default_address;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must line up one-for-one with a read in the Parcel constructor.
        // Inserting, removing or reordering one entry shifts every later read onto the wrong data.
        // For example, moving icon after status would hand the status string to icon and the icon
        // string to status.
        dest.writeString(this.offer_order_id);
        dest.writeString(this.r_order_id);
        dest.writeString(this.order_id);
        dest.writeString(this.supplier_id);
        dest.writeString(this.order_status);
        dest.writeString(this.goods_amount);
        dest.writeString(this.supplier_rebate);
        dest.writeString(this.to_buyer);
        dest.writeString(this.add_time);
        dest.writeString(this.supplier_name);
        dest.writeString(this.icon);
        dest.writeString(this.status);
        // writeParcelable records the object's class name before its contents, or a null marker. A
        // null supplier, order, user, insurer, car or address is therefore allowed and reads back
        // as null.
        dest.writeParcelable(this.supplier, flags);
        dest.writeParcelable(this.preorder, flags);
        dest.writeParcelable(this.order, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.insurer, flags);
        dest.writeParcelable(this.car, flags);
        // writeTypedList writes the element count and each element's contents, but no class name.
        // A null list is written as a marker that createTypedArrayList turns back into null, and
        // an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.goods);
        dest.writeTypedList(this.offers);
        dest.writeTypedList(this.rebate);
        dest.writeParcelable(this.default_address, flags);
    }

    /**
     * Leaves every field null, for code that fills the model through setters.
     */
    public UserInsuranceAppointmentOrderCasesModel() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them: twelve strings, six single
     * objects, three lists, then the address.
     */
    protected UserInsuranceAppointmentOrderCasesModel(Parcel in) {
        this.offer_order_id = in.readString();
        this.r_order_id = in.readString();
        this.order_id = in.readString();
        this.supplier_id = in.readString();
        this.order_status = in.readString();
        this.goods_amount = in.readString();
        this.supplier_rebate = in.readString();
        this.to_buyer = in.readString();
        this.add_time = in.readString();
        this.supplier_name = in.readString();
        this.icon = in.readString();
        this.status = in.readString();
        // Each nested object is resolved from the class name stored in the parcel, using the class
        // loader of its declared type so the app's model classes can be found.
        this.supplier = in.readParcelable(InsuranceSupplierModel.class.getClassLoader());
        this.preorder = in.readParcelable(UserInsuranceAppointmentOrderModel.class.getClassLoader());
        this.order = in.readParcelable(UserInsuranceAppointmentOrderModel.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.insurer = in.readParcelable(InsurancePeopleModel.class.getClassLoader());
        this.car = in.readParcelable(UserCarModel.class.getClassLoader());
        // Lists are rebuilt through the element type's CREATOR, so each element comes back as that
        // declared type. The offers list recurses into this class's own CREATOR.
        this.goods = in.createTypedArrayList(UserInsuranceAppointmentOrderGoodsModel.CREATOR);
        this.offers = in.createTypedArrayList(UserInsuranceAppointmentOrderCasesModel.CREATOR);
        this.rebate = in.createTypedArrayList(GoodsRebateModel.CREATOR);
        this.default_address = in.readParcelable(UserAddressModel.class.getClassLoader());
    }

    /**
     * Framework entry point: createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of the given size holding only nulls.
     */
    public static final Parcelable.Creator<UserInsuranceAppointmentOrderCasesModel> CREATOR = new Parcelable.Creator<UserInsuranceAppointmentOrderCasesModel>() {
        @Override
        public UserInsuranceAppointmentOrderCasesModel createFromParcel(Parcel source) {
            return new UserInsuranceAppointmentOrderCasesModel(source);
        }

        @Override
        public UserInsuranceAppointmentOrderCasesModel[] newArray(int size) {
            return new UserInsuranceAppointmentOrderCasesModel[size];
        }
    };
}
