/*
 * Plain result holder with a list of TrafficViolationCityModel entries and an update-time string;
 * unlike its neighbours it is neither Parcelable nor Serializable.
 */
package cn.zendatra.model;

import java.util.List;

public class JisuapiResultCarOrgModel {
    private List<TrafficViolationCityModel> data;
    private String updtetime;

    public List<TrafficViolationCityModel> getData() {
        return data;
    }

    public void setData(List<TrafficViolationCityModel> data) {
        this.data = data;
    }

    public String getUpdtetime() {
        return updtetime;
    }

    public void setUpdtetime(String updtetime) {
        this.updtetime = updtetime;
    }
}
