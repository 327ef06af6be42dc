/*
 * Groups an idCard, a phone and a user_id string and carries them through an Android Parcel so
 * they can travel between components. writeToParcel and the protected constructor used by CREATOR
 * share the order idCard, phone, user_id.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type MobileCheckCodeModel.
 */
public class MobileCheckCodeModel extends BreezeModel {

    /**
     * Stored exactly as given to the setter; nothing here checks format or length.
     */
    private String idCard;
    private String phone;
    private String user_id;

    public MobileCheckCodeModel() {
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes idCard first, then phone, then user_id.
        dest.writeString(this.idCard);
        dest.writeString(this.phone);
        dest.writeString(this.user_id);
    }

    /**
     * Mirrors writeToParcel. A missing read would shift every later field by one slot.
     */
    protected MobileCheckCodeModel(Parcel in) {
        this.idCard = in.readString();
        this.phone = in.readString();
        this.user_id = in.readString();
    }

    public static final Parcelable.Creator<MobileCheckCodeModel> CREATOR = new Parcelable.Creator<MobileCheckCodeModel>() {
        @Override
        public MobileCheckCodeModel createFromParcel(Parcel source) {
            return new MobileCheckCodeModel(source);
        }

        @Override
        public MobileCheckCodeModel[] newArray(int size) {
            return new MobileCheckCodeModel[size];
        }
    };
}
