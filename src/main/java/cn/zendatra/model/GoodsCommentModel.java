/*
 * Holds one goods comment: its time, rank, content, user name, hidden user name and status
 * strings, plus two nested lists of CommentRepsModel and CommentImagesModel items. writeToParcel
 * flattens the strings and both lists into a Parcel in field order, and the Parcel constructor
 * reads them back in that same order, rebuilding each list with the element type's CREATOR. Every
 * value is kept as text, so the rank and the time are not parsed or checked here.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods comment model.
 */
public class GoodsCommentModel extends BreezeModel {

    private String add_time;
    private String comment_rank;
    /**
     * May be null; a null list survives a parcel round trip as null rather than as an empty list.
     */
    private List<CommentRepsModel> comment_reps;
    private String content;
    private String hide_username;
    private List<CommentImagesModel> shaidan_imgs;
    private String shaidan_status;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_rank() {
        return comment_rank;
    }

    public void setComment_rank(String comment_rank) {
        this.comment_rank = comment_rank;
    }

    public List<CommentRepsModel> getComment_reps() {
        return comment_reps;
    }

    public void setComment_reps(List<CommentRepsModel> comment_reps) {
        this.comment_reps = comment_reps;
    }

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

    public List<CommentImagesModel> getShaidan_imgs() {
        return shaidan_imgs;
    }

    public void setShaidan_imgs(List<CommentImagesModel> shaidan_imgs) {
        this.shaidan_imgs = shaidan_imgs;
    }

    public String getShaidan_status() {
        return shaidan_status;
    }

    public void setShaidan_status(String shaidan_status) {
        this.shaidan_status = shaidan_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public GoodsCommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.comment_rank);
        // The list is written inline between two strings, so its count and items sit in the middle
        // of the stream; the reader must call createTypedArrayList at exactly this position.
        dest.writeTypedList(this.comment_reps);
        dest.writeString(this.content);
        dest.writeString(this.hide_username);
        dest.writeTypedList(this.shaidan_imgs);
        dest.writeString(this.shaidan_status);
        dest.writeString(this.user_name);
    }

    protected GoodsCommentModel(Parcel in) {
        this.add_time = in.readString();
        this.comment_rank = in.readString();
        // Needs CommentRepsModel.CREATOR to know how to build each element; the wrong creator
        // would misread every field after this one.
        this.comment_reps = in.createTypedArrayList(CommentRepsModel.CREATOR);
        this.content = in.readString();
        this.hide_username = in.readString();
        // Uses CommentImagesModel.CREATOR, matching the element type that writeTypedList wrote for
        // shaidan_imgs.
        this.shaidan_imgs = in.createTypedArrayList(CommentImagesModel.CREATOR);
        this.shaidan_status = in.readString();
        this.user_name = in.readString();
    }

    /**
     * This is the entry point the platform uses to rebuild GoodsCommentModel objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<GoodsCommentModel> CREATOR = new Parcelable.Creator<GoodsCommentModel>() {
        @Override
        public GoodsCommentModel createFromParcel(Parcel source) {
            return new GoodsCommentModel(source);
        }

        @Override
        public GoodsCommentModel[] newArray(int size) {
            return new GoodsCommentModel[size];
        }
    };
}
