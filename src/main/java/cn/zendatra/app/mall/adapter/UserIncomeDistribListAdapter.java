/*
 * Binds one distribution income record per row: the goods thumbnail through Glide, then the goods
 * name, the split amount and the time it was added. The thumbnail path is relative to the EC
 * server.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.UserIncomeDistribModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 分销收入记录列表适配器
 */
public class UserIncomeDistribListAdapter extends BreezeAdapter<UserIncomeDistribModel> {

    public UserIncomeDistribListAdapter(Context context, List<UserIncomeDistribModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_user_income_distrib, parent, false);
        }

        ImageView imageGoods = ViewHolder.get(convertView, R.id.image_goods);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textSplitMoney = ViewHolder.get(convertView, R.id.text_split_money);
        TextView textAddTime = ViewHolder.get(convertView, R.id.text_add_time);

        UserIncomeDistribModel distrib = getList().get(position);

        // img_loading shows while the thumbnail loads and image_no_picture if the load fails.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + distrib.getGoods_thumb())
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(imageGoods);
        textGoodsName.setText(distrib.getGoods_name());
        // The amount is shown as the server sends it, with only a yuan sign put in front and no
        // formatting.
        textSplitMoney.setText("￥" + distrib.getSplit_money());
        // The time is shown as the server sends it, with no parsing or formatting here.
        textAddTime.setText(distrib.getAdd_time());
        return convertView;
    }
}
