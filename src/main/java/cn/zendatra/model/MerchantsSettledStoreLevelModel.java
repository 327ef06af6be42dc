/*
 * Holds one store level option (id, type, name and sort order as strings) and parcels it as four
 * strings in a fixed order, the same layout the server level model uses.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class MerchantsSettledStoreLevelModel extends BreezeModel {

    /**
     * All four fields stay strings; no numeric conversion of rank_id or sort_order happens here,
     * so text ordering of sort_order differs from numeric ordering.
     */
    private String rank_id;

    private String type;

    private String rank_name;

    private String sort_order;

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rank_id);
        dest.writeString(this.type);
        dest.writeString(this.rank_name);
        dest.writeString(this.sort_order);
    }


    /**
     * 必须实例化Creator对象(对象名字不能改变)
     */

    public static final Parcelable.Creator<MerchantsSettledStoreLevelModel> CREATOR = new Creator<MerchantsSettledStoreLevelModel>() {

        @Override
        public MerchantsSettledStoreLevelModel createFromParcel(Parcel source) {
            return new MerchantsSettledStoreLevelModel(source);
        }

        @Override
        public MerchantsSettledStoreLevelModel[] newArray(int size) {
            return new MerchantsSettledStoreLevelModel[size];
        }
    };

    /**
     * Every field starts null until a setter or the Parcel constructor fills it.
     */
    public MerchantsSettledStoreLevelModel() {
    }

    //该构造函数读取序列化Parcel的数据元素
    protected MerchantsSettledStoreLevelModel(Parcel in) {
        // Mirrors writeToParcel: rank_id, type, rank_name, then sort_order, with nulls preserved.
        this.rank_id = in.readString();
        this.type = in.readString();
        this.rank_name = in.readString();
        this.sort_order = in.readString();
    }
}
