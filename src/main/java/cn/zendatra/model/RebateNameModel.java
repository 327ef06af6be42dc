/*
 * Holds twelve string fields and moves them through an Android Parcel: four numbered status texts,
 * six rebate names, my_goods_rebate_img and my_goods_rebate_gouwuquan. Nothing here derives or
 * checks any value; the class stores what its setters receive and copies it into and out of a
 * Parcel. writeToParcel and the Parcel constructor, reached via CREATOR, must list the fields in
 * one shared order. A Parcel carries no field names, only values in sequence.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class RebateNameModel extends BreezeModel {

    /**
     * The status fields are numbered 0 to 3, while the names run from my_rebate_name (no suffix)
     * through my_rebate_name2 to my_rebate_name6. The suffixes of the two groups do not line up.
     */
    private String my_rebate_status0;
    private String my_rebate_status1;
    private String my_rebate_status2;
    private String my_rebate_status3;
    private String my_rebate_name;
    private String my_rebate_name2;
    private String my_rebate_name3;
    private String my_rebate_name4;
    private String my_rebate_name5;
    private String my_rebate_name6;
    private String my_goods_rebate_img;
    private String my_goods_rebate_gouwuquan;

    public String getMy_rebate_status0() {
        return my_rebate_status0;
    }

    public void setMy_rebate_status0(String my_rebate_status0) {
        this.my_rebate_status0 = my_rebate_status0;
    }

    public String getMy_rebate_status1() {
        return my_rebate_status1;
    }

    public void setMy_rebate_status1(String my_rebate_status1) {
        this.my_rebate_status1 = my_rebate_status1;
    }

    public String getMy_rebate_status2() {
        return my_rebate_status2;
    }

    public void setMy_rebate_status2(String my_rebate_status2) {
        this.my_rebate_status2 = my_rebate_status2;
    }

    public String getMy_rebate_status3() {
        return my_rebate_status3;
    }

    public void setMy_rebate_status3(String my_rebate_status3) {
        this.my_rebate_status3 = my_rebate_status3;
    }

    public String getMy_rebate_name() {
        return my_rebate_name;
    }

    public void setMy_rebate_name(String my_rebate_name) {
        this.my_rebate_name = my_rebate_name;
    }

    public String getMy_rebate_name2() {
        return my_rebate_name2;
    }

    public void setMy_rebate_name2(String my_rebate_name2) {
        this.my_rebate_name2 = my_rebate_name2;
    }

    public String getMy_rebate_name3() {
        return my_rebate_name3;
    }

    public void setMy_rebate_name3(String my_rebate_name3) {
        this.my_rebate_name3 = my_rebate_name3;
    }

    public String getMy_rebate_name4() {
        return my_rebate_name4;
    }

    public void setMy_rebate_name4(String my_rebate_name4) {
        this.my_rebate_name4 = my_rebate_name4;
    }

    public String getMy_rebate_name5() {
        return my_rebate_name5;
    }

    public void setMy_rebate_name5(String my_rebate_name5) {
        this.my_rebate_name5 = my_rebate_name5;
    }

    public String getMy_rebate_name6() {
        return my_rebate_name6;
    }

    public void setMy_rebate_name6(String my_rebate_name6) {
        this.my_rebate_name6 = my_rebate_name6;
    }

    public String getMy_goods_rebate_img() {
        return my_goods_rebate_img;
    }

    public void setMy_goods_rebate_img(String my_goods_rebate_img) {
        this.my_goods_rebate_img = my_goods_rebate_img;
    }

    public String getMy_goods_rebate_gouwuquan() {
        return my_goods_rebate_gouwuquan;
    }

    public void setMy_goods_rebate_gouwuquan(String my_goods_rebate_gouwuquan) {
        this.my_goods_rebate_gouwuquan = my_goods_rebate_gouwuquan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve strings in declaration order: the statuses first, then the names, then
     * my_goods_rebate_img and my_goods_rebate_gouwuquan. writeString also records null, so an
     * unset field is still null after reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.my_rebate_status0);
        dest.writeString(this.my_rebate_status1);
        dest.writeString(this.my_rebate_status2);
        dest.writeString(this.my_rebate_status3);
        dest.writeString(this.my_rebate_name);
        dest.writeString(this.my_rebate_name2);
        dest.writeString(this.my_rebate_name3);
        dest.writeString(this.my_rebate_name4);
        dest.writeString(this.my_rebate_name5);
        dest.writeString(this.my_rebate_name6);
        dest.writeString(this.my_goods_rebate_img);
        dest.writeString(this.my_goods_rebate_gouwuquan);
    }

    /**
     * The no-argument constructor leaves every field null until the setters fill it.
     */
    public RebateNameModel() {
    }

    /**
     * Reads the twelve strings back in the order writeToParcel wrote them. Because every field is
     * a String, a misordered read is not caught at run time. For example, reading my_rebate_name
     * before my_rebate_status3 would put the name text into my_rebate_status3 and the status text
     * into my_rebate_name.
     */
    protected RebateNameModel(Parcel in) {
        this.my_rebate_status0 = in.readString();
        this.my_rebate_status1 = in.readString();
        this.my_rebate_status2 = in.readString();
        this.my_rebate_status3 = in.readString();
        this.my_rebate_name = in.readString();
        this.my_rebate_name2 = in.readString();
        this.my_rebate_name3 = in.readString();
        this.my_rebate_name4 = in.readString();
        this.my_rebate_name5 = in.readString();
        this.my_rebate_name6 = in.readString();
        this.my_goods_rebate_img = in.readString();
        this.my_goods_rebate_gouwuquan = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size a typed array of
     * them. Both delegate straight to the constructors here.
     */
    public static final Parcelable.Creator<RebateNameModel> CREATOR = new Parcelable.Creator<RebateNameModel>() {
        @Override
        public RebateNameModel createFromParcel(Parcel source) {
            return new RebateNameModel(source);
        }

        @Override
        public RebateNameModel[] newArray(int size) {
            return new RebateNameModel[size];
        }
    };
}
