/*
 * Holds one agent record as nineteen string fields with plain getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair: the first writes every field in a fixed sequence and the second reads them back in
 * that same sequence. CREATOR is the hook the framework calls to run that constructor. Any field
 * that is added, removed or moved must change in both places at the same position, or each later
 * value would be read into its neighbour.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User agent model.
 */
public class UserAgentModel extends BreezeModel {

    private String agent_id;               //	代理id
    private String user_id;                //	用户id
    private String supplier_id;            //   服务商id
    private String agency_id;              //	代理机构id （代理机构id存在表示是机构加入代理）
    private String province;                //   省
    private String city;                 //   市
    private String district;               //   区
    private String street_town;            //   街
    /**
     * Like every code in this class this is a String, so a check must compare with equals against
     * "3" rather than use a numeric comparison, and a value that was never set stays null.
     */
    private String region_type;            //   合伙人类型，1-省合伙人，2-市合伙人，3-区合伙人，4-街合伙人
    private String agent_rank;             //	机构类型，0-非机构代理，1-加盟商，2-A类合伙人，3-B类合伙人，4-C类合伙人
    private String agent_sn;               //	编码
    /**
     * add_time, start_date and close_date are kept as raw strings with no parsing, so their format
     * is whatever the setter or the parcel supplied.
     */
    private String add_time;
    private String start_date;
    private String close_date;
    /**
     * agent_price and amount are strings, so any arithmetic needs the caller to parse them, and a
     * null or non-numeric value only fails at that point.
     */
    private String agent_price; //	申请费用
    /**
     * The setter accepts any string, so nothing in this class keeps status within the listed
     * codes.
     */
    private String status;                 //	0待付款，1已付款，2已审核，3已开通服务，4已关闭，5已退款
    private String is_lock;               //	锁定0：不锁定，1:锁定
    /**
     * No codes are listed for is_delete; it is stored as whatever string it was given.
     */
    private String is_delete;
    private String amount; //	收益


    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet_town() {
        return street_town;
    }

    public void setStreet_town(String street_town) {
        this.street_town = street_town;
    }

    public String getRegion_type() {
        return region_type;
    }

    public void setRegion_type(String region_type) {
        this.region_type = region_type;
    }

    public String getAgent_rank() {
        return agent_rank;
    }

    public void setAgent_rank(String agent_rank) {
        this.agent_rank = agent_rank;
    }

    public String getAgent_sn() {
        return agent_sn;
    }

    public void setAgent_sn(String agent_sn) {
        this.agent_sn = agent_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getClose_date() {
        return close_date;
    }

    public void setClose_date(String close_date) {
        this.close_date = close_date;
    }

    public String getAgent_price() {
        return agent_price;
    }

    public void setAgent_price(String agent_price) {
        this.agent_price = agent_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, so there are no file descriptors to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all nineteen fields in declaration order; writeString accepts null, so fields
        // that were never set come back as null after the round trip.
        dest.writeString(this.agent_id);
        dest.writeString(this.user_id);
        dest.writeString(this.supplier_id);
        dest.writeString(this.agency_id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street_town);
        dest.writeString(this.region_type);
        dest.writeString(this.agent_rank);
        dest.writeString(this.agent_sn);
        dest.writeString(this.add_time);
        dest.writeString(this.start_date);
        dest.writeString(this.close_date);
        dest.writeString(this.agent_price);
        dest.writeString(this.status);
        dest.writeString(this.is_lock);
        dest.writeString(this.is_delete);
        dest.writeString(this.amount);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserAgentModel() {
    }

    /**
     * Reads the nineteen strings in exactly the order writeToParcel wrote them; because all of
     * them share one type, swapping two reads would silently swap those two values.
     */
    protected UserAgentModel(Parcel in) {
        this.agent_id = in.readString();
        this.user_id = in.readString();
        this.supplier_id = in.readString();
        this.agency_id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street_town = in.readString();
        this.region_type = in.readString();
        this.agent_rank = in.readString();
        this.agent_sn = in.readString();
        this.add_time = in.readString();
        this.start_date = in.readString();
        this.close_date = in.readString();
        this.agent_price = in.readString();
        this.status = in.readString();
        this.is_lock = in.readString();
        this.is_delete = in.readString();
        this.amount = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, so the read order is defined in one
     * place only.
     */
    public static final Parcelable.Creator<UserAgentModel> CREATOR = new Parcelable.Creator<UserAgentModel>() {
        @Override
        public UserAgentModel createFromParcel(Parcel source) {
            return new UserAgentModel(source);
        }

        @Override
        public UserAgentModel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new UserAgentModel[size];
        }
    };
}
