/*
 * Wraps a reservation count and a list of BackAppointmentOrderBean items and makes the pair
 * Parcelable. The list is flattened with writeTypedList and rebuilt with createTypedArrayList
 * using BackAppointmentOrderBean.CREATOR, so each element is written and read by that class's own
 * Parcel code.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppointmentOrderBackDataBean implements Parcelable {
    private String reservation_count;
    private List<BackAppointmentOrderBean> list;

    public String getReservation_count() {
        return reservation_count;
    }

    public void setReservation_count(String reservation_count) {
        this.reservation_count = reservation_count;
    }

    public List<BackAppointmentOrderBean> getList() {
        return list;
    }

    public void setList(List<BackAppointmentOrderBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reservation_count);
        // This write must stay after the count string, because the constructor reads the string
        // first and then the list. A null list is written as a marker and comes back as null, not
        // as an empty list.
        dest.writeTypedList(list);
    }

    public AppointmentOrderBackDataBean() {
    }

    protected AppointmentOrderBackDataBean(Parcel in) {
        this.reservation_count = in.readString();
        this.list = in.createTypedArrayList(BackAppointmentOrderBean.CREATOR);
    }

    public static final Parcelable.Creator<AppointmentOrderBackDataBean> CREATOR = new Parcelable.Creator<AppointmentOrderBackDataBean>() {
        @Override
        public AppointmentOrderBackDataBean createFromParcel(Parcel source) {
            return new AppointmentOrderBackDataBean(source);
        }

        @Override
        public AppointmentOrderBackDataBean[] newArray(int size) {
            return new AppointmentOrderBackDataBean[size];
        }
    };
}
