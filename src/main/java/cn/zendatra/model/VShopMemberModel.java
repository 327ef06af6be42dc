/*
 * Pairs a VShopMemberInfoModel for the user with a list of VShopMemberOrderModel orders, and the
 * accessors only store and return both. writeToParcel writes the info object and then the list,
 * and the Parcel constructor reads them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户信息model
 */
public class VShopMemberModel extends BreezeModel {
    private VShopMemberInfoModel user_info;
    private List<VShopMemberOrderModel> order_list;

    public VShopMemberInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(VShopMemberInfoModel user_info) {
        this.user_info = user_info;
    }

    public List<VShopMemberOrderModel> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<VShopMemberOrderModel> order_list) {
        this.order_list = order_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user_info, flags);
        // writeList stores each entry together with its type, unlike the writeTypedList calls in
        // the other result models. The reader must therefore supply a class loader rather than a
        // CREATOR.
        dest.writeList(this.order_list);
    }

    public VShopMemberModel() {
    }

    protected VShopMemberModel(Parcel in) {
        this.user_info = in.readParcelable(VShopMemberInfoModel.class.getClassLoader());
        // A fresh ArrayList is created first because readList only appends into the list it is
        // given. As a result, order_list is never null after unparcelling.
        this.order_list = new ArrayList<VShopMemberOrderModel>();
        in.readList(this.order_list, VShopMemberOrderModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VShopMemberModel> CREATOR = new Parcelable.Creator<VShopMemberModel>() {
        @Override
        public VShopMemberModel createFromParcel(Parcel source) {
            return new VShopMemberModel(source);
        }

        @Override
        public VShopMemberModel[] newArray(int size) {
            return new VShopMemberModel[size];
        }
    };
}
