/*
 * Holds an id, a name and an order value for a relation, all as strings, and carries them through
 * an Android Parcel. writeToParcel writes relations_id, relations_name and relations_order. The
 * Parcel constructor, used by CREATOR, reads them back in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class RelationsModel extends BreezeModel {

    private String relations_id;
    private String relations_name;
    /**
     * relations_order is a String, so sorting by it compares text: "10" sorts before "9" unless
     * the values are parsed to numbers first.
     */
    private String relations_order;

    public String getRelations_id() {
        return relations_id;
    }

    public void setRelations_id(String relations_id) {
        this.relations_id = relations_id;
    }

    public String getRelations_name() {
        return relations_name;
    }

    public void setRelations_name(String relations_name) {
        this.relations_name = relations_name;
    }

    public String getRelations_order() {
        return relations_order;
    }

    public void setRelations_order(String relations_order) {
        this.relations_order = relations_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relations_id);
        dest.writeString(this.relations_name);
        dest.writeString(this.relations_order);
    }

    public RelationsModel() {
    }

    /**
     * Reads by position. A null written for an unset field reads back as null.
     */
    protected RelationsModel(Parcel in) {
        this.relations_id = in.readString();
        this.relations_name = in.readString();
        this.relations_order = in.readString();
    }

    public static final Parcelable.Creator<RelationsModel> CREATOR = new Parcelable.Creator<RelationsModel>() {
        @Override
        public RelationsModel createFromParcel(Parcel source) {
            return new RelationsModel(source);
        }

        @Override
        public RelationsModel[] newArray(int size) {
            return new RelationsModel[size];
        }
    };
}
