/*
 * Shows the details of one return/exchange request. onCreate sets up the view fields in initView.
 * getData then reads "backId" from the extras and asks OrderInteractor for the details, passing
 * the logged-in user's name and password. The activity closes itself when the extras, the id or
 * the user is missing. Results come back through setOrderReturnDetails, which fills the text
 * fields, turns status codes into labels and loads two images with Glide.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnOrderReturnDetailsListener;
import cn.zendatra.model.OrderReturnDetailsResultModel;

import com.bumptech.glide.Glide;

import me.taldano.breeze.library.utils.TimeUtil;

/**
 * 功能：商城订单退货详情
 */
public class UserGoodsOrderReturnDetailsActivity extends BaseActivity implements View.OnClickListener, OnOrderReturnDetailsListener {
    // 控件
    private ImageView imageStore;
    private ImageView imageGoodsIcon;
    private TextView textOrderNo;
    private TextView textOrderStatus;
    private TextView textStoreName;
    private TextView textPrice;
    private TextView textGoodsNum;
    private TextView textShippingStatus;
    private TextView textBackInfo;
    private TextView textBackMoney;
    private TextView textRemark;
    private TextView textGoodsName;
    private TextView textPro;
    private TextView textBackType;

    /**
     * Id of the return request, received as the "backId" extra. The return list sends it when a
     * row is tapped.
     */
    private String backId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields must exist before getData starts the request, because the callback
        // writes into them.
        initView(R.layout.activity_user_goods_order_return_detail);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            backId = bundle.getString("backId");
        } else {
            finish();
            return;
        }

        // A missing id or no logged-in user (CY4SApp.USER null) closes the screen without a
        // request, since the request needs the user's name and password.
        if (backId == null || CY4SApp.USER == null) {
            finish();
            return;
        }

        OrderInteractor interactor = new OrderInteractor();
        interactor.orderReturnDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), backId, this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // 顶部
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textOrderNo = (TextView) getView(R.id.text_order_no);
        textOrderStatus = (TextView) getView(R.id.text_order_status);
        textGoodsName = (TextView) getView(R.id.text_goods_name);
        textPro = (TextView) getView(R.id.text_pro);
        textPrice = (TextView) getView(R.id.text_price);
        textGoodsNum = (TextView) getView(R.id.text_goods_num);
        textStoreName = (TextView) getView(R.id.text_shop_name);
        textBackType = (TextView) getView(R.id.text_back_type);
        textShippingStatus = (TextView) getView(R.id.text_shipping_status);
        textBackInfo = (TextView) getView(R.id.text_back_info);
        textBackMoney = (TextView) getView(R.id.text_back_money);
        textRemark = (TextView) getView(R.id.text_remark);
        imageStore = (ImageView) getView(R.id.image_logo);
        imageGoodsIcon = (ImageView) getView(R.id.image_goods_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setOrderReturnDetails(OrderReturnDetailsResultModel order) {
        // If either nested section is missing, the data counts as bad: a message is shown and the
        // screen closes. This also means no code below touches a null section.
        if (order == null || order.getBack_shipping() == null || order.getList_backgoods() == null) {
            onMessage("数据异常");
            finish();
            return;
        }

        textOrderNo.setText(order.getBack_shipping().getOrder_sn());
        String type;
        // Back type codes map to labels: "1" is return, "2" exchange, "3" repair request and "4"
        // refund. Any other code shows "other".
        switch (order.getList_backgoods().getBack_type()) {
            case "1":
                type = "退货";
                break;
            case "2":
                type = "换货";
                break;
            case "3":
                type = "申请维修";
                break;
            case "4":
                type = "退款";
                break;
            default:
                type = "其他";
                break;
        }
        textBackType.setText(type);

        String status;
        // Status text has two parts: pay state ("0" means unpaid, any other value means paid),
        // then a shipping phrase after a space. For example, pay "1" with shipping "2" gives "已付款
        // 买家已收货". Codes 4 and 6 give the same phrase, and codes outside 1–6 read as not shipped.
        if ("0".equals(order.getBack_shipping().getO_pay_status())) {
            status = "未付款";
        } else {
            status = "已付款";
        }

        if ("1".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 商家已发货";
        } else if ("2".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 买家已收货";
        } else if ("3".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 商家备货中";
        } else if ("4".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 商家已发货[部分商品]";
        } else if ("5".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 商家发货中[处理分单]";
        } else if ("6".equals(order.getBack_shipping().getO_shipping_status())) {
            status = status + " 商家已发货[部分商品]";
        } else {
            status = status + " 商家未发货";
        }

        textOrderStatus.setText(status);

        textGoodsName.setText(order.getBack_shipping().getGoods_name());
        textPro.setText(order.getBack_shipping().getG_goods_attr());
        textPrice.setText("￥" + order.getBack_shipping().getGoods_price());
        textGoodsNum.setText("x" + order.getList_backgoods().getBack_goods_number());
        // The store line shows the supplier name, or "网站自营" when the name is null or empty. A
        // full-width space (&#12288;) follows, then the add time in grey. reformatTime cuts that
        // time from "yyyy-MM-dd HH:mm" down to "yyyy-MM-dd".
        if (order.getBack_shipping().getSupplier_name() == null ||
                order.getBack_shipping().getSupplier_name().isEmpty()){
            textStoreName.setText(Html.fromHtml("网站自营&#12288;<font color='#959595'>" + TimeUtil.reformatTime(order.getBack_shipping().getAdd_time(),
                    "yyyy-MM-dd HH:mm", "yyyy-MM-dd") +"</font>"));
        } else {
            textStoreName.setText(Html.fromHtml(order.getBack_shipping().getSupplier_name() + "&#12288;<font color='#959595'>" + TimeUtil.reformatTime(order.getBack_shipping().getAdd_time(),
                    "yyyy-MM-dd HH:mm", "yyyy-MM-dd") +"</font>"));
        }

        // Back status and refund status are joined with a single space into one line.
        textShippingStatus.setText(order.getList_backgoods().getStatus_back() + " " + order.getList_backgoods().getStatus_refund());
        textBackInfo.setText(order.getBack_shipping().getBack_reason());
        textBackMoney.setText("￥" + order.getList_backgoods().getBack_goods_money());
        textRemark.setText(order.getBack_shipping().getPostscript());

        // Image paths are relative, so each gets the UrlConst server base prepended. The goods
        // thumbnail and the store logo (from getValue) load into their image views.
        Glide.with(this).load(UrlConst.getServerUrlEC() + order.getBack_shipping().getGoods_thumb()).into(imageGoodsIcon);
        Glide.with(this).load(UrlConst.getServerUrlEC() + order.getBack_shipping().getValue()).into(imageStore);
    }
}
