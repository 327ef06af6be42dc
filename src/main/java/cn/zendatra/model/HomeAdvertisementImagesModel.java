/*
 * Holds one advertisement entry as nine strings: an image, a code, an id, a link, a name, an
 * enabled state, start and end times and an icon. Everything is text, so the enabled value and the
 * time window are stored as supplied and not interpreted here. writeToParcel and the protected
 * Parcel constructor move the nine strings through a Parcel in declaration order, and CREATOR
 * connects that constructor to the platform.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Home advertisement images model.
 */
public class HomeAdvertisementImagesModel extends BreezeModel {

    private String ad_app_img;
    private String ad_code;
    private String ad_id;
    private String ad_link;
    private String ad_name;
    /**
     * A string, not a boolean; this class does not check its values.
     */
    private String enabled;
    /**
     * Kept as text; nothing here compares it with start_time or with the current time.
     */
    private String end_time;
    private String icon;
    private String start_time;

    public String getAd_app_img() {
        return ad_app_img;
    }

    public void setAd_app_img(String ad_app_img) {
        this.ad_app_img = ad_app_img;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public HomeAdvertisementImagesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine writeString calls in declaration order form the format; a new field must be added
        // at the same position here and in the constructor below.
        dest.writeString(this.ad_app_img);
        dest.writeString(this.ad_code);
        dest.writeString(this.ad_id);
        dest.writeString(this.ad_link);
        dest.writeString(this.ad_name);
        dest.writeString(this.enabled);
        dest.writeString(this.end_time);
        dest.writeString(this.icon);
        dest.writeString(this.start_time);
    }

    /**
     * Reads the strings back in write order, ad_app_img first and start_time last; nulls written
     * for unset fields come back as null.
     */
    protected HomeAdvertisementImagesModel(Parcel in) {
        this.ad_app_img = in.readString();
        this.ad_code = in.readString();
        this.ad_id = in.readString();
        this.ad_link = in.readString();
        this.ad_name = in.readString();
        this.enabled = in.readString();
        this.end_time = in.readString();
        this.icon = in.readString();
        this.start_time = in.readString();
    }

    /**
     * Required Parcelable creator; createFromParcel delegates to the protected constructor and
     * newArray returns a null-filled array.
     */
    public static final Parcelable.Creator<HomeAdvertisementImagesModel> CREATOR = new Parcelable.Creator<HomeAdvertisementImagesModel>() {
        @Override
        public HomeAdvertisementImagesModel createFromParcel(Parcel source) {
            return new HomeAdvertisementImagesModel(source);
        }

        @Override
        public HomeAdvertisementImagesModel[] newArray(int size) {
            return new HomeAdvertisementImagesModel[size];
        }
    };
}
