/*
 * Holds one service comment, made of the time it was added, its text and its author name, as three
 * strings that parcel in a fixed order. ServiceDetailModel embeds one of these as its last comment
 * and writes it with writeParcelable.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ServiceCommentModel.
 */
public class ServiceCommentModel extends BreezeModel {

    /**
     * The time is kept as the string it was given; no parsing or time zone handling happens here.
     */
    private String add_time;
    private String content;
    private String user_name;

    public ServiceCommentModel() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.content);
        dest.writeString(this.user_name);
    }

    /**
     * Must read add_time, content and user_name in the same order writeToParcel wrote them. This
     * constructor also runs when ServiceDetailModel unparcels its last_comment.
     */
    protected ServiceCommentModel(Parcel in) {
        this.add_time = in.readString();
        this.content = in.readString();
        this.user_name = in.readString();
    }

    public static final Parcelable.Creator<ServiceCommentModel> CREATOR = new Parcelable.Creator<ServiceCommentModel>() {
        @Override
        public ServiceCommentModel createFromParcel(Parcel source) {
            return new ServiceCommentModel(source);
        }

        @Override
        public ServiceCommentModel[] newArray(int size) {
            return new ServiceCommentModel[size];
        }
    };
}
