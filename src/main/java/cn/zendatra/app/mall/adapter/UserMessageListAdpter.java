/*
 * Binds each row of the user's message list by copying the type, title, content and time of a
 * UserMessageModel into four text views. It inflates item_user_message only when no recycled row
 * is given. Rows are disabled, so the list itself handles no taps.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserMessageModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 用户消息列表适配器
 */
public class UserMessageListAdpter extends BreezeAdapter<UserMessageModel> {

    public UserMessageListAdpter(Context context, List<UserMessageModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_user_message,parent,false);
        }

        /** 消息类别*/
        TextView text_msg_type = ViewHolder.get(convertView, R.id.text_msg_type);

        /** 消息主题*/
        TextView text_msg_theme = ViewHolder.get(convertView, R.id.text_msg_theme);

        /** 消息内容*/
        TextView text_msg_content = ViewHolder.get(convertView, R.id.text_msg_content);

        /** 消息时间*/
        TextView text_msg_time = ViewHolder.get(convertView, R.id.text_msg_time);

        // Every field is set on every bind, which overwrites whatever a recycled row showed
        // before.
        UserMessageModel msg = getList().get(position);

        text_msg_type.setText(msg.getMsg_type());
        text_msg_theme.setText(msg.getMsg_title());
        text_msg_content.setText(msg.getMsg_content());
        text_msg_time.setText(msg.getMsg_time());

        return convertView;
    }


    /**
     * Together with isEnabled, this reports that no row is clickable or selectable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
