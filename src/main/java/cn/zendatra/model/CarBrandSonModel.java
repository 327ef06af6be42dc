/*
 * Holds an id and a name as strings and passes them through a Parcel. It writes the id and then
 * the name, and the protected constructor that CREATOR calls reads them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Car brand son model.
 */
public class CarBrandSonModel extends BreezeModel {

    /**
     * Both fields are null in a fresh instance and remain null through a round trip if they are
     * never set.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarBrandSonModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected CarBrandSonModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CarBrandSonModel> CREATOR = new Parcelable.Creator<CarBrandSonModel>() {
        @Override
        public CarBrandSonModel createFromParcel(Parcel source) {
            return new CarBrandSonModel(source);
        }

        @Override
        public CarBrandSonModel[] newArray(int size) {
            return new CarBrandSonModel[size];
        }
    };
}
