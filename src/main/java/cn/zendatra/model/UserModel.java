/*
 * Holds one user record, a nested UserAgentModel plus twenty-seven strings, and passes it through
 * an Android Parcel. The strings cover ids, contact and address fields, points and money values,
 * record counters and several password fields. Every value, counts and money included, is kept as
 * text and returned by the getters exactly as stored, with no parsing, validation or defaults.
 * writeToParcel and the Parcel constructor follow one fixed sequence, agent first and then the
 * strings in declaration order, so a new field must go at the same position in both.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserModel.
 */
public class UserModel extends BreezeModel {

    /**
     * agent is the only non-string field. It is held by reference and may be null, which
     * writeParcelable and readParcelable carry across as null.
     */
    private UserAgentModel agent;
    private String area;
    private String birthday;
    /**
     * card, birthday and sex are stored as free text, and no format is checked.
     */
    private String card;
    private String city;
    private String district;
    /**
     * headimage and headimg are two separate fields, each with its own getter, setter and Parcel
     * slot. Setting one never updates the other.
     */
    private String headimage;
    private String headimg;
    private String mobile_phone;
    /**
     * password, supplier_user_password and surplus_password are plain String fields like the rest,
     * and are written to the Parcel as ordinary strings.
     */
    private String password;
    private String pay_points;
    private String province;
    private String rank_name;
    private String real_name;
    /**
     * The four record_ counters are strings, so a caller that needs a number must parse them. An
     * empty or non-numeric value would fail at that parse, not here.
     */
    private String record_bonus_count;
    private String record_count_collection;
    private String record_count_order;
    private String record_my_comment;
    /**
     * session_id is stored and parcelled like any other field. Nothing here refreshes or clears
     * it.
     */
    private String session_id;
    private String sex;
    /**
     * supplier_id, supplier_user_name and supplier_user_password share a prefix but are
     * independent fields. Nothing here links or checks them together or against user_id.
     */
    private String supplier_id;
    private String supplier_user_name;
    private String supplier_user_password;
    private String surplus_password;
    private String user_id;
    /**
     * user_money is text as received. Arithmetic on it needs parsing by the caller, for example
     * into a BigDecimal.
     */
    private String user_money;
    private String user_name;
    private String v_points;

    /**
     * Leaves every field null, agent included, until the setters fill them.
     */
    public UserModel() {
    }

    public UserAgentModel getAgent() {
        return agent;
    }

    public void setAgent(UserAgentModel agent) {
        this.agent = agent;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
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

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRecord_bonus_count() {
        return record_bonus_count;
    }

    public void setRecord_bonus_count(String record_bonus_count) {
        this.record_bonus_count = record_bonus_count;
    }

    public String getRecord_count_collection() {
        return record_count_collection;
    }

    public void setRecord_count_collection(String record_count_collection) {
        this.record_count_collection = record_count_collection;
    }

    public String getRecord_count_order() {
        return record_count_order;
    }

    public void setRecord_count_order(String record_count_order) {
        this.record_count_order = record_count_order;
    }

    public String getRecord_my_comment() {
        return record_my_comment;
    }

    public void setRecord_my_comment(String record_my_comment) {
        this.record_my_comment = record_my_comment;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_user_name() {
        return supplier_user_name;
    }

    public void setSupplier_user_name(String supplier_user_name) {
        this.supplier_user_name = supplier_user_name;
    }

    public String getSupplier_user_password() {
        return supplier_user_password;
    }

    public void setSupplier_user_password(String supplier_user_password) {
        this.supplier_user_password = supplier_user_password;
    }

    public String getSurplus_password() {
        return surplus_password;
    }

    public void setSurplus_password(String surplus_password) {
        this.surplus_password = surplus_password;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getV_points() {
        return v_points;
    }

    public void setV_points(String v_points) {
        this.v_points = v_points;
    }

    /**
     * Returns 0 because no file descriptors are written; only a nested Parcelable and strings go
     * into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // agent is written first along with its class name, so the reader can find
        // UserAgentModel's CREATOR. The twenty-seven strings follow in declaration order.
        dest.writeParcelable(this.agent, flags);
        dest.writeString(this.area);
        dest.writeString(this.birthday);
        dest.writeString(this.card);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.headimage);
        dest.writeString(this.headimg);
        dest.writeString(this.mobile_phone);
        dest.writeString(this.password);
        dest.writeString(this.pay_points);
        dest.writeString(this.province);
        dest.writeString(this.rank_name);
        dest.writeString(this.real_name);
        dest.writeString(this.record_bonus_count);
        dest.writeString(this.record_count_collection);
        dest.writeString(this.record_count_order);
        dest.writeString(this.record_my_comment);
        dest.writeString(this.session_id);
        dest.writeString(this.sex);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_user_name);
        dest.writeString(this.supplier_user_password);
        dest.writeString(this.surplus_password);
        dest.writeString(this.user_id);
        dest.writeString(this.user_money);
        dest.writeString(this.user_name);
        dest.writeString(this.v_points);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If the two drift apart, for example by
     * dropping headimg on one side only, every later field from mobile_phone to v_points receives
     * its neighbour's value.
     */
    protected UserModel(Parcel in) {
        // UserAgentModel's class loader lets readParcelable resolve the class name written before
        // the agent data.
        this.agent = in.readParcelable(UserAgentModel.class.getClassLoader());
        this.area = in.readString();
        this.birthday = in.readString();
        this.card = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.headimage = in.readString();
        this.headimg = in.readString();
        this.mobile_phone = in.readString();
        this.password = in.readString();
        this.pay_points = in.readString();
        this.province = in.readString();
        this.rank_name = in.readString();
        this.real_name = in.readString();
        this.record_bonus_count = in.readString();
        this.record_count_collection = in.readString();
        this.record_count_order = in.readString();
        this.record_my_comment = in.readString();
        this.session_id = in.readString();
        this.sex = in.readString();
        this.supplier_id = in.readString();
        this.supplier_user_name = in.readString();
        this.supplier_user_password = in.readString();
        this.surplus_password = in.readString();
        this.user_id = in.readString();
        this.user_money = in.readString();
        this.user_name = in.readString();
        this.v_points = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild UserModel objects from a Parcel. newArray
     * returns an array of null slots of the given size.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
