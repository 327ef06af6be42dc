/*
 * Shows the user's saved withdrawal bank cards as a single-choice list. Each row displays the
 * holder, phone, bank and account, a checkbox tied to the model's checked flag, and edit and
 * delete actions. Edit opens VShopWithdarwDepostitCardEditActivity with the card; delete asks
 * VShopInteracter to remove it for the logged-in user. Selection state lives in the models, not
 * the views, so ticking one card clears the others and redraws the list. setCanEdit(false) turns
 * the rows into a read-only display.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.VShopWithdarwDepostitCardEditActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.model.UserWithdrawDepositBandCardModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class UserWithdrawDepositBandCartListAdapter extends BreezeAdapter<UserWithdrawDepositBandCardModel> {

    /**
     * Defaults to true. setCanEdit does not notify the list, so only rows bound after the change
     * pick up the new value.
     */
    private boolean canEdit = true;

    public UserWithdrawDepositBandCartListAdapter(Context context, List<UserWithdrawDepositBandCardModel> list) {
        super(context, list);
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = getInflater().inflate(R.layout.item_withdraw_deposit_band_cart,parent,false);
        }

        /** 选择按钮*/
        final CheckBox check_select = ViewHolder.get(convertView , R.id.check_select);

        /** 编辑按钮*/
        final TextView text_edit = ViewHolder.get(convertView , R.id.text_edit);

        /** 删除按钮*/
        final TextView text_delete = ViewHolder.get(convertView , R.id.text_delete);

        /** 真实姓名*/
        final TextView edit_name = ViewHolder.get(convertView , R.id.edit_name);

        /** 手机号码*/
        final TextView edit_phone = ViewHolder.get(convertView , R.id.edit_phone);

        /** 开户银行*/
        final TextView text_band_name = ViewHolder.get(convertView , R.id.text_band_name);

        /** 银行帐号*/
        final TextView text_band_account = ViewHolder.get(convertView , R.id.text_band_account);

        final UserWithdrawDepositBandCardModel card = getList().get(position);

        edit_name.setText("真实姓名："+"\t"+ card.getReal_name());
        edit_phone.setText("手机号码："+"\t"+card.getPhone());
        text_band_name.setText("开户银行："+"\t"+card.getAccount_name());
        text_band_account.setText("银行帐号："+"\t"+card.getBank_account());

        // The checkbox mirrors card.isChecked() on each bind, so a reused row shows the right
        // state for its new card.
        check_select.setChecked(card.isChecked());

        //编辑点击
        text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isNew false, together with the card passed as a Parcelable, tells the edit
                // screen it is changing an existing card.
                bundle.putBoolean("isNew" , false);
                bundle.putParcelable("card" , card);
                openActivity(VShopWithdarwDepostitCardEditActivity.class , bundle);
            }
        });

        //删除
        text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing when no user is logged in; otherwise the user's name,
                // password and the card id are sent to the server.
                if(CY4SApp.USER != null) {
                    VShopInteracter interacter = new VShopInteracter();
                    interacter.deleteWithdrawDepositBandCart(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), card.getId(), new OnBreezeListener() {
                        @Override
                        public void onMessage(String info) {
                            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResult(int responseId, String info) {
                            onMessage(info);
                            // responseId 1 is treated as success. Only then is this card removed
                            // from the list at its current position. The server message is
                            // toasted either way.
                            if (1 == responseId) {
                                // The card is found again with indexOf rather than through the
                                // position captured at bind time, and a result of -1 skips the
                                // removal.
                                int index = getList().indexOf(card);
                                if (index >= 0) {
                                    deleteItem(index);
                                }
                                if (getList().isEmpty()) {

                                }
                            }
                        }

                        @Override
                        public void onNoData(String msg) {

                        }

                        @Override
                        public void showData(String jsonStr) {

                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }
        });

        //选择
        check_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card with a different id is unchecked, and then this card takes the
                // checkbox's new state. For example, ticking B while A is checked leaves only B
                // checked, and unticking B leaves none. notifyDataSetInvalidated makes the list
                // rebind every row so the other checkboxes update.
                for(UserWithdrawDepositBandCardModel tmp : getList()){
                    if(!card.getId().equals(tmp.getId())) {
                        tmp.setChecked(false);
                    }
                }
                card.setChecked(check_select.isChecked());
                notifyDataSetInvalidated();
            }
        });

        // Read-only mode disables selection and hides edit and delete; the editable case relies on
        // the layout's defaults.
        if(!canEdit){
            check_select.setEnabled(false);
            text_delete.setVisibility(View.GONE);
            text_edit.setVisibility(View.GONE);
        }

        return convertView;
    }
}
