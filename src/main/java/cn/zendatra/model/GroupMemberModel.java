/*
 * Wraps a single headimg string and makes it parcelable.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Group member model.
 */
public class GroupMemberModel extends BreezeModel {

    private String headimg;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public GroupMemberModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written; writeString accepts null, so an unset headimg reads back
        // as null.
        dest.writeString(this.headimg);
    }

    protected GroupMemberModel(Parcel in) {
        this.headimg = in.readString();
    }

    /**
     * Platform entry point for rebuilding a GroupMemberModel from a Parcel and for allocating
     * arrays of it, whose slots start as null.
     */
    public static final Parcelable.Creator<GroupMemberModel> CREATOR = new Parcelable.Creator<GroupMemberModel>() {
        @Override
        public GroupMemberModel createFromParcel(Parcel source) {
            return new GroupMemberModel(source);
        }

        @Override
        public GroupMemberModel[] newArray(int size) {
            return new GroupMemberModel[size];
        }
    };
}
