/*
 * Holds twelve string fields: an account name and bank account, goods id and image, an icon, an
 * id, models id and type, permit name, phone, remark and type. It carries them across an Android
 * Parcel. Nothing here checks or converts values, and each setter stores what it is given, nulls
 * included. writeToParcel and the Parcel constructor walk the fields in the same alphabetical
 * order, and that shared order is the whole wire format.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VoucherCardModel.
 */
public class VoucherCardModel extends BreezeModel {

    private String account_name;
    private String bank_account;
    private String goods_id;
    private String goods_img;
    private String icon;
    private String id;
    private String models_id;
    private String models_type;
    private String permit_name;
    private String phone;
    private String remark;
    private String type;

    /**
     * Used when filling the object through setters; every field starts null.
     */
    public VoucherCardModel() {
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModels_id() {
        return models_id;
    }

    public void setModels_id(String models_id) {
        this.models_id = models_id;
    }

    public String getModels_type() {
        return models_type;
    }

    public void setModels_type(String models_type) {
        this.models_type = models_type;
    }

    public String getPermit_name() {
        return permit_name;
    }

    public void setPermit_name(String permit_name) {
        this.permit_name = permit_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are twelve writeString calls, one per field. The Parcel constructor below must
        // make twelve readString calls in this exact order, or every value after the first
        // mismatch lands in its neighbour's field.
        dest.writeString(this.account_name);
        dest.writeString(this.bank_account);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.icon);
        dest.writeString(this.id);
        dest.writeString(this.models_id);
        dest.writeString(this.models_type);
        dest.writeString(this.permit_name);
        dest.writeString(this.phone);
        dest.writeString(this.remark);
        dest.writeString(this.type);
    }

    /**
     * This constructor is protected, so code outside the package and its subclasses reaches it
     * only through CREATOR.
     */
    protected VoucherCardModel(Parcel in) {
        this.account_name = in.readString();
        this.bank_account = in.readString();
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.icon = in.readString();
        this.id = in.readString();
        this.models_id = in.readString();
        this.models_type = in.readString();
        this.permit_name = in.readString();
        this.phone = in.readString();
        this.remark = in.readString();
        this.type = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray returns a typed array of
     * the requested size whose entries are all null.
     */
    public static final Parcelable.Creator<VoucherCardModel> CREATOR = new Parcelable.Creator<VoucherCardModel>() {
        @Override
        public VoucherCardModel createFromParcel(Parcel source) {
            return new VoucherCardModel(source);
        }

        @Override
        public VoucherCardModel[] newArray(int size) {
            return new VoucherCardModel[size];
        }
    };
}
