/*
 * Lists rebate options with one radio button per row and keeps a single selection by position. A
 * click stores the row's position and model and redraws the list, so the checked state moves to
 * that row. getSelect tells the caller which option is chosen, and it falls back to the row at the
 * stored position when nothing has been clicked. setData swaps the rows when the caller pages to
 * another order.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserRebateInfoModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 *
 * 返点选项列表适配器
 *
 */
public class RebateAdapter extends BreezeAdapter<UserRebateInfoModel> {

    /**
     * The option last clicked; stays null until a click, and setData resets it.
     */
    private UserRebateInfoModel mSelectModel;
    public RebateAdapter(Context context, List<UserRebateInfoModel> list) {
        super(context, list);
    }
    /**
     * Replaces the rows and clears mSelectModel but keeps mSeletePosition, so getSelect returns the
     * checked row of the new list.
     */
    public void setData(List<UserRebateInfoModel> list) {
        mSelectModel = null;
        setList(list);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_rebate, parent, false);
        }

        final UserRebateInfoModel model = getList().get(position);


        final RadioButton radioButton = (RadioButton)convertView.findViewById(R.id.radio_select);
        TextView textTime = (TextView)convertView.findViewById(R.id.text_time);
        TextView textTime2 = (TextView)convertView.findViewById(R.id.text_time2);
        TextView textVoucher = (TextView)convertView.findViewById(R.id.text_voucher);

        textTime.setText(model.getRebate_name());
        textTime2.setText(model.getRebate_name()+"后,");
        textVoucher.setText(model.getShow_rebate_name2());

        // The checked state is recomputed from mSeletePosition on every bind, so a recycled radio
        // never keeps another row's state.
        if(position == mSeletePosition){
            radioButton.setChecked(true);
        }
        else{
            radioButton.setChecked(false);
        }
        // A new listener is set on each bind so it captures this row's position and button.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeletePosition = position;
                mSeleteButton = radioButton;
                mSelectModel = getList().get(mSeletePosition);
                // Redrawing re-runs getView for the visible rows, which unchecks the row that was
                // checked before.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private RadioButton mSeleteButton;
    /**
     * Starts at 0, so the first row is treated as chosen before any click.
     */
    private int mSeletePosition;
    public UserRebateInfoModel getSelect(){
        // 未点击时默认选中的是当前位置的条目
        if (mSelectModel == null && getList() != null && mSeletePosition < getList().size()) {
            return getList().get(mSeletePosition);
        }
        return mSelectModel;
    }
}
