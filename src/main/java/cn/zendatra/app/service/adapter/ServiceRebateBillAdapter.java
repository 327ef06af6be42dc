/*
 * Shows rebate options as rows with an icon, a name and a check box, and keeps at most one row
 * checked. Every row is bound by getView, which reads the shared selectPostion to decide its check
 * state. A tap that leaves a box checked records that row's position and redraws the list, so the
 * row picked earlier is unchecked. getModel returns the entry at the recorded position.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.ServiceBillRebateModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ServiceRebateBillAdapter extends BreezeAdapter<ServiceBillRebateModel> {

    /**
     * Index of the chosen row; it starts at 0, so the first entry counts as chosen before any tap.
     */
    private int selectPostion = 0;

    public ServiceRebateBillAdapter(Context context, List<ServiceBillRebateModel> list) {

        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_service_buy_billl, parent, false);

        final CheckBox box = ViewHolder.get(convertView, R.id.check_is);
        ImageView imageView = ViewHolder.get(convertView, R.id.image_icon);
        TextView textView = ViewHolder.get(convertView, R.id.text_name);

        ServiceBillRebateModel model = getList().get(position);
        // The model holds a relative image path, which is joined to the server base URL.
        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + model.getRebate_names_str().getImage()).into(imageView);
        textView.setText(model.getRebate_names_str().getShow_rebate_name2());

        // Only a tap that leaves the box checked changes the selection; notifyDataSetChanged
        // rebinds every row, so the check below clears the old one.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (box.isChecked()) {
                    selectPostion = position;
                    notifyDataSetChanged();
                }
            }
        });

        // Both states are set because rows are recycled, and a reused view would otherwise keep
        // another row's check state.
        if(selectPostion == position){
            box.setChecked(true);
        }else{
            box.setChecked(false);
        }

        return convertView;
    }

    public ServiceBillRebateModel getModel(){
        return getList().get(selectPostion);
    }
}
