/*
 * Wraps a list of TrafficViolationModel records together with the lsnum and lsprefix Strings, and
 * parcels all three. The list is parcelled element by element through TrafficViolationModel's own
 * Parcelable code and CREATOR.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Jisuapi result query model.
 */
public class JisuapiResultQueryModel extends BreezeModel {

    private List<TrafficViolationModel> list;
    private String lsnum;
    private String lsprefix;

    public List<TrafficViolationModel> getList() {
        return list;
    }

    public void setList(List<TrafficViolationModel> list) {
        this.list = list;
    }

    public String getLsnum() {
        return lsnum;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public JisuapiResultQueryModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first here, so the constructor must read it first. A null list is
        // written as a -1 size and read back as null, and an empty list comes back empty.
        dest.writeTypedList(this.list);
        dest.writeString(this.lsnum);
        dest.writeString(this.lsprefix);
    }

    protected JisuapiResultQueryModel(Parcel in) {
        // TrafficViolationModel.CREATOR builds each element. That class's reads must stay in step
        // with its own writes, or lsnum and lsprefix would be read from the wrong position.
        this.list = in.createTypedArrayList(TrafficViolationModel.CREATOR);
        this.lsnum = in.readString();
        this.lsprefix = in.readString();
    }

    public static final Parcelable.Creator<JisuapiResultQueryModel> CREATOR = new Parcelable.Creator<JisuapiResultQueryModel>() {
        @Override
        public JisuapiResultQueryModel createFromParcel(Parcel source) {
            return new JisuapiResultQueryModel(source);
        }

        @Override
        public JisuapiResultQueryModel[] newArray(int size) {
            return new JisuapiResultQueryModel[size];
        }
    };
}
