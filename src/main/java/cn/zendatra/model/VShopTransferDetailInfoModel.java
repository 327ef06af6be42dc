/*
 * Holds shop_keywords and description strings together with a nested VShopTransferBankCardInfoMode
 * stored in tixian. The accessors pass values through unchanged. writeToParcel writes the two
 * strings and then the nested object with its class name. The Parcel constructor reads them in
 * that order and uses the nested class's class loader to rebuild tixian.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class VShopTransferDetailInfoModel extends BreezeModel {

    private String shop_keywords;
    private String description;
    private VShopTransferBankCardInfoMode tixian;

    public String getShop_keywords() {
        return shop_keywords;
    }

    public void setShop_keywords(String shop_keywords) {
        this.shop_keywords = shop_keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public VShopTransferBankCardInfoMode getTixian() {
        return tixian;
    }

    public void setTixian(VShopTransferBankCardInfoMode tixian) {
        this.tixian = tixian;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_keywords);
        dest.writeString(this.description);
        // writeParcelable passes flags on to the nested object's own writeToParcel. A null tixian
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.tixian, flags);
    }

    public VShopTransferDetailInfoModel() {
    }

    protected VShopTransferDetailInfoModel(Parcel in) {
        this.shop_keywords = in.readString();
        this.description = in.readString();
        this.tixian = in.readParcelable(VShopTransferBankCardInfoMode.class.getClassLoader());
    }

    public static final Parcelable.Creator<VShopTransferDetailInfoModel> CREATOR = new Parcelable.Creator<VShopTransferDetailInfoModel>() {
        @Override
        public VShopTransferDetailInfoModel createFromParcel(Parcel source) {
            return new VShopTransferDetailInfoModel(source);
        }

        @Override
        public VShopTransferDetailInfoModel[] newArray(int size) {
            return new VShopTransferDetailInfoModel[size];
        }
    };
}
