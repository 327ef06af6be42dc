/*
 * Binds each saved card to a row showing logo, holder name, card number and a remark, and wires
 * edit and delete actions for each row. Edit opens VoucherCardEditActivity with the card and isNew
 * set to false in a Bundle. Delete sends the logged-in user's name and password with the card id
 * through VoucherCardInteracter, and on status 1 calls the OnRefreshCardListener so the owner
 * reloads the list.
 */
package cn.zendatra.app.voucher.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.voucher.activity.VoucherCardEditActivity;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.model.VoucherCardModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class VoucherCardListAdapter extends BreezeAdapter<VoucherCardModel> {

    /**
     * Stays null until setOnRefreshCardListener is called; while it is null, a successful delete
     * shows the server message and triggers no refresh.
     */
    private OnRefreshCardListener onRefreshCardListener;

    public void setOnRefreshCardListener(OnRefreshCardListener onRefreshCardListener) {
        this.onRefreshCardListener = onRefreshCardListener;
    }

    public VoucherCardListAdapter(Context context, List<VoucherCardModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in, and every field
        // below is reset on each call.
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_voucher_card, parent, false);

        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);
        TextView textCardNo = ViewHolder.get(convertView, R.id.text_card_no);
        TextView textRemark = ViewHolder.get(convertView, R.id.text_remark);

        final VoucherCardModel card = getList().get(position);

        // Type "1" shows the first logo and puts the permit name and getModels_id before the
        // remark; a permit name that is null, empty or "false" is replaced by the fixed fallback
        // label. So permit "false", models id "A1" and remark "x" give the label, a space, "A1", a
        // newline, then "x". Other types, null included, show the second logo and the remark
        // alone.
        if ("1".equals(card.getType())) {
            imageLogo.setImageResource(R.drawable.icon_logo_cnpc);
            textRemark.setText(
                    ((card.getPermit_name() == null || card.getPermit_name().isEmpty() || "false".equals(card.getPermit_name())) ?
                            "身份证" : card.getPermit_name()) + " " + card.getModels_id() + "\n"
                            + card.getRemark()
            );
        } else {
            imageLogo.setImageResource(R.drawable.icon_logo_sinopec);
            textRemark.setText(card.getRemark());
        }

        textName.setText(card.getAccount_name());
        textCardNo.setText("卡号：" + card.getBank_account());

        // Listeners are set again on every bind so that each click captures this position's card
        // rather than one from a recycled row.
        ViewHolder.get(convertView, R.id.text_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                bundle.putParcelable("card", card);
                openActivity(VoucherCardEditActivity.class, bundle);
            }
        });

        ViewHolder.get(convertView, R.id.text_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the tap does nothing.
                if (CY4SApp.USER != null) {
                    VoucherCardInteracter voucherCardInteracter = new VoucherCardInteracter();
                    voucherCardInteracter.deleteCard(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), card.getId(), new OnBreezeListener() {
                        @Override
                        public void showData(String msg) {

                        }

                        @Override
                        public void onResult(int status, String message) {
                            if (1 == status && onRefreshCardListener != null) {
                                onRefreshCardListener.refreshCardList();
                                message = "删除成功";
                            }
                            onMessage(message);
                        }

                        @Override
                        public void onNoData(String msg) {

                        }

                        @Override
                        public void onMessage(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * 刷新油卡列表
     */
    public interface OnRefreshCardListener {

        void refreshCardList();
    }
}
