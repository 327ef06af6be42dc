/*
 * Lists supplier offers for an insurance order, each with a check box labelled with the supplier
 * name, an asynchronously loaded logo and a status text. Offers with status "1" can be checked.
 * The single checked offer is held in checkedCases, and when one is checked the other collected
 * boxes are unchecked. Status "2" rows show as checked and disabled, and all other statuses show
 * as unchecked and disabled. An optional listener hears each click before the adapter updates its
 * own selection. Each check box is tagged with the offer it shows, and that tag guards both the
 * late image callbacks and the unchecking loop.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserInsuranceAppointmentOrderCasesModel;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.BitmapUtil;

public class SelectInsuranceOffersListAdapter extends BreezeAdapter<UserInsuranceAppointmentOrderCasesModel> {

    /**
     * getView adds each row's check box once; setCheckPosition matches entries by the item they show.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    /**
     * The offer currently checked, compared by reference; null when none is checked.
     */
    private UserInsuranceAppointmentOrderCasesModel checkedCases;

    /**
     * Taken from the first inflated status view, so rows that can't be bought get the layout's own
     * colour back after a recycled row was painted with the highlight.
     */
    private ColorStateList defaultStatusColors;

    private OnCheckSupplierListener onCheckSupplierListener;

    public SelectInsuranceOffersListAdapter(Context context, List<UserInsuranceAppointmentOrderCasesModel> list) {
        super(context, list);
    }

    public void setOnCheckSupplierListener(OnCheckSupplierListener onCheckSupplierListener) {
        this.onCheckSupplierListener = onCheckSupplierListener;
    }

    public List<CheckBox> getCheckBoxList() {
        return checkBoxList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_insurance_offer_select, parent, false);
            if (defaultStatusColors == null) {
                defaultStatusColors = ((TextView) convertView.findViewById(R.id.text_status)).getTextColors();
            }
        }

        final CheckBox checkSupplier = ViewHolder.get(convertView, R.id.check_supplier);
        final TextView textStatus = ViewHolder.get(convertView, R.id.text_status);

        final UserInsuranceAppointmentOrderCasesModel cases = getList().get(position);

        checkSupplier.setText(cases.getSupplier_name());
        // The tag, keyed by the view id, records which offer this box shows now; the image
        // callback and setCheckPosition compare against it by reference.
        checkSupplier.setTag(R.id.check_supplier, cases);
        // Clears the previous logo so a recycled box doesn't show another supplier's icon while
        // the new one loads.
        checkSupplier.setCompoundDrawables(null, null, null, null);
        BitmapUtil.getInstance().loadImage(cases.getIcon(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The row was rebound to another offer before the image arrived, so the result is
                // dropped.
                if (checkSupplier.getTag(R.id.check_supplier) != cases) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(loadedImage);
                // setCompoundDrawables draws a drawable only with bounds set, so the bounds are
                // sized to the bitmap's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkSupplier.setCompoundDrawables(drawable, null,null , null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        /**
         * 购买状态
         * 1可选择购买，2已购买，其他状态不可选
         */
        if ("1".equals(cases.getOrder_status())) {
            // Only the offer held in checkedCases is drawn as checked among the buyable rows.
            checkSupplier.setChecked(cases == checkedCases);
            checkSupplier.setEnabled(true);
            textStatus.setText(cases.getGoods_amount());
            textStatus.setTextColor(Color.parseColor("#1fcadf"));
        } else {
            checkSupplier.setChecked("2".equals(cases.getOrder_status()));
            checkSupplier.setEnabled(false);
            textStatus.setText(cases.getStatus());
            textStatus.setTextColor(defaultStatusColors);
        }

        checkSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here is the new
                // state the listener receives.
                if (onCheckSupplierListener != null) {
                    onCheckSupplierListener.onCheckSupplier(position, checkSupplier.isChecked(), cases);
                }
                // Checking makes this offer the single selection. Unchecking clears checkedCases
                // only when it points at this offer.
                if (checkSupplier.isChecked()) {
                    checkedCases = cases;
                    setCheckPosition(position);
                } else if (checkedCases == cases) {
                    checkedCases = null;
                }
            }
        });
        // The contains check keeps one entry per recycled box, so the list grows only with the
        // number of inflated rows.
        if (!checkBoxList.contains(checkSupplier)) {
            checkBoxList.add(checkSupplier);
        }
        return convertView;
    }

    /**
     * Unchecks every collected check box whose row shows a different item than the clicked position.
     */
    private void setCheckPosition(int position) {
        for (int i = 0;i< checkBoxList.size(); i++) {
            // The comparison is by reference between the box's tag and the clicked offer.
            if (checkBoxList.get(i).getTag(R.id.check_supplier) != getList().get(position)) {
                checkBoxList.get(i).setChecked(false);
            }
        }
    }

    /**
     * Receives the clicked position, the box's state after the toggle, and the offer.
     */
    public interface OnCheckSupplierListener {
        void onCheckSupplier(int position, boolean isCheck, UserInsuranceAppointmentOrderCasesModel cases);
    }
}
