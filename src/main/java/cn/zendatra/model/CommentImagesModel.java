/*
 * Pairs a thumb string with an image string and parcels them thumb first, then image.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Comment images model.
 */
public class CommentImagesModel extends BreezeModel {

    /**
     * Either string may be null; a null survives the parcel round trip as null.
     */
    private String thumb;
    private String image;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CommentImagesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader below expects thumb and then image.
        dest.writeString(this.thumb);
        dest.writeString(this.image);
    }

    protected CommentImagesModel(Parcel in) {
        this.thumb = in.readString();
        this.image = in.readString();
    }

    /**
     * CommentModel passes this factory to createTypedArrayList when it rebuilds its shaidan_img
     * list.
     */
    public static final Parcelable.Creator<CommentImagesModel> CREATOR = new Parcelable.Creator<CommentImagesModel>() {
        @Override
        public CommentImagesModel createFromParcel(Parcel source) {
            return new CommentImagesModel(source);
        }

        @Override
        public CommentImagesModel[] newArray(int size) {
            return new CommentImagesModel[size];
        }
    };
}
