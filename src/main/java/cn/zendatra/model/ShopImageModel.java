/*
 * Holds a supplier id, a logo string and two lists of ImageModel (cover images and shop images),
 * and moves them through an Android Parcel. It implements Parcelable directly. writeToParcel
 * writes the two strings, then cover_image, then shop_image. The Parcel constructor, reached
 * through CREATOR, reads them in the same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopImageModel implements Parcelable {

    private String supplier_id;
    private String shop_logo;
    private List<ImageModel> cover_image;
    private List<ImageModel> shop_image;

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public List<ImageModel> getCover_image() {
        return cover_image;
    }

    public void setCover_image(List<ImageModel> cover_image) {
        this.cover_image = cover_image;
    }

    public List<ImageModel> getShop_image() {
        return shop_image;
    }

    public void setShop_image(List<ImageModel> shop_image) {
        this.shop_image = shop_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_id);
        dest.writeString(this.shop_logo);
        dest.writeTypedList(this.cover_image);
        dest.writeTypedList(this.shop_image);
    }

    public ShopImageModel() {
    }

    protected ShopImageModel(Parcel in) {
        this.supplier_id = in.readString();
        this.shop_logo = in.readString();
        // Both lists share the element type and ImageModel.CREATOR, so swapping these two lines
        // would still run. It would, however, put the cover images into shop_image and the shop
        // images into cover_image. A null list written earlier comes back as null.
        this.cover_image = in.createTypedArrayList(ImageModel.CREATOR);
        this.shop_image = in.createTypedArrayList(ImageModel.CREATOR);
    }

    public static final Parcelable.Creator<ShopImageModel> CREATOR = new Parcelable.Creator<ShopImageModel>() {
        @Override
        public ShopImageModel createFromParcel(Parcel source) {
            return new ShopImageModel(source);
        }

        @Override
        public ShopImageModel[] newArray(int size) {
            return new ShopImageModel[size];
        }
    };
}
