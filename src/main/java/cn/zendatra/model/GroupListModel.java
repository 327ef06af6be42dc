/*
 * Holds nine string fields and a nested list of GroupMemberModel objects and carries them across
 * Android Parcels; GroupGoodsDetailModel parcels lists of it through CREATOR. writeToParcel writes
 * the strings in declaration order and then the member list. The protected Parcel constructor
 * reads them back in that order, using GroupMemberModel.CREATOR for the list.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupListModel implements Parcelable{

    private String user_id;
    private String headimg;
    private String user_name;
    private String group_rate;
    private String end_time;
    private String part_number;
    private String group_number;
    private String group_id;
    /**
     * This flag is kept as a String rather than a boolean, so callers compare the text themselves;
     * no conversion happens here.
     */
    private String is_self_group;
    /**
     * Each element is flattened by its own writeToParcel and rebuilt with
     * GroupMemberModel.CREATOR, so this class depends on that type keeping its write and read
     * order aligned.
     */
    private List<GroupMemberModel> group_member;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGroup_rate() {
        return group_rate;
    }

    public void setGroup_rate(String group_rate) {
        this.group_rate = group_rate;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPart_number() {
        return part_number;
    }

    public void setPart_number(String part_number) {
        this.part_number = part_number;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIs_self_group() {
        return is_self_group;
    }

    public void setIs_self_group(String is_self_group) {
        this.is_self_group = is_self_group;
    }

    public List<GroupMemberModel> getGroup_member() {
        return group_member;
    }

    public void setGroup_member(List<GroupMemberModel> group_member) {
        this.group_member = group_member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.headimg);
        dest.writeString(this.user_name);
        dest.writeString(this.group_rate);
        dest.writeString(this.end_time);
        dest.writeString(this.part_number);
        dest.writeString(this.group_number);
        dest.writeString(this.group_id);
        dest.writeString(this.is_self_group);
        dest.writeTypedList(this.group_member);
    }

    public GroupListModel() {
    }

    protected GroupListModel(Parcel in) {
        this.user_id = in.readString();
        this.headimg = in.readString();
        this.user_name = in.readString();
        this.group_rate = in.readString();
        this.end_time = in.readString();
        this.part_number = in.readString();
        this.group_number = in.readString();
        this.group_id = in.readString();
        this.is_self_group = in.readString();
        // The typed list is read last, after all nine strings. A null list written by
        // writeTypedList comes back as null.
        this.group_member = in.createTypedArrayList(GroupMemberModel.CREATOR);
    }

    /**
     * GroupGoodsDetailModel passes this CREATOR to createTypedArrayList; newArray returns an array
     * of nulls of the requested length.
     */
    public static final Creator<GroupListModel> CREATOR = new Creator<GroupListModel>() {
        @Override
        public GroupListModel createFromParcel(Parcel source) {
            return new GroupListModel(source);
        }

        @Override
        public GroupListModel[] newArray(int size) {
            return new GroupListModel[size];
        }
    };
}
