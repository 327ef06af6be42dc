/*
 * Carries one key/value pair of strings and serializes it through Android's Parcel. writeToParcel
 * and the Parcel constructor must both handle key before value, because a Parcel stores values by
 * position rather than by name.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type RebateNameDataModel.
 */
public class RebateNameDataModel extends BreezeModel {

    private String key;
    private String value;

    public RebateNameDataModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected RebateNameDataModel(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * Android looks up this static field by its name to rebuild instances. newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RebateNameDataModel> CREATOR = new Parcelable.Creator<RebateNameDataModel>() {
        @Override
        public RebateNameDataModel createFromParcel(Parcel source) {
            return new RebateNameDataModel(source);
        }

        @Override
        public RebateNameDataModel[] newArray(int size) {
            return new RebateNameDataModel[size];
        }
    };
}
