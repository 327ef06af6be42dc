/*
 * Holds one city entry with eight fields: seven strings (carorg, city, engineno, frameno, lsnum,
 * lsprefix and province) and a list of further TrafficViolationCityModel objects, so entries can
 * nest into a tree. Parcelling writes the fields in declaration order with the list in fifth
 * place. The list is written and read recursively through this same class's writeToParcel and
 * CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type TrafficViolationCityModel.
 */
public class TrafficViolationCityModel extends BreezeModel {

    private String carorg;
    private String city;
    private String engineno;
    private String frameno;
    /**
     * Child entries of the same type. The list may be null or empty, and each child may carry its
     * own list.
     */
    private List<TrafficViolationCityModel> list;
    private String lsnum;
    private String lsprefix;
    private String province;

    public TrafficViolationCityModel() {
    }

    public String getCarorg() {
        return carorg;
    }

    public void setCarorg(String carorg) {
        this.carorg = carorg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getFrameno() {
        return frameno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public List<TrafficViolationCityModel> getList() {
        return list;
    }

    public void setList(List<TrafficViolationCityModel> list) {
        this.list = list;
    }

    public String getLsnum() {
        return lsnum;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carorg);
        dest.writeString(this.city);
        dest.writeString(this.engineno);
        dest.writeString(this.frameno);
        // Writes the child count, or -1 for null, and then each child through this same
        // writeToParcel, so the nesting in the parcel follows the nesting of the tree.
        dest.writeTypedList(this.list);
        dest.writeString(this.lsnum);
        dest.writeString(this.lsprefix);
        dest.writeString(this.province);
    }

    protected TrafficViolationCityModel(Parcel in) {
        this.carorg = in.readString();
        this.city = in.readString();
        this.engineno = in.readString();
        this.frameno = in.readString();
        // Rebuilds the children with this class's own CREATOR, and a -1 count yields a null list.
        // This read must sit between frameno and lsnum to match the write order.
        this.list = in.createTypedArrayList(TrafficViolationCityModel.CREATOR);
        this.lsnum = in.readString();
        this.lsprefix = in.readString();
        this.province = in.readString();
    }

    public static final Parcelable.Creator<TrafficViolationCityModel> CREATOR = new Parcelable.Creator<TrafficViolationCityModel>() {
        @Override
        public TrafficViolationCityModel createFromParcel(Parcel source) {
            return new TrafficViolationCityModel(source);
        }

        @Override
        public TrafficViolationCityModel[] newArray(int size) {
            return new TrafficViolationCityModel[size];
        }
    };
}
