/*
 * Lists the user's saved bank cards, lets them pick one as the withdrawal card, or opens a screen
 * to add a card. On every resume, getData requests the card list from VShopInteracter.
 * setWithdrawDepositBandCartList shows the cards with the first one checked, or a no-data message
 * when there are none. choose sends the checked card's details through
 * updateWithdrawDepositBandCart, and onResult closes the screen on codes 1000 and 1001. The
 * "isSee" extra hides the choose button so the list can only be viewed.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserWithdrawDepositBandCartListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnWithdrawDepositBandCartListener;
import cn.zendatra.model.UserWithdrawDepositBandCardModel;
import cn.zendatra.model.UserWithdrawDepositModel;

/**
 * VShop：我的银行卡信息
 */
public class VShopWithdarwDepostitCardActivity extends BaseActivity implements OnWithdrawDepositBandCartListener,  View.OnClickListener {

    private ListView listBandCard;//银行卡列表
    private UserWithdrawDepositBandCartListAdapter cardAdapter;//银行卡列表适配器
    private LinearLayout layBankCard;//储蓄卡布局
    private TextView textNoData;//没有储蓄卡提示

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_withdarw_deposit_card);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up a card just added in
        // VShopWithdarwDepostitCardEditActivity.
        getData();
    }

    private void getData() {

        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userWithdrawDepositBandCartList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), VShopWithdarwDepostitCardActivity.this);
        }

        // When opened with isSee true the screen is view-only, and the choose button is hidden
        // again on each load.
        if (getExtras() != null && getExtras().getBoolean("isSee")) {
            getView(R.id.btn_choose).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView)getView(R.id.tv_title);
        // Uses the activity's own title from Activity.getTitle rather than a fixed string.
        textTitle.setText(getTitle());

        TextView textNew = (TextView)getView(R.id.text_edit);
        textNew.setText("新增");
        textNew.setVisibility(View.VISIBLE);
        textNew.setOnClickListener(this);

        textNoData = (TextView)getView(R.id.text_no_data);
        listBandCard = (ListView)getView(R.id.list_user_band_card);
        layBankCard = (LinearLayout)getView(R.id.lay_bank_card);

        getView(R.id.btn_choose).setOnClickListener(this);
    }

    @Override
    public void setWithdrawDepositBandCartList(UserWithdrawDepositModel model) {

        if (model != null && model.getDeposit_list() != null && !model.getDeposit_list().isEmpty()) {
            layBankCard.setVisibility(View.VISIBLE);
            textNoData.setVisibility(View.GONE);
            if (cardAdapter == null) {
                // The first card is checked on every load, so choose sends that card unless the
                // user checks a different one through the adapter.
                model.getDeposit_list().get(0).setChecked(true);
                cardAdapter = new UserWithdrawDepositBandCartListAdapter(this, model.getDeposit_list());
                listBandCard.setAdapter(cardAdapter);
            } else {
                model.getDeposit_list().get(0).setChecked(true);
                cardAdapter.setList(model.getDeposit_list());
                cardAdapter.notifyDataSetChanged();
            }
        } else {
            layBankCard.setVisibility(View.GONE);
            textNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.btn_choose://选择
                choose();
                break;
            case R.id.text_edit://新建用户提现储蓄卡
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);
                // Opens the card edit screen with "isNew" set to true in its bundle.
                openActivity(VShopWithdarwDepostitCardEditActivity.class, bundle, false);
                break;
        }
    }

    private void choose() {

        if (cardAdapter != null && cardAdapter.getList() != null && !cardAdapter.getList().isEmpty()) {
            UserWithdrawDepositBandCardModel selectedCard = null;
            // If more than one card is checked, the last checked card in list order is the one
            // sent.
            for (UserWithdrawDepositBandCardModel card:cardAdapter.getList()) {
                if (card.isChecked()) {
                    selectedCard = card;
                }
            }
            if (selectedCard != null) {
                showProgress();
                VShopInteracter interacter = new VShopInteracter();
                // Sends the chosen card's existing id, name, bank, account, phone and remark
                // unchanged through the update call.
                interacter.updateWithdrawDepositBandCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                        selectedCard.getId(), selectedCard.getReal_name(), selectedCard.getAccount_name(), selectedCard.getBank_account(), selectedCard.getPhone(),selectedCard.getRemark(), VShopWithdarwDepostitCardActivity.this);

            } else {
                onMessage("请选择银行卡");
            }
        } else {
            onMessage("没有银行卡，请添加");
        }
    }

    @Override
    public void onResult(int code, String msg) {

        hideProgress();
        // Codes 1000 and 1001 both close the screen. When it was opened from
        // VShopWithdarwDepositActivity, that screen's onResume then reloads the card it shows; any
        // other code just shows the message.
        if (1000 == code) {
            finish();
        } else if (1001 == code) {
            finish();
        } else {
            onMessage(msg);
        }
    }
}
