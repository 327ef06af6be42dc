/*
 * Holds the conditions of a vehicle history lookup: two TrafficViolationCityModel entries
 * (lsprefix and carorg), plate number, plate type, frame number and engine number. It parcels the
 * two city objects with their class names, followed by the four strings. Identity rests on prefix
 * and plate number alone, so two lookups for the same plate compare equal even when other fields
 * differ.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * api历史车辆查询提交条件
 */
public class JisuapiHistoryParmasModel extends BreezeModel {
    private TrafficViolationCityModel lsprefix;
    private TrafficViolationCityModel carorg;
    private String lsnum;
    private String lstype;
    private String frameno;
    private String engineno;

    public TrafficViolationCityModel getLsprefix() {
        return lsprefix;
    }

    public void setLsprefix(TrafficViolationCityModel lsprefix) {
        this.lsprefix = lsprefix;
    }

    public TrafficViolationCityModel getCarorg() {
        return carorg;
    }

    public void setCarorg(TrafficViolationCityModel carorg) {
        this.carorg = carorg;
    }

    public String getLsnum() {
        return lsnum;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public String getLstype() {
        return lstype;
    }

    public void setLstype(String lstype) {
        this.lstype = lstype;
    }

    public String getFrameno() {
        return frameno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its contents, so a null city is
        // allowed and reads back as null.
        dest.writeParcelable(this.lsprefix, flags);
        dest.writeParcelable(this.carorg, flags);
        dest.writeString(this.lsnum);
        dest.writeString(this.lstype);
        dest.writeString(this.frameno);
        dest.writeString(this.engineno);
    }

    public JisuapiHistoryParmasModel() {
    }

    protected JisuapiHistoryParmasModel(Parcel in) {
        // The class loader of TrafficViolationCityModel is passed so the recorded class name can
        // be resolved to its CREATOR.
        this.lsprefix = in.readParcelable(TrafficViolationCityModel.class.getClassLoader());
        this.carorg = in.readParcelable(TrafficViolationCityModel.class.getClassLoader());
        this.lsnum = in.readString();
        this.lstype = in.readString();
        this.frameno = in.readString();
        this.engineno = in.readString();
    }

    public static final Parcelable.Creator<JisuapiHistoryParmasModel> CREATOR = new Parcelable.Creator<JisuapiHistoryParmasModel>() {
        @Override
        public JisuapiHistoryParmasModel createFromParcel(Parcel source) {
            return new JisuapiHistoryParmasModel(source);
        }

        @Override
        public JisuapiHistoryParmasModel[] newArray(int size) {
            return new JisuapiHistoryParmasModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Example: records with the same lsprefix and lsnum "A123" are equal even if frameno or
        // engineno differ; carorg and lstype are never compared.
        boolean flag = false;
        if (o == this) { //判断是否是同一实例
            flag = true;
        } else if (o instanceof JisuapiHistoryParmasModel) {
            JisuapiHistoryParmasModel object = (JisuapiHistoryParmasModel) o;
            //同一个省份，同一个号码就可以判断为同一个车辆
            if (this.getLsprefix().equals(object.getLsprefix())) {
                if (this.getLsnum().equals(object.getLsnum())) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Based on lsnum only, so records that are equal always share a hash code.
        return lsnum == null ? 0 : lsnum.hashCode();
    }
}
