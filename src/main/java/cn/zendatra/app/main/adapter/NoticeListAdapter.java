/*
 * Lists notices with a formatted send time and the message text, prefixed with a read or unread
 * marker. A notice counts as read when the app's MessageReadHistory table holds any row with its
 * message id. The query is made through the DAO taken from the CY4SApp session.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.bean.MessageReadHistory;
import cn.zendatra.dao.MessageReadHistoryDao;
import cn.zendatra.model.NoticeModel;

import de.greenrobot.dao.query.Query;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.TimeUtil;

public class NoticeListAdapter extends BreezeAdapter<NoticeModel> {
    private MessageReadHistoryDao historyDao;

    public NoticeListAdapter(Context context, List<NoticeModel> list) {
        super(context, list);
        CY4SApp app = (CY4SApp) context.getApplicationContext();
        // The cast requires the application object to be a CY4SApp.
        historyDao = app.getDaoSession().getMessageReadHistoryDao();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_notice, parent, false);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textMsg = ViewHolder.get(convertView, R.id.text_msg);
        NoticeModel noticeModel = getList().get(position);

        // Seconds in the string are scaled to milliseconds for TimeUtil; "120" becomes 120000. A
        // non-numeric value throws.
        Long sentTime = Long.parseLong(noticeModel.getSent_time()) * 1000L;
        textTime.setText(TimeUtil.convertTime(sentTime, "yyyy-MM-dd HH:mm"));
        textMsg.setText(noticeModel.getMessage());

        // The history table is queried for each bound row; matching on message id is all that
        // decides the marker.
        Query<MessageReadHistory> query = historyDao.queryBuilder()
                .orderDesc(MessageReadHistoryDao.Properties.Id)
                .where(MessageReadHistoryDao.Properties.MessageId.eq(noticeModel.getMessage_id()))
                .build();
        List<MessageReadHistory> list = query.list();
        // The marked text set here replaces the plain message set just above.
        if (list == null || list.isEmpty()) {
            textMsg.setText("[未读]" + noticeModel.getMessage());
        } else {
            textMsg.setText("[已读]" + noticeModel.getMessage());
        }

        return convertView;
    }
}
