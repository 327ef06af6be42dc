/*
 * Lets the logged-in user transfer account balance to another user by id. initView shows the
 * balance and user name from CY4SApp.USER, so this screen may only be opened while a user is
 * logged in. The transfer button checks the two inputs and calls TransferInteracter, whose outcome
 * reaches onResult as a code and a message shown in a dialog.
 */
package cn.zendatra.app.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.TransferInteracter;

public class TransferBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView textBalance;
    private EditText editOutUser;
    private EditText editInUserId;
    private EditText editMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_transfer_balance);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        this.getView(R.id.ib_back).setOnClickListener(this);
        this.getView(R.id.btn_transfer_balance).setOnClickListener(this);
        this.textBalance = this.getView(R.id.text_balance);
        this.editOutUser = this.getView(R.id.edit_out_user);
        this.editInUserId = this.getView(R.id.edit_in_userid);
        this.editMoney = this.getView(R.id.edit_money);
        TextView tvtTitle = this.getView(R.id.tv_title);
        tvtTitle.setText("余额转账");
        // The balance shown is the value stored on the user object when the screen opens.
        this.textBalance.setText(CY4SApp.USER.getUser_money());
        // The sender field is for display only; transferBalance sends the logged-in user name, not
        // this field's text.
        this.editOutUser.setText(CY4SApp.USER.getUser_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_transfer_balance:
                transferBalance();
                break;
        }
    }

    private void transferBalance(){
        String inUserId = this.editInUserId.getText().toString().trim();
        String money = this.editMoney.getText().toString().trim();
        // Both inputs are trimmed first, so input made only of spaces counts as empty; the amount
        // is passed on as text, with no numeric check here.
        if(inUserId.isEmpty() || money.isEmpty()){
            this.onMessage("请填写完整");
        }else{
            TransferInteracter interacter = new TransferInteracter();
            // The logged-in user's credentials authorise the transfer, and this activity receives
            // the result.
            interacter.transferBalance(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), inUserId, money, this);
        }
    }


    @Override
    public void onResult(final int code, String msg) {
        super.onResult(code, msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Code 1 closes the screen once the user confirms the dialog; any other code keeps
                // the form open for another try.
                if(code == 1){
                    TransferBalanceActivity.this.finish();
                }
            }
        });
        builder.create().show();
    }

}
