/*
 * Holds three strings, a goods name, a permit name and a permit pattern, and carries them across
 * Android Parcel boundaries. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two methods
 * must be changed together.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type PermitTypeModel.
 */
public class PermitTypeModel extends BreezeModel {

    private String goods_name;
    private String permit_name;
    /**
     * Kept as a plain string; nothing here compiles it or checks it as a pattern.
     */
    private String permit_regex;

    public PermitTypeModel() {
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPermit_name() {
        return permit_name;
    }

    public void setPermit_name(String permit_name) {
        this.permit_name = permit_name;
    }

    public String getPermit_regex() {
        return permit_regex;
    }

    public void setPermit_regex(String permit_regex) {
        this.permit_regex = permit_regex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_name);
        dest.writeString(this.permit_name);
        dest.writeString(this.permit_regex);
    }

    /**
     * Reads in the order writeToParcel wrote them: goods_name, permit_name, permit_regex. All
     * three are strings, so swapping two lines would put each value in the wrong field without
     * raising any error.
     */
    protected PermitTypeModel(Parcel in) {
        this.goods_name = in.readString();
        this.permit_name = in.readString();
        this.permit_regex = in.readString();
    }

    public static final Parcelable.Creator<PermitTypeModel> CREATOR = new Parcelable.Creator<PermitTypeModel>() {
        @Override
        public PermitTypeModel createFromParcel(Parcel source) {
            return new PermitTypeModel(source);
        }

        @Override
        public PermitTypeModel[] newArray(int size) {
            return new PermitTypeModel[size];
        }
    };
}
