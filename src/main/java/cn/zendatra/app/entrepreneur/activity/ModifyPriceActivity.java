/*
 * Lets a supplier change the price of an order. The "orderId" extra drives a request for the quote
 * detail; setQuoteDetail shows its header fields and posts a message whose handler adds one item
 * view per goods line to mServices. Quantity changes in those views recompute the goods amount,
 * and edits to the payable amount preview the income left after the signing rebate. The confirm
 * button posts the new amounts with one JSON object per item. Item i of models and child i of
 * mServices are read together by index, so both must keep the same order and size.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackQuoteDetailListener;
import cn.zendatra.listener.OnOperateListener;
import cn.zendatra.model.BackQuoteDetailItemModel;
import cn.zendatra.model.BackQuoteDetailModel;
import cn.zendatra.widget.BackQuoteItemView;

import java.util.HashMap;
import java.util.List;

import me.taldano.breeze.library.utils.CalculateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 改价界面
 */
public class ModifyPriceActivity extends BaseActivity implements View.OnClickListener, OnBackQuoteDetailListener, OnOperateListener {

    private Button mNext;
    private ImageButton mBack;
    private TextView mTitle;
    private TextView mName;
    private TextView mTime;
    private TextView mMoney;//进账
    private EditText mPay;//应付金额
    private TextView mSigningProportion;//签约比例
    private TextView mGoodsAmount;
    private LinearLayout mServices;
    private EntrepreneurInteracter mInteracter;
    private String mOrderId;
    private BackQuoteDetailModel model;
    /**
     * Set only when the handler builds the item views; while it is null the confirm button sends
     * nothing.
     */
    private List<BackQuoteDetailItemModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_modify_price);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    private void getData() {
        mInteracter = new EntrepreneurInteracter();
        Bundle b = getExtras();
        if (b != null) {
            mOrderId = b.getString("orderId");
            if (!TextUtils.isEmpty(mOrderId)) {
                mInteracter.getBackModifyPriceDetail(mOrderId, this);
            }
        }
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mTitle = (TextView) getView(R.id.tv_title);
        mNext = (Button) getView(R.id.btn_next);
        mName = (TextView) getView(R.id.receiver_name_tv);
        mTime = (TextView) getView(R.id.order_time_tv);
        mMoney = (TextView) getView(R.id.money_tv);
        mPay = (EditText) getView(R.id.pay_price_et);
        mSigningProportion = (TextView) getView(R.id.Signing_proportion);
        mGoodsAmount = (TextView) getView(R.id.goods_amount);
        mServices = (LinearLayout) getView(R.id.ll_service);
        mTitle.setText(getTitle());
        mNext.setText("确认修改");
        mPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A value starting with "." is rejected with a message; any other non-empty value
                // is previewed once the quote detail has loaded.
                String price = editable.toString().trim();
                if (!TextUtils.isEmpty(price) && price.startsWith(".")) {
                    onMessage("请输入正确金额");
                } else {
                    if (!TextUtils.isEmpty(price) && model != null) {
                        double num = Double.parseDouble(price);
                        // Positive amounts below one cent are raised to 0.01 for the preview.
                        if (num < 0.01 && num > 0) {
                            num = 0.01;
                        }
                        // Rebate = payable × rebate rate, rounded to 2 decimals, and income =
                        // payable − rebate. For example, 100 with "15%" gives a rebate of 15.0 and
                        // shows 85.0.
                        double upMoney = CalculateUtils.round(CalculateUtils.mul(num, parsePercent(model.getSupplier_rebate().trim())), 2);
                        mMoney.setText(CalculateUtils.sub(num, upMoney) + "");
                    }
                }
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(mPay.getText().toString().trim())) {
                    onMessage("请输入应付金额");
                } else {
                    double pay;
                    // Text that fails to parse counts as 0, and the check below rejects it.
                    try {
                        pay = Double.parseDouble(mPay.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        pay = 0;
                    }
                    if (pay <= 0) {
                        onMessage("请输入正确金额");
                    } else {
                        if (null != mInteracter && null != models && models.size() > 0) {
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < models.size(); i++) {
                                HashMap params = new HashMap();
                                params.put("rec_id", models.get(i).getRec_id());
                                params.put("goods_id", models.get(i).getGoods_id());
                                params.put("goods_name", models.get(i).getGoods_name());
                                // The quantity comes from the item view at the same index, because
                                // the user may have changed it; the other fields come from the
                                // loaded model.
                                params.put("goods_number", ((BackQuoteItemView) mServices.getChildAt(i)).getNum());
                                params.put("goods_price", models.get(i).getGoods_price());
                                JSONObject json = new JSONObject(params);
                                array.put(json);
                            }

                            // Sends the recalculated goods amount and the typed payable amount as
                            // shown; the result arrives in onResult.
                            mInteracter.postModifyPrice(mOrderId, mGoodsAmount.getText().toString().trim(), mPay.getText().toString().trim(), array, this);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setQuoteDetail(BackQuoteDetailModel model) {
        if (model != null) {
            this.model = model;
            mName.setText(model.getUser_name());
            mSigningProportion.setText(model.getSupplier_rebate());
            mGoodsAmount.setText(model.getGoods_amount());
            mTime.setText(model.getAdd_time());
            mMoney.setText(model.getIncome_money());
            // The item views are built in the handler, not here, and models is only set there.
            mHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Created with no looper argument in a field initializer, so it handles messages on the looper
     * of the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            models = model.getItems();
            for (int i = 0; i < models.size(); i++) {
                BackQuoteDetailItemModel bean = models.get(i);
                BackQuoteItemView view = new BackQuoteItemView(ModifyPriceActivity.this);
                view.setOperateListener(ModifyPriceActivity.this);
                if (TextUtils.isEmpty(bean.getGoods_thumb())) {
                    view.setImage(R.drawable.image_no_picture);
                } else {
                    view.setImage(bean.getGoods_thumb());
                }
                view.setPrice(bean.getGoods_price());
                view.setService(bean.getGoods_name());
                // The quantity text is trimmed before parsing, so " 2 " becomes 2.
                view.setCount(Integer.parseInt(bean.getGoods_number().trim()));
                mServices.addView(view);
            }
        }
    };

    @Override
    public void onAdd() {
        // Both quantity callbacks recompute the total from all rows and show it as a double, e.g.
        // "24.0".
        mGoodsAmount.setText(calculatePrice() + "");
    }

    @Override
    public void onDelete() {
        mGoodsAmount.setText(calculatePrice() + "");
    }

    @Override
    public void onPriceChange() {


    }

    /**
     * Sums price × current quantity for each row, e.g. 10.5 × 2 + 3 × 1 = 24.0. It needs models to
     * be set and one item view per model.
     */
    public double calculatePrice() {
        double totalPrice = 0;
        for (int i = 0; i < models.size(); i++) {
            double price = Double.parseDouble(models.get(i).getGoods_price());
            int num = ((BackQuoteItemView) mServices.getChildAt(i)).getNum();
            totalPrice += num * price;
        }
        return totalPrice;
    }

    /**
     * Drops the last character, expected to be a percent sign, and divides by 100: "15%" gives
     * 0.15.
     */
    public double parsePercent(String str) {
        return Double.parseDouble(str.substring(0, str.length() - 1)) / 100;
    }

    @Override
    public void onResult(int code, String msg) {
        // The server message is always shown, and only code 1 closes the screen.
        super.onResult(code, msg);
        onMessage(msg);
        if (code == 1) {
            finish();
        }
    }
}
