/*
 * Shows service items in one of two modes, chosen on each bind by whether a check listener has
 * been set. With a listener, each row is a checkable item_facilitator_project_item whose state
 * changes report the item's goods id through addProject or removeProject and restyle the row.
 * Without one, the row is a read-only item_facilitator_ser_type_item with a fixed left icon. Set
 * the listener before the grid is shown, because a recycled row keeps the layout it was first
 * inflated with.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorSevTypeItemModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FcailitatorProjectItemGridAdapter extends BreezeAdapter<FacilitatorSevTypeItemModel> {

    /**
     * Null until setOnCheckProjectListener is called. Its presence, not a separate flag, decides
     * the row layout and whether rows can be checked.
     */
    private OnCheckProjectListener onCheckProjectListener;

    public void setOnCheckProjectListener(OnCheckProjectListener onCheckProjectListener) {
        this.onCheckProjectListener = onCheckProjectListener;
    }

    public interface OnCheckProjectListener {
        void addProject(String id);

        void removeProject(String id);
    }

    public FcailitatorProjectItemGridAdapter(
            Context context,
            List<FacilitatorSevTypeItemModel> list
    ) {
        super(context, list);
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        if (onCheckProjectListener != null) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_facilitator_project_item, parent, false);
            }

            final CheckBox checkItem = (CheckBox) BreezeAdapter.ViewHolder.get(convertView, R.id.check_item);
            final ImageView imageSelected = (ImageView) BreezeAdapter.ViewHolder.get(convertView, R.id.image_selected);

            final FacilitatorSevTypeItemModel project = getList().get(position);

            checkItem.setText(project.getGoods_name());

            // The listener is replaced on every bind so that a recycled check box reports the
            // goods id of the item now at this position, not the item it showed before.
            checkItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(
                        CompoundButton buttonView,
                        boolean isChecked
                ) {
                    // Checking adds the id and shows the selected mark. Unchecking removes the id
                    // and hides the mark, so the listener gets one call for each toggle.
                    if (isChecked) {
                        onCheckProjectListener.addProject(project.getGoods_id());
                        imageSelected.setVisibility(View.VISIBLE);
                        buttonView.setTextColor(Color.parseColor("#08bcbb"));
                    } else {
                        onCheckProjectListener.removeProject(project.getGoods_id());
                        imageSelected.setVisibility(View.GONE);
                        buttonView.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
        } else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_facilitator_ser_type_item, parent, false);
            }

            TextView textItem = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_sev_type_name);

            final FacilitatorSevTypeItemModel project = getList().get(position);

            textItem.setText(project.getGoods_name());

            Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.dizhiguanli_btn_lv);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textItem.setCompoundDrawables(leftDrawable, null, null, null);
        }

        return convertView;
    }

}
