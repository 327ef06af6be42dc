/*
 * Adds or edits a withdrawal bank card. onCreate builds the form, then getData picks add or edit
 * mode from the launch extras and fills the fields from a parceled card. Save checks the input,
 * hides the keyboard, shows progress and sends a create or update request through VShopInteracter,
 * with this activity as the listener. The reply reaches onResult, which shows the server message
 * and closes the screen for two status codes.
 */
package cn.zendatra.app.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.model.UserWithdrawDepositBandCardModel;

import me.taldano.breeze.library.utils.StringUtil;

public class VShopWithdarwDepostitCardEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle;
    private EditText editName,editPhone,editAlipayAccount,editBank,editBankAccount;

    /**
     * True when the form creates a new card. getData leaves it false only when the extras ask for
     * edit and carry a non-null card.
     */
    private boolean isNew;
    private UserWithdrawDepositBandCardModel card;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before getData, because getData writes into the EditText fields that
        // initView looks up. In the other order those fields would still be null.
        initView(R.layout.activity_v_shop_withdarw_deposit_card_edit);
        getData();
    }

    private void getData(){
        Bundle bundle = getExtras();
        if(bundle != null){
            isNew = bundle.getBoolean("isNew");
            if(!isNew){
                card = bundle.getParcelable("card");
                // An edit request without a card parcel falls back to add mode, so the title reads
                // add and save sends the create request.
                if(card == null){
                    isNew = true;
                }else {
                    editName.setText(card.getReal_name());
                    editPhone.setText(card.getPhone());
                    // The Alipay field is filled from the card's remark, and save sends that field
                    // back as the alipay argument.
                    editAlipayAccount.setText(card.getRemark());

                    editBank.setText(card.getAccount_name());
                    editBankAccount.setText(card.getBank_account());
                }
            }
        }else {
            isNew = true;
        }

        if(isNew){
            textTitle.setText("新增银行卡");
        }else {
            textTitle.setText("编辑银行卡");
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = getView(R.id.tv_title);
        // This title is only temporary: getData replaces it with the add or edit title once the
        // mode is known.
        textTitle.setText(getTitle());

        editName = getView(R.id.edit_name);
        editPhone = getView(R.id.edit_phone);
        editAlipayAccount = getView(R.id.edit_alipay_account);

        editBank = getView(R.id.edit_band);
        editBankAccount = getView(R.id.edit_band_account);

        getView(R.id.btn_save).setOnClickListener(this);
    }

    private void save(){
        if (CY4SApp.USER != null) {
            String name = editName.getText().toString().trim();
            String mobile = editPhone.getText().toString().trim();
            String alipay = editAlipayAccount.getText().toString().trim();
            String bankName = editBank.getText().toString().trim();
            String bankAccount = editBankAccount.getText().toString().trim();

            // Alipay is optional; the other four fields must be non-empty after trimming, so input
            // of only spaces counts as empty.
            if (name.isEmpty() || mobile.isEmpty() || bankName.isEmpty() || bankAccount.isEmpty()){
                onMessage("请填写必要的内容");
                return;
            }

            if (!StringUtil.isMobile(mobile)){
                onMessage("请填写正确的手机号码");
                return;
            }

            // The soft keyboard is hidden before the progress indicator shows; any view's window
            // token would do, and the last field is used here.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editBankAccount.getWindowToken(), 0);

            showProgress();

            VShopInteracter vShopInteracter = new VShopInteracter();

            if (isNew){
                vShopInteracter.saveWithdrawDepositBandCart(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),name,bankName ,bankAccount ,mobile,alipay,this);
            }else {
                if (card != null){
                    vShopInteracter.updateWithdrawDepositBandCart(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),card.getId(),name,bankName ,bankAccount ,mobile,alipay,this);
                }
            }

        } else {
            // Without a logged-in user nothing is checked or sent. The login screen opens and this
            // activity is not finished.
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
            default:break;
        }
    }

    @Override
    public void onResult(int status, String message) {
        // Status 1000 and 1001 both show the message and close the form. Any other status only
        // shows the message, and the entered values stay on screen.
        switch (status){
            case 1000:
                onMessage(message);
                finish();
                break;
            case 1001:
                onMessage(message);
                finish();
                break;
            default:
                onMessage(message);
        }
    }
}
