/*
 * Holds one product category (an id, a name, a list of detail items and a selected flag) and
 * carries it between components by flattening it into a Parcel. A Parcel stores no field names, so
 * writeToParcel and the protected constructor must visit the four fields in the same order.
 * CREATOR connects that constructor to the platform's unparceling.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Back product classify model.
 */
public class BackProductClassifyModel extends BreezeModel {

    private String cat_id;
    private String cat_name;
    private List<BackProductDetailModel> goods;
    /**
     * This flag lives only on the object, but it is also parceled, so a selection state survives a
     * Parcel round trip.
     */
    private boolean select;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<BackProductDetailModel> getGoods() {
        return goods;
    }

    public void setGoods(List<BackProductDetailModel> goods) {
        this.goods = goods;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BackProductClassifyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_id);
        dest.writeString(this.cat_name);
        dest.writeTypedList(this.goods);
        // The flag goes out as a single byte, 1 for true and 0 for false. The constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected BackProductClassifyModel(Parcel in) {
        this.cat_id = in.readString();
        this.cat_name = in.readString();
        // A null goods list is written as a -1 count and comes back here as null, not as an empty
        // list. Each element is rebuilt by BackProductDetailModel's CREATOR.
        this.goods = in.createTypedArrayList(BackProductDetailModel.CREATOR);
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BackProductClassifyModel> CREATOR = new Parcelable.Creator<BackProductClassifyModel>() {
        @Override
        public BackProductClassifyModel createFromParcel(Parcel source) {
            return new BackProductClassifyModel(source);
        }

        @Override
        public BackProductClassifyModel[] newArray(int size) {
            return new BackProductClassifyModel[size];
        }
    };
}
