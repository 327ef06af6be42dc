/*
 * Wraps a notice string, a car_id string and a list of UserCarModel as a Parcelable. writeToParcel
 * writes the two strings and then the list, and the Parcel constructor reads them back in that
 * order, rebuilding each car through UserCarModel.CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User car result model.
 */
public class UserCarResultModel extends BreezeModel {

    private String notice;
    private String car_id;
    /**
     * A null list and an empty list stay distinct across a parcel round trip.
     */
    private List<UserCarModel> car;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public List<UserCarModel> getCar() {
        return car;
    }

    public void setCar(List<UserCarModel> car) {
        this.car = car;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notice);
        dest.writeString(this.car_id);
        // writeTypedList writes the size and then each car's own fields without class names, so
        // every element is rebuilt as a plain UserCarModel.
        dest.writeTypedList(this.car);
    }

    public UserCarResultModel() {
    }

    protected UserCarResultModel(Parcel in) {
        this.notice = in.readString();
        this.car_id = in.readString();
        // Returns null if a null list was written; otherwise a new ArrayList with one UserCarModel
        // per written element.
        this.car = in.createTypedArrayList(UserCarModel.CREATOR);
    }

    public static final Parcelable.Creator<UserCarResultModel> CREATOR = new Parcelable.Creator<UserCarResultModel>() {
        @Override
        public UserCarResultModel createFromParcel(Parcel source) {
            return new UserCarResultModel(source);
        }

        @Override
        public UserCarResultModel[] newArray(int size) {
            return new UserCarResultModel[size];
        }
    };
}
