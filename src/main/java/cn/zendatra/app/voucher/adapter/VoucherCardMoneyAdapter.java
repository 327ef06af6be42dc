/*
 * Renders each top-up amount option as a tile that shows its amount, or the custom-entry label for
 * a non-positive amount, and marks selection with a checked background and a visible tick. The
 * adapter only reads isSelected and never changes it, so the list must be redrawn after the flag
 * changes for a tile to update.
 */
package cn.zendatra.app.voucher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.VoucherCardMoneyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 油卡充值金额列表适配器
 */
public class VoucherCardMoneyAdapter extends BreezeAdapter<VoucherCardMoneyModel> {

    public VoucherCardMoneyAdapter(Context context, List<VoucherCardMoneyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_voucher_card_money, parent, false);

        FrameLayout layMoney = ViewHolder.get(convertView, R.id.lay_voucher_money);
        TextView textMoney = ViewHolder.get(convertView, R.id.text_money);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);

        VoucherCardMoneyModel option = getList().get(position);

        // An amount of 0 or below marks the custom entry: 50 shows "50元", while 0 shows the custom
        // label.
        if (option.getMoney() > 0) {
            textMoney.setText(option.getMoney() + "元");
        } else {
            textMoney.setText("自定义");
        }

        // Both branches set the background and the tick visibility because a recycled tile keeps
        // whatever state the last bound option gave it.
        if (option.isSelected()) {
            layMoney.setBackgroundResource(R.drawable.shape_frame_insuance_checked);
            imageSelected.setVisibility(View.VISIBLE);
        } else {
            layMoney.setBackgroundResource(R.drawable.shape_frame_insuance_normal);
            imageSelected.setVisibility(View.GONE);
        }

        return convertView;
    }
}
