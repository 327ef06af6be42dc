/*
 * Carries four strings, user_name, nickname, headimgurl and createymd, and writes them to and
 * reads them from an Android Parcel. It has nickname where UserAssociateMemberUserInfoModel has
 * user_id and supplier_name, so the Parcel layouts of the two classes do not match.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserIncomeUserInfoModel.
 */
public class UserIncomeUserInfoModel extends BreezeModel {

    private String user_name;
    private String nickname;
    private String headimgurl;
    private String createymd;

    public UserIncomeUserInfoModel() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four writeString calls in a fixed order, matched one for one by the readString calls in
        // the Parcel constructor. A null field travels as null.
        dest.writeString(this.user_name);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.createymd);
    }

    protected UserIncomeUserInfoModel(Parcel in) {
        this.user_name = in.readString();
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.createymd = in.readString();
    }

    /**
     * Must remain public, static and named CREATOR so that Android can rebuild the object from a
     * Parcel, either singly or as an array.
     */
    public static final Parcelable.Creator<UserIncomeUserInfoModel> CREATOR = new Parcelable.Creator<UserIncomeUserInfoModel>() {
        @Override
        public UserIncomeUserInfoModel createFromParcel(Parcel source) {
            return new UserIncomeUserInfoModel(source);
        }

        @Override
        public UserIncomeUserInfoModel[] newArray(int size) {
            return new UserIncomeUserInfoModel[size];
        }
    };
}
