/*
 * Represents one message record and lets it cross Android component boundaries as a Parcelable. It
 * holds ids for the message, sender and receiver, plus a type, a sent time, a title and a body.
 * writeToParcel writes the seven strings in declaration order, and the protected Parcel
 * constructor, used through CREATOR, reads them in that same order. Keeping the two sequences
 * aligned is what makes the round trip work.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type NoticeModel.
 */
public class NoticeModel extends BreezeModel {

    /**
     * All seven fields are strings, set only through the setters or the Parcel constructor. A new
     * no-arg instance has every field null.
     */
    private String message;
    private String message_id;
    private String message_type;
    private String receiver_id;
    private String sender_id;
    /**
     * Held as whatever string was supplied; this class does no date parsing or formatting.
     */
    private String sent_time;
    private String title;

    public NoticeModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSent_time() {
        return sent_time;
    }

    public void setSent_time(String sent_time) {
        this.sent_time = sent_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed. Parcel writes a null marker, and readString returns null for
        // it.
        dest.writeString(this.message);
        dest.writeString(this.message_id);
        dest.writeString(this.message_type);
        dest.writeString(this.receiver_id);
        dest.writeString(this.sender_id);
        dest.writeString(this.sent_time);
        dest.writeString(this.title);
    }

    /**
     * Every slot is a string, so an order mismatch with writeToParcel would not throw. It would
     * instead, for example, put the sender_id value into receiver_id.
     */
    protected NoticeModel(Parcel in) {
        this.message = in.readString();
        this.message_id = in.readString();
        this.message_type = in.readString();
        this.receiver_id = in.readString();
        this.sender_id = in.readString();
        this.sent_time = in.readString();
        this.title = in.readString();
    }

    /**
     * Used by the framework to rebuild NoticeModel objects and arrays from Parcels.
     */
    public static final Parcelable.Creator<NoticeModel> CREATOR = new Parcelable.Creator<NoticeModel>() {
        @Override
        public NoticeModel createFromParcel(Parcel source) {
            return new NoticeModel(source);
        }

        @Override
        public NoticeModel[] newArray(int size) {
            return new NoticeModel[size];
        }
    };
}
