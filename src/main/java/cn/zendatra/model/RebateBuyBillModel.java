/*
 * Holds two display-name strings and an image string for a rebate entry, and parcels them for
 * Android. It is the type of ServiceBillRebateModel's rebate_names_str field, which writes it with
 * writeParcelable and reads it back through the CREATOR here. writeToParcel writes
 * show_rebate_name, show_rebate_name2 and image in that order, and the Parcel constructor reads
 * them in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class RebateBuyBillModel extends BreezeModel {

    private String show_rebate_name;
    private String show_rebate_name2;
    private String image;

    public String getShow_rebate_name() {
        return show_rebate_name;
    }

    public void setShow_rebate_name(String show_rebate_name) {
        this.show_rebate_name = show_rebate_name;
    }

    public String getShow_rebate_name2() {
        return show_rebate_name2;
    }

    public void setShow_rebate_name2(String show_rebate_name2) {
        this.show_rebate_name2 = show_rebate_name2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.show_rebate_name);
        dest.writeString(this.show_rebate_name2);
        dest.writeString(this.image);
    }

    public RebateBuyBillModel() {
    }

    /**
     * Order matters here. Both names are strings, so swapping two reads would compile and run, yet
     * silently exchange the two names.
     */
    protected RebateBuyBillModel(Parcel in) {
        this.show_rebate_name = in.readString();
        this.show_rebate_name2 = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<RebateBuyBillModel> CREATOR = new Parcelable.Creator<RebateBuyBillModel>() {
        @Override
        public RebateBuyBillModel createFromParcel(Parcel source) {
            return new RebateBuyBillModel(source);
        }

        @Override
        public RebateBuyBillModel[] newArray(int size) {
            return new RebateBuyBillModel[size];
        }
    };
}
