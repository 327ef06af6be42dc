/*
 * Holds nine string fields for a supplier record tied to a user, and parcels them. The fields are
 * ids, names, rank and type ids, company name, add time and logo. writeToParcel writes them in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * order. Because all nine are strings, a mismatch would raise no error; it would silently shift
 * values into the wrong fields.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class CommissionPartnershipModel extends BreezeModel {
    /**
     * Ids such as supplier_id, rank_id and type_id are strings, so comparisons must use equals
     * rather than ==.
     */
    private String supplier_id;
    private String user_id;
    private String supplier_name;
    private String rank_id;
    private String type_id;
    private String company_name;
    private String add_time;
    private String supplier_logo;
    private String user_name;

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSupplier_logo() {
        return supplier_logo;
    }

    public void setSupplier_logo(String supplier_logo) {
        this.supplier_logo = supplier_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: supplier_id, user_id, supplier_name, rank_id, type_id,
        // company_name, add_time, supplier_logo, user_name.
        dest.writeString(this.supplier_id);
        dest.writeString(this.user_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.rank_id);
        dest.writeString(this.type_id);
        dest.writeString(this.company_name);
        dest.writeString(this.add_time);
        dest.writeString(this.supplier_logo);
        dest.writeString(this.user_name);
    }

    public CommissionPartnershipModel() {
    }

    /**
     * Each readString consumes the next string written; a field written as null comes back as
     * null.
     */
    protected CommissionPartnershipModel(Parcel in) {
        this.supplier_id = in.readString();
        this.user_id = in.readString();
        this.supplier_name = in.readString();
        this.rank_id = in.readString();
        this.type_id = in.readString();
        this.company_name = in.readString();
        this.add_time = in.readString();
        this.supplier_logo = in.readString();
        this.user_name = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them; the name
     * CREATOR is required.
     */
    public static final Parcelable.Creator<CommissionPartnershipModel> CREATOR = new Parcelable.Creator<CommissionPartnershipModel>() {
        @Override
        public CommissionPartnershipModel createFromParcel(Parcel source) {
            return new CommissionPartnershipModel(source);
        }

        @Override
        public CommissionPartnershipModel[] newArray(int size) {
            return new CommissionPartnershipModel[size];
        }
    };
}
