/*
 * Holds a record made of area, city, cityname, date, number, numberrule, summary and week strings
 * plus a list of time strings, and carries it across an Android Parcel. Every field except time is
 * a single string; time travels as a whole list through writeStringList and createStringArrayList.
 * The Parcel constructor mirrors writeToParcel field by field, so the two must keep the same
 * order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VehiclelimitQueryModel.
 */
public class VehiclelimitQueryModel extends BreezeModel {

    private String area;
    private String city;
    private String cityname;
    private String date;
    private String number;
    private String numberrule;
    private String summary;
    /**
     * This is the only list field. A null list is written as a null marker by writeStringList and
     * comes back as null, not as an empty list.
     */
    private List<String> time;
    private String week;

    public VehiclelimitQueryModel() {
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberrule() {
        return numberrule;
    }

    public void setNumberrule(String numberrule) {
        this.numberrule = numberrule;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getTime() {
        return time;
    }

    /**
     * The caller's list is stored as is, not copied, so later changes to that list show through
     * getTime.
     */
    public void setTime(List<String> time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.cityname);
        dest.writeString(this.date);
        dest.writeString(this.number);
        dest.writeString(this.numberrule);
        dest.writeString(this.summary);
        // time sits between summary and week in the stream. The constructor reads it at the same
        // position with createStringArrayList, which builds a new ArrayList rather than filling an
        // existing one.
        dest.writeStringList(this.time);
        dest.writeString(this.week);
    }

    protected VehiclelimitQueryModel(Parcel in) {
        this.area = in.readString();
        this.city = in.readString();
        this.cityname = in.readString();
        this.date = in.readString();
        this.number = in.readString();
        this.numberrule = in.readString();
        this.summary = in.readString();
        this.time = in.createStringArrayList();
        this.week = in.readString();
    }

    public static final Parcelable.Creator<VehiclelimitQueryModel> CREATOR = new Parcelable.Creator<VehiclelimitQueryModel>() {
        @Override
        public VehiclelimitQueryModel createFromParcel(Parcel source) {
            return new VehiclelimitQueryModel(source);
        }

        @Override
        public VehiclelimitQueryModel[] newArray(int size) {
            return new VehiclelimitQueryModel[size];
        }
    };
}
