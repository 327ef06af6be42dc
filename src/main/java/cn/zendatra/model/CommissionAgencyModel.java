/*
 * Groups month, year and user_money strings with a list of CommissionDetailsAgencyModel entries.
 * writeToParcel writes the three strings and then the list. The Parcel constructor reads them back
 * in that order, rebuilding the list through the entry type's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Commission agency model.
 */
public class CommissionAgencyModel extends BreezeModel {

    private String month;
    /**
     * Held as text. This class does not compute it from the money values in the agency list, so
     * the two can disagree.
     */
    private String user_money;
    private String year;
    private List<CommissionDetailsAgencyModel> agency;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<CommissionDetailsAgencyModel> getAgency() {
        return agency;
    }

    public void setAgency(List<CommissionDetailsAgencyModel> agency) {
        this.agency = agency;
    }

    public CommissionAgencyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.month);
        dest.writeString(this.user_money);
        dest.writeString(this.year);
        // Written last. A null list is recorded as -1 and reads back null; an empty list is
        // recorded as 0 and reads back empty.
        dest.writeTypedList(this.agency);
    }

    protected CommissionAgencyModel(Parcel in) {
        this.month = in.readString();
        this.user_money = in.readString();
        this.year = in.readString();
        // Each entry is rebuilt with CommissionDetailsAgencyModel.CREATOR; a null entry comes back
        // as null.
        this.agency = in.createTypedArrayList(CommissionDetailsAgencyModel.CREATOR);
    }

    public static final Parcelable.Creator<CommissionAgencyModel> CREATOR = new Parcelable.Creator<CommissionAgencyModel>() {
        @Override
        public CommissionAgencyModel createFromParcel(Parcel source) {
            return new CommissionAgencyModel(source);
        }

        @Override
        public CommissionAgencyModel[] newArray(int size) {
            return new CommissionAgencyModel[size];
        }
    };
}
