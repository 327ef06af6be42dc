/*
 * Holds five strings for one store entry: id, rank_id, shop_logo, shop_name and supplierid. The
 * getters and setters are plain field access. writeToParcel and the Parcel constructor copy the
 * five strings in one fixed order, so the object can travel in an Intent or Bundle.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Collection store model.
 */
public class CollectionStoreModel extends BreezeModel {

    /**
     * id and supplierid are separate fields; this class neither links nor compares them.
     */
    private String id;
    private String rank_id;
    private String shop_logo;
    private String shop_name;
    private String supplierid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public CollectionStoreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five values are strings, so a mismatch between this order and the reader's still
        // compiles and runs. For example, it could put shop_name into shop_logo.
        dest.writeString(this.id);
        dest.writeString(this.rank_id);
        dest.writeString(this.shop_logo);
        dest.writeString(this.shop_name);
        dest.writeString(this.supplierid);
    }

    protected CollectionStoreModel(Parcel in) {
        this.id = in.readString();
        this.rank_id = in.readString();
        this.shop_logo = in.readString();
        this.shop_name = in.readString();
        this.supplierid = in.readString();
    }

    /**
     * The Parcel framework looks up a static field by exactly this name to rebuild instances.
     */
    public static final Parcelable.Creator<CollectionStoreModel> CREATOR = new Parcelable.Creator<CollectionStoreModel>() {
        @Override
        public CollectionStoreModel createFromParcel(Parcel source) {
            return new CollectionStoreModel(source);
        }

        @Override
        public CollectionStoreModel[] newArray(int size) {
            return new CollectionStoreModel[size];
        }
    };
}
