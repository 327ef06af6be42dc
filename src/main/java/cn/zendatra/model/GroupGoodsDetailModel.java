/*
 * Holds ten string fields, a list of thumbnail strings and a nested list of GroupListModel
 * objects, and carries them across Android Parcels. It implements Parcelable directly rather than
 * extending BreezeModel. writeToParcel and the protected Parcel constructor share one positional
 * order. The nested list is rebuilt through GroupListModel.CREATOR, so any change to
 * GroupListModel's own parcel layout travels inside this one.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupGoodsDetailModel implements Parcelable{

    private String act_id;
    private String goods_id;
    private String act_name;
    private String market_price;
    private String group_price;
    private String countdown_time;
    private String succ_senate;
    private String user_id;
    private String group_people_num;
    /**
     * This list is parcelled with writeStringList and createStringArrayList. A null list
     * round-trips as null, and an empty list comes back as an empty ArrayList.
     */
    private List<String> thumb_url;
    private List<GroupListModel> group_list;
    /**
     * share_url is declared last, and it is also the last value written and read, even though its
     * accessors come first.
     */
    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public List<String> getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(List<String> thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getCountdown_time() {
        return countdown_time;
    }

    public void setCountdown_time(String countdown_time) {
        this.countdown_time = countdown_time;
    }

    public String getSucc_senate() {
        return succ_senate;
    }

    public void setSucc_senate(String succ_senate) {
        this.succ_senate = succ_senate;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_people_num() {
        return group_people_num;
    }

    public void setGroup_people_num(String group_people_num) {
        this.group_people_num = group_people_num;
    }

    public List<GroupListModel> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GroupListModel> group_list) {
        this.group_list = group_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.act_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.act_name);
        dest.writeString(this.market_price);
        dest.writeStringList(this.thumb_url);
        dest.writeString(this.group_price);
        dest.writeString(this.countdown_time);
        dest.writeString(this.succ_senate);
        dest.writeString(this.user_id);
        dest.writeString(this.group_people_num);
        // Each GroupListModel writes itself here, including its own member list, so the whole
        // nested structure sits in this one Parcel.
        dest.writeTypedList(this.group_list);
        dest.writeString(this.share_url);
    }

    public GroupGoodsDetailModel() {
    }

    protected GroupGoodsDetailModel(Parcel in) {
        this.act_id = in.readString();
        this.goods_id = in.readString();
        this.act_name = in.readString();
        this.market_price = in.readString();
        this.thumb_url = in.createStringArrayList();
        this.group_price = in.readString();
        this.countdown_time = in.readString();
        this.succ_senate = in.readString();
        this.user_id = in.readString();
        this.group_people_num = in.readString();
        // GroupListModel.CREATOR rebuilds each element. A null list written above comes back as
        // null, not as an empty list.
        this.group_list = in.createTypedArrayList(GroupListModel.CREATOR);
        this.share_url = in.readString();
    }

    public static final Creator<GroupGoodsDetailModel> CREATOR = new Creator<GroupGoodsDetailModel>() {
        @Override
        public GroupGoodsDetailModel createFromParcel(Parcel source) {
            return new GroupGoodsDetailModel(source);
        }

        @Override
        public GroupGoodsDetailModel[] newArray(int size) {
            return new GroupGoodsDetailModel[size];
        }
    };
}
