/*
 * Holds one distribution record: two VShopUserInfoModel values (user_info and info), a
 * VShopBossModel, a VShopStoreModel named dianpu, and three values kept as strings, each with a
 * plain getter and setter. Instances cross Android component boundaries through Parcel.
 * writeToParcel flattens the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The three string values are never parsed
 * here, so any numeric meaning is left to the caller.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class UserDistributionModel extends BreezeModel {

    private VShopUserInfoModel user_info;
    private String user_money;
    private String split_money;
    private VShopBossModel user_boss;
    private String one_user_list_count;
    private VShopStoreModel dianpu;
    private VShopUserInfoModel info;

    public VShopUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(VShopUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getSplit_money() {
        return split_money;
    }

    public void setSplit_money(String split_money) {
        this.split_money = split_money;
    }

    public VShopBossModel getUser_boss() {
        return user_boss;
    }

    public void setUser_boss(VShopBossModel user_boss) {
        this.user_boss = user_boss;
    }

    public String getOne_user_list_count() {
        return one_user_list_count;
    }

    public void setOne_user_list_count(String one_user_list_count) {
        this.one_user_list_count = one_user_list_count;
    }

    public VShopStoreModel getDianpu() {
        return dianpu;
    }

    public void setDianpu(VShopStoreModel dianpu) {
        this.dianpu = dianpu;
    }

    public VShopUserInfoModel getInfo() {
        return info;
    }

    public void setInfo(VShopUserInfoModel info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format and must mirror the Parcel constructor exactly. Adding,
        // dropping or moving a field on only one side makes every later field read the wrong
        // bytes. Each writeParcelable stores the nested object's class name ahead of its data and
        // also accepts null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeString(this.user_money);
        dest.writeString(this.split_money);
        dest.writeParcelable(this.user_boss, flags);
        dest.writeString(this.one_user_list_count);
        dest.writeParcelable(this.dianpu, flags);
        dest.writeParcelable(this.info, flags);
    }

    public UserDistributionModel() {
    }

    protected UserDistributionModel(Parcel in) {
        // Each nested read is given its own type's class loader so the framework can resolve the
        // class name stored in the stream. A field that was null when written comes back as null,
        // not as an empty model.
        this.user_info = in.readParcelable(VShopUserInfoModel.class.getClassLoader());
        this.user_money = in.readString();
        this.split_money = in.readString();
        this.user_boss = in.readParcelable(VShopBossModel.class.getClassLoader());
        this.one_user_list_count = in.readString();
        this.dianpu = in.readParcelable(VShopStoreModel.class.getClassLoader());
        this.info = in.readParcelable(VShopUserInfoModel.class.getClassLoader());
    }

    /**
     * The framework finds this field by name to rebuild single instances and arrays, so it has to
     * stay public, static, final and called CREATOR.
     */
    public static final Parcelable.Creator<UserDistributionModel> CREATOR = new Parcelable.Creator<UserDistributionModel>() {
        @Override
        public UserDistributionModel createFromParcel(Parcel source) {
            return new UserDistributionModel(source);
        }

        @Override
        public UserDistributionModel[] newArray(int size) {
            return new UserDistributionModel[size];
        }
    };
}
