/*
 * Serves as the supplier's home screen: three summary figures, a QR code entry and a list of
 * management items that open other screens. onCreate binds the views and listeners, and getData
 * then fetches the summary through getBackMainData for the logged-in supplier. setBackMain fills
 * in the figures and shows a count badge on the order-management item when its reservation count
 * is not zero. onRestart fetches the data again, so coming back from a child screen refreshes the
 * figures. The after-sale and performance items only show a "not yet available" message.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.VShopStoreGatheringQRCodeActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackMainListener;
import cn.zendatra.model.BackMainModel;
import cn.zendatra.widget.MessageItemView;

/**
 * 创业主页
 * 回购供应商
 */

public class BackMainActivity extends BaseActivity implements View.OnClickListener, OnBackMainListener{
    //订单
    private TextView mOrders;
    //买家
    private TextView mBuyers;
    //销售总额
    private TextView mMoney;
    //二维码
    private RelativeLayout mQRCode;
    //购买码管理
    private MessageItemView mLimitsManage;
    //生产计划管理
    private MessageItemView mProductionManage;
    //服务单管理
    private MessageItemView mOrderManage;
    //商品管理
    private MessageItemView mShopManage;
    //回购账单管理
    private MessageItemView mMyOrder;
    //返回
    private ImageView mBack;
    //下一步（返回首页）
    private Button mBackMainPage;
    //售后订单管理
    private MessageItemView mAfterSaleManage;
    //校验出售
    private MessageItemView mVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_main2);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
    }

    /**
     * 初始化id
     * **/
    private void findViews() {
        mOrders = (TextView) getView(R.id.text_tenant);
        mBuyers = (TextView) getView(R.id.text_partner);
        mMoney = (TextView) getView(R.id.text_money);

        mQRCode = (RelativeLayout) getView(R.id.qr_code_rl);

        mBack = (ImageView) getView(R.id.iv_back);
        mBackMainPage = (Button) getView(R.id.btn_next);

        mLimitsManage = (MessageItemView) getView(R.id.limit_manage_mi);
        mProductionManage = (MessageItemView) getView(R.id.production_manage_mi);
        mOrderManage = (MessageItemView) getView(R.id.order_manage_mi);
        mShopManage = (MessageItemView) getView(R.id.shop_manage_mi);
        mMyOrder = (MessageItemView) getView(R.id.my_check_mi);
        mAfterSaleManage = (MessageItemView) getView(R.id.order_after_sale_mi);
        mVerification = (MessageItemView) getView(R.id.verification_mi);

        // Every badge starts hidden; setBackMain is the only place that shows one again, and only
        // for mOrderManage.
        mOrderManage.setHintVisibility(View.GONE);
        mProductionManage.setHintVisibility(View.GONE);
        mShopManage.setHintVisibility(View.GONE);
        mMyOrder.setHintVisibility(View.GONE);
        mAfterSaleManage.setHintVisibility(View.GONE);
        mLimitsManage.setHintVisibility(View.GONE);
        mVerification.setHintVisibility(View.GONE);

        // The next button is relabeled 返回首页 (back to home page) and, like the back icon, finishes
        // this activity.
        mBackMainPage.setText("返回首页");

    }

    /**
     * 初始化点击事件
     * **/
    private void initListener() {
        mQRCode.setOnClickListener(this);

        mBack.setOnClickListener(this);
        // The back icon keeps its listener but is invisible, so the 返回首页 button is the visible way
        // out.
        mBack.setVisibility(View.INVISIBLE);
        mBackMainPage.setOnClickListener(this);

        mLimitsManage.setOnClickListener(this);
        mShopManage.setOnClickListener(this);
        mMyOrder.setOnClickListener(this);
        mLimitsManage.setOnClickListener(this);
        mAfterSaleManage.setOnClickListener(this);
        mProductionManage.setOnClickListener(this);
        mOrderManage.setOnClickListener(this);

        mVerification.setOnClickListener(this);
    }
    /**
     * 获取数据
     * **/
    private void getData() {
        // The request is skipped when there is no user or the supplier id is null or empty; the
        // figures then keep their layout text.
        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())){
            EntrepreneurInteracter interacter = new EntrepreneurInteracter();
            interacter.getBackMainData(CY4SApp.USER.getSupplier_id(),this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // btn_next falls through to iv_back, so both close this screen.
            case R.id.btn_next:
            case R.id.iv_back:
                finish();
                break;
            case R.id.qr_code_rl:
                openActivity(VShopStoreGatheringQRCodeActivity.class);
                break;
            //订单管理
            case R.id.order_manage_mi:
                openActivity(BackOrderManageActivity.class,false);
                break;
            //售后订单管理
            case R.id.order_after_sale_mi:
                // After-sale management only shows this message and opens nothing.
                onMessage("此功能暂未开放");
                break;
            //生产计划管理
            case R.id.production_manage_mi:
                openActivity(BackProductManageActivity.class,false);
                break;
            //回购账单管理
            case R.id.my_check_mi:
                openActivity(BackBillManageActivity.class,false);
                break;
            //钱包校验
            case R.id.verification_mi:
                Bundle b = new Bundle();
                // The supplier id is passed on as an extra; this case reads CY4SApp.USER without a
                // null check.
                b.putString("supplier_id", CY4SApp.USER.getSupplier_id());
                openActivity(VerificationSuccessActivity.class,b,false);
                break;
            //商品管理
            case R.id.shop_manage_mi:
                openActivity(BackShopManageActivity.class,false);
                break;
            //业绩管理
            case R.id.limit_manage_mi:
                // Performance management shows the same "not yet available" message.
                onMessage("此功能暂未开放");
                break;
        }
    }

    @Override
    public void setBackMain(BackMainModel model) {
        if (model != null){
            mOrders.setText(model.getOrder_count());
            mBuyers.setText(model.getUser_count());
            mMoney.setText(model.getTotal_money());
            // reservation_count must be an integer string, since parseInt throws
            // NumberFormatException on null, empty or non-numeric text. For example, "3" shows the
            // badge with 3, and "0" hides it.
            if (Integer.parseInt(model.getReservation_count()) != 0){
                mOrderManage.setNum(model.getReservation_count());
                mOrderManage.setHintVisibility(View.VISIBLE);
            }else {
                mOrderManage.setHintVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back from the stopped state, for example after a
        // child screen finishes, so the summary and badge are reloaded each time.
        getData();
    }
}
