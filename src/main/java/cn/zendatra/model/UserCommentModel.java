/*
 * Models a record with twelve strings and one nested CommentModel, and round-trips it through an
 * Android Parcel. The nested comment is written with writeParcelable and read with readParcelable,
 * so its class must be Parcelable and reachable through CommentModel's class loader. writeToParcel
 * and the Parcel constructor share one fixed field order, with comment in third place.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UserCommentModel.
 */
public class UserCommentModel extends BreezeModel {

    /**
     * add_time and add_time_str are separate fields, and neither is derived from the other here.
     * Setting one leaves the other unchanged.
     */
    private String add_time;
    private String add_time_str;
    /**
     * This is the only non-string field. getComment returns, and setComment stores, the same
     * CommentModel reference, so edits made through it affect this object.
     */
    private CommentModel comment;
    private String comment_state;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String order_id;
    private String over_due;
    private String rec_id;
    private String shaidan_state;
    private String shopname;
    private String thumb;

    public UserCommentModel() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public String getComment_state() {
        return comment_state;
    }

    public void setComment_state(String comment_state) {
        this.comment_state = comment_state;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOver_due() {
        return over_due;
    }

    public void setOver_due(String over_due) {
        this.over_due = over_due;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getShaidan_state() {
        return shaidan_state;
    }

    public void setShaidan_state(String shaidan_state) {
        this.shaidan_state = shaidan_state;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeString(this.add_time_str);
        // writeParcelable records the comment's class name before its data, and a null comment is
        // written as a null marker. The flags are passed on unchanged to the nested write.
        dest.writeParcelable(this.comment, flags);
        dest.writeString(this.comment_state);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.order_id);
        dest.writeString(this.over_due);
        dest.writeString(this.rec_id);
        dest.writeString(this.shaidan_state);
        dest.writeString(this.shopname);
        dest.writeString(this.thumb);
    }

    /**
     * Reads thirteen values in the same order writeToParcel wrote them. Reading the comment
     * earlier or later would hand its bytes to a string field and corrupt every value after it.
     */
    protected UserCommentModel(Parcel in) {
        this.add_time = in.readString();
        this.add_time_str = in.readString();
        // Reading the nested comment needs CommentModel's class loader, so that Android can find
        // the class named in the Parcel. A null written at this position comes back as null.
        this.comment = in.readParcelable(CommentModel.class.getClassLoader());
        this.comment_state = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.order_id = in.readString();
        this.over_due = in.readString();
        this.rec_id = in.readString();
        this.shaidan_state = in.readString();
        this.shopname = in.readString();
        this.thumb = in.readString();
    }

    public static final Parcelable.Creator<UserCommentModel> CREATOR = new Parcelable.Creator<UserCommentModel>() {
        @Override
        public UserCommentModel createFromParcel(Parcel source) {
            return new UserCommentModel(source);
        }

        @Override
        public UserCommentModel[] newArray(int size) {
            return new UserCommentModel[size];
        }
    };
}
