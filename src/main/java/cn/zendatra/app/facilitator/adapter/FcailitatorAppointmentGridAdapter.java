/*
 * Binds appointment items into item_service_ser_type rows, each showing the goods name with a
 * fixed left icon and, when the constructor flag asks for it, a price. The two-argument
 * constructor leaves isShowPrice false, so prices stay hidden, and the flag cannot change
 * afterwards because only a constructor assigns it.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorOrderAppointmentItemModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FcailitatorAppointmentGridAdapter extends BreezeAdapter<FacilitatorOrderAppointmentItemModel> {

    private OnCheckProjectListener onCheckProjectListener;
    /**
     * Decides for every row whether the price view is filled and shown or collapsed with GONE.
     */
    private boolean isShowPrice;

    public FcailitatorAppointmentGridAdapter(
            Context context,
            List<FacilitatorOrderAppointmentItemModel> list
    ) {
        super(context, list);
    }

    public FcailitatorAppointmentGridAdapter(
            Context context,
            List<FacilitatorOrderAppointmentItemModel> list,
            boolean isShowPrice
    ) {
        super(context, list);
        this.isShowPrice = isShowPrice;
    }

    public interface OnCheckProjectListener {
        void addProject(String id);

        void removeProject(String id);
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_service_ser_type, parent, false);
        }

        TextView textName = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_sev_type_name);
        TextView textPrice = (TextView) BreezeAdapter.ViewHolder.get(convertView, R.id.text_sev_type_price);

        final FacilitatorOrderAppointmentItemModel project = getList().get(position);

        textName.setText(project.getGoods_name());

        // Both branches set visibility because rows are recycled: a row reused after showing a
        // price must be hidden again. A price of 25 shows as "￥ 25", with a space after the sign.
        if (isShowPrice) {
            textPrice.setText("￥ " + project.getGoods_price());
            textPrice.setVisibility(View.VISIBLE);
        } else {
            textPrice.setVisibility(View.GONE);
        }

        Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.dizhiguanli_btn_lv);
        // setCompoundDrawables draws a drawable at its current bounds, so they are set to its
        // minimum size first; without them the bounds stay empty and the icon does not show.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        textName.setCompoundDrawables(leftDrawable, null, null, null);

        return convertView;
    }

}
