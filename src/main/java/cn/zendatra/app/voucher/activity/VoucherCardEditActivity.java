/*
 * Adds a new fuel card or edits an existing one, chosen by the "isNew" extra. onCreate binds the
 * views, then getData fills the fields and starts two async requests. The supplier list returns
 * through setVoucherCardSupplierList, and the permit types return through setPermitTypeList, which
 * builds the ID-type drop-down. Picking a supplier sets selectSupplier and shows the ID section
 * for names containing the marker substring. submit checks the input and sends either addCard or
 * updateCard. onResult ends the button lock that TimeCount started and closes the screen when the
 * code shows success.
 */
package cn.zendatra.app.voucher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.voucher.adapter.VoucherCardSupplierGridAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.listener.OnPermitTypeListListener;
import cn.zendatra.listener.OnVoucherCardSupplierListListener;
import cn.zendatra.model.PermitTypeModel;
import cn.zendatra.model.VoucherCardModel;
import cn.zendatra.model.VoucherCardSupplierModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

public class VoucherCardEditActivity extends BaseActivity implements View.OnClickListener,
        OnVoucherCardSupplierListListener,LinearLayoutGridView.OnLinearLayoutGirdItemClickListener,
        OnPermitTypeListListener {

    // 加油卡供应商列表
    private VoucherCardSupplierGridAdapter supplierAdapter;
    /**
     * Holds the chosen supplier. It is null until a grid tap, or until a name match in edit mode,
     * and submit refuses to send while it is null.
     */
    private VoucherCardSupplierModel selectSupplier;
    private LinearLayoutGridView gridSupplier;

    // 加油卡详情
    private VoucherCardModel card;

    // 加油卡参数布局
    private LinearLayout layModelsInfo;
    private TextView textCardType,textHint;
    /**
     * Built only once the permit types arrive. It is null before that, so tapping the type label
     * shows an error instead of the menu.
     */
    private CY4SPopMenu menuTypeCard;
    private EditText editCardId;

    /**
     * Overwritten only when extras are present. Without a bundle the screen stays in add mode.
     */
    private boolean isNew = true;

    private EditText editCardNo,editPhone,editRemark;
    private Button btnSubmit;

    /**
     * The total is 2000 ms with 1000 ms ticks. onTick disables the submit button, and onFinish
     * re-enables it after about two seconds or when onResult calls it early.
     */
    private TimeCount timeCount = new TimeCount(2000,1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_voucher_card_edit);
        // Must follow initView, because getData writes into the EditTexts bound there.
        getData();
    }

    private void getData(){
        Bundle bundle = getExtras();
        if (bundle != null){
            // getBoolean returns false for a missing key, so a bundle without "isNew" opens in
            // edit mode.
            isNew = bundle.getBoolean("isNew");
            if (isNew){
                if (CY4SApp.USER != null){
                    // A new card starts with the user's own mobile number, or an empty string when
                    // the user has none.
                    editPhone.setText(CY4SApp.USER.getMobile_phone() != null ? CY4SApp.USER.getMobile_phone() : "");
                }
            } else {
                card = bundle.getParcelable("card");
                if (card != null) {
                    editCardNo.setText(card.getBank_account());
                    editPhone.setText(card.getPhone());
                    editRemark.setText(card.getRemark());
                    // The saved ID number is restored only for cards whose type equals "1".
                    if ("1".equals(card.getType())){
                        editCardId.setText(card.getModels_id());
                    }
                }
                // updateCard below sends no card number, so the field is locked and greyed out to
                // show it cannot change.
                editCardNo.setEnabled(false);
                editCardNo.setTextColor(Color.parseColor("#999999"));
            }
        }
        if (CY4SApp.USER != null){
            VoucherCardInteracter voucherCardInteracter = new VoucherCardInteracter();
            // The supplier list comes back to setVoucherCardSupplierList, with this activity as
            // the listener.
            voucherCardInteracter.getVoucherCardSupplierList(CY4SApp.USER.getUser_name(),
                    CY4SApp.USER.getPassword(),this);
        }

        InsuranceInteractor insuranceInteractor = new InsuranceInteractor();
        // Requested even when no user is logged in. The answer comes back in setPermitTypeList.
        insuranceInteractor.getPermitType(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        gridSupplier = (LinearLayoutGridView) getView(R.id.grid_supplier);
        editCardNo = (EditText) getView(R.id.edit_card_no);
        editPhone = (EditText) getView(R.id.edit_phone);
        editRemark = (EditText) getView(R.id.edit_remark);
        editCardId = (EditText) getView(R.id.edit_card_id);
        layModelsInfo = (LinearLayout) getView(R.id.lay_models_info);
        textHint = (TextView) getView(R.id.text_hint);
        textCardType = (TextView) getView(R.id.text_card_type);
        textCardType.setOnClickListener(this);
        gridSupplier.setEmptyPlaceholder(false);
        gridSupplier.setOnItemClickListener(this);
        btnSubmit = (Button) getView(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back :
                finish();
                break;
            case R.id.btn_submit :
                submit();
                break;
            case R.id.text_card_type :
                // This guard is needed because the menu exists only after setPermitTypeList has
                // received a non-empty list.
                if (menuTypeCard != null) {
                    menuTypeCard.showAsDropDown(textCardType);
                } else {
                    onMessage("初始化失败，请稍后再试");
                }
                break;
        }
    }

    private void submit(){
        String cardNo = editCardNo.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String remark = editRemark.getText().toString().trim();
        // Checks shared by both modes run first. For example, "12345" has length 5 and is rejected
        // before any supplier-specific rule.
        if (cardNo.length() < 6){
            onMessage("请填写正确的加油卡号");
        } else if (phone.isEmpty() || !StringUtil.isMobile(phone)){
            onMessage("请填写正确的手机号码");
        } else if (CY4SApp.USER != null){
            VoucherCardInteracter cardInteracter = new VoucherCardInteracter();
            if (isNew){
                if (selectSupplier != null){
                    // For marker suppliers, the number needs an ID type other than the
                    // placeholder, an ID number, and a card number starting with "9" that is
                    // exactly 16 characters long.
                    if (selectSupplier.getGoods_name().contains("中石油")) {
                        String cardTypeString = textCardType.getText().toString().trim();
                        String cardId = editCardId.getText().toString().trim();
                        if (cardTypeString.isEmpty() || "请选择".equals(cardTypeString)){
                            onMessage("请选择证件类型");
                        } else if (cardId == null || cardId.isEmpty()){
                            onMessage("请填写证件号码");
                        } else if (cardNo.startsWith("9") && cardNo.length() == 16){
                            // The button is locked before the request so a second tap cannot send
                            // it twice. onResult unlocks it.
                            timeCount.start();
                            showProgress();
                            cardInteracter.addCard(CY4SApp.USER.getUser_name(),
                                    CY4SApp.USER.getPassword(), CY4SApp.USER.getUser_id(),
                                    CY4SApp.USER.getReal_name(), cardNo, phone, remark,
                                    selectSupplier.getGoods_name(), selectSupplier.getGoods_id(),
                                    ""+menuTypeCard.getSelectedPostion(), cardId, this);
                        } else {
                            onMessage("请填写正确的加油卡号");
                        }

                    } else if (cardNo.startsWith("1") && cardNo.length() == 19){
                        timeCount.start();
                        showProgress();
                        cardInteracter.addCard(CY4SApp.USER.getUser_name(),
                                CY4SApp.USER.getPassword(), CY4SApp.USER.getUser_id(),
                                CY4SApp.USER.getReal_name(), cardNo, phone, remark,
                                selectSupplier.getGoods_name(), selectSupplier.getGoods_id(),
                                null, null, this);
                    } else {
                        onMessage("请填写正确的加油卡号");
                    }
                } else {
                    onMessage("请选择加油卡公司");
                }

            } else {
                // In edit mode a missing card makes submit do nothing, with no message.
                if (card != null){
                    if (selectSupplier != null) {
                        if (selectSupplier.getGoods_name().contains("中石油")) {
                            String cardTypeString = textCardType.getText().toString().trim();
                            String cardId = editCardId.getText().toString().trim();
                            if (cardTypeString.isEmpty() || "请选择".equals(cardTypeString)){
                                onMessage("请选择证件类型");
                            } else if (cardId == null || cardId.isEmpty()){
                                onMessage("请填写证件号码");
                            } else if (cardNo.startsWith("9") && cardNo.length() == 16){
                                timeCount.start();
                                showProgress();
                                // An update sends only the card id, phone, remark and ID fields.
                                // The supplier and card number are not sent.
                                cardInteracter.updateCard(CY4SApp.USER.getUser_name(),
                                        CY4SApp.USER.getPassword(), card.getId(),
                                        phone, remark, ""+menuTypeCard.getSelectedPostion(),
                                        cardId, this);
                            } else {
                                onMessage("请填写正确的加油卡号");
                            }
                        } else if (cardNo.startsWith("1") && cardNo.length() == 19){
                            timeCount.start();
                            showProgress();
                            cardInteracter.updateCard(CY4SApp.USER.getUser_name(),
                                    CY4SApp.USER.getPassword(), card.getId(),
                                    phone, remark, null,
                                    null, this);
                        } else {
                            onMessage("请填写正确的加油卡号");
                        }
                    } else {
                        onMessage("请选择加油卡公司");
                    }
                }
            }
        }
    }

    @Override
    public void onResult(int code, String result) {
        super.onResult(code, result);
        // CountDownTimer.cancel does not call onFinish, so it is called here to unlock the button
        // at once.
        timeCount.cancel();
        timeCount.onFinish();
        // Only codes 999 and 1000 close the screen. Any other code leaves the form open for
        // another try.
        if (code == 999 || code == 1000){
            // The center screen is reopened when its static instance is gone or finishing, so
            // closing this one lands the user there.
            if (VoucherCenterActivity.activity == null || VoucherCenterActivity.activity.isFinishing()){
                openActivity(VoucherCenterActivity.class);
            }
            finish();
        }
    }

    @Override
    public void setVoucherCardSupplierList(List<VoucherCardSupplierModel> list) {
        List<VoucherCardSupplierModel> tmp = new ArrayList<>();
        // Edit mode keeps only the supplier whose goods name equals the card's account name, then
        // marks and selects it. With no match the list is empty, selectSupplier stays null and
        // submit asks for a company.
        if (!isNew && card != null){
            for (VoucherCardSupplierModel model : list){
                if (card.getAccount_name().equals(model.getGoods_name())){
                    model.setSelected(true);
                    selectSupplier = model;
                    updateParamsView();
                    tmp.add(model);
                    break;
                }
            }
        } else {
            tmp.addAll(list);
        }
        // The first delivery builds the adapter from tmp. Later deliveries give the adapter the
        // whole received list and have the grid drop and redraw its child views.
        if (supplierAdapter == null){
            supplierAdapter = new VoucherCardSupplierGridAdapter(this,tmp);
            gridSupplier.setAdapter(supplierAdapter);
        } else {
            supplierAdapter.setList(list);
            gridSupplier.removeAllViews();
            gridSupplier.notifyChange();
        }
    }

    @Override
    public void onGridItemClick(ViewGroup viewGroup, View view, int position, Object object) {
        // Keeps a single selection: every flag is cleared, then only the tapped row is marked.
        for (VoucherCardSupplierModel model : supplierAdapter.getList()){
            model.setSelected(false);
        }
        supplierAdapter.getList().get(position).setSelected(true);
        gridSupplier.removeAllViews();
        gridSupplier.notifyChange();

        // Stored for submit. The ID section then follows the new supplier.
        selectSupplier = supplierAdapter.getList().get(position);
        updateParamsView();

    }

    public void updateParamsView(){
        // A supplier whose goods name contains the marker shows the ID fields and hint. Any other
        // supplier, or none, hides them.
        if (selectSupplier != null && selectSupplier.getGoods_name().contains("中石油")){
            layModelsInfo.setVisibility(View.VISIBLE);
            textHint.setVisibility(View.VISIBLE);
        } else {
            layModelsInfo.setVisibility(View.GONE);
            textHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPermitTypeList(List<PermitTypeModel> list) {
        if (list != null && !list.isEmpty()){
            List<String> menus = new ArrayList<>();
            // Display names and regex strings are kept in matching order, so the entry at index i
            // of each list belongs to the same permit type.
            List<String> hiddenProList = new ArrayList<>();
            for (PermitTypeModel model : list){
                menus.add(model.getPermit_name());
                hiddenProList.add(model.getPermit_regex());
            }
            menuTypeCard = new CY4SPopMenu(this, menus);
            menuTypeCard.setHiddenProList(hiddenProList);
            menuTypeCard.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    textCardType.setText(menuName);
                }
            });
            // Edit mode restores the stored type as an index, the reverse of submit sending the
            // index as text. For example, "2" selects the third name, and the value must be a
            // valid index into menus.
            if ((card != null) && (card.getModels_type() != null) && (!card.getModels_type().isEmpty())){
                menuTypeCard.setSelectedPosition(Integer.parseInt(card.getModels_type()));
                textCardType.setText(menus.get(Integer.parseInt(card.getModels_type())));
            } else {
                // Without a stored type, the first permit type is preselected and shown.
                menuTypeCard.setSelectedPosition(0);
                textCardType.setText(menus.get(0));
            }
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);    //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the submit button to its usable state.
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setText("保存");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, including the first tick right after start, to keep the button
            // locked.
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#cccccc"));
            btnSubmit.setText("请勿重复提交");
        }
    }

}
