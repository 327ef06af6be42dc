/*
 * Holds one bill detail row as eight strings: order number and id, income, rebate_ispay and four
 * time values. Android copies it through Parcel: writeToParcel writes the fields in declaration
 * order, and CREATOR calls the protected constructor, which reads them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackBillDetailModel implements Parcelable {

    /**
     * Every field is kept as a string exactly as set. Times and income are not parsed here, so any
     * formatting or arithmetic happens in callers.
     */
    private String order_sn;
    private String order_id;
    private String income;
    /**
     * rebate_ispay is stored as an opaque string, and this class neither gives its value a meaning
     * nor validates it.
     */
    private String rebate_ispay;
    private String add_time;
    private String pay_time;
    private String shiji_time;
    private String yuji_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getRebate_ispay() {
        return rebate_ispay;
    }

    public void setRebate_ispay(String rebate_ispay) {
        this.rebate_ispay = rebate_ispay;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getShiji_time() {
        return shiji_time;
    }

    public void setShiji_time(String shiji_time) {
        this.shiji_time = shiji_time;
    }

    public String getYuji_time() {
        return yuji_time;
    }

    public void setYuji_time(String yuji_time) {
        this.yuji_time = yuji_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeString pairs by position with one readString in the constructor; for example, the
     * sixth write, pay_time, is the sixth read. Inserting a field in only one of the two places
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        dest.writeString(this.order_id);
        dest.writeString(this.income);
        dest.writeString(this.rebate_ispay);
        dest.writeString(this.add_time);
        dest.writeString(this.pay_time);
        dest.writeString(this.shiji_time);
        dest.writeString(this.yuji_time);
    }

    public BackBillDetailModel() {
    }

    protected BackBillDetailModel(Parcel in) {
        this.order_sn = in.readString();
        this.order_id = in.readString();
        this.income = in.readString();
        this.rebate_ispay = in.readString();
        this.add_time = in.readString();
        this.pay_time = in.readString();
        this.shiji_time = in.readString();
        this.yuji_time = in.readString();
    }

    public static final Parcelable.Creator<BackBillDetailModel> CREATOR = new Parcelable.Creator<BackBillDetailModel>() {
        @Override
        public BackBillDetailModel createFromParcel(Parcel source) {
            return new BackBillDetailModel(source);
        }

        // Gives Android a typed array of nulls of the requested length when it unparcels arrays of
        // this class.
        @Override
        public BackBillDetailModel[] newArray(int size) {
            return new BackBillDetailModel[size];
        }
    };
}
