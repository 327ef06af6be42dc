/*
 * Shows product categories as rows with a name and a checkbox. When open, checking a row adds its
 * cat_id to cids, marks the model selected and clears the flag on the previously checked row. It
 * then reports the id to the listener with code 666, and unchecking reports code 665. The checked
 * state shown on each bind comes from cids when that list is non-null, otherwise from the model's
 * select flag.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.BackProductClassifyModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class ProductClassifyAdapter extends BreezeAdapter<BackProductClassifyModel> {
    /**
     * Index of the last row checked, or -1 when none has been. The change listener reads it to
     * clear that model's select flag.
     */
    public int selectPosition = -1;
    //已选的类别
    private List<String> cids;

    /**
     * When false, the checkbox is disabled and no change listener is attached.
     */
    private boolean open;
    private OnBreezeListener listener;

    //带选择事件的添加
    public ProductClassifyAdapter(Context context, List<BackProductClassifyModel> list, List<String> cid, boolean open, OnBreezeListener listener) {
        super(context, list);
        this.cids = cid;
        this.open = open;
        this.listener = listener;
    }

    //带选择事件的添加
    public ProductClassifyAdapter(Context context, List<BackProductClassifyModel> list, OnBreezeListener listener) {
        super(context, list);
        this.listener = listener;
        this.open = true;
        this.cids = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_product_classify, parent, false);
        }
        TextView tvName = ViewHolder.get(view, R.id.tv_name);
        final CheckBox checkBox = ViewHolder.get(view, R.id.cb_select);

        final BackProductClassifyModel backProductClassifyModel = getList().get(position);
        // A null entry is shown as an empty, disabled row.
        if (backProductClassifyModel == null) {
            tvName.setText("");
            // The listener is removed before resetting the state, so a reused row's old listener
            // does not fire for this reset.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        } else {

            if (!TextUtils.isEmpty(backProductClassifyModel.getCat_name())) {
                tvName.setText(backProductClassifyModel.getCat_name());
            }
            checkBox.setEnabled(open);
            if (open) {
                // This listener is attached before the checked state is restored below. So if a
                // reused checkbox's current state differs from the restored one, restoring it
                // invokes this listener.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isSelect) {
                        if (cids == null) {
                            cids = new ArrayList<>();
                        }
                        if (isSelect) {
                            // Only the earlier model's select flag is cleared here. Its cat_id
                            // stays in cids, so cids can hold several ids.
                            if (selectPosition != -1) {
                                getList().get(selectPosition).setSelect(false);
                            }
                            selectPosition = position;
                            backProductClassifyModel.setSelect(true);
                            // List.add does not check for an existing entry, so the same id can
                            // appear twice. The remove below drops only the first occurrence.
                            cids.add(backProductClassifyModel.getCat_id());
                            // Redraws all rows so the cleared flag of the earlier selection
                            // becomes visible.
                            notifyDataSetChanged();
                            if (listener != null)
                                listener.onResult(666, backProductClassifyModel.getCat_id());
                        } else {
                            cids.remove(backProductClassifyModel.getCat_id());
                            backProductClassifyModel.setSelect(false);
                            if (listener != null)
                                listener.onResult(665, backProductClassifyModel.getCat_id());
                        }
                    }
                });
            }
            if (cids == null) {
                if (backProductClassifyModel.isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                if (cids.contains(backProductClassifyModel.getCat_id())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
        return view;
    }
}
