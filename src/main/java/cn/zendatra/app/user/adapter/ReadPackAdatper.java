/*
 * Shows one row per UserReadPackItemModel with its change description, change time and red money
 * amount. Each value is set as the model returns it, without formatting.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserReadPackItemModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ReadPackAdatper extends BreezeAdapter<UserReadPackItemModel> {
    /**
     * Takes the list before the context, the reverse of the other adapters here, and hands them to
     * BreezeAdapter in its own order.
     */
    public ReadPackAdatper(List<UserReadPackItemModel> lists, Context context) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its texts are rewritten.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_read_pack, parent, false);
        }

        TextView title = ViewHolder.get(convertView, R.id.text_title);
        TextView time = ViewHolder.get(convertView, R.id.text_time);
        TextView money = ViewHolder.get(convertView, R.id.text_money);

        UserReadPackItemModel readPackItemModel = getList().get(position);
        title.setText(readPackItemModel.getChange_desc());
        time.setText(readPackItemModel.getChange_time());
        money.setText(readPackItemModel.getRed_money());
        return convertView;
    }
}
