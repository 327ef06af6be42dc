/*
 * Carries fifteen string values from one response: money, amount and points figures, three of
 * which have a formatted_ companion. Nothing in the class derives a formatted_ value from its
 * plain partner or checks either one, so each value must be set on its own. The object is
 * flattened to a Parcel by writeToParcel and rebuilt through CREATOR and the Parcel constructor,
 * which read the values in the same order they were written.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class UserGatherModel extends BreezeModel {

    /**
     * Every field is a String, even those that look numeric, so no range or format is enforced
     * here. A value such as "12.50" or an empty string is stored and passed on exactly as
     * received.
     */
    private String user_money;
    private String formatted_user_money;
    private String amount;
    private String formatted_amount;
    private String money;
    private String formatted_money;
    private String allworld_amount;
    private String allworld_money;
    private String v_points;
    private String pay_points;
    private String v_points_chage;
    private String v_points_in;
    private String formatted_v_points_out;
    private String v_points_out;
    private String vb_integral;

    public String getUser_money() {
        return user_money;
    }

    /**
     * Setters store the argument unchanged; null is accepted and survives a round trip through the
     * Parcel.
     */
    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getFormatted_user_money() {
        return formatted_user_money;
    }

    public void setFormatted_user_money(String formatted_user_money) {
        this.formatted_user_money = formatted_user_money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFormatted_amount() {
        return formatted_amount;
    }

    public void setFormatted_amount(String formatted_amount) {
        this.formatted_amount = formatted_amount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFormatted_money() {
        return formatted_money;
    }

    public void setFormatted_money(String formatted_money) {
        this.formatted_money = formatted_money;
    }

    public String getAllworld_amount() {
        return allworld_amount;
    }

    public void setAllworld_amount(String allworld_amount) {
        this.allworld_amount = allworld_amount;
    }

    public String getAllworld_money() {
        return allworld_money;
    }

    public void setAllworld_money(String allworld_money) {
        this.allworld_money = allworld_money;
    }

    /**
     * v_points, pay_points and the v_points_ values are independent strings. No getter sums or
     * compares them, so consistency between in, out and the total is up to whoever fills the
     * object.
     */
    public String getV_points() {
        return v_points;
    }

    public void setV_points(String v_points) {
        this.v_points = v_points;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getV_points_chage() {
        return v_points_chage;
    }

    public void setV_points_chage(String v_points_chage) {
        this.v_points_chage = v_points_chage;
    }

    public String getV_points_in() {
        return v_points_in;
    }

    public void setV_points_in(String v_points_in) {
        this.v_points_in = v_points_in;
    }

    public String getFormatted_v_points_out() {
        return formatted_v_points_out;
    }

    public void setFormatted_v_points_out(String formatted_v_points_out) {
        this.formatted_v_points_out = formatted_v_points_out;
    }

    public String getV_points_out() {
        return v_points_out;
    }

    public void setV_points_out(String v_points_out) {
        this.v_points_out = v_points_out;
    }

    public String getVb_integral() {
        return vb_integral;
    }

    public void setVb_integral(String vb_integral) {
        this.vb_integral = vb_integral;
    }

    /**
     * All contents are plain strings with no file descriptors or other special objects, so no
     * content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout and must stay in step with the read order in the
        // Parcel constructor. For example, swapping amount and money on only one side would
        // silently exchange the two values after unparceling rather than fail.
        dest.writeString(this.user_money);
        dest.writeString(this.formatted_user_money);
        dest.writeString(this.amount);
        dest.writeString(this.formatted_amount);
        dest.writeString(this.money);
        dest.writeString(this.formatted_money);
        dest.writeString(this.allworld_amount);
        dest.writeString(this.allworld_money);
        dest.writeString(this.v_points);
        dest.writeString(this.pay_points);
        dest.writeString(this.v_points_chage);
        dest.writeString(this.v_points_in);
        dest.writeString(this.formatted_v_points_out);
        dest.writeString(this.v_points_out);
        dest.writeString(this.vb_integral);
    }

    public UserGatherModel() {
    }

    /**
     * Reads the fifteen strings in the exact order writeToParcel wrote them. readString returns
     * null wherever null was written, so a field left unset before parceling is still null
     * afterwards.
     */
    protected UserGatherModel(Parcel in) {
        this.user_money = in.readString();
        this.formatted_user_money = in.readString();
        this.amount = in.readString();
        this.formatted_amount = in.readString();
        this.money = in.readString();
        this.formatted_money = in.readString();
        this.allworld_amount = in.readString();
        this.allworld_money = in.readString();
        this.v_points = in.readString();
        this.pay_points = in.readString();
        this.v_points_chage = in.readString();
        this.v_points_in = in.readString();
        this.formatted_v_points_out = in.readString();
        this.v_points_out = in.readString();
        this.vb_integral = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field. The framework calls
     * createFromParcel to rebuild one object and newArray to allocate typed arrays of it.
     */
    public static final Parcelable.Creator<UserGatherModel> CREATOR = new Parcelable.Creator<UserGatherModel>() {
        @Override
        public UserGatherModel createFromParcel(Parcel source) {
            return new UserGatherModel(source);
        }

        @Override
        public UserGatherModel[] newArray(int size) {
            return new UserGatherModel[size];
        }
    };
}
