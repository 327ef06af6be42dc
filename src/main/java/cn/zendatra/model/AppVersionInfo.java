/*
 * Describes one app version record as eight strings: id, number, name, type, info, download link,
 * download status and add time. It is Parcelable: writeToParcel emits the eight fields in
 * declaration order, and the protected constructor, reached through CREATOR, reads them back in
 * the same order. The two lists must therefore change together.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

public class AppVersionInfo extends BreezeModel {
    private String version_id;
    /**
     * The version number is kept as a string, so comparing versions needs parsing first. As plain
     * strings, "10" orders before "9".
     */
    private String version_no;
    private String version_name;
    private String version_type;
    private String version_info;
    private String down_link;
    private String down_status;
    private String add_time;

	public String getVersion_id() {
		return version_id;
	}

	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}

	public String getVersion_no() {
		return version_no;
	}

	public void setVersion_no(String version_no) {
		this.version_no = version_no;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getVersion_type() {
		return version_type;
	}

	public void setVersion_type(String version_type) {
		this.version_type = version_type;
	}

	public String getVersion_info() {
		return version_info;
	}

	public void setVersion_info(String version_info) {
		this.version_info = version_info;
	}

	public String getDown_link() {
		return down_link;
	}

	public void setDown_link(String down_link) {
		this.down_link = down_link;
	}

	public String getDown_status() {
		return down_status;
	}

	public void setDown_status(String down_status) {
		this.down_status = down_status;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not used because every field is a plain string, with no nested Parcelable to pass
	 * it to.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.version_id);
		dest.writeString(this.version_no);
		dest.writeString(this.version_name);
		dest.writeString(this.version_type);
		dest.writeString(this.version_info);
		dest.writeString(this.down_link);
		dest.writeString(this.down_status);
		dest.writeString(this.add_time);
	}

	public AppVersionInfo() {
	}

	protected AppVersionInfo(Parcel in) {
		this.version_id = in.readString();
		this.version_no = in.readString();
		this.version_name = in.readString();
		this.version_type = in.readString();
		this.version_info = in.readString();
		this.down_link = in.readString();
		this.down_status = in.readString();
		this.add_time = in.readString();
	}

	public static final Parcelable.Creator<AppVersionInfo> CREATOR = new Parcelable.Creator<AppVersionInfo>() {
		@Override
		public AppVersionInfo createFromParcel(Parcel source) {
			return new AppVersionInfo(source);
		}

		// Returns an array of the requested length whose slots are all null; for example, size 3
		// gives three null entries.
		@Override
		public AppVersionInfo[] newArray(int size) {
			return new AppVersionInfo[size];
		}
	};
}
