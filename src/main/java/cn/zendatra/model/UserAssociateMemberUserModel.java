/*
 * Holds one row of UserAssociateMemberModel's list as six string fields with getters and setters.
 * writeToParcel writes all six in declaration order and the protected constructor reads them back
 * in the same order. CREATOR is the entry point that the parent model's createTypedArrayList uses
 * to build each row.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User associate member user model.
 */
public class UserAssociateMemberUserModel extends BreezeModel {

    private String call_username;
    private String user_id;
    private String user_name;
    /**
     * order_count and split_money are strings, so sums or comparisons need the caller to parse
     * them, and a null value reaches that parse unchanged.
     */
    private String order_count;
    private String split_money;
    private String headimgurl;

    public String getCall_username() {
        return call_username;
    }

    public void setCall_username(String call_username) {
        this.call_username = call_username;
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

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getSplit_money() {
        return split_money;
    }

    public void setSplit_money(String split_money) {
        this.split_money = split_money;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout; all six fields are nullable strings, so changing the
        // order on one side only would move values between fields without raising any error.
        dest.writeString(this.call_username);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.order_count);
        dest.writeString(this.split_money);
        dest.writeString(this.headimgurl);
    }

    public UserAssociateMemberUserModel() {
    }

    /**
     * Reads the six strings in the same order that writeToParcel wrote them.
     */
    protected UserAssociateMemberUserModel(Parcel in) {
        this.call_username = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.order_count = in.readString();
        this.split_money = in.readString();
        this.headimgurl = in.readString();
    }

    /**
     * The parent model passes this CREATOR to createTypedArrayList, so each row is rebuilt through
     * the protected constructor.
     */
    public static final Parcelable.Creator<UserAssociateMemberUserModel> CREATOR = new Parcelable.Creator<UserAssociateMemberUserModel>() {
        @Override
        public UserAssociateMemberUserModel createFromParcel(Parcel source) {
            return new UserAssociateMemberUserModel(source);
        }

        @Override
        public UserAssociateMemberUserModel[] newArray(int size) {
            return new UserAssociateMemberUserModel[size];
        }
    };
}
