/*
 * Holds one user rebate record as plain string fields: order data, the rebate plan attached to a
 * purchased item, and that item's display and price data. Getters and setters store and return
 * each value with no checks or conversion, so amounts, counts and dates stay text and any parsing
 * falls to callers. The class is Parcelable through BreezeModel. writeToParcel writes the fields
 * in one fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. UserRebateResultModel carries lists of these records.
 */
package cn.zendatra.model;

import android.os.Parcel;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * 用户返利model
 */
public class UserRebateModel extends BreezeModel {
    /**
     * Every field in this class is a String, even amounts, counts and dates, so a value such as
     * "12.50" stays text and is null when never set.
     */
    private String pay_status;
    private String user_id;
    private String order_id;
    private String order_type;//订单类型 1余额购买2微信支付宝购买
    private String order_amount;//订单金额
    private String money_paid;//订单实付

    /**
     * The rebate plan fields have_count, count, each_price, interval_day and total_price sit side
     * by side but are never combined here, so any schedule or remaining-amount arithmetic happens
     * outside this class.
     */
    private String goods_id;//商品id
    private String rebate_id;//返利积分总id
    private String goods_rebate_id;//商品返利id
    private String rebate_name;//返利名称
    private String count;
    private String rebate_type;//返利积分类型1定期2随时
    private String have_count;//已返现次数
    private String total_price;//返利总额
    private String each_price;//每次返现
    private String interval_day;//间隔天数
    private String start_date;//公开日期
    private String closing_date;//截止日期
    private String up_rebate_date;//前一次返现日期
    private String limit_type;//兑换限制类型1为订单金额兑换2为订单商品兑换3为订单商品金额兑换
    private String ahead_price;//提前兑换金额
    private String end_price;//最终兑换金额
    private String over_type;//积分过期归属1本店2总部

    /**
     * Goods fields for the purchased item: three separate image strings and three separate prices
     * (market, member and order price) that this class never reconciles.
     */
    private String goods_name;//商品名称
    private String goods_thumb;
    private String goods_img;
    private String goods_number;//商品库存
    private String original_img;
    private String market_price;//市场价
    private String shop_price;//会员价
    private String goods_price;//订单购买价格
    private String rec_id;
    /**
     * df_price and yf_price are stored independently, and nothing here checks that they relate to
     * total_price.
     */
    private String df_price;//待返金额
    private String yf_price;//已返金额

    /**
     * Accessors are not in field order; each is a plain pass-through that neither trims nor
     * validates.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getRebate_id() {
        return rebate_id;
    }

    public void setRebate_id(String rebate_id) {
        this.rebate_id = rebate_id;
    }

    public String getGoods_rebate_id() {
        return goods_rebate_id;
    }

    public void setGoods_rebate_id(String goods_rebate_id) {
        this.goods_rebate_id = goods_rebate_id;
    }

    public String getRebate_name() {
        return rebate_name;
    }

    public void setRebate_name(String rebate_name) {
        this.rebate_name = rebate_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRebate_type() {
        return rebate_type;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public String getHave_count() {
        return have_count;
    }

    public void setHave_count(String have_count) {
        this.have_count = have_count;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getEach_price() {
        return each_price;
    }

    public void setEach_price(String each_price) {
        this.each_price = each_price;
    }

    public String getInterval_day() {
        return interval_day;
    }

    public void setInterval_day(String interval_day) {
        this.interval_day = interval_day;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getClosing_date() {
        return closing_date;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
    }

    public String getUp_rebate_date() {
        return up_rebate_date;
    }

    public void setUp_rebate_date(String up_rebate_date) {
        this.up_rebate_date = up_rebate_date;
    }

    public String getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(String limit_type) {
        this.limit_type = limit_type;
    }

    public String getAhead_price() {
        return ahead_price;
    }

    public void setAhead_price(String ahead_price) {
        this.ahead_price = ahead_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getOver_type() {
        return over_type;
    }

    public void setOver_type(String over_type) {
        this.over_type = over_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getDf_price() {
        return df_price;
    }

    public void setDf_price(String df_price) {
        this.df_price = df_price;
    }

    public String getYf_price() {
        return yf_price;
    }

    public void setYf_price(String yf_price) {
        this.yf_price = yf_price;
    }

    /**
     * Leaves all 34 fields null until the setters assign them.
     */
    public UserRebateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pay_status);
        dest.writeString(this.user_id);
        dest.writeString(this.order_id);
        dest.writeString(this.order_type);
        dest.writeString(this.order_amount);
        dest.writeString(this.money_paid);
        dest.writeString(this.goods_id);
        dest.writeString(this.rebate_id);
        dest.writeString(this.goods_rebate_id);
        dest.writeString(this.rebate_name);
        dest.writeString(this.count);
        dest.writeString(this.rebate_type);
        dest.writeString(this.have_count);
        dest.writeString(this.total_price);
        dest.writeString(this.each_price);
        dest.writeString(this.interval_day);
        dest.writeString(this.start_date);
        dest.writeString(this.closing_date);
        dest.writeString(this.up_rebate_date);
        dest.writeString(this.limit_type);
        dest.writeString(this.ahead_price);
        dest.writeString(this.end_price);
        dest.writeString(this.over_type);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_number);
        dest.writeString(this.original_img);
        dest.writeString(this.market_price);
        dest.writeString(this.shop_price);
        dest.writeString(this.goods_price);
        dest.writeString(this.rec_id);
        dest.writeString(this.df_price);
        dest.writeString(this.yf_price);
    }

    /**
     * Rebuilds an instance by reading the 34 strings in exactly the write order. It is protected,
     * so creation from a parcel goes through CREATOR.
     */
    protected UserRebateModel(Parcel in) {
        this.pay_status = in.readString();
        this.user_id = in.readString();
        this.order_id = in.readString();
        this.order_type = in.readString();
        this.order_amount = in.readString();
        this.money_paid = in.readString();
        this.goods_id = in.readString();
        this.rebate_id = in.readString();
        this.goods_rebate_id = in.readString();
        this.rebate_name = in.readString();
        this.count = in.readString();
        this.rebate_type = in.readString();
        this.have_count = in.readString();
        this.total_price = in.readString();
        this.each_price = in.readString();
        this.interval_day = in.readString();
        this.start_date = in.readString();
        this.closing_date = in.readString();
        this.up_rebate_date = in.readString();
        this.limit_type = in.readString();
        this.ahead_price = in.readString();
        this.end_price = in.readString();
        this.over_type = in.readString();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.goods_img = in.readString();
        this.goods_number = in.readString();
        this.original_img = in.readString();
        this.market_price = in.readString();
        this.shop_price = in.readString();
        this.goods_price = in.readString();
        this.rec_id = in.readString();
        this.df_price = in.readString();
        this.yf_price = in.readString();
    }

    /**
     * Creator needs no import because it is the nested Parcelable type inherited through
     * BreezeModel. Android finds this static CREATOR field by name when unparcelling, and
     * UserRebateResultModel passes it to createTypedArrayList.
     */
    public static final Creator<UserRebateModel> CREATOR = new Creator<UserRebateModel>() {
        @Override
        public UserRebateModel createFromParcel(Parcel source) {
            return new UserRebateModel(source);
        }

        @Override
        public UserRebateModel[] newArray(int size) {
            return new UserRebateModel[size];
        }
    };
}
