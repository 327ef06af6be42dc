/*
 * Holds four string fields for an agency record and makes it Parcelable so Android can pass it
 * between components. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back in that same order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class AgencyModel extends BreezeModel {
    private String agency_id;
    private String agency_name;
    private String agency_desc_id;
    private String agency_desc;

	public String getAgency_id() {
		return agency_id;
	}

	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}

	public String getAgency_name() {
		return agency_name;
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public String getAgency_desc_id() {
		return agency_desc_id;
	}

	public void setAgency_desc_id(String agency_desc_id) {
		this.agency_desc_id = agency_desc_id;
	}

	public String getAgency_desc() {
		return agency_desc;
	}

	public void setAgency_desc(String agency_desc) {
		this.agency_desc = agency_desc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes agency_id, agency_name, agency_desc_id and agency_desc in that order. The Parcel
	 * constructor reads by position, so adding or reordering a field here needs the same change
	 * there. Null fields are written as null and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.agency_id);
		dest.writeString(this.agency_name);
		dest.writeString(this.agency_desc_id);
		dest.writeString(this.agency_desc);
	}

	public AgencyModel() {
	}

	protected AgencyModel(Parcel in) {
		this.agency_id = in.readString();
		this.agency_name = in.readString();
		this.agency_desc_id = in.readString();
		this.agency_desc = in.readString();
	}

	public static final Parcelable.Creator<AgencyModel> CREATOR = new Parcelable.Creator<AgencyModel>() {
		@Override
		public AgencyModel createFromParcel(Parcel source) {
			return new AgencyModel(source);
		}

		@Override
		public AgencyModel[] newArray(int size) {
			return new AgencyModel[size];
		}
	};
}
