/*
 * Holds one server level entry (id, type, name and sort order, all as strings) and carries it
 * between Android components as a Parcelable, with writeToParcel and the Parcel constructor
 * sharing one fixed field order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class MerchantsSettledServerLevelModel extends BreezeModel {

    /**
     * rank_id and sort_order are strings and are never parsed, so sorting by sort_order as text
     * would put "10" before "9".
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

    public static final Parcelable.Creator<MerchantsSettledServerLevelModel> CREATOR = new Creator<MerchantsSettledServerLevelModel>() {

        @Override
        public MerchantsSettledServerLevelModel createFromParcel(Parcel source) {
            return new MerchantsSettledServerLevelModel(source);
        }

        @Override
        public MerchantsSettledServerLevelModel[] newArray(int size) {
            return new MerchantsSettledServerLevelModel[size];
        }
    };

    /**
     * Leaves every field null until the setters are called.
     */
    public MerchantsSettledServerLevelModel() {
    }

    //该构造函数读取序列化Parcel的数据元素
    protected MerchantsSettledServerLevelModel(Parcel in) {
        // Reads in write order; a null that was written comes back as null.
        this.rank_id = in.readString();
        this.type = in.readString();
        this.rank_name = in.readString();
        this.sort_order = in.readString();
    }
}
