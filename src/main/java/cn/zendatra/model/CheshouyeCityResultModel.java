/*
 * Wraps one list of CheshouyeProvinceModel configs so it can be parcelled. writeToParcel writes
 * the typed list, and the Parcel constructor, reached through CREATOR, rebuilds it using the
 * province model's CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class CheshouyeCityResultModel extends BreezeModel {
    private List<CheshouyeProvinceModel> configs;

    public List<CheshouyeProvinceModel> getConfigs() {
        return configs;
    }

    public void setConfigs(List<CheshouyeProvinceModel> configs) {
        this.configs = configs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null configs list is written as count -1 and comes back as null, not as an empty list,
        // so readers must still check for null.
        dest.writeTypedList(this.configs);
    }

    public CheshouyeCityResultModel() {
    }

    protected CheshouyeCityResultModel(Parcel in) {
        this.configs = in.createTypedArrayList(CheshouyeProvinceModel.CREATOR);
    }

    public static final Parcelable.Creator<CheshouyeCityResultModel> CREATOR = new Parcelable.Creator<CheshouyeCityResultModel>() {
        @Override
        public CheshouyeCityResultModel createFromParcel(Parcel source) {
            return new CheshouyeCityResultModel(source);
        }

        @Override
        public CheshouyeCityResultModel[] newArray(int size) {
            return new CheshouyeCityResultModel[size];
        }
    };
}
