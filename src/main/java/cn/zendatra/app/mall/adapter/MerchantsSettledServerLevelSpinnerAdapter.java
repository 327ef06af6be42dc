/*
 * Fills the service level dropdown of the merchant sign-up form. Each row of the item_region
 * layout shows the getRank_name of one MerchantsSettledServerLevelModel.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.MerchantsSettledServerLevelModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商家入驻服务商等级下拉列表适配器
 */
public class MerchantsSettledServerLevelSpinnerAdapter extends BreezeAdapter<MerchantsSettledServerLevelModel> {

    public MerchantsSettledServerLevelSpinnerAdapter(Context context, List<MerchantsSettledServerLevelModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_region, parent, false);
        }

        // text_region_name is the text view id inside item_region, which all four sign-up
        // dropdowns share.
        TextView textName = ViewHolder.get(convertView, R.id.text_region_name);
        textName.setText(getList().get(position).getRank_name());
        return convertView;
    }
}
