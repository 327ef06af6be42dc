/*
 * Groups one UserAssociateMemberUserInfoModel object with a list of UserAssociateMemberUserModel
 * rows and passes them as a Parcelable. writeToParcel writes the single object and then the list,
 * and the Parcel constructor reads them back in that order, building the list elements through
 * UserAssociateMemberUserModel.CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User associate member model.
 */
public class UserAssociateMemberModel extends BreezeModel {

    private UserAssociateMemberUserInfoModel user_info;  //本人信息
    private List<UserAssociateMemberUserModel> user_one_level; //下一级信息


    public UserAssociateMemberUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserAssociateMemberUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public List<UserAssociateMemberUserModel> getUser_one_level() {
        return user_one_level;
    }

    public void setUser_one_level(List<UserAssociateMemberUserModel> user_one_level) {
        this.user_one_level = user_one_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name is written with the object so that readParcelable can find it through the
        // class loader; a null value is recorded as null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeTypedList(this.user_one_level);
    }

    public UserAssociateMemberModel() {
    }

    protected UserAssociateMemberModel(Parcel in) {
        this.user_info = in.readParcelable(UserAssociateMemberUserInfoModel.class.getClassLoader());
        // Returns null if the list was null when written; otherwise each element is built by
        // UserAssociateMemberUserModel's Parcel constructor.
        this.user_one_level = in.createTypedArrayList(UserAssociateMemberUserModel.CREATOR);
    }

    public static final Parcelable.Creator<UserAssociateMemberModel> CREATOR = new Parcelable.Creator<UserAssociateMemberModel>() {
        @Override
        public UserAssociateMemberModel createFromParcel(Parcel source) {
            return new UserAssociateMemberModel(source);
        }

        @Override
        public UserAssociateMemberModel[] newArray(int size) {
            return new UserAssociateMemberModel[size];
        }
    };
}
