/*
 * Renders the user's rebate records: rebate mode, amount, a coloured status label, and either the
 * linked goods or a generic voucher entry. The label texts come from the app-wide CY4SApp.REBATE
 * configuration, so that configuration must be loaded before the list binds. The amount prefix and
 * status colour depend on the record's type codes.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.UserRebateModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserRebateListAdapter extends BreezeAdapter<UserRebateModel> {

    public UserRebateListAdapter(Context context, List<UserRebateModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = getInflater().inflate(R.layout.item_user_rebate_2, parent, false);
        }

        TextView textMode = ViewHolder.get(converView, R.id.text_mode);
        TextView textMoney = ViewHolder.get(converView, R.id.text_money);
        TextView textState = ViewHolder.get(converView, R.id.text_rebate_state);
        TextView textGoodsName = ViewHolder.get(converView, R.id.text_goods_name);
        TextView textGoodsNumber = ViewHolder.get(converView, R.id.text_goods_number);
        TextView textGoodsPrice = ViewHolder.get(converView, R.id.text_goods_price);
        TextView textRebateName = ViewHolder.get(converView, R.id.text_rebate_name);
        ImageView imageGoods = ViewHolder.get(converView, R.id.image_goods);

        // The amount caption is the configured rebate name plus "金额" and is identical on every
        // row.
        textRebateName.setText(CY4SApp.REBATE.getMy_rebate_name() + "金额");
        UserRebateModel model = getList().get(position);
        String goodsId = model.getGoods_id();
        textMode.setText(Html.fromHtml(model.getRebate_name()));
        // Rebate type "0" gets a "K " prefix and any other type the yuan sign. For example, type 0
        // with a total of 50 shows "K 50".
        textMoney.setText(("0".equals(model.getRebate_type()) ? "K " : "￥ ") + model.getTotal_price());
        String stateStr = "";
        // Over types 0 and 1 are orange, with status texts 1 and 2. Types 2 and 3 share status
        // text 3 in teal. Type 4 reuses status text 1 in grey. Any other code leaves the text
        // empty.
        switch (model.getOver_type()) {
            case "0":
                stateStr = CY4SApp.REBATE.getMy_rebate_status1();
                textState.setTextColor(Color.parseColor("#E89631"));
                break;
            case "1":
                stateStr = CY4SApp.REBATE.getMy_rebate_status2();
                textState.setTextColor(Color.parseColor("#E89631"));
                break;
            case "2":
                stateStr = CY4SApp.REBATE.getMy_rebate_status3();
                textState.setTextColor(Color.parseColor("#6DB1B1"));
                break;
            case "3":
                stateStr = CY4SApp.REBATE.getMy_rebate_status3();
                textState.setTextColor(Color.parseColor("#6DB1B1"));
                break;
            case "4":
                stateStr = CY4SApp.REBATE.getMy_rebate_status1();
                textState.setTextColor(Color.parseColor("#bababa"));
                break;
        }
        textState.setText(stateStr);

        // Goods id "0" means the record has no goods: it shows the default image and the title
        // "购物券", and hides count and price. The other branch makes count and price visible again
        // because rows are recycled.
        if (goodsId.equals("0")) {
            Glide.with(getContext()).load(R.drawable.my_rebate_default_img).into(imageGoods);
            textGoodsName.setText("购物券");
            textGoodsNumber.setVisibility(View.GONE);
            textGoodsPrice.setVisibility(View.GONE);
        } else {
            textGoodsNumber.setVisibility(View.VISIBLE);
            textGoodsPrice.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + model.getGoods_thumb()).into(imageGoods);
            textGoodsName.setText(model.getGoods_name());
            textGoodsNumber.setText("共" + model.getGoods_number() + "件");
            textGoodsPrice.setText("￥" + model.getGoods_price());
        }

        return converView;
    }
}
