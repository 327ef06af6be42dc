/*
 * Groups the strings that describe how an order is to be placed: which cart goods, how
 * out-of-stock items are handled, the invoice choice and its content, a note, a bonus id, balance
 * use, payment and best_time, plus the value-added invoice company details and where the invoice
 * is sent. Nothing here checks that the fields fit together, such as value-added details being set
 * only for that invoice type; each setter stores its value as given and callers decide which
 * fields apply. The model travels between Android components as a Parcelable, writing all
 * twenty-three fields in declaration order and reading them back in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述:订单查询参数
 */

public class OrderParamsModel extends BreezeModel implements Parcelable {

    private String sel_cartgoods; //选中购物车中商品的id
    /**
     * The handling choice is stored as the text "1", "2" or "3" rather than as a number, so
     * callers compare strings.
     */
    private String how_oos; // 缺货时处理：1、继续发货；2、取消订单；3、等待所有商品备齐后再发货；
    /**
     * Only a string; no code here stops a value other than "1" or "2" from being set.
     */
    private String inv_type; //发票类型 1:普通;2:增值税
    private String inv_payee; // 发票抬头
    private String inv_content;//发票内容
    private String postscript; //订单留言carefully_packing
    private String bonus; //红包id
    /**
     * A plain string with no link to inv_type or the invoice fields; setting it does not clear or
     * require any of them.
     */
    private String need_inv; //是否需要发票
    private String surplus; //使用余额
    private String payment;
    private String best_time;

    //增值发票
    private String vat_inv_company_name; //增值发票-单位全称
    /**
     * Identifiers, phone numbers and account numbers are kept as strings so that leading zeros,
     * plus signs and digit counts longer than a long survive unchanged.
     */
    private String vat_inv_taxpayer_id;//增值发票-纳税人识别码
    private String vat_inv_registration_address;//增值发票-注册地址
    private String vat_inv_registration_phone;//增值发票-注册电话
    private String vat_inv_deposit_bank;//增值发票-开户银行
    private String vat_inv_bank_account;//增值发票-银行账户

    //收票人信息
    private String inv_consignee_name; //收票人姓名
    /**
     * Kept as text, so a number entered with a leading zero or a country prefix is sent exactly as
     * typed.
     */
    private String inv_consignee_phone; //收票人电话
    private String inv_consignee_province; // 收票人所在省
    private String inv_consignee_city;//收票人所在市
    private String inv_consignee_district;//收票人所在区
    private String inv_consignee_address;//收票人详细地址

    /**
     * Getters and setters below only read or replace one field each, with no trimming or
     * validation, so empty strings and nulls pass through unchanged.
     */
    public String getSel_cartgoods() {
        return sel_cartgoods;
    }

    public void setSel_cartgoods(String sel_cartgoods) {
        this.sel_cartgoods = sel_cartgoods;
    }

    public String getHow_oos() {
        return how_oos;
    }

    public void setHow_oos(String how_oos) {
        this.how_oos = how_oos;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getNeed_inv() {
        return need_inv;
    }

    public void setNeed_inv(String need_inv) {
        this.need_inv = need_inv;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }


    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getBest_time() {
        return best_time;
    }

    public void setBest_time(String best_time) {
        this.best_time = best_time;
    }

    public String getVat_inv_company_name() {
        return vat_inv_company_name;
    }

    public void setVat_inv_company_name(String vat_inv_company_name) {
        this.vat_inv_company_name = vat_inv_company_name;
    }

    public String getVat_inv_taxpayer_id() {
        return vat_inv_taxpayer_id;
    }

    public void setVat_inv_taxpayer_id(String vat_inv_taxpayer_id) {
        this.vat_inv_taxpayer_id = vat_inv_taxpayer_id;
    }

    public String getVat_inv_registration_address() {
        return vat_inv_registration_address;
    }

    public void setVat_inv_registration_address(String vat_inv_registration_address) {
        this.vat_inv_registration_address = vat_inv_registration_address;
    }

    public String getVat_inv_registration_phone() {
        return vat_inv_registration_phone;
    }

    public void setVat_inv_registration_phone(String vat_inv_registration_phone) {
        this.vat_inv_registration_phone = vat_inv_registration_phone;
    }

    public String getVat_inv_deposit_bank() {
        return vat_inv_deposit_bank;
    }

    public void setVat_inv_deposit_bank(String vat_inv_deposit_bank) {
        this.vat_inv_deposit_bank = vat_inv_deposit_bank;
    }

    public String getVat_inv_bank_account() {
        return vat_inv_bank_account;
    }

    public void setVat_inv_bank_account(String vat_inv_bank_account) {
        this.vat_inv_bank_account = vat_inv_bank_account;
    }

    public String getInv_consignee_name() {
        return inv_consignee_name;
    }

    public void setInv_consignee_name(String inv_consignee_name) {
        this.inv_consignee_name = inv_consignee_name;
    }

    public String getInv_consignee_phone() {
        return inv_consignee_phone;
    }

    public void setInv_consignee_phone(String inv_consignee_phone) {
        this.inv_consignee_phone = inv_consignee_phone;
    }

    public String getInv_consignee_province() {
        return inv_consignee_province;
    }

    public void setInv_consignee_province(String inv_consignee_province) {
        this.inv_consignee_province = inv_consignee_province;
    }

    public String getInv_consignee_city() {
        return inv_consignee_city;
    }

    public void setInv_consignee_city(String inv_consignee_city) {
        this.inv_consignee_city = inv_consignee_city;
    }

    public String getInv_consignee_district() {
        return inv_consignee_district;
    }

    public void setInv_consignee_district(String inv_consignee_district) {
        this.inv_consignee_district = inv_consignee_district;
    }

    public String getInv_consignee_address() {
        return inv_consignee_address;
    }

    public void setInv_consignee_address(String inv_consignee_address) {
        this.inv_consignee_address = inv_consignee_address;
    }


    /**
     * Zero because the parceled contents are only strings, none of them file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twenty-three writeString calls in declaration order; the Parcel constructor makes the same
     * twenty-three reads in the same order, and a field added to only one side shifts every later
     * value by one slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sel_cartgoods);
        dest.writeString(this.how_oos);
        dest.writeString(this.inv_type);
        dest.writeString(this.inv_payee);
        dest.writeString(this.inv_content);
        dest.writeString(this.postscript);
        dest.writeString(this.bonus);
        dest.writeString(this.need_inv);
        dest.writeString(this.surplus);
        dest.writeString(this.payment);
        dest.writeString(this.best_time);
        // The value-added invoice block starts at the twelfth slot; keep this block and the
        // consignee block in the same relative order on both sides.
        dest.writeString(this.vat_inv_company_name);
        dest.writeString(this.vat_inv_taxpayer_id);
        dest.writeString(this.vat_inv_registration_address);
        dest.writeString(this.vat_inv_registration_phone);
        dest.writeString(this.vat_inv_deposit_bank);
        dest.writeString(this.vat_inv_bank_account);
        dest.writeString(this.inv_consignee_name);
        dest.writeString(this.inv_consignee_phone);
        dest.writeString(this.inv_consignee_province);
        dest.writeString(this.inv_consignee_city);
        dest.writeString(this.inv_consignee_district);
        dest.writeString(this.inv_consignee_address);
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public OrderParamsModel() {
    }

    /**
     * Reached through CREATOR; each readString returns null wherever null was written, so unset
     * fields stay null after a round trip.
     */
    protected OrderParamsModel(Parcel in) {
        this.sel_cartgoods = in.readString();
        this.how_oos = in.readString();
        this.inv_type = in.readString();
        this.inv_payee = in.readString();
        this.inv_content = in.readString();
        this.postscript = in.readString();
        this.bonus = in.readString();
        this.need_inv = in.readString();
        this.surplus = in.readString();
        this.payment = in.readString();
        this.best_time = in.readString();
        this.vat_inv_company_name = in.readString();
        this.vat_inv_taxpayer_id = in.readString();
        this.vat_inv_registration_address = in.readString();
        this.vat_inv_registration_phone = in.readString();
        this.vat_inv_deposit_bank = in.readString();
        this.vat_inv_bank_account = in.readString();
        this.inv_consignee_name = in.readString();
        this.inv_consignee_phone = in.readString();
        this.inv_consignee_province = in.readString();
        this.inv_consignee_city = in.readString();
        this.inv_consignee_district = in.readString();
        this.inv_consignee_address = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR by name when it unparcels the model, so it
     * must keep its name and modifiers.
     */
    public static final Creator<OrderParamsModel> CREATOR = new Creator<OrderParamsModel>() {
        @Override
        public OrderParamsModel createFromParcel(Parcel source) {
            return new OrderParamsModel(source);
        }

        @Override
        public OrderParamsModel[] newArray(int size) {
            return new OrderParamsModel[size];
        }
    };
}
