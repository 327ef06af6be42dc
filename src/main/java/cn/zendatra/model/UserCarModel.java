/*
 * Describes one car as thirteen string fields plus three nested objects of types CarBrandModel,
 * CarBrandSonModel and CarSpecModel. It is Parcelable: writeToParcel writes the strings first and
 * then the three nested objects, each tagged with its class, and the Parcel constructor reads the
 * same sequence back, resolving each object through its class's loader. brand_id, series_id and
 * spec_id sit next to the brand, series and spec objects, but nothing here keeps each id matched
 * with its object, because every setter changes only its own field.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type User car model.
 */
public class UserCarModel extends BreezeModel {

    private String car_id;
    private String user_id;
    private String brand_id;
    private String series_id;
    private String spec_id;
    private String models_name;
    private String license_id;
    private String engine_id;
    private String frame_id;
    private String licence_img;
    private String insurer_id;
    /**
     * mileage and register_date are raw strings; this class enforces no unit or format for them.
     */
    private String mileage;
    private String register_date;
    /**
     * Each of the three nested objects may be null, and the parcel round trip keeps the null.
     */
    private CarBrandModel brand;
    private CarBrandSonModel series;
    private CarSpecModel spec;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getModels_name() {
        return models_name;
    }

    public void setModels_name(String models_name) {
        this.models_name = models_name;
    }

    public String getLicense_id() {
        return license_id;
    }

    public void setLicense_id(String license_id) {
        this.license_id = license_id;
    }

    public String getEngine_id() {
        return engine_id;
    }

    public void setEngine_id(String engine_id) {
        this.engine_id = engine_id;
    }

    public String getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(String frame_id) {
        this.frame_id = frame_id;
    }

    public String getLicence_img() {
        return licence_img;
    }

    public void setLicence_img(String licence_img) {
        this.licence_img = licence_img;
    }

    public String getInsurer_id() {
        return insurer_id;
    }

    public void setInsurer_id(String insurer_id) {
        this.insurer_id = insurer_id;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public CarBrandModel getBrand() {
        // Returns the nested object itself, so changes made through it affect this car.
        return brand;
    }

    public void setBrand(CarBrandModel brand) {
        this.brand = brand;
    }

    public CarBrandSonModel getSeries() {
        return series;
    }

    public void setSeries(CarBrandSonModel series) {
        this.series = series;
    }

    public CarSpecModel getSpec() {
        return spec;
    }

    public void setSpec(CarSpecModel spec) {
        this.spec = spec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.car_id);
        dest.writeString(this.user_id);
        dest.writeString(this.brand_id);
        dest.writeString(this.series_id);
        dest.writeString(this.spec_id);
        dest.writeString(this.models_name);
        dest.writeString(this.license_id);
        dest.writeString(this.engine_id);
        dest.writeString(this.frame_id);
        dest.writeString(this.licence_img);
        dest.writeString(this.insurer_id);
        dest.writeString(this.mileage);
        dest.writeString(this.register_date);
        // The nested objects go after all the strings, in brand, series, spec order;
        // writeParcelable stores each one's class name so that the reader can restore it,
        // including a null.
        dest.writeParcelable(this.brand, flags);
        dest.writeParcelable(this.series, flags);
        dest.writeParcelable(this.spec, flags);
    }

    public UserCarModel() {
    }

    /**
     * Reads thirteen strings and then the three nested objects, matching writeToParcel step for
     * step.
     */
    protected UserCarModel(Parcel in) {
        this.car_id = in.readString();
        this.user_id = in.readString();
        this.brand_id = in.readString();
        this.series_id = in.readString();
        this.spec_id = in.readString();
        this.models_name = in.readString();
        this.license_id = in.readString();
        this.engine_id = in.readString();
        this.frame_id = in.readString();
        this.licence_img = in.readString();
        this.insurer_id = in.readString();
        this.mileage = in.readString();
        this.register_date = in.readString();
        // Each read uses the loader of its declared type so that the class name written earlier
        // can be resolved.
        this.brand = in.readParcelable(CarBrandModel.class.getClassLoader());
        this.series = in.readParcelable(CarBrandSonModel.class.getClassLoader());
        this.spec = in.readParcelable(CarSpecModel.class.getClassLoader());
    }

    /**
     * UserCarResultModel rebuilds each element of its car list through this CREATOR.
     */
    public static final Parcelable.Creator<UserCarModel> CREATOR = new Parcelable.Creator<UserCarModel>() {
        @Override
        public UserCarModel createFromParcel(Parcel source) {
            return new UserCarModel(source);
        }

        @Override
        public UserCarModel[] newArray(int size) {
            return new UserCarModel[size];
        }
    };
}
