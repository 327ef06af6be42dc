/*
 * Groups an income summary: two descriptive strings, one UserIncomeUserInfoModel, three lists of
 * UserIncomeDistribModel and four double totals. The class implements Parcelable itself rather
 * than extending BreezeModel. writeToParcel and the Parcel constructor, reached through CREATOR,
 * share one field order. The totals are plain stored values; nothing here computes total_money
 * from the three other totals or from the lists, so callers must keep them consistent.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserIncomeModel implements Parcelable {

    private String keywords;
    private String description;
    private UserIncomeUserInfoModel user_info;
    /**
     * Each list is returned and stored by reference. After unparceling, the list is a fresh
     * ArrayList built by createTypedArrayList, so a caller that changes the returned list changes
     * this object.
     */
    private List<UserIncomeDistribModel> yes_distrib_list;
    private List<UserIncomeDistribModel> no_distrib_list;
    private List<UserIncomeDistribModel> cancel_distrib_list;
    /**
     * Unset doubles default to 0.0 and are parceled as 0.0, so an absent total cannot be told
     * apart from a real zero.
     */
    private double yes_total_money;
    private double no_total_money;
    private double cancel_total_money;
    private double total_money;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserIncomeUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserIncomeUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public List<UserIncomeDistribModel> getYes_distrib_list() {
        return yes_distrib_list;
    }

    public void setYes_distrib_list(List<UserIncomeDistribModel> yes_distrib_list) {
        this.yes_distrib_list = yes_distrib_list;
    }

    public List<UserIncomeDistribModel> getNo_distrib_list() {
        return no_distrib_list;
    }

    public void setNo_distrib_list(List<UserIncomeDistribModel> no_distrib_list) {
        this.no_distrib_list = no_distrib_list;
    }

    public List<UserIncomeDistribModel> getCancel_distrib_list() {
        return cancel_distrib_list;
    }

    public void setCancel_distrib_list(List<UserIncomeDistribModel> cancel_distrib_list) {
        this.cancel_distrib_list = cancel_distrib_list;
    }

    public double getYes_total_money() {
        return yes_total_money;
    }

    public void setYes_total_money(double yes_total_money) {
        this.yes_total_money = yes_total_money;
    }

    public double getNo_total_money() {
        return no_total_money;
    }

    public void setNo_total_money(double no_total_money) {
        this.no_total_money = no_total_money;
    }

    public double getCancel_total_money() {
        return cancel_total_money;
    }

    public void setCancel_total_money(double cancel_total_money) {
        this.cancel_total_money = cancel_total_money;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public UserIncomeModel() {
    }

    /**
     * Reads in the order writeToParcel writes. createTypedArrayList returns null when the list was
     * written as null and an empty list when it was written empty, so the two cases stay distinct.
     * The four readDouble calls must come last, in the order yes, no, cancel, total, or the
     * amounts land in the wrong fields.
     */
    protected UserIncomeModel(Parcel in) {
        this.keywords = in.readString();
        this.description = in.readString();
        this.user_info = in.readParcelable(UserIncomeUserInfoModel.class.getClassLoader());
        this.yes_distrib_list = in.createTypedArrayList(UserIncomeDistribModel.CREATOR);
        this.no_distrib_list = in.createTypedArrayList(UserIncomeDistribModel.CREATOR);
        this.cancel_distrib_list = in.createTypedArrayList(UserIncomeDistribModel.CREATOR);
        this.yes_total_money = in.readDouble();
        this.no_total_money = in.readDouble();
        this.cancel_total_money = in.readDouble();
        this.total_money = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keywords);
        dest.writeString(this.description);
        dest.writeParcelable(this.user_info, flags);
        // writeTypedList writes the element count and then each UserIncomeDistribModel through its
        // own writeToParcel, so that element type must keep its own write and read orders matched.
        // A null list is written as a length of -1.
        dest.writeTypedList(this.yes_distrib_list);
        dest.writeTypedList(this.no_distrib_list);
        dest.writeTypedList(this.cancel_distrib_list);
        dest.writeDouble(this.yes_total_money);
        dest.writeDouble(this.no_total_money);
        dest.writeDouble(this.cancel_total_money);
        dest.writeDouble(this.total_money);
    }

    /**
     * The framework reads this public static field by name to rebuild instances and allocate
     * arrays during unparceling.
     */
    public static final Parcelable.Creator<UserIncomeModel> CREATOR = new Parcelable.Creator<UserIncomeModel>() {
        @Override
        public UserIncomeModel createFromParcel(Parcel source) {
            return new UserIncomeModel(source);
        }

        @Override
        public UserIncomeModel[] newArray(int size) {
            return new UserIncomeModel[size];
        }
    };
}
