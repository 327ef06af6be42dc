/*
 * Shows label strings in a RecyclerView, each with a delete mark. Tapping the mark removes that
 * entry from the shared list, then calls notifyItemRemoved so the RecyclerView animates only that
 * row away.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;

import java.util.List;

/**店铺标签
 *
 * Shows the shop's labels and removes one when its delete mark is tapped. The list is the
 * caller's own, so removed labels are gone from what the caller saves.
 */
public class ShopLabelAdapter extends RecyclerView.Adapter<ShopLabelAdapter.LabelHolder> {

    private Context mContext;
    /**
     * Not copied: the adapter reads from, and removes from, the same list instance the caller
     * passed in.
     */
    private List<String> mList;

    public ShopLabelAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_label, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, int position) {
        holder.label.setText(mList.get(position));
        // The listener reads the holder's current position at tap time rather than the bound
        // position. After an earlier removal, the bound value would point at the wrong label.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // A row that is already leaving, or has not been laid out, reports NO_POSITION.
                // Without this check a quick second tap would call remove(-1) and throw.
                if (index != RecyclerView.NO_POSITION) {
                    mList.remove(index);
                    notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static final class LabelHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView delete;

        LabelHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
