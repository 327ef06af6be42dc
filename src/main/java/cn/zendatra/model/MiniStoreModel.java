/*
 * Bundles a mini store's page data (keywords, description, owner info, goods count, category list,
 * three goods lists and a dp_info object) and passes it between Android components as a
 * Parcelable. writeToParcel writes strings, nested Parcelables and typed lists in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. goods_list, super_list and feature_list share one element type, so the reader can tell
 * them apart only by position.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class MiniStoreModel extends BreezeModel {

    private String shop_keywords;

    private String description;

    private VShopUserInfoModel user_info;

    /**
     * goods_count is a separate string; nothing keeps it equal to the size of goods_list.
     */
    private String goods_count;

    private List<MiniStoreClassifyModel> cat_list;

    private List<MiniStoreGoodsModel> goods_list;

    private List<MiniStoreGoodsModel> super_list;

    private List<MiniStoreGoodsModel> feature_list;

    private MiniStoreDpInfoModel dp_info;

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

    public VShopUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(VShopUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    /**
     * The list getters return the stored list itself, not a copy, so changes made through a
     * returned list alter this model.
     */
    public List<MiniStoreClassifyModel> getCat_list() {
        return cat_list;
    }

    public void setCat_list(List<MiniStoreClassifyModel> cat_list) {
        this.cat_list = cat_list;
    }

    public List<MiniStoreGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MiniStoreGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<MiniStoreGoodsModel> getSuper_list() {
        return super_list;
    }

    public void setSuper_list(List<MiniStoreGoodsModel> super_list) {
        this.super_list = super_list;
    }

    public List<MiniStoreGoodsModel> getFeature_list() {
        return feature_list;
    }

    public void setFeature_list(List<MiniStoreGoodsModel> feature_list) {
        this.feature_list = feature_list;
    }

    public MiniStoreDpInfoModel getDp_info() {
        return dp_info;
    }

    public void setDp_info(MiniStoreDpInfoModel dp_info) {
        this.dp_info = dp_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_keywords);
        dest.writeString(this.description);
        // writeParcelable records the object's class name along with its contents, which is why
        // the reader passes a class loader; a null user_info is written as null and read back as
        // null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeString(this.goods_count);
        // writeTypedList writes the size and then each element. A null list is written as -1 and
        // comes back as null, while an empty list comes back as an empty list.
        dest.writeTypedList(this.cat_list);
        dest.writeTypedList(this.goods_list);
        // super_list and feature_list follow goods_list in this order; the constructor depends on
        // that order because all three are read with MiniStoreGoodsModel.CREATOR.
        dest.writeTypedList(this.super_list);
        dest.writeTypedList(this.feature_list);
        dest.writeParcelable(this.dp_info, flags);
    }


    /**
     * 必须实例化Creator对象(对象名字不能改变)
     */

    public static final Parcelable.Creator<MiniStoreModel> CREATOR = new Creator<MiniStoreModel>() {

        @Override
        public MiniStoreModel createFromParcel(Parcel source) {
            return new MiniStoreModel(source);
        }

        @Override
        public MiniStoreModel[] newArray(int size) {
            return new MiniStoreModel[size];
        }
    };

    /**
     * Leaves every field null, lists included, until the setters run.
     */
    public MiniStoreModel() {
    }

    //该构造函数读取序列化Parcel的数据元素
    protected MiniStoreModel(Parcel in) {
        this.shop_keywords = in.readString();
        this.description = in.readString();
        // The class loader of each nested model's own class is used so that its type can be
        // resolved while unparcelling.
        this.user_info = in.readParcelable(VShopUserInfoModel.class.getClassLoader());
        this.goods_count = in.readString();
        // createTypedArrayList builds a fresh ArrayList through each element class's CREATOR, so
        // the element classes must expose that field.
        this.cat_list = in.createTypedArrayList(MiniStoreClassifyModel.CREATOR);
        this.goods_list = in.createTypedArrayList(MiniStoreGoodsModel.CREATOR);
        this.super_list = in.createTypedArrayList(MiniStoreGoodsModel.CREATOR);
        this.feature_list = in.createTypedArrayList(MiniStoreGoodsModel.CREATOR);
        this.dp_info = in.readParcelable(MiniStoreDpInfoModel.class.getClassLoader());
    }
}
