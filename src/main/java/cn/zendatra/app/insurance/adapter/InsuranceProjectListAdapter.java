/*
 * Renders insurance items as rows, each with a buy switch, an optional no-calc checkbox and an
 * attribute picker. An item with children also gets an expandable panel that nests another adapter
 * of this type for the first child list and a category adapter for the second. Choices are written
 * back into the item models (selected, no-calc and selected attribute), so the caller reads
 * results from its own list. The buy switch drives the panel: buying opens it and removes the
 * shield over it, while cancelling closes it. The no-calc box and the attribute menu refuse input
 * until the item is bought.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.model.InsuranceProjectGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 车险方案险种
 */

public class InsuranceProjectListAdapter extends BreezeAdapter<InsuranceProjectGoodsModel>{

    public InsuranceProjectListAdapter(Context context, List<InsuranceProjectGoodsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) view = getInflater().inflate(R.layout.item_insurance_project, viewGroup, false);

        //初始化View控件
        final TextView textProject =                   (TextView)ViewHolder.get(view, R.id.text_project);
        final TextView textAttrs =                   (TextView)ViewHolder.get(view, R.id.text_attrs);
        final CheckBox checkNoCalc =     (CheckBox)ViewHolder.get(view, R.id.check_no_calc);
        final SwitchCompat switchBuy =                  (SwitchCompat) ViewHolder.get(view, R.id.switch_buy);
        final LinearLayout layProject =                   (LinearLayout)ViewHolder.get(view, R.id.lay_project);
        final FrameLayout layExtras =                  (FrameLayout)ViewHolder.get(view, R.id.lay_extras);
        final FrameLayout layShield =                  (FrameLayout)ViewHolder.get(view, R.id.lay_shield);
        final LinearLayoutListView listProjectCat =    (LinearLayoutListView)ViewHolder.get(view, R.id.list_insurance_project_cat);
        final LinearLayoutListView listProjectGoods =    (LinearLayoutListView)ViewHolder.get(view, R.id.list_insurance_project_goods);

        // 给View控件赋值
        final InsuranceProjectGoodsModel project = getList().get(i);
        textProject.setText(project.getGoods_name());
        switchBuy.setVisibility(View.VISIBLE);
        switchBuy.setChecked(project.isSelected());
        // Cat id "1056" is always bought: the model is forced to selected and the switch on. Every
        // other row shows its stored flag.
        if ("1056".equals(project.getCat_id())){
            project.setSelected(true);
            switchBuy.setChecked(true);
        }
        // Only an is_check value of "1" shows the no-calc box; any other value hides it.
        if ("1".equals(project.getIs_check())){
            checkNoCalc.setVisibility(View.VISIBLE);
            checkNoCalc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // While the item is not bought, the box cannot stay checked: it is reset and
                    // the model's no-calc flag is left unchanged.
                    if (switchBuy.isChecked()){
                        project.setNoCalc(isChecked);
                    }else{
                        Toast.makeText(getContext(), "请先选择保险项目", Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    }
                }
            });
        }else{
            checkNoCalc.setVisibility(View.GONE);
        }

        // 给View添加事件
        switchBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning off a cat "1056" item is undone and explained with a toast, so its model
                // stays selected.
                if ("1056".equals(project.getCat_id())){
                    Toast.makeText(getContext(), "必须购买" + project.getGoods_name(), Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(true);
                }else {
                    // For all other items, the model follows the switch before the panel is
                    // adjusted.
                    project.setSelected(isChecked);
                    if (isChecked) {
                        // Buy
                        if (layExtras.getVisibility() != View.VISIBLE) layProject.performClick();
                        layShield.setVisibility(View.GONE);
                    } else {
                        // Cancel Buy
                        if (layExtras.getVisibility() == View.VISIBLE) layProject.performClick();
                        if (layExtras.getVisibility() == View.VISIBLE) {
                            layShield.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Without attributes the label is hidden. Otherwise it starts at the first attribute on
        // each bind.
        if (project.getAttrs() == null || project.getAttrs().isEmpty()){
            textAttrs.setVisibility(View.GONE);
        }else {
            textAttrs.setVisibility(View.VISIBLE);
            textAttrs.setText(project.getAttrs().get(0));
            textAttrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup lists every attribute; a pick stores its name as the item's
                    // selected attribute and shows it on the label.
                    if(switchBuy.isChecked()) {
                        CY4SPopMenu attrsMenu = new CY4SPopMenu(getContext(), project.getAttrs());
                        attrsMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                            @Override
                            public void onPopMenuItemClick(int position, String menuName) {
                                project.setSelectedAttr(menuName);
                                textAttrs.setText(menuName);
                            }
                        });
                        attrsMenu.showAsDropDown(textAttrs);
                    }else{
                        Toast.makeText(getContext(), "请先选择保险项目", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // If either child list is non-empty, the row becomes expandable and shows a down arrow,
        // meaning closed.
        if ((project.getChildren1() != null && !project.getChildren1().isEmpty())
                || (project.getChildren2() != null && !project.getChildren2().isEmpty())){
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_insurance_down);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textProject.setCompoundDrawables(drawable, null, null, null);

            if(project.getChildren1() != null && !project.getChildren1().isEmpty()) {
                // Views from the item this row showed before are removed before the new adapter
                // fills the list.
                listProjectGoods.removeAllViews();
                // Child items reuse this adapter recursively, so they get the same switch, no-calc
                // and expand behaviour.
                InsuranceProjectListAdapter extrasAdapter = new InsuranceProjectListAdapter(getContext(), project.getChildren1());
                listProjectGoods.setAdapter(extrasAdapter);
            }

            if(project.getChildren2() != null && !project.getChildren2().isEmpty()) {
                listProjectCat.removeAllViews();
                // The second child list is shown as categories, each with at most two exclusive
                // options.
                InsuranceProjectCatListAdapter extrasAdapter = new InsuranceProjectCatListAdapter(getContext(), project.getChildren2());
                listProjectCat.setAdapter(extrasAdapter);
            }

            layProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A GONE panel opens with an up arrow, and the shield covers it exactly when
                    // the item is not bought. Any other visibility closes it with a down arrow.
                    if (View.GONE == layExtras.getVisibility()){
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_insurance_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textProject.setCompoundDrawables(drawable, null, null, null);
                        layExtras.setVisibility(View.VISIBLE);
                        if (switchBuy.isChecked()){
                            layShield.setVisibility(View.GONE);
                        }else{
                            layShield.setVisibility(View.VISIBLE);
                        }
                    }else{
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_insurance_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textProject.setCompoundDrawables(drawable, null, null, null);
                        layExtras.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            // Rows without children never show the panel, and a recycled row drops the panel left
            // from its previous item.
            layExtras.setVisibility(View.GONE);
        }

        return view;
    }
}
