/*
 * Holds one insurance goods item with its attributes, check and selection flags and two kinds of
 * children. children1 holds more goods of this same type, and children2 holds categories that hold
 * goods again. Together they form a tree that writeToParcel walks depth first. The Parcel
 * constructor rebuilds it in the same order, using this class's CREATOR for children1 and
 * InsuranceProjectCatModel's CREATOR for children2. The structure must be a tree: a list that
 * contains an ancestor would make writeToParcel recurse without end.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * The type Insurance project goods model.
 */
public class InsuranceProjectGoodsModel extends BreezeModel {

    /**
     * attrs lists the available attribute strings, and selectedAttr holds one chosen string;
     * nothing here checks that selectedAttr appears in attrs.
     */
    private List<String> attrs;
    private String cat_id;
    /**
     * Children of the same type, so each nesting level adds one more level of recursion when the
     * tree is parcelled.
     */
    private List<InsuranceProjectGoodsModel> children1;
    /**
     * Reaches back into InsuranceProjectCatModel, whose goods and options lists hold this type
     * again.
     */
    private List<InsuranceProjectCatModel> children2;
    private String goods_id;
    private String goods_name;
    /**
     * is_check is a string, not a boolean, and it is parcelled as text with no conversion.
     */
    private String is_check;
    /**
     * noCalc and selected start false and are each parcelled as one byte.
     */
    private boolean noCalc;
    private boolean selected;
    private String selectedAttr;

    /**
     * Returns the stored list reference, so changes by the caller affect this item directly.
     */
    public List<String> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<String> attrs) {
        this.attrs = attrs;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<InsuranceProjectGoodsModel> getChildren1() {
        return children1;
    }

    public void setChildren1(List<InsuranceProjectGoodsModel> children1) {
        this.children1 = children1;
    }

    public List<InsuranceProjectCatModel> getChildren2() {
        return children2;
    }

    public void setChildren2(List<InsuranceProjectCatModel> children2) {
        this.children2 = children2;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public boolean isNoCalc() {
        return noCalc;
    }

    public void setNoCalc(boolean noCalc) {
        this.noCalc = noCalc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectedAttr() {
        return selectedAttr;
    }

    public void setSelectedAttr(String selectedAttr) {
        this.selectedAttr = selectedAttr;
    }

    public InsuranceProjectGoodsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null attrs list is written as a null marker and read back as null, not as an empty
        // list.
        dest.writeStringList(this.attrs);
        dest.writeString(this.cat_id);
        // writeTypedList calls writeToParcel on each child, so the whole subtree is written before
        // goods_id.
        dest.writeTypedList(this.children1);
        // Writes each InsuranceProjectCatModel, and through it that category's goods and options.
        dest.writeTypedList(this.children2);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.is_check);
        // noCalc is written before selected, and the constructor reads the two bytes in that same
        // order.
        dest.writeByte(this.noCalc ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectedAttr);
    }

    protected InsuranceProjectGoodsModel(Parcel in) {
        this.attrs = in.createStringArrayList();
        this.cat_id = in.readString();
        // createTypedArrayList calls this class's own CREATOR for each child, so a subtree is
        // rebuilt before the rest of the fields are read.
        this.children1 = in.createTypedArrayList(InsuranceProjectGoodsModel.CREATOR);
        this.children2 = in.createTypedArrayList(InsuranceProjectCatModel.CREATOR);
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.is_check = in.readString();
        // Each flag reads true for any nonzero byte; swapping these two reads would exchange
        // noCalc and selected.
        this.noCalc = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.selectedAttr = in.readString();
    }

    /**
     * Used both for top-level items and recursively for children1 and for the goods and options
     * lists of each category.
     */
    public static final Parcelable.Creator<InsuranceProjectGoodsModel> CREATOR = new Parcelable.Creator<InsuranceProjectGoodsModel>() {
        @Override
        public InsuranceProjectGoodsModel createFromParcel(Parcel source) {
            return new InsuranceProjectGoodsModel(source);
        }

        @Override
        public InsuranceProjectGoodsModel[] newArray(int size) {
            return new InsuranceProjectGoodsModel[size];
        }
    };
}
