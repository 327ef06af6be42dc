/*
 * Describes one selectable option with price text, an id, a label, a type and a selected flag, and
 * makes it parcelable. The boolean sits in the middle of the parcel stream, between label and
 * type, so the writer and the reader must place the byte at the same spot.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Goods properties value model.
 */
public class GoodsPropertiesValueModel extends BreezeModel {

    private String format_price;
    private String id;
    private String label;
    /**
     * Mutable selection state carried with the option; it is included in the parcel, so copies
     * keep it.
     */
    private boolean selected;
    /**
     * Free-form string; no set of allowed values is enforced here.
     */
    private String type;

    public String getFormat_price() {
        return format_price;
    }

    public void setFormat_price(String format_price) {
        this.format_price = format_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GoodsPropertiesValueModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.format_price);
        dest.writeString(this.id);
        dest.writeString(this.label);
        // Packs the flag as one byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
    }

    protected GoodsPropertiesValueModel(Parcel in) {
        this.format_price = in.readString();
        this.id = in.readString();
        this.label = in.readString();
        // Any nonzero byte counts as true; reading it here, before type, matches the write order.
        this.selected = in.readByte() != 0;
        this.type = in.readString();
    }

    public static final Parcelable.Creator<GoodsPropertiesValueModel> CREATOR = new Parcelable.Creator<GoodsPropertiesValueModel>() {
        @Override
        public GoodsPropertiesValueModel createFromParcel(Parcel source) {
            return new GoodsPropertiesValueModel(source);
        }

        @Override
        public GoodsPropertiesValueModel[] newArray(int size) {
            return new GoodsPropertiesValueModel[size];
        }
    };
}
