/*
 * Holds one recommended-goods entry as six nullable strings, with a getter and setter for each,
 * and turns it into an Android Parcel and back. writeToParcel writes the fields in a fixed order.
 * The protected Parcel constructor, which CREATOR calls, reads them back in that same order, so
 * the two sequences must stay aligned.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Home goods recomment model.
 */
public class HomeGoodsRecommentModel extends BreezeModel {

    /**
     * Every field is a plain string, shop_price included, so no number is parsed or formatted here
     * and any field may be null.
     */
    private String act_id;
    private String goods_id;
    private String goods_img;
    private String goods_thumb;
    private String shop_price;
    private String type;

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

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public HomeGoodsRecommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also records null, so a null field comes back as null rather than as an
        // empty string.
        dest.writeString(this.act_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.shop_price);
        dest.writeString(this.type);
    }

    protected HomeGoodsRecommentModel(Parcel in) {
        // The reads follow the write order exactly; swapping two lines would silently put, for
        // example, goods_img into goods_id.
        this.act_id = in.readString();
        this.goods_id = in.readString();
        this.goods_img = in.readString();
        this.goods_thumb = in.readString();
        this.shop_price = in.readString();
        this.type = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<HomeGoodsRecommentModel> CREATOR = new Parcelable.Creator<HomeGoodsRecommentModel>() {
        @Override
        public HomeGoodsRecommentModel createFromParcel(Parcel source) {
            return new HomeGoodsRecommentModel(source);
        }

        @Override
        public HomeGoodsRecommentModel[] newArray(int size) {
            return new HomeGoodsRecommentModel[size];
        }
    };
}
