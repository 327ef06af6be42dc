/*
 * Holds one entry made of content and time Strings and a last flag, and parcels them in the order
 * content, last, time so that Android can rebuild the entry through CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Logistics infomation bean.
 */
public class LogisticsInfomationBean extends BreezeModel {

    private String content;
    /**
     * A flag that defaults to false and crosses the parcel as a single byte.
     */
    private boolean last;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LogisticsInfomationBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // true becomes byte 1 and false becomes byte 0. The byte sits between the two Strings, so
        // time is read correctly only after this byte has been consumed.
        dest.writeByte(this.last ? (byte) 1 : (byte) 0);
        dest.writeString(this.time);
    }

    protected LogisticsInfomationBean(Parcel in) {
        this.content = in.readString();
        // Any non-zero byte reads as true. This read must stay between content and time, or time
        // would be read from the wrong position.
        this.last = in.readByte() != 0;
        this.time = in.readString();
    }

    public static final Parcelable.Creator<LogisticsInfomationBean> CREATOR = new Parcelable.Creator<LogisticsInfomationBean>() {
        @Override
        public LogisticsInfomationBean createFromParcel(Parcel source) {
            return new LogisticsInfomationBean(source);
        }

        @Override
        public LogisticsInfomationBean[] newArray(int size) {
            return new LogisticsInfomationBean[size];
        }
    };
}
