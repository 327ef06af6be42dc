/*
 * Loads and shows one withdrawal record, whose id arrives in the "id" extra. getData sends the id
 * to VShopInteracter with this activity as the listener. setTransferDetail then fills the text
 * views from the record's getTixian() part and turns its status code into a label.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnTransferDetailListener;
import cn.zendatra.model.VShopTransferDetailInfoModel;

/**
 * VShop：提现详细
 */
public class VShopWithdarwDepositDetailActivity extends BaseActivity implements View.OnClickListener, OnTransferDetailListener {

    private TextView textName;//姓名
    private TextView textMoney;//提现金额
    private TextView textBank;//开户银行
    private TextView textBankAccount;//银行账号
    private TextView textPhone;//联系方式
    private TextView textStatus;//状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_withdarw_deposit_detail);

        getData();
    }

    public void getData() {

        if (CY4SApp.USER != null) {
            // The id comes from the bundle that VShopTransferDetailActivity builds when one of its
            // rows is tapped.
            String id = getExtras().getString("id");
            VShopInteracter interacter = new VShopInteracter();
            interacter.transferDetailInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), id, VShopWithdarwDepositDetailActivity.this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView)getView(R.id.tv_title)).setText("详细信息");

        // The name and phone views use edit_ ids, but this code only writes text into them.
        textName = (TextView)getView(R.id.edit_name);
        textMoney = (TextView)getView(R.id.text_money);
        textBank = (TextView)getView(R.id.text_bank);
        textBankAccount = (TextView)getView(R.id.text_bank_account);
        textPhone = (TextView)getView(R.id.edit_phone);
        textStatus = (TextView)getView(R.id.text_status);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
        }
    }

    @Override
    public void setTransferDetail(VShopTransferDetailInfoModel info) {

        textName.setText(info.getTixian().getReal_name());
        textMoney.setText(info.getTixian().getDeposit_money());
        textBank.setText(info.getTixian().getAccount_name());
        textBankAccount.setText(info.getTixian().getBank_account());
        textPhone.setText(info.getTixian().getPhone());
        String status = null;
        // Status codes "0", "1" and "2" map to not processed, processed and not approved. Any
        // other code leaves status null, which clears the status text.
        switch (info.getTixian().getStatus()) {
            case "0":
                status = "未处理";
                break;
            case "1":
                status = "已处理";
                break;
            case "2":
                status = "未通过";
                break;
        }
        textStatus.setText(status);
    }
}
