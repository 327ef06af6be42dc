/*
 * Holds four strings for one message, msg_content, msg_time, msg_title and msg_type, and converts
 * them to and from an Android Parcel. msg_type and msg_time stay as raw text, so any branching on
 * type or ordering by time either compares strings or parses them elsewhere.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserMessageModel.
 */
public class UserMessageModel extends BreezeModel {

    private String msg_content;
    private String msg_time;
    private String msg_title;
    private String msg_type;

    public UserMessageModel() {
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes msg_content, msg_time, msg_title and msg_type in that order, which the Parcel
        // constructor mirrors. A null field is written and read back as null.
        dest.writeString(this.msg_content);
        dest.writeString(this.msg_time);
        dest.writeString(this.msg_title);
        dest.writeString(this.msg_type);
    }

    protected UserMessageModel(Parcel in) {
        this.msg_content = in.readString();
        this.msg_time = in.readString();
        this.msg_title = in.readString();
        this.msg_type = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild messages from a Parcel, one item or an array
     * at a time.
     */
    public static final Parcelable.Creator<UserMessageModel> CREATOR = new Parcelable.Creator<UserMessageModel>() {
        @Override
        public UserMessageModel createFromParcel(Parcel source) {
            return new UserMessageModel(source);
        }

        @Override
        public UserMessageModel[] newArray(int size) {
            return new UserMessageModel[size];
        }
    };
}
