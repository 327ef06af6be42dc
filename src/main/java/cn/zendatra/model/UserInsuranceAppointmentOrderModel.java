/*
 * Models an order holding a nested UserCarModel, two lists of nested models (cases and goods) and
 * twelve strings, among them order_id, order_sn, three status fields and invoice details. It
 * passes the whole tree through an Android Parcel. Writing descends into each nested object, so
 * the car and every list element must be Parcelable with a matching CREATOR. writeToParcel and the
 * Parcel constructor walk the same fixed sequence: car, cases, consignee, goods, then the
 * remaining strings.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserInsuranceAppointmentOrderModel.
 */
public class UserInsuranceAppointmentOrderModel extends BreezeModel {

    /**
     * car is the only single nested object and may be null. In that case writeParcelable writes a
     * null marker and the constructor reads null back.
     */
    private UserCarModel car;
    /**
     * Both lists are stored and returned by reference, with no copy or null check. A caller that
     * changes the returned list changes this order directly.
     */
    private List<UserInsuranceAppointmentOrderCasesModel> cases;
    private String consignee;
    private List<UserInsuranceAppointmentOrderGoodsModel> goods;
    private String inv_content;
    private String inv_payee;
    private String mobile;
    private String order_amount;
    private String order_id;
    private String order_sn;
    /**
     * order_status, pay_status and shipping_status are independent strings. Nothing here keeps
     * them consistent with each other or limits their values.
     */
    private String order_status;
    private String pay_status;
    private String shipping_status;
    private String invoice_no;
    private String comment_s;

    public UserInsuranceAppointmentOrderModel() {
    }

    public UserCarModel getCar() {
        return car;
    }

    public void setCar(UserCarModel car) {
        this.car = car;
    }

    public List<UserInsuranceAppointmentOrderCasesModel> getCases() {
        return cases;
    }

    public void setCases(List<UserInsuranceAppointmentOrderCasesModel> cases) {
        this.cases = cases;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public List<UserInsuranceAppointmentOrderGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<UserInsuranceAppointmentOrderGoodsModel> goods) {
        this.goods = goods;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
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

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getComment_s() {
        return comment_s;
    }

    public void setComment_s(String comment_s) {
        this.comment_s = comment_s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.car, flags);
        // writeTypedList writes the list size first and then each element without its class name,
        // which is why the reader must name the element type through its CREATOR. A null list is
        // written as size -1.
        dest.writeTypedList(this.cases);
        dest.writeString(this.consignee);
        dest.writeTypedList(this.goods);
        dest.writeString(this.inv_content);
        dest.writeString(this.inv_payee);
        dest.writeString(this.mobile);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_status);
        dest.writeString(this.pay_status);
        dest.writeString(this.shipping_status);
        dest.writeString(this.invoice_no);
        dest.writeString(this.comment_s);
    }

    protected UserInsuranceAppointmentOrderModel(Parcel in) {
        // The car is read first with UserCarModel's class loader, matching its first place in
        // writeToParcel. Reading it later would misalign every field after it.
        this.car = in.readParcelable(UserCarModel.class.getClassLoader());
        // createTypedArrayList returns a new ArrayList, or null when a null list was written. So
        // cases and goods may be null after unparcelling, and callers of getCases and getGoods
        // must allow for that.
        this.cases = in.createTypedArrayList(UserInsuranceAppointmentOrderCasesModel.CREATOR);
        this.consignee = in.readString();
        this.goods = in.createTypedArrayList(UserInsuranceAppointmentOrderGoodsModel.CREATOR);
        this.inv_content = in.readString();
        this.inv_payee = in.readString();
        this.mobile = in.readString();
        this.order_amount = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_status = in.readString();
        this.pay_status = in.readString();
        this.shipping_status = in.readString();
        this.invoice_no = in.readString();
        this.comment_s = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild the order. The nested car and the list elements are
     * rebuilt inside the constructor through their own CREATORs.
     */
    public static final Parcelable.Creator<UserInsuranceAppointmentOrderModel> CREATOR = new Parcelable.Creator<UserInsuranceAppointmentOrderModel>() {
        @Override
        public UserInsuranceAppointmentOrderModel createFromParcel(Parcel source) {
            return new UserInsuranceAppointmentOrderModel(source);
        }

        @Override
        public UserInsuranceAppointmentOrderModel[] newArray(int size) {
            return new UserInsuranceAppointmentOrderModel[size];
        }
    };
}
