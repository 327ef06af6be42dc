/*
 * Holds one goods entry: text fields for a description, an id, a name and two image strings, a
 * nested list of ServiceTypeImgModel items, and a select flag kept alongside them. All of it is
 * written to and read from a Parcel in one fixed order, and the nested list is flattened and
 * rebuilt through ServiceTypeImgModel.CREATOR when the object crosses component boundaries.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods bean model.
 */
public class GoodsBeanModel extends BreezeModel {

    private String goods_desc;
    private String goods_id;
    private String goods_image;
    private String goods_img;
    private String goods_name;
    private List<ServiceTypeImgModel> img;
    /**
     * Mutable selection flag stored with the data; it is parcelled too, so a copy rebuilt from a
     * Parcel keeps its selected state.
     */
    private boolean select;

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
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

    public List<ServiceTypeImgModel> getImg() {
        return img;
    }

    public void setImg(List<ServiceTypeImgModel> img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public GoodsBeanModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_desc);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_image);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        // writeTypedList writes the element count and then each element, or a count of -1 for a
        // null list, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.img);
        // The flag is packed as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected GoodsBeanModel(Parcel in) {
        this.goods_desc = in.readString();
        this.goods_id = in.readString();
        this.goods_image = in.readString();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.img = in.createTypedArrayList(ServiceTypeImgModel.CREATOR);
        // Any nonzero byte reads as true; this must stay the last read, matching the last write in
        // writeToParcel.
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GoodsBeanModel> CREATOR = new Parcelable.Creator<GoodsBeanModel>() {
        @Override
        public GoodsBeanModel createFromParcel(Parcel source) {
            return new GoodsBeanModel(source);
        }

        @Override
        public GoodsBeanModel[] newArray(int size) {
            return new GoodsBeanModel[size];
        }
    };
}
