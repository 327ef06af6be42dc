/*
 * Holds eight strings for one comment: add_time, buy_time, comment_rank, content, good_num,
 * hide_username, itemname and user_name. There are no nested objects, so parceling is a flat run
 * of eight writeString calls mirrored by eight readString calls in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Facilitator comment model.
 */
public class FacilitatorCommentModel extends BreezeModel {

    private String add_time;
    private String buy_time;
    private String comment_rank;
    private String content;
    /**
     * Kept as text even though it is named like a count; this class never parses it.
     */
    private String good_num;
    /**
     * Stored alongside user_name; nothing here decides which of the two to show.
     */
    private String hide_username;
    private String itemname;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getComment_rank() {
        return comment_rank;
    }

    public void setComment_rank(String comment_rank) {
        this.comment_rank = comment_rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getHide_username() {
        return hide_username;
    }

    public void setHide_username(String hide_username) {
        this.hide_username = hide_username;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public FacilitatorCommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order. Every field is a String, so reordering a write
        // without its read still runs. For example, swapping the content and good_num writes puts
        // each value in the other's field.
        dest.writeString(this.add_time);
        dest.writeString(this.buy_time);
        dest.writeString(this.comment_rank);
        dest.writeString(this.content);
        dest.writeString(this.good_num);
        dest.writeString(this.hide_username);
        dest.writeString(this.itemname);
        dest.writeString(this.user_name);
    }

    /**
     * Each readString returns null where a null was written, so unset fields stay null after the
     * round trip.
     */
    protected FacilitatorCommentModel(Parcel in) {
        this.add_time = in.readString();
        this.buy_time = in.readString();
        this.comment_rank = in.readString();
        this.content = in.readString();
        this.good_num = in.readString();
        this.hide_username = in.readString();
        this.itemname = in.readString();
        this.user_name = in.readString();
    }

    /**
     * The framework uses this factory to rebuild single instances, arrays and typed lists of this
     * class.
     */
    public static final Parcelable.Creator<FacilitatorCommentModel> CREATOR = new Parcelable.Creator<FacilitatorCommentModel>() {
        @Override
        public FacilitatorCommentModel createFromParcel(Parcel source) {
            return new FacilitatorCommentModel(source);
        }

        @Override
        public FacilitatorCommentModel[] newArray(int size) {
            return new FacilitatorCommentModel[size];
        }
    };
}
