/*
 * Binds withdrawal records to rows that show the time, the amount and a status label. Each row's
 * option view opens the withdrawal detail screen and passes the record's id under the key "id".
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.VShopWithdarwDepositDetailActivity;
import cn.zendatra.model.VShopTransferDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class VShopTransferDetailListAdapter extends BreezeAdapter<VShopTransferDetailModel> {

    public VShopTransferDetailListAdapter(Context context, List<VShopTransferDetailModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_v_shop_transfer_detail, parent, false);
        }

        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textMoney = ViewHolder.get(convertView, R.id.text_money);
        TextView textStatus = ViewHolder.get(convertView, R.id.text_status);

        final VShopTransferDetailModel detail = getList().get(position);


        textTime.setText(detail.getAdd_time());
        // The amount is shown as received, with no currency prefix added.
        textMoney.setText(detail.getDeposit_money());
        String status = null;
        // The codes "0", "1" and "2" map to three labels. Any other code leaves status null, and
        // that null is what the text view receives.
        switch (detail.getStatus()) {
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

        // The click listener is set again on every bind, so the captured detail always matches the
        // position this recycled row now shows.
        ViewHolder.get(convertView, R.id.text_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", detail.getId());
                openActivity(VShopWithdarwDepositDetailActivity.class, bundle);
            }
        });
        return convertView;
    }
}
