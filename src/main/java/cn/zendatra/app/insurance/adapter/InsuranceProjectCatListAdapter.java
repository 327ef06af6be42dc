/*
 * Shows insurance categories, each with a name and up to two option checkboxes built from the
 * first two entries of its options list. The chosen option's goods id is stored as the category's
 * selected-options id. Each box's checked state is rebuilt from that id on every bind. Checking
 * one box unchecks the other, and unchecking a box clears the stored id, so at most one option per
 * category ends up stored.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.InsuranceProjectCatModel;
import cn.zendatra.model.InsuranceProjectGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 车险方案险种
 */

public class InsuranceProjectCatListAdapter extends BreezeAdapter<InsuranceProjectCatModel>{

    public InsuranceProjectCatListAdapter(Context context, List<InsuranceProjectCatModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) view = getInflater().inflate(R.layout.item_insurance_project_cat, viewGroup, false);

        //初始化View控件
        TextView textProject = (TextView)ViewHolder.get(view, R.id.text_project);
        final CheckBox checkDomestic = (CheckBox)ViewHolder.get(view, R.id.check_domestic);
        final CheckBox checkImport = (CheckBox)ViewHolder.get(view, R.id.check_import);

        // 给View控件赋值
        final InsuranceProjectCatModel cat = getList().get(i);

        textProject.setText(cat.getCat_name());

        // A category with null or empty options hides both boxes.
        if (cat.getOptions() == null || cat.getOptions().isEmpty()){
            checkDomestic.setVisibility(View.GONE);
            checkImport.setVisibility(View.GONE);
        }else {
            // The first option goes to the domestic box.
            if (cat.getOptions().size() >= 1){
                final InsuranceProjectGoodsModel goods = cat.getOptions().get(0);
                checkDomestic.setText(goods.getGoods_name());
                checkDomestic.setOnCheckedChangeListener(null);
                // The box is checked only when the stored id equals this option's goods id. For
                // example, a stored "12" with goods id "12" checks it, and a null stored id leaves
                // it unchecked. The listener was cleared first so this restore does not write back
                // into the model.
                checkDomestic.setChecked(cat.getSelectOptionsId() != null && cat.getSelectOptionsId().equals(goods.getGoods_id()));
                checkDomestic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Order matters here. Unchecking import fires import's listener, which
                        // sets the id to null; the next line then stores this option's id. With
                        // the two lines swapped, the stored id would end up null.
                        if (checkDomestic.isChecked()){
                            checkImport.setChecked(false);
                            cat.setSelectOptionsId(goods.getGoods_id());
                        }else{
                            cat.setSelectOptionsId(null);
                        }
                    }
                });
            }
            // A second option, if present, goes to the import box; any entries beyond two are not
            // shown.
            if (cat.getOptions().size() >= 2){
                final InsuranceProjectGoodsModel goods = cat.getOptions().get(1);
                checkImport.setVisibility(View.VISIBLE);
                checkImport.setText(goods.getGoods_name());
                checkImport.setOnCheckedChangeListener(null);
                checkImport.setChecked(cat.getSelectOptionsId() != null && cat.getSelectOptionsId().equals(goods.getGoods_id()));
                checkImport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mirrors the domestic handler: the other box is cleared first, so its
                        // null write is overwritten by this option's id.
                        if (checkImport.isChecked()){
                            checkDomestic.setChecked(false);
                            cat.setSelectOptionsId(goods.getGoods_id());
                        }else{
                            cat.setSelectOptionsId(null);
                        }
                    }
                });
            }else {
                // With a single option, the import box is unchecked without firing a listener and
                // hidden, so a recycled row shows no stale second option.
                checkImport.setOnCheckedChangeListener(null);
                checkImport.setChecked(false);
                checkImport.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
