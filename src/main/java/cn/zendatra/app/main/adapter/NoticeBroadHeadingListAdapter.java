/*
 * Shows each notice as a row with a category label, a formatted send time and the message text.
 * The message text is prefixed with a read or unread marker. Read state comes from the app's
 * greenDAO session: a notice counts as read when any MessageReadHistory row has its message id.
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

public class NoticeBroadHeadingListAdapter extends BreezeAdapter<NoticeModel> {
    private MessageReadHistoryDao historyDao;

    public NoticeBroadHeadingListAdapter(Context context, List<NoticeModel> list) {
        super(context, list);
        // The application context must be a CY4SApp, or this cast throws ClassCastException when
        // the adapter is built.
        CY4SApp app = (CY4SApp) context.getApplicationContext();
        historyDao = app.getDaoSession().getMessageReadHistoryDao();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_notice_broad_heading, parent, false);
        TextView textType = ViewHolder.get(convertView, R.id.edit_type);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textMsg = ViewHolder.get(convertView, R.id.text_msg);
        NoticeModel noticeModel = getList().get(position);
        // The message_type string picks one fixed label for codes "0" to "4" and "9". Any other
        // value, including null, falls to the last label, because "x".equals(null) is false.
        String type = "";
        if ("0".equals(noticeModel.getMessage_type())) {
            type = "系统通知";
        } else if ("1".equals(noticeModel.getMessage_type())) {
            type = "订单通知";
        } else if ("2".equals(noticeModel.getMessage_type())) {
            type = "付款通知";
        } else if ("3".equals(noticeModel.getMessage_type())) {
            type = "物流通知";
        } else if ("4".equals(noticeModel.getMessage_type())) {
            type = "沟通通知";
        } else if ("9".equals(noticeModel.getMessage_type())) {
            type = "私人消息";
        } else {
            type = "其他消息";
        }
        textType.setText(type);
        // sent_time holds seconds as a decimal string and is scaled to milliseconds; for example
        // "60" becomes 60000. A null or non-numeric value throws NumberFormatException while the
        // row is drawn.
        Long sentTime = Long.parseLong(noticeModel.getSent_time()) * 1000L;
        textTime.setText(TimeUtil.convertTime(sentTime, "yyyy-MM-dd HH:mm"));

        // A database query runs on every getView call. Only whether it returns rows matters, so
        // the descending id order does not change the result.
        Query<MessageReadHistory> query = historyDao.queryBuilder()
                .orderDesc(MessageReadHistoryDao.Properties.Id)
                .where(MessageReadHistoryDao.Properties.MessageId.eq(noticeModel.getMessage_id()))
                .build();
        List<MessageReadHistory> list = query.list();
        // With no history row the text is prefixed with the unread marker; with one or more rows
        // it gets the read marker.
        if (list == null || list.isEmpty()) {
            textMsg.setText("[未读]" + noticeModel.getMessage());
        } else {
            textMsg.setText("[已读]" + noticeModel.getMessage());
        }

        return convertView;
    }
}
