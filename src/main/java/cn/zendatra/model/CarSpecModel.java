/*
 * Holds an id and a name as strings and carries them across a Parcel. writeToParcel writes the id
 * and then the name, and the protected constructor, called by CREATOR, reads them in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Car spec model.
 */
public class CarSpecModel extends BreezeModel {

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

    public CarSpecModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field needs a write here and a read at the same position in the constructor.
        // Otherwise every later value shifts by one slot.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected CarSpecModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CarSpecModel> CREATOR = new Parcelable.Creator<CarSpecModel>() {
        @Override
        public CarSpecModel createFromParcel(Parcel source) {
            return new CarSpecModel(source);
        }

        @Override
        public CarSpecModel[] newArray(int size) {
            return new CarSpecModel[size];
        }
    };
}
