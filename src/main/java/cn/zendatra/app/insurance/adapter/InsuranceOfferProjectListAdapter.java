/*
 * Renders the insurance items of an appointment order as list rows: the item name, its price in
 * yuan, an optional bracketed coverage attribute, and a marker shown only when the item's is-back
 * flag is "1". Hidden parts use INVISIBLE rather than GONE, so every row keeps the same layout
 * whichever parts are shown.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserInsuranceAppointmentOrderGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 车险方案险种
 */

public class InsuranceOfferProjectListAdapter extends BreezeAdapter<UserInsuranceAppointmentOrderGoodsModel>{

    public InsuranceOfferProjectListAdapter(Context context, List<UserInsuranceAppointmentOrderGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) view = getInflater().inflate(R.layout.item_insurance_offer_project, viewGroup, false);

        //初始化View控件
        TextView textProject = (TextView)ViewHolder.get(view, R.id.text_project_name);
        TextView textAttrs = (TextView)ViewHolder.get(view, R.id.text_project_attrs);
        TextView textIsBack = (TextView)ViewHolder.get(view, R.id.text_is_back);
        TextView textMoney = (TextView)ViewHolder.get(view, R.id.text_money);

        // 给View控件赋值
        final UserInsuranceAppointmentOrderGoodsModel goods = getList().get(i);

        textProject.setText(goods.getGoods_name());
        textMoney.setText(goods.getGoods_price() + "元");

        // An attribute that is null or only whitespace hides the text. Otherwise it is wrapped, so
        // "50万" becomes "(投保50万)". Both branches set the visibility because a recycled row may
        // carry the previous row's state.
        if (goods.getGoods_attr() == null || goods.getGoods_attr().trim().isEmpty()){
            textAttrs.setVisibility(View.INVISIBLE);
        }else{
            textAttrs.setText("(投保" + goods.getGoods_attr() + ")");
            textAttrs.setVisibility(View.VISIBLE);
        }

        // Only the exact string "1" shows the marker; null or any other value hides it.
        if ("1".equals(goods.getIs_back())){
            textIsBack.setVisibility(View.VISIBLE);
        }else{
            textIsBack.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
