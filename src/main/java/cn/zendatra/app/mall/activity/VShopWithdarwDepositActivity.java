/*
 * Withdraws an amount from the user's balance to a bank card. On every resume, getData asks
 * VShopInteracter for the balance and the card list. setWithdrawDepositBandCartList then shows the
 * balance and only the first card, already checked. submit checks the amount against the shown
 * balance and, if a payment password is set, opens PayByKActivity for confirmation.
 * onActivityResult then sends the withdrawal through userWithdrawDeposit, using the money and
 * cardId that submit saved, and onResult lowers the cached user balance when the reply reports
 * success.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.PayByKActivity;
import cn.zendatra.app.mall.adapter.UserWithdrawDepositBandCartListAdapter;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnWithdrawDepositBandCartListener;
import cn.zendatra.model.UserWithdrawDepositBandCardModel;
import cn.zendatra.model.UserWithdrawDepositModel;

import java.util.ArrayList;
import java.util.List;

/**
 * VShop：提现
 */
public class VShopWithdarwDepositActivity extends BaseActivity implements View.OnClickListener, OnWithdrawDepositBandCartListener {

    private EditText editMoney ;//提现金额输入框
    private TextView textMoney ;//可提现金额
    private LinearLayout layBandCard;//银行卡布局
    private ListView listBandCard;//银行卡列表
    private UserWithdrawDepositBandCartListAdapter listAdapter ;//银行卡列表适配器

    private UserWithdrawDepositModel userWithdrawDepositModel ;// 用户提现信息

    /**
     * Filled in by submit and read later by userWithdrawDeposit after the payment screen returns,
     * so these two fields carry the request across both steps.
     */
    private String money;//提现金额
    private String cardId;// 提现银行卡ID

    private boolean isNew = true;//是否是新增银行卡
    private String updateDepositId = null;//修改银行卡ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_withdarw_deposit);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the balance and card after returning from
        // the card screen opened by btn_change_card.
        getData();
    }

    public void getData() {

        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userWithdrawDepositBandCartList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), VShopWithdarwDepositActivity.this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView)getView(R.id.tv_title)).setText("提现");

        textMoney = (TextView)getView(R.id.text_money);
        editMoney = (EditText)getView(R.id.edit_money);
        layBandCard = (LinearLayout) getView(R.id.lay_withdarw);
        listBandCard = (ListView)getView(R.id.list_user_band_card);

        getView(R.id.btn_change_card).setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
        getView(R.id.btn_see_detail).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.btn_see_detail://提现明细
                openActivity(VShopTransferDetailActivity.class);
                break;
            case R.id.btn_change_card://更改银行卡
                openActivity(VShopWithdarwDepostitCardActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the PayByKActivity result code is handled, and the extras must carry checked true
        // and a non-empty payCode before the withdrawal is sent.
        if (PayByKActivity.RESULT_PAY == resultCode) {
            Bundle bundle = data.getExtras();
            boolean checked = bundle.getBoolean("checked");
            String payCode = bundle.getString("payCode");
            if (checked && payCode !=null && !payCode.isEmpty()) {
                if (CY4SApp.USER != null) {
                    showProgress();
                    userWithdrawDeposit();
                }
            }
        }
    }

    /**
     * 点击提交
     */
    private void submit() {

        if (CY4SApp.USER != null) {
            money = editMoney.getText().toString().trim();
            // Cleared so that a card picked on an earlier submit is not reused when no card is
            // checked now.
            cardId = null;

            if (listAdapter != null && listAdapter.getList() != null && !listAdapter.getList().isEmpty() ) {
                // If several cards are checked the last one wins; this adapter is only ever given
                // at most one card.
                for (UserWithdrawDepositBandCardModel card:listAdapter.getList()) {
                    if (card.isChecked()) {
                        cardId = card.getId();
                    }
                }

                if (!money.isEmpty()) {
                    // Rejects text that starts with "." or "-": "-5" and ".5" are refused here,
                    // while "0" passes on to the next check.
                    if (!money.startsWith(".") && !money.startsWith("-")) {
                        double moneyDouble = Double.parseDouble(money);
                        double minMoney = 0;
                        // The upper bound is parsed from the balance text that
                        // setWithdrawDepositBandCartList put in textMoney; e.g. a balance of
                        // 100.00 allows 100 but not 100.01.
                        double maxMoney = Double.parseDouble(textMoney.getText().toString().trim());
                        // The comparison is strict, so "0" and "0.00" are refused as zero amounts.
                        if (moneyDouble > minMoney ) {
                            if (moneyDouble <= maxMoney) {
                                if (cardId != null && !cardId.isEmpty()) {
                                    // A payment password must exist before the confirmation screen
                                    // opens; without one the user is sent to
                                    // UserPaySettingActivity instead.
                                    if (CY4SApp.USER.getSurplus_password() != null && !CY4SApp.USER.getSurplus_password().isEmpty()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("price", money);
                                        bundle.putInt("type", 1);
                                        Intent intent = new Intent(this,PayByKActivity.class);
                                        intent.putExtras(bundle);
                                        // onActivityResult does not check request code 666; it
                                        // looks only at the result code.
                                        startActivityForResult(intent, 666);
                                    } else {
                                        onMessage("请先设置支付密码");
                                        openActivity(UserPaySettingActivity.class);
                                    }
                                } else {
                                    onMessage("请选择要提现的银行信息");
                                }
                            } else {
                                editMoney.setError("您没有足够的提现金额");
                            }
                        } else {
                            editMoney.setError("请输入提现金额");
                        }
                    } else {
                        editMoney.setError("请输入正确的金额");
                    }
                }else {
                    editMoney.setError("请输入提现的金额");
                }
            } else {
                onMessage("没有银行卡，请添加");
            }
        }
    }

    /**
     * 用户提现
     */
    public void userWithdrawDeposit () {

        // Guards against a call made before submit has filled in money and cardId.
        if (CY4SApp.USER != null && cardId != null && money != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userWithdrawDeposit(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), cardId, money, VShopWithdarwDepositActivity.this);
        }
    }

    @Override
    public void setWithdrawDepositBandCartList(UserWithdrawDepositModel model) {
        userWithdrawDepositModel = model;
        textMoney.setText(model.getUser_money());
        layBandCard.setVisibility(View.VISIBLE);

        // Only the first card from the reply is kept and checked, so this screen offers just that
        // one card to withdraw to.
        List<UserWithdrawDepositBandCardModel> tmp = new ArrayList<>();
        if (model.getDeposit_list() != null && !model.getDeposit_list().isEmpty()) {
            tmp.add(model.getDeposit_list().get(0));
        }

        if (!tmp.isEmpty()) {
            tmp.get(0).setChecked(true);
        }

        if (listAdapter == null) {
            listAdapter = new UserWithdrawDepositBandCartListAdapter(this, tmp);
            listAdapter.setCanEdit(false);
            listBandCard.setAdapter(listAdapter);
        } else {
            listAdapter.setList(tmp);
            listAdapter.setCanEdit(false);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(int code, String msg) {

        hideProgress();
        // Code 999 is handled as success: dismissing the dialog lowers the cached balance and
        // closes the screen. Any other code just shows the message.
        if (999 == code) {
            showAlertDialog("温馨提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Double haveMoney = Double.valueOf(CY4SApp.USER.getUser_money());
                    Double loseMoney = Double.valueOf(money);
                    // Both amounts are rounded to cents before subtracting; e.g. 100.10 minus
                    // 30.05 gives (10010 - 3005) / 100.0 = 70.05.
                    Double saveMoney = (Math.round(haveMoney*100)-Math.round(loseMoney*100))/100.0;
                    // Stored back as a string; a whole result such as 70 becomes "70.0".
                    CY4SApp.USER.setUser_money(""+saveMoney);
                    finish();
                }
            },null);
        } else {
            onMessage(msg);
        }
    }
}
