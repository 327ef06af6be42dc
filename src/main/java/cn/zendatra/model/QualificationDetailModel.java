/*
 * Holds a company's qualification details as thirteen fields, twelve strings plus a list of image
 * strings, and moves them through an Android Parcel. It implements Parcelable directly rather than
 * extending BreezeModel, so it inherits nothing from that base. writeToParcel and the Parcel
 * constructor work as a pair: CREATOR calls the constructor, which must read every field in
 * exactly the order writeToParcel wrote it. The dates and the status are kept as raw strings, and
 * nothing here parses or checks them.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QualificationDetailModel implements Parcelable {

    private String company_name;
    private String zhizhao;
    private String company_type;
    private String settlement_bank_account_name;
    private String settlement_bank_account_number;
    private String business_licence_number;
    private String settlement_bank_name;
    private String status;
    private String contract_sn;
    /**
     * start_date and end_date, like contract_validity_time, are plain strings, so comparing them
     * as dates would need parsing first.
     */
    private String start_date;
    private String end_date;
    /**
     * May be null, and that null survives parceling because writeStringList and
     * createStringArrayList both encode it.
     */
    private List<String> papery_img;
    private String contract_validity_time;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getZhizhao() {
        return zhizhao;
    }

    public void setZhizhao(String zhizhao) {
        this.zhizhao = zhizhao;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getSettlement_bank_account_name() {
        return settlement_bank_account_name;
    }

    public void setSettlement_bank_account_name(String settlement_bank_account_name) {
        this.settlement_bank_account_name = settlement_bank_account_name;
    }

    public String getSettlement_bank_account_number() {
        return settlement_bank_account_number;
    }

    public void setSettlement_bank_account_number(String settlement_bank_account_number) {
        this.settlement_bank_account_number = settlement_bank_account_number;
    }

    public String getBusiness_licence_number() {
        return business_licence_number;
    }

    public void setBusiness_licence_number(String business_licence_number) {
        this.business_licence_number = business_licence_number;
    }

    public String getSettlement_bank_name() {
        return settlement_bank_name;
    }

    public void setSettlement_bank_name(String settlement_bank_name) {
        this.settlement_bank_name = settlement_bank_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContract_sn() {
        return contract_sn;
    }

    public void setContract_sn(String contract_sn) {
        this.contract_sn = contract_sn;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<String> getPapery_img() {
        return papery_img;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list change
     * this model too.
     */
    public void setPapery_img(List<String> papery_img) {
        this.papery_img = papery_img;
    }

    public String getContract_validity_time() {
        return contract_validity_time;
    }

    public void setContract_validity_time(String contract_validity_time) {
        this.contract_validity_time = contract_validity_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven leading strings, then the image list, then contract_validity_time. The
     * list sits twelfth, so any new field must be added at the same position both here and in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company_name);
        dest.writeString(this.zhizhao);
        dest.writeString(this.company_type);
        dest.writeString(this.settlement_bank_account_name);
        dest.writeString(this.settlement_bank_account_number);
        dest.writeString(this.business_licence_number);
        dest.writeString(this.settlement_bank_name);
        dest.writeString(this.status);
        dest.writeString(this.contract_sn);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeStringList(this.papery_img);
        dest.writeString(this.contract_validity_time);
    }

    public QualificationDetailModel() {
    }

    /**
     * Mirrors writeToParcel step for step. A mismatch, such as reading contract_validity_time
     * before the list, would misalign every value that follows it.
     */
    protected QualificationDetailModel(Parcel in) {
        this.company_name = in.readString();
        this.zhizhao = in.readString();
        this.company_type = in.readString();
        this.settlement_bank_account_name = in.readString();
        this.settlement_bank_account_number = in.readString();
        this.business_licence_number = in.readString();
        this.settlement_bank_name = in.readString();
        this.status = in.readString();
        this.contract_sn = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.papery_img = in.createStringArrayList();
        this.contract_validity_time = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel. newArray only allocates a null-filled array of
     * the requested size.
     */
    public static final Creator<QualificationDetailModel> CREATOR = new Creator<QualificationDetailModel>() {
        @Override
        public QualificationDetailModel createFromParcel(Parcel source) {
            return new QualificationDetailModel(source);
        }

        @Override
        public QualificationDetailModel[] newArray(int size) {
            return new QualificationDetailModel[size];
        }
    };
}
