/*
 * Declares no fields, so its Parcelable round trip writes and reads zero bytes and yields a fresh
 * instance with no state from this class. CREATOR and newArray still let it appear in parceled
 * data.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Cheshouye query result model.
 */
public class CheshouyeQueryResultModel extends BreezeModel {


    public CheshouyeQueryResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here and read at the same position in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CheshouyeQueryResultModel(Parcel in) {
    }

    public static final Parcelable.Creator<CheshouyeQueryResultModel> CREATOR = new Parcelable.Creator<CheshouyeQueryResultModel>() {
        @Override
        public CheshouyeQueryResultModel createFromParcel(Parcel source) {
            return new CheshouyeQueryResultModel(source);
        }

        @Override
        public CheshouyeQueryResultModel[] newArray(int size) {
            return new CheshouyeQueryResultModel[size];
        }
    };
}
