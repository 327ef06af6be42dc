/*
 * Holds a user name, three separate image strings (headimage, headimg, headimgurl) and a
 * registration time, all as plain strings, and lets them be written to and rebuilt from an Android
 * Parcel. The getters and setters do no checking, so any field may be null. writeToParcel and the
 * Parcel constructor must list the five fields in the same order, because a Parcel carries no
 * field names, only values in sequence. CREATOR is the hook that calls that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VShopUserInfoModel.
 */
public class VShopUserInfoModel extends BreezeModel {

    private String user_name;
    private String headimage;
    private String headimg;
    private String headimgurl;
    private String reg_time;

    public VShopUserInfoModel() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is user_name, headimage, headimg, headimgurl, reg_time. Reordering or
        // adding a field without the same change in the Parcel constructor shifts every later
        // value into the wrong field.
        dest.writeString(this.user_name);
        dest.writeString(this.headimage);
        dest.writeString(this.headimg);
        dest.writeString(this.headimgurl);
        dest.writeString(this.reg_time);
    }

    protected VShopUserInfoModel(Parcel in) {
        this.user_name = in.readString();
        this.headimage = in.readString();
        this.headimg = in.readString();
        this.headimgurl = in.readString();
        this.reg_time = in.readString();
    }

    public static final Parcelable.Creator<VShopUserInfoModel> CREATOR = new Parcelable.Creator<VShopUserInfoModel>() {
        @Override
        public VShopUserInfoModel createFromParcel(Parcel source) {
            return new VShopUserInfoModel(source);
        }

        @Override
        public VShopUserInfoModel[] newArray(int size) {
            return new VShopUserInfoModel[size];
        }
    };
}
