/*
 * Lets a user pay a supplier an amount, optionally with a deduction and a rebate, and then opens
 * the payment screen. getData reads the extras: without a "shop" it uses a "detail" model and a
 * typed amount, and with a "shop" it shows a fixed order amount and asks for a quote at once.
 * Amount edits, the keyboard search action and deduction toggles each call serviceBuyBill, and the
 * answer reaches setRebateModel, which shows rebates, the deductible amount and the pay button.
 * Paying creates a bill, or a formal order for a shop, and setPayRebate forwards the resulting
 * order to GoodsPayActivity.
 */
package cn.zendatra.app.service.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.service.adapter.ServiceRebateBillAdapter;
import cn.zendatra.app.user.activity.UserServicesOrderAppointmentDetailsActivity2;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnServiceBuyBillListener;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.OrderDetailsInfoModel;
import cn.zendatra.model.ServiceBillRebateModel;
import cn.zendatra.model.ServiceBuyBillModel;
import cn.zendatra.model.ServiceDetailModel;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.widget.NoScrollbarListView;

/**
 * 购买套餐的付账单的界面
 */

public class ServiceBuyBillActivity extends BaseActivity implements View.OnClickListener, OnServiceBuyBillListener {

    private LinearLayout mLayout;
    private EditText mEditMoney;
    private LinearLayout mLayNext;
    private LinearLayout mLayPattern;
    private LinearLayout mLayDeductible;
    private Button mBtnNext;
    private TextView mTvSupplier;
    private TextView mTvDeductible;
    /**
     * Set only when there is no "shop" extra; its supplier id is used for quotes and bills.
     */
    private ServiceDetailModel details;
    /**
     * When present, the amount is fixed and paying goes through serviceCreatFormalOrder with this
     * order's id.
     */
    private FacilitatorOrderAppointmentModel shop;
    private boolean isSearch;
    /**
     * A value of "1" shows the deductible row from the start.
     */
    private String mStaus;
    private ServiceInteracter1 interacter;
    private CheckBox mCbSelect;
    private NoScrollbarListView mListShopping;
    /**
     * Null when the last quote carried no rebates; paying uses its selected rebate id when
     * present.
     */
    private ServiceRebateBillAdapter mServiceRebateBillAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_service_buy_bill);
        getData();
        initListener();
    }

    private void initListener() {
        mLayout.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        //输入完金额点击搜索
        mEditMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the unspecified and search actions are handled; any other action returns
                // false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Handled for a soft keyboard action without a KeyEvent, or on key down.
                        // Otherwise it returns false and default handling continues.
                        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtil.closeKeyboard(mEditMoney, getApplicationContext());
                            String price = mEditMoney.getText().toString().trim();
                            // An empty field or a lone "." hides the rebate area without a
                            // request; any other text is parsed as a double.
                            if (TextUtils.isEmpty(price) && !price.equals("0") || price.equals(".")) {
                                mLayPattern.setVisibility(View.GONE);
                            } else {
                                // Rewrites the field in double form ("5" becomes "5.0"); this
                                // setText also fires the TextWatcher added in getData, which sends
                                // its own quote.
                                mEditMoney.setText(Double.valueOf(price) + "");
                                interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price, mCbSelect.isChecked() ? "1" : "0", ServiceBuyBillActivity.this);
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        //抵扣的是否被选择
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle re-quotes with flag "1" or "0": a shop order uses its supplier and
                // fixed order amount, and otherwise the details supplier and the typed amount are
                // used.
                String price = mEditMoney.getText().toString().trim();
                if (isChecked) {
                    if (shop == null) {
                        interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price, "1", ServiceBuyBillActivity.this);
                    } else {
                        interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), shop.getSupplier_id(), shop.getOrder_amount(), "1", ServiceBuyBillActivity.this);
                    }
                } else {
                    if (shop == null) {
                        interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price, "0", ServiceBuyBillActivity.this);
                    } else {
                        interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), shop.getSupplier_id(), shop.getOrder_amount(), "0", ServiceBuyBillActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        mTvSupplier = (TextView) getView(R.id.text_name);
        mEditMoney = (EditText) getView(R.id.edit_money);
        mLayout = (LinearLayout) getView(R.id.activity_lay);
        mBtnNext = (Button) getView(R.id.btn_next);
        mLayNext = (LinearLayout) getView(R.id.lay_next);
        mListShopping = (NoScrollbarListView) getView(R.id.list_type_item);
        mTvDeductible = (TextView) getView(R.id.text_deductible);
        mLayPattern = (LinearLayout) getView(R.id.lay_pattern);
        mLayDeductible = (LinearLayout) getView(R.id.lay_deductible);
        mCbSelect = (CheckBox) getView(R.id.check_deductible);
        mBtnNext.setText("支付");
    }

    @Override
    public void onClick(View v) {
        String price = mEditMoney.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                // An empty amount or a lone "." is rejected before any parsing.
                if (TextUtils.isEmpty(price) || ".".equals(price)) {
                    onMessage("未填写价格");
                    break;
                }
                if (shop == null) {
                    boolean checked = mCbSelect.isChecked();
                    String isCheck;
                    if (checked) {
                        isCheck = "1";
                    } else {
                        isCheck = "0";
                    }
                    // Two limits apply in turn: "0.005" passes the first check but fails the
                    // second, while "0.01" passes both.
                    if (Double.parseDouble(price) <= 0) {
                        onMessage("金额不能为零!");
                        break;
                    }
                    if (Double.parseDouble(price) < 0.01) {
                        onMessage("金额不能为低于0.01元!");
                        break;
                    }
                    // If the last quote offered rebates, the selected rebate id and the deduction
                    // flag go with the bill; otherwise the shorter overload sends only the
                    // supplier and the amount.
                    if (mServiceRebateBillAdapter != null) {
                        interacter.ServiceCreatBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price,
                                mServiceRebateBillAdapter.getModel().getRebate_id(), isCheck, this);
                    } else {
                        interacter.ServiceCreatBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price, this);
                    }
                } else {
                    boolean checked = mCbSelect.isChecked();
                    String isCheck;
                    if (checked) {
                        isCheck = "1";
                    } else {
                        isCheck = "0";
                    }
                    // With no rebate list, an empty rebate id is sent for the shop's order.
                    if (mServiceRebateBillAdapter == null) {
                        interacter.serviceCreatFormalOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), shop.getOrder_id(), "", isCheck, this);
                    } else {
                        interacter.serviceCreatFormalOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), shop.getOrder_id(), mServiceRebateBillAdapter.getModel().getRebate_id(), isCheck, this);
                    }
                }
                break;
            case R.id.activity_lay:
                // Tapping the background closes the keyboard.
                AppUtil.closeKeyboard(mEditMoney, this);
                break;
        }
    }

    // 获取数据
    public void getData() {
        // The extras decide the mode: a "shop" parcelable selects the fixed-amount order, and
        // otherwise "detail" and "staus" are read.
        Bundle bundle = getExtras();
        if (bundle != null) {
            shop = bundle.getParcelable("shop");
            if (shop == null) {
                details = bundle.getParcelable("detail");
                mStaus = bundle.getString("staus");
                // With any value other than "1" the deductible row stays hidden until a quote
                // arrives, since setRebateModel always shows it.
                if (mStaus.equals("1")) {
                    mLayDeductible.setVisibility(View.VISIBLE);
                } else {
                    mLayDeductible.setVisibility(View.GONE);
                }
                mTvSupplier.setText(details.getSupplier_name());
                interacter = new ServiceInteracter1();
                mCbSelect.setChecked(true);
            } else {
                mTvSupplier.setText(shop.getPickup().getShop_name());
                // The amount is filled in before the TextWatcher below is attached, so it fires no
                // quote, and the field is then locked against edits.
                mEditMoney.setText(shop.getOrder_amount());
                mEditMoney.setEnabled(false);
                interacter = new ServiceInteracter1();
                mCbSelect.setChecked(true);
                // Shop mode asks for a quote immediately, with the deduction on.
                interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), shop.getSupplier_id(), shop.getOrder_amount(), "1", this);
            }
        }
        // Every edit requests a new quote with the checkbox's deduction flag, using the supplier from details.
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = mEditMoney.getText().toString().toString();
                interacter.serviceBuyBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), details.getSupplier_id(), price, mCbSelect.isChecked() ? "1" : "0", ServiceBuyBillActivity.this);
            }
        });
    }

    //得到金额和优惠券
    @Override
    public void setRebateModel(ServiceBuyBillModel model) {
        // With rebates, a new adapter replaces the list and its height is recalculated to fit
        // inside the scrolling page. Without rebates, the adapter is cleared so that paying sends
        // no rebate id. In both cases the pay row, the button and the deductible amount become
        // visible.
        List<ServiceBillRebateModel> mList;
        if (model.getRebate() != null) {
            mList = model.getRebate();
            mServiceRebateBillAdapter = new ServiceRebateBillAdapter(this, mList);
            mListShopping.setAdapter(mServiceRebateBillAdapter);
            resetListViewHeight(mListShopping);
            mLayPattern.setVisibility(View.VISIBLE);
        } else {
            mLayPattern.setVisibility(View.GONE);
            mServiceRebateBillAdapter = null;
        }
        mLayNext.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.VISIBLE);
        mTvDeductible.setText(model.getRebate_price());
        mLayDeductible.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoData(String type) {
        // A "details" no-data result also hides the rebate area and passes an empty message; other
        // types get only the base handling.
        super.onNoData(type);
        switch (type) {
            case "details":
                mLayPattern.setVisibility(View.GONE);
                onMessage("");
                break;
        }
    }

    @Override
    public void setPayRebate(OrderDetailsInfoModel model) {
        // Passes the order id, order number, amount, the "0" isParent flag and the caller's name.
        // In shop mode, every UserServicesOrderAppointmentDetailsActivity2 in the app's activity
        // list is finished first, and openActivity receives true instead of false.
        Bundle bundle = new Bundle();
        bundle.putString("orderid", model.getOrder_id());
        bundle.putString("ordeer_sn", model.getOrder_sn());
        bundle.putString("isParent", "0");
        bundle.putString("price", model.getOrder_amount());
        bundle.putString("come_in", "ServiceBuyBillActivity");
        if (shop == null) {
            openActivity(GoodsPayActivity.class, bundle, false);
        } else {
            List<Activity> activityList = CY4SApp.getActivityList();
            for (Activity activity : activityList) {
                if (activity instanceof UserServicesOrderAppointmentDetailsActivity2) {
                    activity.finish();
                }
            }
            openActivity(GoodsPayActivity.class, bundle, true);
        }
    }

    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     *
     * @param listView
     */
    public static void resetListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built fresh with no recycled view and measured with unspecified specs (0,
        // 0), so the total is the sum of the rows' natural heights.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, count minus one, clamped at 0 for an empty list: 3 rows
        // of 40 px with 1 px dividers give 120 + 2 = 122 px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
