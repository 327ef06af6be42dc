/*
 * Wraps a single list of MallMarketModel entries and parcels it as a typed list, so each element
 * is written and read through MallMarketModel's own Parcelable code.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class MallAdModel extends BreezeModel {


    private List<MallMarketModel> market;

    public List<MallMarketModel> getMarket() {
        return market;
    }

    public void setMarket(List<MallMarketModel> market) {
        this.market = market;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.market);
    }

    public MallAdModel() {
    }

    protected MallAdModel(Parcel in) {
        // Reading uses MallMarketModel.CREATOR; a list written as null comes back as null rather
        // than empty.
        this.market = in.createTypedArrayList(MallMarketModel.CREATOR);
    }

    public static final Parcelable.Creator<MallAdModel> CREATOR = new Parcelable.Creator<MallAdModel>() {
        @Override
        public MallAdModel createFromParcel(Parcel source) {
            return new MallAdModel(source);
        }

        @Override
        public MallAdModel[] newArray(int size) {
            return new MallAdModel[size];
        }
    };
}
