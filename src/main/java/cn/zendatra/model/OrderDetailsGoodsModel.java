/*
 * Carries one goods row of an order and makes it Parcelable. The row has twelve values: eleven
 * strings plus a nested BackInfoBean that holds a single back_id. Each of the two types writes its
 * fields in declaration order in writeToParcel and reads them in that same order in its Parcel
 * constructor. Each type's CREATOR hands the parcel to that constructor. The nested bean travels
 * as its own Parcelable through writeParcelable and readParcelable, so it may be null.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type OrderDetailsGoodsModel.
 */
public class OrderDetailsGoodsModel extends BreezeModel {

    /**
     * Every value except back_info is kept as raw text, including goods_number and goods_price.
     * Any numeric use needs parsing by the caller, and no validation happens here.
     */
    private String back_can;
    /**
     * The only field that is not a String and not written with writeString. It stays null until
     * setBack_info is called or a parcel supplies it.
     */
    private BackInfoBean back_info;
    private String fuel;
    private String goods_attr;
    private String goods_id;
    private String goods_name;
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private String order_id;
    private String product_id;
    private String rec_id;

    public OrderDetailsGoodsModel() {
    }

    public String getBack_can() {
        return back_can;
    }

    public void setBack_can(String back_can) {
        this.back_can = back_can;
    }

    public BackInfoBean getBack_info() {
        return back_info;
    }

    public void setBack_info(BackInfoBean back_info) {
        this.back_info = back_info;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.back_can);
        // writeParcelable records the bean's class name ahead of its fields, and it writes a null
        // marker when back_info is null. This lets readParcelable in the constructor below rebuild
        // the bean or return null.
        dest.writeParcelable(this.back_info, flags);
        dest.writeString(this.fuel);
        dest.writeString(this.goods_attr);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.order_id);
        dest.writeString(this.product_id);
        dest.writeString(this.rec_id);
    }

    protected OrderDetailsGoodsModel(Parcel in) {
        this.back_can = in.readString();
        // The class loader of BackInfoBean is passed so that the class named in the parcel can be
        // resolved when the bean is recreated. Every read in this constructor must stay in exactly
        // the order of writeToParcel. A Parcel carries no field names, so one mismatch shifts
        // every later value into the wrong field.
        this.back_info = in.readParcelable(BackInfoBean.class.getClassLoader());
        this.fuel = in.readString();
        this.goods_attr = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_price = in.readString();
        this.goods_thumb = in.readString();
        this.order_id = in.readString();
        this.product_id = in.readString();
        this.rec_id = in.readString();
    }

    /**
     * The framework looks this field up by the exact name CREATOR when unparcelling, so it must
     * stay public, static and named this way. newArray only allocates an array of the given size
     * filled with nulls.
     */
    public static final Parcelable.Creator<OrderDetailsGoodsModel> CREATOR = new Parcelable.Creator<OrderDetailsGoodsModel>() {
        @Override
        public OrderDetailsGoodsModel createFromParcel(Parcel source) {
            return new OrderDetailsGoodsModel(source);
        }

        @Override
        public OrderDetailsGoodsModel[] newArray(int size) {
            return new OrderDetailsGoodsModel[size];
        }
    };

    /**
     * The return already requested for this goods row (back_info).
     */
    public static class BackInfoBean extends BreezeModel {

        /**
         * The only value this bean carries, written and read as a single string. Adding a field
         * means changing both writeToParcel and the Parcel constructor, at the same position.
         */
        private String back_id;

        public BackInfoBean() {
        }

        public String getBack_id() {
            return back_id;
        }

        public void setBack_id(String back_id) {
            this.back_id = back_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.back_id);
        }

        protected BackInfoBean(Parcel in) {
            this.back_id = in.readString();
        }

        /**
         * readParcelable in the outer class finds this CREATOR by reflection, after resolving the
         * class name, and uses it to rebuild the bean.
         */
        public static final Parcelable.Creator<BackInfoBean> CREATOR = new Parcelable.Creator<BackInfoBean>() {
            @Override
            public BackInfoBean createFromParcel(Parcel source) {
                return new BackInfoBean(source);
            }

            @Override
            public BackInfoBean[] newArray(int size) {
                return new BackInfoBean[size];
            }
        };
    }
}
