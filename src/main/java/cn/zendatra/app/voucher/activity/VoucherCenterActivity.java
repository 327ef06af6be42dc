/*
 * Drives a fuel-card top-up screen: the logged-in user picks a card, picks or types an amount,
 * accepts the protocol and submits an order, then is sent to a payment screen. onResume requests
 * the card list, setVoucherCardListAdapter builds one radio row per card and checks the first, and
 * each checked row stores the card field and requests that card's amount options for
 * setVoucherMoneyListAdapter. submit validates the choices and sends the order;
 * setVoucherOrderDone stores it and, one second later via timer and handler, pay opens the payment
 * screen. A payment result carrying RESULT_FINISH makes onActivityResult cancel the stored order.
 */
package cn.zendatra.app.voucher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.voucher.adapter.VoucherCardMoneyAdapter;
import cn.zendatra.app.voucher.dialog.InputVoucherMoneyDialog;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.listener.OnVoucherCardListListner;
import cn.zendatra.listener.OnVoucherMoneyListListener;
import cn.zendatra.listener.OnVoucherOrderDoneListener;
import cn.zendatra.model.VoucherCardModel;
import cn.zendatra.model.VoucherCardMoneyModel;
import cn.zendatra.model.VoucherOrderModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * 加油卡充值直付页
 */
public class VoucherCenterActivity extends BaseActivity implements View.OnClickListener, InputVoucherMoneyDialog.OnVoucherMoneyListener, LinearLayoutGridView.OnLinearLayoutGirdItemClickListener, OnVoucherCardListListner, OnVoucherOrderDoneListener, OnVoucherMoneyListListener {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points to this instance.
     */
    public static Activity activity;
    private static final int RESULT_FINISH = 213; // requestCode
    private static final int TIME_UP = 1;   // handler.what
    /**
     * Allowed amount range, 0 to 10000 until the server sends bounds through
     * setMinMoney/setMaxMoney; submit checks against it and the custom-amount dialog receives it.
     */
    private int min = 0, max = 10000;
    private RadioGroup groupCard;   // 卡ID
    private RelativeLayout layOptions;
    private TextView textMore, textProtocol;
    private CheckBox checkIsAgree;
    private LinearLayoutGridView gridMoney; // 充值金额
    private Button btnSubmit;

    /**
     * Stays null until the first amount list arrives, after which setVoucherMoneyListAdapter
     * reuses it by swapping its list.
     */
    private VoucherCardMoneyAdapter moneyAdapter;   // 金额选项

    /**
     * Set only by a radio row's checked listener and reset to null whenever the card rows are
     * rebuilt, so submit refuses to continue until a row is checked.
     */
    private VoucherCardModel card;  // 卡信息
    /**
     * Filled by setVoucherOrderDone and read by pay and by onActivityResult for cancelling.
     */
    private VoucherOrderModel order;    // 卡充值订单信息，用于支付和取消订单

    /**
     * Six-second lockout ticking once per second, started by submit right after the order request
     * is sent, whatever that request returns.
     */
    private TimeCount timeCount = new TimeCount(1000 * 6, 1000);  // 用于限制用户执行操作
    /**
     * Daemon timer whose tasks run off the main thread, which is why setVoucherOrderDone goes
     * through handler instead of calling pay directly; onDestroy cancels it.
     */
    Timer timer = new Timer(true);
    /**
     * Built during activity construction on the main thread, so handleMessage and therefore pay
     * run on the UI thread.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UP:
                    // Closes the progress shown by submit before leaving for payment.
                    hideProgress();
                    pay();
                    break;
            }
        };
    };

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_voucher_center);

        activity = VoucherCenterActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 获取充值卡列表
        if (CY4SApp.USER != null) {
            VoucherCardInteracter interacter = new VoucherCardInteracter();
            interacter.getVoucherCardList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), 1, this);
        }
    }

    //模拟数据
    private void getData() {
        // Fixed options 100, 200 and 500 with a final zero entry that fills the last,
        // custom-amount slot that onGridItemClick and setVoucherMoney treat specially.
        List<VoucherCardMoneyModel> moneyList = new ArrayList<>();
        moneyList.add(new VoucherCardMoneyModel(100));
        moneyList.add(new VoucherCardMoneyModel(200));
        moneyList.add(new VoucherCardMoneyModel(500));
        moneyList.add(new VoucherCardMoneyModel(0));
        moneyAdapter = new VoucherCardMoneyAdapter(this, moneyList);
        gridMoney.setAdapter(moneyAdapter);
    }

    @Override
    protected void initView(int layoutID) {
        // Binds the views and listeners; the header's right-hand text is reused as the entry to
        // the order list.
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        TextView textOrder = (TextView) getView(R.id.text_edit);
        textOrder.setText("订单中心");
        textOrder.setOnClickListener(this);
        textOrder.setVisibility(View.VISIBLE);

        groupCard = (RadioGroup) getView(R.id.group_card);
        layOptions = (RelativeLayout) getView(R.id.lay_options);
        textMore = (TextView) getView(R.id.text_more);
        textProtocol = (TextView) getView(R.id.text_protocol);
        checkIsAgree = (CheckBox) getView(R.id.check_is_agree);
        gridMoney = (LinearLayoutGridView) getView(R.id.grid_money);

        btnSubmit = (Button) getView(R.id.btn_submit);

        gridMoney.setOnItemClickListener(this);
        btnSubmit.setOnClickListener(this);


        getView(R.id.text_voucher_manager).setOnClickListener(this);

        // Underlines the protocol link text by rendering it as HTML.
        textProtocol.setText(Html.fromHtml("<u>《加油卡充值服务协议》</u>"));
        textProtocol.setOnClickListener(this);
        textMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Dispatches on view id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.text_protocol:
                bundle = new Bundle();
                bundle.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_RECHARGE);
                openActivity(ProtocolActivity.class, bundle, false);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.text_more:
                // Shows every card row, including those hidden beyond the third, and hides the bar
                // that offered them.
                for (int i = 0; i < groupCard.getChildCount(); i++) {
                    groupCard.getChildAt(i).setVisibility(View.VISIBLE);
                }
                layOptions.setVisibility(View.GONE);
                break;
            case R.id.text_voucher_manager:
                openActivity(VoucherCardManagerActivity.class);
                break;
            case R.id.text_edit:
                openActivity(UserGoodsOrderListActivity.class);
                break;
        }
    }

    // 立即充值
    private void submit() {
        // Checks run in a fixed order: agreement, amount, card, then login, and only the first
        // failure is reported. Example with min 10 and max 1000: a selected 500 passes, a typed 5
        // is rejected.
        if (checkIsAgree.isChecked()) {
            int moneyInt = -1;
            // Without an adapter the loop runs over an empty list, leaving moneyInt at -1, which
            // fails the range check whenever min is not negative.
            for (VoucherCardMoneyModel money : moneyAdapter != null ? moneyAdapter.getList() : new ArrayList<VoucherCardMoneyModel>()) {
                if (money.isSelected()) {
                    moneyInt = money.getMoney();
                    break;
                }
            }
            if (moneyInt < min || moneyInt > max) {
                onMessage("请选择充值金额");
            } else {
                if (card == null) {
                    onMessage("请选择加油卡");
                } else {
                    if (CY4SApp.USER != null) {
                        showProgress();
                        VoucherCardInteracter interacter = new VoucherCardInteracter();
                        // The amount travels as a decimal string; success is reported through
                        // setVoucherOrderDone.
                        interacter.submitVoucherOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), card.getId(), card.getGoods_id(), card.getPhone(), card.getBank_account(), moneyInt + "", this);
                        timeCount.start();
                    } else {
                        onMessage("您还没有登录，请登录");
                        openActivity(UserLoginActivity.class);
                    }
                }
            }
        } else {
            onMessage("请阅读并同意加油卡充值协议");
        }
    }

    @Override
    public void showData(String type) {
        // A successful card-list load re-enables submitting.
        super.showData(type);
        switch (type) {
            case "cardList":
                btnSubmit.setEnabled(true);
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        // An empty card list clears the card rows and amount grid and blocks submitting.
        super.onNoData(type);
        switch (type) {
            case "cardList":
                groupCard.removeAllViews();
                gridMoney.removeAllViews();
                btnSubmit.setEnabled(false);
                break;
        }
    }

    @Override
    public void setVoucherMoney(int money) {
        // Receives the amount typed in InputVoucherMoneyDialog, writes it over the last entry's
        // value and makes that entry the only selected one.
        for (VoucherCardMoneyModel model : moneyAdapter.getList()) {
            model.setSelected(false);
        }
        moneyAdapter.getList().get(moneyAdapter.getCount() - 1).setMoney(money);
        moneyAdapter.getList().get(moneyAdapter.getCount() - 1).setSelected(true);
        // Views are cleared before notifyChange so the grid redraws from the updated selection
        // flags.
        gridMoney.removeAllViews();
        gridMoney.notifyChange();
    }

    @Override
    public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
        // The last position is the custom-amount slot; it opens the dialog only when the list has
        // more than one entry, so a single-entry list ignores taps on its only item.
        if (moneyAdapter.getCount() - 1 == position) {
            if (moneyAdapter.getCount() > 1) {
                InputVoucherMoneyDialog dialog = new InputVoucherMoneyDialog(this, min, max);
                dialog.setOnVoucherMoneyListener(this);
                dialog.show();
            }
        } else {
            // Any other position becomes the sole selected amount.
            for (VoucherCardMoneyModel model : moneyAdapter.getList()) {
                model.setSelected(false);
            }
            moneyAdapter.getList().get(position).setSelected(true);
            gridMoney.removeAllViews();
            gridMoney.notifyChange();
        }
    }

    @Override
    public void setVoucherCardListAdapter(List<VoucherCardModel> list) {    // 设置充值卡列表
        // Clears the chosen card first, because the old rows are removed and a new choice is set
        // only when a row is checked.
        card = null;
        groupCard.removeAllViews();
        int i;
        for (i=0; i<list.size(); i++) {
            // This local shadows the card field; the checked listener assigns the field explicitly
            // through VoucherCenterActivity.this.
            final VoucherCardModel card = list.get(i);
            final RadioButton rb = new RadioButton(this);
            rb.setTextColor(Color.parseColor("#404040"));
            rb.setButtonDrawable(R.drawable.bg_checkbox_insurance);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setPadding(AppUtil.dip2Px(this, 5), 0, 0, 0);
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setText(Html.fromHtml("<font color='#999999'>" + card.getAccount_name() + "：</font>" + card.getBank_account()));
            // Account names containing either of two fixed substrings get a bundled logo; all
            // others load the card's goods image.
            if (card.getAccount_name().contains("中石油")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_logo_cnpc_mini);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rb.setCompoundDrawables(drawable, null, null, null);
                rb.setCompoundDrawablePadding(5);
            } else if (card.getAccount_name().contains("中石化")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_logo_sinopec_mini);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rb.setCompoundDrawables(drawable, null, null, null);
                rb.setCompoundDrawablePadding(5);
            } else {
                // The icon is applied only when loading completes; a failed or cancelled load
                // leaves the row without an icon.
                BitmapUtil.getInstance().loadImage(card.getGoods_img(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Drawable drawable = new BitmapDrawable(loadedImage);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rb.setCompoundDrawables(drawable, null, null, null);
                        rb.setCompoundDrawablePadding(5);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {    // 根据卡ID获取充值金额
                    // RadioGroup also fires this with false on the row losing its check; only the
                    // newly checked row updates the card and asks for its amounts.
                    if (isChecked) {
                        VoucherCenterActivity.this.card = card;
                        VoucherCardInteracter interacter = new VoucherCardInteracter();
                        interacter.getVoucherMoneyList(card.getGoods_id(), VoucherCenterActivity.this);
                    }
                }
            });

            // Each card row fills the width at a height of 30dp.
            groupCard.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(this, 30)));
            // Checking the first row after it joins the group fires its listener, so the first
            // card is preselected and its amounts are requested.
            if (i==0) {
                rb.setChecked(true);
            }
        }
        // More than three cards hides rows from index 3 on and shows the options bar; with five
        // cards, rows 3 and 4 are hidden until text_more is tapped.
        if (groupCard.getChildCount() > 3) {
            for (i=3; i<groupCard.getChildCount(); i++) {
                groupCard.getChildAt(i).setVisibility(View.GONE);
            }
            layOptions.setVisibility(View.VISIBLE);
        } else {
            layOptions.setVisibility(View.GONE);
        }
    }

    // 跳转到支付页
    private void pay() {
        // Passes the order fields to the payment screen as strings, with the order number also
        // forming the subject text, and uses RESULT_FINISH as the request code.
        if (order != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", order.getOrder_id());
            bundle.putString("orderSn", order.getOrder_sn());
            bundle.putString("isParent", "0");
            bundle.putString("subject", "订单" + order.getOrder_sn());
            bundle.putString("price", order.getOrder_amount());
            Intent intent = new Intent(this, SelectPayWayDialog.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_FINISH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned result code is compared to RESULT_FINISH; on a match, with an order and a
        // user present, the stored order is cancelled on the server.
        if (RESULT_FINISH == resultCode) {
            if (order != null && CY4SApp.USER != null) {
                // 取消充值订单
                VoucherCardInteracter interacter = new VoucherCardInteracter();
                interacter.cancelVoucherOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), order.getOrder_id(), this);

            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Only delegates to the base handling.
        super.onResult(code, msg);
    }

    @Override
    public void setVoucherOrderDone(VoucherOrderModel order) {  // 提交订单数据接口回调
        // Stores the order, then schedules a task on the timer thread one second later that posts
        // TIME_UP; the handler then hides progress and calls pay.
        this.order = order;

        TimerTask task = new TimerTask(){
            public void run() {
                handler.sendEmptyMessage(TIME_UP);
            }
        };
        timer.schedule(task, 1000);
        // 跳转到支付页面
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's static handle intact, and cancelling the
        // timer drops a pay task still pending; the timer cannot be scheduled again afterwards.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void setVoucherMoneyListAdapter(List<VoucherCardMoneyModel> list) {  // 充值金额选项
        // The first list creates the adapter and binds it to the grid; later lists, such as after
        // choosing another card, replace the options in place.
        if (moneyAdapter == null) {
            moneyAdapter = new VoucherCardMoneyAdapter(this, list);
            gridMoney.setAdapter(moneyAdapter);
        } else {
            moneyAdapter.setList(list);
            gridMoney.removeAllViews();
            gridMoney.notifyChange();
        }
    }

    @Override
    public void setMinMoney(int min) {
        // Lower bound from the amount-list request, applied by submit's range check and the
        // custom-amount dialog.
        this.min = min;
    }

    @Override
    public void setMaxMoney(int max) {
        // Upper bound from the same source, used in the same two places.
        this.max = max;
    }

    /**
     * Countdown that keeps the submit button disabled and shows the remaining seconds until it
     * re-enables it.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture 表示以毫秒为单位 倒计时的总数
         * 例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         * 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button to enabled, white text and its plain label once the six seconds
            // pass.
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setText("充值");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated: 4980 ms left shows 4, and the first tick near 5999 ms
            // shows 5.
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#cccccc"));
            btnSubmit.setText(millisUntilFinished / 1000 + "秒后才能再次操作");
        }
    }
}
