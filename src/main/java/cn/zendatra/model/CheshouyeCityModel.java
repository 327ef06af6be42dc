/*
 * Wraps a single int city id and passes it through a Parcel with one writeInt and one readInt.
 * CREATOR reaches the constructor that does the read.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cheshouye city model.
 */
public class CheshouyeCityModel extends BreezeModel {

    /**
     * This is a primitive int, so an unset instance holds 0 rather than null, and that 0 survives
     * a round trip unchanged.
     */
    private int city_id;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public CheshouyeCityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.city_id);
    }

    protected CheshouyeCityModel(Parcel in) {
        this.city_id = in.readInt();
    }

    public static final Parcelable.Creator<CheshouyeCityModel> CREATOR = new Parcelable.Creator<CheshouyeCityModel>() {
        @Override
        public CheshouyeCityModel createFromParcel(Parcel source) {
            return new CheshouyeCityModel(source);
        }

        @Override
        public CheshouyeCityModel[] newArray(int size) {
            return new CheshouyeCityModel[size];
        }
    };
}
