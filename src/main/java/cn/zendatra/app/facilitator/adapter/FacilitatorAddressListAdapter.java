/*
 * Shows each shop's address as a checkbox row in a single-choice list, where only the row whose
 * index equals the stored selected position is checked. The selection is just an index held by the
 * adapter. Callers set it and read it back, and rows show it the next time they are bound.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorAddAppointmentOrderShopsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorAddressListAdapter extends BreezeAdapter<FacilitatorAddAppointmentOrderShopsModel> {
    /**
     * Starts at 0, so the first row is checked until another index is set. An index outside the
     * list checks no row.
     */
    private int selectedPosition = 0;

    public FacilitatorAddressListAdapter(Context context, List<FacilitatorAddAppointmentOrderShopsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_address, parent, false);
        }

        final CheckBox checkddress = ViewHolder.get(convertView, R.id.check_item);
        checkddress.setHeight(40);
        checkddress.setText(getList().get(position).getAddress());
        checkddress.setChecked(selectedPosition == position ? true:false);

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
