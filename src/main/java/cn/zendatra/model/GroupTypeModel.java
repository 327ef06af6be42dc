/*
 * Holds two strings, a key and a group_people_num value, and moves them across Android Parcels.
 * writeToParcel writes key and then group_people_num, and the protected Parcel constructor,
 * reached through CREATOR, reads them in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 团购方式解析模型
 */

public class GroupTypeModel extends BreezeModel {

    private String key;
    /**
     * This value is stored as text even though its name suggests a count. Nothing here parses it,
     * so callers must handle null or non-numeric values.
     */
    private String group_people_num;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getGroup_people_num() {
        return group_people_num;
    }

    public void setGroup_people_num(String group_people_num) {
        this.group_people_num = group_people_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.group_people_num);
    }

    public GroupTypeModel() {
    }

    protected GroupTypeModel(Parcel in) {
        this.key = in.readString();
        this.group_people_num = in.readString();
    }

    public static final Parcelable.Creator<GroupTypeModel> CREATOR = new Parcelable.Creator<GroupTypeModel>() {
        @Override
        public GroupTypeModel createFromParcel(Parcel source) {
            return new GroupTypeModel(source);
        }

        @Override
        public GroupTypeModel[] newArray(int size) {
            return new GroupTypeModel[size];
        }
    };
}
