/*
 * Holds content, hide_username and user_name strings for one entry of CommentModel's comment_reps
 * list. It parcels the three strings in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Comment reps model.
 */
public class CommentRepsModel extends BreezeModel {

    private String content;
    /**
     * Stored separately from user_name; this class never chooses which one to use.
     */
    private String hide_username;
    private String user_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHide_username() {
        return hide_username;
    }

    public void setHide_username(String hide_username) {
        this.hide_username = hide_username;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public CommentRepsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes content, then hide_username, then user_name. The Parcel constructor reads the
        // same sequence.
        dest.writeString(this.content);
        dest.writeString(this.hide_username);
        dest.writeString(this.user_name);
    }

    protected CommentRepsModel(Parcel in) {
        this.content = in.readString();
        this.hide_username = in.readString();
        this.user_name = in.readString();
    }

    /**
     * CommentModel passes this factory to createTypedArrayList to rebuild its comment_reps list.
     */
    public static final Parcelable.Creator<CommentRepsModel> CREATOR = new Parcelable.Creator<CommentRepsModel>() {
        @Override
        public CommentRepsModel createFromParcel(Parcel source) {
            return new CommentRepsModel(source);
        }

        @Override
        public CommentRepsModel[] newArray(int size) {
            return new CommentRepsModel[size];
        }
    };
}
