/*
 * Carries an insured person's record on an insurance appointment order, as seven string fields
 * plus a linked user, and flattens it into an Android Parcel. writeToParcel and the Parcel
 * constructor handle the fields in the same sequence, and CREATOR exposes that constructor to the
 * framework. The two methods must change together.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * @fileName：UserInsuranceAppointmentOrderInsurerModel
 * @description：保险人信息
 */

public class UserInsuranceAppointmentOrderInsurerModel extends BreezeModel {

    /**
     * The seven string fields, including the ids and the mobile number, are stored as given
     * without format checks. A null value round-trips through the parcel unchanged.
     */
    private String insurer_id;
    private String user_id;
    private String models_type;
    private String models_id;
    private String models_name;
    private String license_img;
    private String mobile;
    private UserModel user;

    public String getInsurer_id() {
        return insurer_id;
    }

    public void setInsurer_id(String insurer_id) {
        this.insurer_id = insurer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getModels_type() {
        return models_type;
    }

    public void setModels_type(String models_type) {
        this.models_type = models_type;
    }

    public String getModels_id() {
        return models_id;
    }

    public void setModels_id(String models_id) {
        this.models_id = models_id;
    }

    public String getModels_name() {
        return models_name;
    }

    public void setModels_name(String models_name) {
        this.models_name = models_name;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first and the user last. The constructor reads in this same order, and
        // any difference would misalign every later value.
        dest.writeString(this.insurer_id);
        dest.writeString(this.user_id);
        dest.writeString(this.models_type);
        dest.writeString(this.models_id);
        dest.writeString(this.models_name);
        dest.writeString(this.license_img);
        dest.writeString(this.mobile);
        // A null user is allowed: writeParcelable stores a null marker that readParcelable returns
        // as null.
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Leaves every field null for filling through setters.
     */
    public UserInsuranceAppointmentOrderInsurerModel() {
    }

    protected UserInsuranceAppointmentOrderInsurerModel(Parcel in) {
        this.insurer_id = in.readString();
        this.user_id = in.readString();
        this.models_type = in.readString();
        this.models_id = in.readString();
        this.models_name = in.readString();
        this.license_img = in.readString();
        this.mobile = in.readString();
        // Passing UserModel's class loader lets readParcelable resolve the class name stored with
        // the user.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
    }

    /**
     * createFromParcel calls the protected constructor; newArray gives a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<UserInsuranceAppointmentOrderInsurerModel> CREATOR = new Parcelable.Creator<UserInsuranceAppointmentOrderInsurerModel>() {
        @Override
        public UserInsuranceAppointmentOrderInsurerModel createFromParcel(Parcel source) {
            return new UserInsuranceAppointmentOrderInsurerModel(source);
        }

        @Override
        public UserInsuranceAppointmentOrderInsurerModel[] newArray(int size) {
            return new UserInsuranceAppointmentOrderInsurerModel[size];
        }
    };
}
