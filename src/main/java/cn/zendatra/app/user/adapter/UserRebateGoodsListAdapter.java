/*
 * Renders the goods lines of a rebate detail: name, count as "共N件", price with a yuan sign, rebate
 * mode, and a thumbnail that Glide loads from the shop server's base URL joined with the item's
 * relative path.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.UserRebateDetailsModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserRebateGoodsListAdapter extends BreezeAdapter<UserRebateDetailsModel> {
    public UserRebateGoodsListAdapter(Context context, List<UserRebateDetailsModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = getInflater().inflate(R.layout.item_user_rebate_goods, parent, false);
        }

        TextView textGoodsName = ViewHolder.get(converView, R.id.text_goods_name);
        TextView textGoodsNumber = ViewHolder.get(converView, R.id.text_goods_number);
        TextView textGoodsPrice = ViewHolder.get(converView, R.id.text_goods_price);
        TextView textMode = ViewHolder.get(converView, R.id.text_mode);
        ImageView imageGoods = ViewHolder.get(converView, R.id.image_goods);

        UserRebateDetailsModel model = getList().get(position);
        textGoodsName.setText(model.getGoods_name());
        textGoodsNumber.setText("共" + model.getGoods_number() + "件");
        textGoodsPrice.setText("￥" + model.getGoods_price());
        // The rebate name is parsed as HTML when present and set to empty otherwise. This keeps a
        // recycled row from showing the previous item's text.
        if (model.getRebate_name() != null && !model.getRebate_name().isEmpty()) {
            textMode.setText(Html.fromHtml(model.getRebate_name()));
        } else {
            textMode.setText("");
        }
        // Thumbnail paths are relative: UrlConst.getServerUrlEC() supplies the prefix, and the two
        // are joined by plain concatenation.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + model.getGoods_thumb()).into(imageGoods);
        return converView;
    }
}
