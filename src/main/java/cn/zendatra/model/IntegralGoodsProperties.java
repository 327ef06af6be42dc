/*
 * Groups two lists of goods properties for a points item, a spe list and a pro list, and parcels
 * them as typed lists in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class IntegralGoodsProperties extends BreezeModel{

    private List<GoodsPropertiesModel> spe;
    private List<GoodsPropertiesImageInfoModel> pro;

    public List<GoodsPropertiesModel> getSpe() {
        return spe;
    }

    public void setSpe(List<GoodsPropertiesModel> spe) {
        this.spe = spe;
    }

    public List<GoodsPropertiesImageInfoModel> getPro() {
        return pro;
    }

    public void setPro(List<GoodsPropertiesImageInfoModel> pro) {
        this.pro = pro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a length and then each element's own contents with no class name;
        // a null list is written as length -1.
        dest.writeTypedList(this.spe);
        dest.writeTypedList(this.pro);
    }

    public IntegralGoodsProperties() {
    }

    protected IntegralGoodsProperties(Parcel in) {
        // Each list is rebuilt with its element type's CREATOR, in write order; a list written as
        // null comes back null, not empty.
        this.spe = in.createTypedArrayList(GoodsPropertiesModel.CREATOR);
        this.pro = in.createTypedArrayList(GoodsPropertiesImageInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<IntegralGoodsProperties> CREATOR = new Parcelable.Creator<IntegralGoodsProperties>() {
        @Override
        public IntegralGoodsProperties createFromParcel(Parcel source) {
            return new IntegralGoodsProperties(source);
        }

        @Override
        public IntegralGoodsProperties[] newArray(int size) {
            return new IntegralGoodsProperties[size];
        }
    };
}
