/*
 * Lists insured people for management or selection, showing name and mobile on one line and
 * document type and number on another. The selection mode fixed at construction decides each row.
 * In SINGLE mode, checking a person clears every other person's flag. In MULTIPLE mode, each box
 * toggles only its own person. In NONE mode, the checkbox and edit icon are hidden. Selection
 * lives in the models' selected flags, so callers read the result from the list they passed in. In
 * the two selecting modes, the edit area and icon open an edit screen for that person, and the
 * car-insurance flag chooses which screen.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsurancePeopleEditActivity;
import cn.zendatra.app.insurance.activity.InsurancePeopleEditActivity;
import cn.zendatra.model.InsurancePeopleParamsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 投保人管理Adapter
 */

public class InsurancePeopleParamsAdapter extends BreezeAdapter<InsurancePeopleParamsModel>{

    /**
     * Selection mode for every row; it is also passed on to the edit screen.
     */
    private final TypeSelectWay type;
    /**
     * Picks the car-insurance edit activity when true, and the general one otherwise.
     */
    private boolean fromCarInsurance;

    public enum TypeSelectWay{
        NONE,
        SINGLE,
        MULTIPLE
    }

    public InsurancePeopleParamsAdapter(Context context, List<InsurancePeopleParamsModel> list,
                                        TypeSelectWay type, boolean fromCarInsurance) {
        super(context, list);

        this.type = type;
        this.fromCarInsurance = fromCarInsurance;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) view = getInflater().inflate(R.layout.item_insurance_people, viewGroup, false);

        //初始化View控件
        TextView textName = (TextView)ViewHolder.get(view, R.id.edit_name);
        TextView textCard = (TextView)ViewHolder.get(view, R.id.text_card);
        CheckBox checkSelect = (CheckBox)ViewHolder.get(view, R.id.check_select);

        // 给View控件赋值
        final InsurancePeopleParamsModel people = getList().get(i);

        // A person with no name hides both text lines, leaving only the controls.
        if (people.getModels_name() == null || people.getModels_name().isEmpty()){
            textName.setVisibility(View.GONE);
            textCard.setVisibility(View.GONE);
        }else {
            textName.setVisibility(View.VISIBLE);
            textCard.setVisibility(View.VISIBLE);
            textName.setText(people.getModels_name() + "  " + people.getMobile());
            // A document type that is null, empty or the string "false" falls back to "身份证". For
            // example, a null type with number "123" gives "身份证  123"; otherwise the stored type
            // name precedes the number.
            textCard.setText(((people.getPermit_name() == null || people.getPermit_name().isEmpty()
                    || "false".equals(people.getPermit_name())) ? "身份证" : people.getPermit_name()) + "  " +
                    people.getModels_id()
            );
        }

        // 给View添加事件
        if (TypeSelectWay.SINGLE == type){
            checkSelect.setVisibility(View.VISIBLE);
            // The old listener is detached before setChecked, so restoring a recycled row's state
            // does not fire the previous row's listener and change that row's model.
            checkSelect.setOnCheckedChangeListener(null);
            checkSelect.setChecked(people.isSelected());
            checkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored, so in SINGLE mode a person is deselected only by
                    // checking someone else. notifyDataSetChanged then redraws every row so the
                    // other boxes show unchecked.
                    if (isChecked){
                        for (InsurancePeopleParamsModel model:getList()) model.setSelected(false);
                        people.setSelected(true);
                        notifyDataSetChanged();
                    }
                }
            });

            ViewHolder.get(view, R.id.lay_edit).setOnClickListener(new EditPeopleOnClickListener(people));
            ViewHolder.get(view, R.id.image_edit).setOnClickListener(new EditPeopleOnClickListener(people));

        }else if (TypeSelectWay.MULTIPLE == type ){
            checkSelect.setVisibility(View.VISIBLE);
            checkSelect.setOnCheckedChangeListener(null);
            checkSelect.setChecked(people.isSelected());
            checkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each box writes straight into its own model, with no effect on the other
                    // rows.
                    people.setSelected(isChecked);
                }
            });

            ViewHolder.get(view, R.id.lay_edit).setOnClickListener(new EditPeopleOnClickListener(people));
            ViewHolder.get(view, R.id.image_edit).setOnClickListener(new EditPeopleOnClickListener(people));

        }else{
            // Without a selection mode, no edit or select control is shown.
            ViewHolder.get(view, R.id.image_edit).setVisibility(View.GONE);
            checkSelect.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Opens the edit screen for one person, passing isNew as false, the person as a Parcelable and
     * this adapter's selection mode.
     */
    private class EditPeopleOnClickListener implements View.OnClickListener {

        private InsurancePeopleParamsModel people;

        public EditPeopleOnClickListener(InsurancePeopleParamsModel people){
            this.people = people;
        }

        @Override
        public void onClick(View view) {
            // A null person opens nothing.
            if (people != null){
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                bundle.putParcelable("people", people);
                bundle.putSerializable("type", type);

                if(fromCarInsurance){
                    openActivity(CarInsurancePeopleEditActivity.class, bundle);
                }else {
                    openActivity(InsurancePeopleEditActivity.class, bundle);
                }
            }
        }
    }
}
