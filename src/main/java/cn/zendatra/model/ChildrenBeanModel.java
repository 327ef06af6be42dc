package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Children bean model.
 */
public class ChildrenBeanModel extends BreezeModel {

    private List<GoodsBeanModel> goods;

    public List<GoodsBeanModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBeanModel> goods) {
        this.goods = goods;
    }

    public ChildrenBeanModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.goods);
    }

    protected ChildrenBeanModel(Parcel in) {
        this.goods = in.createTypedArrayList(GoodsBeanModel.CREATOR);
    }

    public static final Parcelable.Creator<ChildrenBeanModel> CREATOR = new Parcelable.Creator<ChildrenBeanModel>() {
        @Override
        public ChildrenBeanModel createFromParcel(Parcel source) {
            return new ChildrenBeanModel(source);
        }

        @Override
        public ChildrenBeanModel[] newArray(int size) {
            return new ChildrenBeanModel[size];
        }
    };
}
