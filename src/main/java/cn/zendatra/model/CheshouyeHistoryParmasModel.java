/*
 * Holds a CheshouyeCityModel plus car, engine, class and registration number strings, and parcels
 * them with the city first, then the four strings. Beyond the Parcel round trip, it defines
 * equality on city id and car number only, and derives hashCode from the car number. So two
 * instances that differ only in engine, class or registration number count as the same entry in
 * sets or maps.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class CheshouyeHistoryParmasModel extends BreezeModel {
    private CheshouyeCityModel city;
    private String carNo;
    private String engineNo;
    private String classNo;
    private String registNo;

    public CheshouyeCityModel getCity() {
        return city;
    }

    public void setCity(CheshouyeCityModel city) {
        this.city = city;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getRegistNo() {
        return registNo;
    }

    public void setRegistNo(String registNo) {
        this.registNo = registNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.city, flags);
        dest.writeString(this.carNo);
        dest.writeString(this.engineNo);
        dest.writeString(this.classNo);
        dest.writeString(this.registNo);
    }

    public CheshouyeHistoryParmasModel() {
    }

    protected CheshouyeHistoryParmasModel(Parcel in) {
        // The city is read first because writeToParcel writes it first; readParcelable needs
        // CheshouyeCityModel's class loader to locate its CREATOR.
        this.city = in.readParcelable(CheshouyeCityModel.class.getClassLoader());
        this.carNo = in.readString();
        this.engineNo = in.readString();
        this.classNo = in.readString();
        this.registNo = in.readString();
    }

    public static final Parcelable.Creator<CheshouyeHistoryParmasModel> CREATOR = new Parcelable.Creator<CheshouyeHistoryParmasModel>() {
        @Override
        public CheshouyeHistoryParmasModel createFromParcel(Parcel source) {
            return new CheshouyeHistoryParmasModel(source);
        }

        @Override
        public CheshouyeHistoryParmasModel[] newArray(int size) {
            return new CheshouyeHistoryParmasModel[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof CheshouyeHistoryParmasModel) {
            CheshouyeHistoryParmasModel p = (CheshouyeHistoryParmasModel) other;
            // Only city id and car number are compared; engineNo, classNo and registNo never
            // affect the result.
            return this.getCity().getCity_id() == p.getCity().getCity_id() && this.getCarNo().equals(p.getCarNo());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses carNo alone. This stays consistent with equals because any two equal objects have
        // equal car numbers. Every instance with a null carNo hashes to 0.
        return carNo == null ? 0 : carNo.hashCode();
    }
}
