/*
 * Binds recommended goods to rows of image, name and price. The image path is prefixed with one of
 * two server bases, chosen by the flag passed at construction, and the price is shown to two
 * decimals.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.GoodsRecommendModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class GoodsRecommendListAdapter extends BreezeAdapter<GoodsRecommendModel> {

    private boolean flag = false;  //false 是EC  true 是TP

    /**
     * 构造行数
     *
     * @param list
     */
    public GoodsRecommendListAdapter(Context context, List<GoodsRecommendModel> list, boolean flag) {
        super(context, list);
        this.flag = flag;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_recommend, parent, false);
        }


        ImageView imageGoods = ViewHolder.get(convertView, R.id.image_goods);
        TextView textGoodsName = ViewHolder.get(convertView, R.id.text_good_name);
        TextView textPrice = ViewHolder.get(convertView, R.id.text_price);

        GoodsRecommendModel goods = getList().get(position);

        // The flag chooses the base for every row alike: true uses UrlConst.getServerUrlTP() and
        // false uses getServerUrlEC().
        if (flag)
            Glide.with(getContext()).load(UrlConst.getServerUrlTP() + goods.getGoods_img()).into(imageGoods);
        else
            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + goods.getGoods_img()).into(imageGoods);

        textGoodsName.setText(goods.getName());
        // shop_price is parsed as a double and formatted to two decimals, e.g. "12.5" shows as
        // ￥12.50. A non-numeric price makes parseDouble throw.
        textPrice.setText("￥" + String.format("%.2f", Double.parseDouble(goods.getShop_price())));


        return convertView;
    }
}
