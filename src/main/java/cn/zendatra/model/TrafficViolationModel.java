/*
 * Holds one record of six strings (address, agency, content, price, score and time), each with a
 * getter and setter. writeToParcel writes them in declaration order, and the Parcel constructor
 * reads them back in the same order, so CREATOR can rebuild the same set of field values from a
 * Parcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type TrafficViolationModel.
 */
public class TrafficViolationModel extends BreezeModel {

    private String address;
    private String agency;
    private String content;
    /**
     * Price and score are kept as text, so the caller must parse a score such as "3" before adding
     * it to anything.
     */
    private String price;
    private String score;
    /**
     * Stored as received; no time parsing or time zone handling is applied.
     */
    private String time;

    public TrafficViolationModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.agency);
        dest.writeString(this.content);
        dest.writeString(this.price);
        dest.writeString(this.score);
        dest.writeString(this.time);
    }

    /**
     * Reads address first and time last. If a field is reordered in writeToParcel, it must be
     * reordered here too, or, for example, price would receive the score text.
     */
    protected TrafficViolationModel(Parcel in) {
        this.address = in.readString();
        this.agency = in.readString();
        this.content = in.readString();
        this.price = in.readString();
        this.score = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<TrafficViolationModel> CREATOR = new Parcelable.Creator<TrafficViolationModel>() {
        @Override
        public TrafficViolationModel createFromParcel(Parcel source) {
            return new TrafficViolationModel(source);
        }

        @Override
        public TrafficViolationModel[] newArray(int size) {
            return new TrafficViolationModel[size];
        }
    };
}
