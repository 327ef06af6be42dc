/*
 * Lists saved search keywords, each with a close icon that reports the entry's id to a delete
 * listener. The adapter does not remove the entry itself; the listener decides what happens.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.bean.FacilitatorSearchHistory;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorSearchHistoryListAdapter extends BreezeAdapter<FacilitatorSearchHistory> {
    /**
     * Read at click time rather than at bind time, so a listener set after the rows were shown
     * still receives clicks. If it is null, tapping close does nothing.
     */
    public OnDeleteHistoryListener onDeleteHistoryListener;

    public void setOnDeleteHistoryListener(OnDeleteHistoryListener onDeleteHistoryListener) {
        this.onDeleteHistoryListener = onDeleteHistoryListener;
    }

    public FacilitatorSearchHistoryListAdapter(Context context, List<FacilitatorSearchHistory> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_search_history, parent, false);
        }

        TextView textHistory = ViewHolder.get(convertView, R.id.text_history);
        ImageView imageClose = ViewHolder.get(convertView, R.id.image_close);
        final FacilitatorSearchHistory history = getList().get(position);

        textHistory.setText(history.getKeyword());
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteHistoryListener != null) {
                    // Passes the stored id of this row's own history entry, captured as final when
                    // the row was bound.
                    onDeleteHistoryListener.deleteHistory(history.getId());
                }
            }
        });

        return convertView;
    }

    public interface OnDeleteHistoryListener {
        void deleteHistory(long id);
    }
}
