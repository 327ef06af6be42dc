/*
 * Carries four strings for a share message (title, summary, image URL and target URL) with plain
 * getters and setters, and flattens them into a Parcel. writeToParcel and the Parcel constructor
 * must touch the fields in the same order, because a Parcel stores values by position rather than
 * by name.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type ShareMsgModel.
 */
public class ShareMsgModel extends BreezeModel {

    private String title;
    private String summary;
    private String imageUrl;
    private String targetUrl;

    public ShareMsgModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.imageUrl);
        dest.writeString(this.targetUrl);
    }

    /**
     * Reads the four strings back in write order; swapping two reads would put, for example, the
     * summary text into title.
     */
    protected ShareMsgModel(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.imageUrl = in.readString();
        this.targetUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareMsgModel> CREATOR = new Parcelable.Creator<ShareMsgModel>() {
        @Override
        public ShareMsgModel createFromParcel(Parcel source) {
            return new ShareMsgModel(source);
        }

        @Override
        public ShareMsgModel[] newArray(int size) {
            return new ShareMsgModel[size];
        }
    };
}
