/*
 * Shows saved order-search keywords, one per row, each with a close icon that reports the entry's
 * id to a listener set by the caller. The adapter itself never removes the entry from its list, so
 * the listener must do that and refresh.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.bean.UserOrderSearchHistory;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 会员搜索记录列表adapter
 */
public class UserOrderSearchHistoryListAdapter extends BreezeAdapter<UserOrderSearchHistory>{
    public void setOnDeleteHistoryListener(OnDeleteHistoryListener onDeleteHistoryListener) {
        this.onDeleteHistoryListener = onDeleteHistoryListener;
    }

    /**
     * Public and may be null; clicks on the close icon are ignored until a listener is set.
     */
    public OnDeleteHistoryListener onDeleteHistoryListener;

    public UserOrderSearchHistoryListAdapter(Context context, List<UserOrderSearchHistory> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = getInflater().inflate(R.layout.item_facilitator_search_history, parent, false);
        }

        TextView textHistory = ViewHolder.get(converView,R.id.text_history);
        ImageView imageClose = ViewHolder.get(converView,R.id.image_close);

        final UserOrderSearchHistory history = getList().get(position);

        textHistory.setText(history.getKeyword());
        // The listener captures this bind's history item, so a recycled row deletes the entry it
        // currently shows, not the one it showed before.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDeleteHistoryListener != null)
                    onDeleteHistoryListener.deleteHistory(history.getId());
            }
        });

        return converView;
    }

    public interface OnDeleteHistoryListener{
        void deleteHistory(long id);
    }
}
