/*
 * Holds five strings, user_id, user_name, supplier_name, headimgurl and createymd, and serializes
 * them for Android's Parcel transport. The getters and setters read and replace fields directly
 * with no checks, so any of them may be null or empty.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserAssociateMemberUserInfoModel.
 */
public class UserAssociateMemberUserInfoModel extends BreezeModel {

    /**
     * The fields are declared in the same order in which they are written and read. That makes a
     * missing or swapped line in writeToParcel or in the Parcel constructor easy to spot.
     */
    private String user_id;
    private String user_name;
    private String supplier_name;
    private String headimgurl;
    private String createymd;

    public UserAssociateMemberUserInfoModel() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getCreateymd() {
        return createymd;
    }

    public void setCreateymd(String createymd) {
        this.createymd = createymd;
    }

    /**
     * Returns 0 because the object writes only strings and no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.supplier_name);
        dest.writeString(this.headimgurl);
        dest.writeString(this.createymd);
    }

    protected UserAssociateMemberUserInfoModel(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.supplier_name = in.readString();
        this.headimgurl = in.readString();
        this.createymd = in.readString();
    }

    /**
     * Each item is built with the protected constructor. newArray returns an array of the
     * requested length whose slots start as null.
     */
    public static final Parcelable.Creator<UserAssociateMemberUserInfoModel> CREATOR = new Parcelable.Creator<UserAssociateMemberUserInfoModel>() {
        @Override
        public UserAssociateMemberUserInfoModel createFromParcel(Parcel source) {
            return new UserAssociateMemberUserInfoModel(source);
        }

        @Override
        public UserAssociateMemberUserInfoModel[] newArray(int size) {
            return new UserAssociateMemberUserInfoModel[size];
        }
    };
}
