/*
 * Holds one insurance order: its status strings, amounts, ids and dates, plus lists of applicants,
 * insured people, property, categories and consignee addresses. writeToParcel writes lists with
 * writeTypedList and strings with writeString, interleaved in declaration order. The Parcel
 * constructor reads them back in the same order, using each element type's CREATOR. A Parcel round
 * trip therefore also parcels every nested InsurancePeopleParamsModel, FacilitatorSevTypeModel,
 * UserAddressModel and InsuranceHousesModel, and each of those must write and read its own fields
 * in matching order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance order details model.
 */
public class InsuranceOrderDetailsModel extends BreezeModel {

    /**
     * applicant and insured share one element type, so the same person model serves both roles and
     * only the field tells them apart.
     */
    private List<InsurancePeopleParamsModel> applicant;
    private List<FacilitatorSevTypeModel> cats;
    private String comment_s;
    private List<UserAddressModel> consignee_info;
    /**
     * Dates and amounts are kept as strings; this class neither parses nor compares them.
     */
    private String effective_time;
    private String goods_amount;
    private List<InsuranceHousesModel> insur_assets;
    private List<InsurancePeopleParamsModel> insured;
    private String invalid_time;
    private String invoice_no;
    private String order_amount;
    private String order_id;
    private String order_sn;
    /**
     * The three status fields are independent strings, and nothing here keeps them consistent with
     * each other.
     */
    private String order_status;
    private String pay_status;
    private String shipping_status;

    /**
     * Returns the stored list reference; edits by the caller change this order in place.
     */
    public List<InsurancePeopleParamsModel> getApplicant() {
        return applicant;
    }

    public void setApplicant(List<InsurancePeopleParamsModel> applicant) {
        this.applicant = applicant;
    }

    public List<FacilitatorSevTypeModel> getCats() {
        return cats;
    }

    public void setCats(List<FacilitatorSevTypeModel> cats) {
        this.cats = cats;
    }

    public String getComment_s() {
        return comment_s;
    }

    public void setComment_s(String comment_s) {
        this.comment_s = comment_s;
    }

    public List<UserAddressModel> getConsignee_info() {
        return consignee_info;
    }

    public void setConsignee_info(List<UserAddressModel> consignee_info) {
        this.consignee_info = consignee_info;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public List<InsuranceHousesModel> getInsur_assets() {
        return insur_assets;
    }

    public void setInsur_assets(List<InsuranceHousesModel> insur_assets) {
        this.insur_assets = insur_assets;
    }

    public List<InsurancePeopleParamsModel> getInsured() {
        return insured;
    }

    public void setInsured(List<InsurancePeopleParamsModel> insured) {
        this.insured = insured;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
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

    public InsuranceOrderDetailsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size followed by each element through its own writeToParcel,
        // or a null marker when the list is null, so null and empty lists stay distinct.
        dest.writeTypedList(this.applicant);
        // FacilitatorSevTypeModel must be a Parcelable with a CREATOR, which the matching read
        // below relies on.
        dest.writeTypedList(this.cats);
        dest.writeString(this.comment_s);
        dest.writeTypedList(this.consignee_info);
        dest.writeString(this.effective_time);
        dest.writeString(this.goods_amount);
        dest.writeTypedList(this.insur_assets);
        dest.writeTypedList(this.insured);
        dest.writeString(this.invalid_time);
        dest.writeString(this.invoice_no);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_status);
        dest.writeString(this.pay_status);
        dest.writeString(this.shipping_status);
    }

    protected InsuranceOrderDetailsModel(Parcel in) {
        // createTypedArrayList needs the CREATOR of the exact element type written; using another
        // type's CREATOR here would misread every later field.
        this.applicant = in.createTypedArrayList(InsurancePeopleParamsModel.CREATOR);
        this.cats = in.createTypedArrayList(FacilitatorSevTypeModel.CREATOR);
        this.comment_s = in.readString();
        this.consignee_info = in.createTypedArrayList(UserAddressModel.CREATOR);
        this.effective_time = in.readString();
        this.goods_amount = in.readString();
        this.insur_assets = in.createTypedArrayList(InsuranceHousesModel.CREATOR);
        // Reads insured with the same CREATOR as applicant, matching the writeTypedList that
        // follows insur_assets in writeToParcel.
        this.insured = in.createTypedArrayList(InsurancePeopleParamsModel.CREATOR);
        // From here on only strings remain, read in the order invalid_time through shipping_status
        // as written.
        this.invalid_time = in.readString();
        this.invoice_no = in.readString();
        this.order_amount = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_status = in.readString();
        this.pay_status = in.readString();
        this.shipping_status = in.readString();
    }

    /**
     * Lets Android rebuild whole orders, nested lists included, through the protected constructor.
     */
    public static final Parcelable.Creator<InsuranceOrderDetailsModel> CREATOR = new Parcelable.Creator<InsuranceOrderDetailsModel>() {
        @Override
        public InsuranceOrderDetailsModel createFromParcel(Parcel source) {
            return new InsuranceOrderDetailsModel(source);
        }

        @Override
        public InsuranceOrderDetailsModel[] newArray(int size) {
            return new InsuranceOrderDetailsModel[size];
        }
    };
}
