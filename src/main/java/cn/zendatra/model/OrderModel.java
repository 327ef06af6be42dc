/*
 * Holds one order as a flat set of string fields plus the list of goods in it, and lets the order
 * travel between Android components as a Parcelable. writeToParcel writes every field in one fixed
 * sequence, the Parcel constructor reads them back in that same sequence, and CREATOR is the entry
 * point Android uses to rebuild single instances or arrays. Status codes, amounts and times are
 * all kept as strings, so any comparison or arithmetic happens in the calling code after parsing.
 * Adding, removing or moving a field means editing both sequences together.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 功能描述:订单模型
 */

public class OrderModel extends BreezeModel implements Parcelable {
    private String order_sn;//订单编码
    private String shopname;//商家名称
    private String order_time;//下单时间
    /**
     * Like every status field here this is a String that can be null, both before a setter runs
     * and after a parcel round trip of a null, so comparisons should call equals on the constant
     * side, e.g. "0".equals(getOrder_status()), to avoid a NullPointerException.
     */
    private String order_status;//订单状态：0、3、4、5、7、有值但都是null
    private String order_status1;//只有1
    private String order_status_text;//订单状态文字，如：待付款、已完成
    private String order_amount;//付款总额
    private String money_paid;//已付款额
    private String goods_amount;//商品金额
    private String comment_s;//0:没传值;1:已评价;0:未评价
    private String shaidan_s;//没传值
    private String total_fee;//总计
    /**
     * May be null: writeTypedList records a null list as a count of -1 and createTypedArrayList
     * turns that back into null rather than an empty list, so readers must check for both null and
     * empty.
     */
    private List<OrderGoodsModel> goods_list;//商品列表
    private String is_suborder;//0
    /**
     * The code is kept as text, so a check for a paid order compares against "2" and never against
     * the int 2.
     */
    private String pay_status;//2：已支付；0：未支付
    private String handler;
    private String supplier_id;//供应商id
    private String supplier_name;//供应商名称
    private String logo_supplier;//供应商logo
    private String order_id;//订单id
    /**
     * Read alongside pay_status; nothing in this class keeps the two consistent, because each
     * setter changes only its own field.
     */
    private String shipping_status;// 订单配送状态，0：未配送；1：已配送
    private String pay_id;//支付方式
    private String invoice_no;//发货单号
    private String weixiu_time;//修车时间
    private String order_type;//1:预约
    private String reservation_order_date;//预约日期
    private String reservation_order_stime;//预约订单施工开始时间，到具体秒
    private String reservation_order_etime;//预约订单施工结束时间，到具体秒

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status1() {
        return order_status1;
    }

    public void setOrder_status1(String order_status1) {
        this.order_status1 = order_status1;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getComment_s() {
        return comment_s;
    }

    public void setComment_s(String comment_s) {
        this.comment_s = comment_s;
    }

    public String getShaidan_s() {
        return shaidan_s;
    }

    public void setShaidan_s(String shaidan_s) {
        this.shaidan_s = shaidan_s;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this model
     * and what a later writeToParcel sends.
     */
    public List<OrderGoodsModel> getGoods_list() {
        return goods_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setGoods_list(List<OrderGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public String getIs_suborder() {
        return is_suborder;
    }

    public void setIs_suborder(String is_suborder) {
        this.is_suborder = is_suborder;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getLogo_supplier() {
        return logo_supplier;
    }

    public void setLogo_supplier(String logo_supplier) {
        this.logo_supplier = logo_supplier;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getWeixiu_time() {
        return weixiu_time;
    }

    public void setWeixiu_time(String weixiu_time) {
        this.weixiu_time = weixiu_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getReservation_order_date() {
        return reservation_order_date;
    }

    public void setReservation_order_date(String reservation_order_date) {
        this.reservation_order_date = reservation_order_date;
    }

    public String getReservation_order_stime() {
        return reservation_order_stime;
    }

    public void setReservation_order_stime(String reservation_order_stime) {
        this.reservation_order_stime = reservation_order_stime;
    }

    public String getReservation_order_etime() {
        return reservation_order_etime;
    }

    public void setReservation_order_etime(String reservation_order_etime) {
        this.reservation_order_etime = reservation_order_etime;
    }

    /**
     * Zero tells Android that none of the parceled contents is a file descriptor; every field is a
     * String or a list of OrderGoodsModel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel carries no field names, only values in order, so swapping two lines here without the
     * same swap in the Parcel constructor makes, for example, shopname arrive in order_sn with no
     * error raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        dest.writeString(this.shopname);
        dest.writeString(this.order_time);
        dest.writeString(this.order_status);
        dest.writeString(this.order_status1);
        dest.writeString(this.order_status_text);
        dest.writeString(this.order_amount);
        dest.writeString(this.money_paid);
        dest.writeString(this.goods_amount);
        dest.writeString(this.comment_s);
        dest.writeString(this.shaidan_s);
        dest.writeString(this.total_fee);
        // The goods list sits thirteenth in the sequence, between total_fee and is_suborder, and
        // each element is written by OrderGoodsModel's own writeToParcel; the read below must take
        // it from the same position.
        dest.writeTypedList(this.goods_list);
        dest.writeString(this.is_suborder);
        dest.writeString(this.pay_status);
        dest.writeString(this.handler);
        dest.writeString(this.supplier_id);
        dest.writeString(this.supplier_name);
        dest.writeString(this.logo_supplier);
        dest.writeString(this.order_id);
        dest.writeString(this.shipping_status);
        dest.writeString(this.pay_id);
        dest.writeString(this.invoice_no);
        dest.writeString(this.weixiu_time);
        dest.writeString(this.order_type);
        dest.writeString(this.reservation_order_date);
        dest.writeString(this.reservation_order_stime);
        dest.writeString(this.reservation_order_etime);
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public OrderModel() {
    }

    /**
     * Reached through CREATOR; each readString returns the next string written, or null where a
     * null was written, so field N here must match write N in writeToParcel.
     */
    protected OrderModel(Parcel in) {
        this.order_sn = in.readString();
        this.shopname = in.readString();
        this.order_time = in.readString();
        this.order_status = in.readString();
        this.order_status1 = in.readString();
        this.order_status_text = in.readString();
        this.order_amount = in.readString();
        this.money_paid = in.readString();
        this.goods_amount = in.readString();
        this.comment_s = in.readString();
        this.shaidan_s = in.readString();
        this.total_fee = in.readString();
        // Each element is built by OrderGoodsModel.CREATOR, so that class's own write and read
        // sequences must agree as well, or every field after the list will read the wrong bytes.
        this.goods_list = in.createTypedArrayList(OrderGoodsModel.CREATOR);
        this.is_suborder = in.readString();
        this.pay_status = in.readString();
        this.handler = in.readString();
        this.supplier_id = in.readString();
        this.supplier_name = in.readString();
        this.logo_supplier = in.readString();
        this.order_id = in.readString();
        this.shipping_status = in.readString();
        this.pay_id = in.readString();
        this.invoice_no = in.readString();
        this.weixiu_time = in.readString();
        this.order_type = in.readString();
        this.reservation_order_date = in.readString();
        this.reservation_order_stime = in.readString();
        this.reservation_order_etime = in.readString();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when it unparcels
     * an OrderModel from a Bundle, Intent or readParcelable call, so renaming it or making it
     * non-static breaks unparceling.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
