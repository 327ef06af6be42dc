/*
 * Holds one comment: add_time, comment_rank and content strings, a list of CommentRepsModel
 * entries, an optional nested Shaidan and a list of CommentImagesModel entries. Parceling writes
 * the three strings, then the comment_reps list, then the Shaidan, then the image list. The Parcel
 * constructor reads them back in the same order, using each nested type's CREATOR or class loader.
 * The nested Shaidan parcels its own three strings the same way, so it can travel alone or inside
 * a comment.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Comment model.
 */
public class CommentModel extends BreezeModel {

    private String add_time;
    /**
     * The rank is stored as text; no range is enforced here.
     */
    private String comment_rank;
    private String content;
    private List<CommentRepsModel> comment_reps;
    /**
     * May be null; writeParcelable and readParcelable carry a null through unchanged.
     */
    private Shaidan shaidan;
    private List<CommentImagesModel> shaidan_img;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommentRepsModel> getComment_reps() {
        return comment_reps;
    }

    public void setComment_reps(List<CommentRepsModel> comment_reps) {
        this.comment_reps = comment_reps;
    }

    public Shaidan getShaidan() {
        return shaidan;
    }

    public void setShaidan(Shaidan shaidan) {
        this.shaidan = shaidan;
    }

    public List<CommentImagesModel> getShaidan_img() {
        return shaidan_img;
    }

    public void setShaidan_img(List<CommentImagesModel> shaidan_img) {
        this.shaidan_img = shaidan_img;
    }

    /**
     * The share (晒单) attached to a comment.
     */
    public static class Shaidan extends BreezeModel {

        /**
         * Three plain strings with no validation; this class never interprets status.
         */
        private String status;
        private String title;
        private String message;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Shaidan() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order status, title, message must match the Parcel constructor below.
            dest.writeString(this.status);
            dest.writeString(this.title);
            dest.writeString(this.message);
        }

        protected Shaidan(Parcel in) {
            this.status = in.readString();
            this.title = in.readString();
            this.message = in.readString();
        }

        public static final Parcelable.Creator<Shaidan> CREATOR = new Parcelable.Creator<Shaidan>() {
            @Override
            public Shaidan createFromParcel(Parcel source) {
                return new Shaidan(source);
            }

            @Override
            public Shaidan[] newArray(int size) {
                return new Shaidan[size];
            }
        };
    }

    public CommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.comment_rank);
        dest.writeString(this.content);
        dest.writeTypedList(this.comment_reps);
        // Unlike the typed lists, this call writes the object's class name before its fields, so
        // the reader can locate the right CREATOR by that name.
        dest.writeParcelable(this.shaidan, flags);
        dest.writeTypedList(this.shaidan_img);
    }

    protected CommentModel(Parcel in) {
        this.add_time = in.readString();
        this.comment_rank = in.readString();
        this.content = in.readString();
        // The comment_reps list was written before the Shaidan, so it must be read first here or
        // the Shaidan read would start in the middle of list data.
        this.comment_reps = in.createTypedArrayList(CommentRepsModel.CREATOR);
        // Resolves the class name written above with Shaidan's class loader. If a null was
        // written, this returns null and reading continues with shaidan_img.
        this.shaidan = in.readParcelable(Shaidan.class.getClassLoader());
        // Read last, matching the last write; a -1 size gives null and 0 gives an empty list.
        this.shaidan_img = in.createTypedArrayList(CommentImagesModel.CREATOR);
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
