/*
 * Carries six supplier, user and agent figures as strings and makes them Parcelable so Android can
 * copy them across components. writeToParcel and the protected Parcel constructor must visit the
 * fields in the same order. CREATOR is the entry point Android uses to reach that constructor.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class AgentAllModel extends BreezeModel {
    /**
     * Counts are held as strings, not numbers, so callers must parse them before arithmetic and
     * must handle null or non-numeric values.
     */
    private String supplierCount;
    private String supplierVia;
    private String supplierFail;
    private String userCount;
    private String agentCount;
    private String agentVia;

    public String getSupplierCount() {
        return supplierCount;
    }

    public void setSupplierCount(String supplierCount) {
        this.supplierCount = supplierCount;
    }

    public String getSupplierVia() {
        return supplierVia;
    }

    public void setSupplierVia(String supplierVia) {
        this.supplierVia = supplierVia;
    }

    public String getSupplierFail() {
        return supplierFail;
    }

    public void setSupplierFail(String supplierFail) {
        this.supplierFail = supplierFail;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getAgentCount() {
        return agentCount;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public String getAgentVia() {
        return agentVia;
    }

    public void setAgentVia(String agentVia) {
        this.agentVia = agentVia;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.supplierCount);
		dest.writeString(this.supplierVia);
		dest.writeString(this.supplierFail);
		dest.writeString(this.userCount);
		dest.writeString(this.agentCount);
		dest.writeString(this.agentVia);
	}

	public AgentAllModel() {
	}

	/**
	 * Reads in exactly the write order: supplierCount, supplierVia, supplierFail, userCount,
	 * agentCount, agentVia. All six are strings, so swapping two reads would silently put one
	 * figure into another field.
	 */
	protected AgentAllModel(Parcel in) {
		this.supplierCount = in.readString();
		this.supplierVia = in.readString();
		this.supplierFail = in.readString();
		this.userCount = in.readString();
		this.agentCount = in.readString();
		this.agentVia = in.readString();
	}

	/**
	 * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
	 * public, static and final under that name.
	 */
	public static final Parcelable.Creator<AgentAllModel> CREATOR = new Parcelable.Creator<AgentAllModel>() {
		@Override
		public AgentAllModel createFromParcel(Parcel source) {
			return new AgentAllModel(source);
		}

		@Override
		public AgentAllModel[] newArray(int size) {
			return new AgentAllModel[size];
		}
	};
}
