/*
 * Holds goods id, image and name, a permit name, a permit_regex string and a selected flag, and
 * carries them across an Android Parcel. The five strings travel first through writeString, and
 * the flag travels last as a single byte. The Parcel constructor reads them back in that same
 * order. permit_regex is only stored and passed along as given.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type VoucherCardSupplierModel.
 */
public class VoucherCardSupplierModel extends BreezeModel {

    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String permit_name;
    private String permit_regex;
    /**
     * Stays false until setSelected is called. Because it is written to the Parcel, a rebuilt copy
     * keeps the selection.
     */
    private boolean isSelected;

    public VoucherCardSupplierModel() {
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPermit_name() {
        return permit_name;
    }

    public void setPermit_name(String permit_name) {
        this.permit_name = permit_name;
    }

    public String getPermit_regex() {
        return permit_regex;
    }

    public void setPermit_regex(String permit_regex) {
        this.permit_regex = permit_regex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.permit_name);
        dest.writeString(this.permit_regex);
        // true becomes byte 1 and false becomes byte 0. The constructor turns any non-zero byte
        // back into true, so the flag must stay the last item on both sides.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected VoucherCardSupplierModel(Parcel in) {
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.permit_name = in.readString();
        this.permit_regex = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoucherCardSupplierModel> CREATOR = new Parcelable.Creator<VoucherCardSupplierModel>() {
        @Override
        public VoucherCardSupplierModel createFromParcel(Parcel source) {
            return new VoucherCardSupplierModel(source);
        }

        @Override
        public VoucherCardSupplierModel[] newArray(int size) {
            return new VoucherCardSupplierModel[size];
        }
    };
}
