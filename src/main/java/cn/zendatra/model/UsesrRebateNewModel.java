/*
 * Groups an order's id, image and name with a list of UserRebateInfoModel entries, and passes the
 * whole group through an Android Parcel. The three strings go first and the list goes last on both
 * the write and read sides. The list is stored as typed elements, so each element is flattened by
 * its own writeToParcel.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type UsesrRebateNewModel.
 */
public class UsesrRebateNewModel extends BreezeModel {

    private String order_id;
    private String order_img;
    private String order_name;
    private List<UserRebateInfoModel> rebateinfo;

    public UsesrRebateNewModel() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_img() {
        return order_img;
    }

    public void setOrder_img(String order_img) {
        this.order_img = order_img;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public List<UserRebateInfoModel> getRebateinfo() {
        return rebateinfo;
    }

    public void setRebateinfo(List<UserRebateInfoModel> rebateinfo) {
        this.rebateinfo = rebateinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.order_img);
        dest.writeString(this.order_name);
        // writeTypedList writes the element count and then each element. A null list is written as
        // a marker that createTypedArrayList turns back into null, not into an empty list.
        dest.writeTypedList(this.rebateinfo);
    }

    protected UsesrRebateNewModel(Parcel in) {
        this.order_id = in.readString();
        this.order_img = in.readString();
        this.order_name = in.readString();
        // Rebuilds the list with UserRebateInfoModel.CREATOR, so that type's own read order must
        // mirror its write order.
        this.rebateinfo = in.createTypedArrayList(UserRebateInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<UsesrRebateNewModel> CREATOR = new Parcelable.Creator<UsesrRebateNewModel>() {
        @Override
        public UsesrRebateNewModel createFromParcel(Parcel source) {
            return new UsesrRebateNewModel(source);
        }

        @Override
        public UsesrRebateNewModel[] newArray(int size) {
            return new UsesrRebateNewModel[size];
        }
    };
}
