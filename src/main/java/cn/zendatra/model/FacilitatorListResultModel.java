/*
 * Holds a page count and a list of FacilitatorModel entries, and parcels the int first, then the
 * typed list. The Parcel constructor, reached through CREATOR, reads them in that order.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

public class FacilitatorListResultModel extends BreezeModel {
    /**
     * pages is a primitive int, so it is 0 until set and can never be null.
     */
    private int pages;
    private List<FacilitatorModel> company_list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<FacilitatorModel> getCompany_list() {
        return company_list;
    }

    public void setCompany_list(List<FacilitatorModel> company_list) {
        this.company_list = company_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pages);
        dest.writeTypedList(this.company_list);
    }

    public FacilitatorListResultModel() {
    }

    protected FacilitatorListResultModel(Parcel in) {
        // readInt must come before createTypedArrayList because writeInt was called first;
        // reversing them would read the page count as the list's length.
        this.pages = in.readInt();
        this.company_list = in.createTypedArrayList(FacilitatorModel.CREATOR);
    }

    public static final Parcelable.Creator<FacilitatorListResultModel> CREATOR = new Parcelable.Creator<FacilitatorListResultModel>() {
        @Override
        public FacilitatorListResultModel createFromParcel(Parcel source) {
            return new FacilitatorListResultModel(source);
        }

        @Override
        public FacilitatorListResultModel[] newArray(int size) {
            return new FacilitatorListResultModel[size];
        }
    };
}
