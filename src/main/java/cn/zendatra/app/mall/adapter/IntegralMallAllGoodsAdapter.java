/*
 * Binds points-mall goods into item_integral_all_goods rows showing the image, the name, and the
 * exchange points followed by the points label. Rows hold no state: each bind copies fields from
 * the IntegralMallGoodsModel at that position.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.IntegralMallGoodsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class IntegralMallAllGoodsAdapter extends BreezeAdapter<IntegralMallGoodsModel> {
    /**
     * 构造行数
     *
     * @param list
     */
    public IntegralMallAllGoodsAdapter(Context context, List<IntegralMallGoodsModel> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_integral_all_goods, parent, false);
        }

        ImageView imageGoods = ViewHolder.get(convertView, R.id.image_goods);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_goods_name);
        TextView textGoodsIntegral = ViewHolder.get(convertView, R.id.text_goods_integral);


        IntegralMallGoodsModel goods = getList().get(position);

        // The image path is passed to Glide as given, without a server prefix.
        Glide.with(getContext()).load(goods.getGoods_img()).into(imageGoods);

        textGoodsName.setText(goods.getGoods_name());
        // The points value is shown as received, e.g. 200 followed by the label, and is never
        // parsed as a number.
        textGoodsIntegral.setText(goods.getExchange_integral() + "积分");


        return convertView;
    }
}
